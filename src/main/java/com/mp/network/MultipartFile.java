/*
 * Holds one file for a multipart upload: the name and the raw bytes written as a part, plus a
 * content type that MultipartFormRequest sends only when it is not blank. The byte array is stored
 * and returned as given, without a copy.
 */
package com.mp.network;

/**
 * Multipart file container
 *
 */
public class MultipartFile {
    private String fileName;
    private byte[] data;
    private String contentType;

    public MultipartFile() {
    }

    public MultipartFile(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public MultipartFile(String fileName, byte[] data, String contentType) {
        this.fileName = fileName;
        this.data = data;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public String getContentType() {
        return contentType;
    }
}
