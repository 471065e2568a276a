/*
 * Plain holder for one subtitle source beside a video: a path, a language and a label, set
 * together by the constructor and each replaceable later through its setter.
 */
package com.mp.player2.listview;

public class ExternalSubtitle{

	public ExternalSubtitle(String path, String language, String label) {
		super();
		this.path = path;
		this.language = language;
		this.label = label;
	}

	private String path;
	private String language;
	private String label;
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	
}
