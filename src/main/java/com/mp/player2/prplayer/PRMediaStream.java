package com.mp.player2.prplayer;

import com.microsoft.playready2.MediaRepresentation;
import com.mp.player2.BaseMediaMetaData;
import com.mp.player2.BaseMediaStream;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaDescriptionAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaRepresentationAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaStreamAdapter;
import com.mp.utils.Logger2;

import java.util.ArrayList;

/**
 * Turns the streams of a PlayReady media description into video and audio track lists, then maps
 * the selected tracks back onto that description. The constructor builds one video track per
 * representation and one audio track per audio stream, and keeps the description for later. Both
 * selection methods walk the streams again and rely on the track names the constructor produced.
 */
public class PRMediaStream extends BaseMediaStream {
	private static final String TAG = "PRMediaStream";
	private IMediaDescriptionAdapter descriptionAdapter = null;
	
	public PRMediaStream(IMediaDescriptionAdapter mediaDescription) {
		super();
		
		descriptionAdapter = mediaDescription;
		
		  // Both lists are created fresh here, so a new instance holds only the tracks built from
		  // this description.
		  videoTracks=new ArrayList<BaseMediaMetaData>();
		   audioTracks=new ArrayList<BaseMediaMetaData>();
		
		for (int j = 0; j < mediaDescription.getStreamCount(); j++) {
			IMediaStreamAdapter adapter = mediaDescription.getStream(j);
			// getIndex() is used as the number of representations in the stream; zero or less
			// means the stream gets a single track named after its language.
			int nCount = adapter.getIndex();
			
			switch (adapter.getType()) {
			case VIDEO:
				if(nCount>0){
	                  for(int x=0; x < nCount;x++)
	                  {
	                    IMediaRepresentationAdapter representation = adapter.getRepresentation(x);
	                    // The name is language, 1-based position, colon, width x height: language
	                    // en, x 0 and 1280 by 720 give en1:1280x720, and a null language appears
	                    // as the text null. getSelectedVideoAdapter rebuilds this exact string to
	                    // find the chosen representation.
	                    String name = ""+adapter.getLanguage()+(x+1)+":"+((MediaRepresentation) representation.getNativeRepresentation()).getMediaInfo().getVideoInfo().getWidth()+"x"+((MediaRepresentation) representation.getNativeRepresentation()).getMediaInfo().getVideoInfo().getHeight();
	                    Logger2.verbose(TAG, "MPD MediaMeta Type: " + adapter.getType() + ", Name: " + name+", Resolution: " + name);
	                   
	                    BaseMediaMetaData mediaTrack = new BaseMediaMetaData(name, adapter.isEnabled());
	                    mediaTrack.setStreamName(name);
	                    mediaTrack.setLanguage(name);
	                    videoTracks.add(mediaTrack);
	                  }
                }else{
                	BaseMediaMetaData mediaTrack = new BaseMediaMetaData(adapter.getLanguage(), adapter.isEnabled());
                	mediaTrack.setStreamName(adapter.getLanguage());
                	videoTracks.add(mediaTrack);
                }
				break;
			case AUDIO:
				if(nCount>0){
	                  IMediaRepresentationAdapter representation = adapter.getRepresentation(0);
	                  Logger2.verbose(TAG, "MPD MediaMeta Type: " + adapter.getType() + ", Name: " + adapter.getLanguage()+", Language: " + representation.getMimeType());
	                  // Only the first representation is looked at; its MIME type becomes the
	                  // track name and language, while the stream's language becomes the stream
	                  // name.
	                  BaseMediaMetaData mediaTrack = new BaseMediaMetaData(representation.getMimeType(), adapter.isEnabled());
	                  mediaTrack.setStreamName(adapter.getLanguage());
	                  mediaTrack.setLanguage(representation.getMimeType());
	                  audioTracks.add(mediaTrack);
				}else{
					BaseMediaMetaData mediaTrack = new BaseMediaMetaData(adapter.getLanguage(), adapter.isEnabled());
					mediaTrack.setStreamName(adapter.getLanguage());
					audioTracks.add(mediaTrack);
				}
				break;
			default:
				Logger2.warn(TAG, "Invalid MediaStream Type.");
				break;
			}
		}
	}
	
	/**
	 * Takes the first selected entry of videoTracks. In each video stream it enables every
	 * representation whose rebuilt name equals that track's name, ignoring case, and disables the
	 * rest. The first stream with a match is returned; a stream without one has all its
	 * representations disabled and the search moves on. Streams with no representations never
	 * match, because their tracks are named by language alone.
	 */
	public IMediaStreamAdapter getSelectedVideoAdapter() {

		IMediaStreamAdapter lastVideo = null;

		for (int j = 0; j < descriptionAdapter.getStreamCount(); j++) {
			IMediaStreamAdapter adapter = descriptionAdapter.getStream(j);

			switch (adapter.getType()) {
			case VIDEO:
				int nCount = adapter.getIndex();
				boolean mediaVideoTracksFound = false;

				for (BaseMediaMetaData mediaTrack : videoTracks) {
					if (mediaTrack.isCurrentlySelected()) {
						
					
					for(int x=0;x< nCount;x++)
					{
						IMediaRepresentationAdapter representation = adapter.getRepresentation(x);
						String name =  ""+adapter.getLanguage()+(x+1)+":"+((MediaRepresentation) representation.getNativeRepresentation()).getMediaInfo().getVideoInfo().getWidth()+"x"+((MediaRepresentation) representation.getNativeRepresentation()).getMediaInfo().getVideoInfo().getHeight();
						if (name.equalsIgnoreCase(mediaTrack.getName())) {
							Logger2.info(TAG, "Video Select: "+name);
							((MediaRepresentation) representation.getNativeRepresentation()).setShouldBeEnabled(true);
							mediaVideoTracksFound = true;
							
						}else{
							((MediaRepresentation) representation.getNativeRepresentation()).setShouldBeEnabled(false);
						}
					}
						break;
					}
				}

				// Set before the match check, so after the loop the fallback is the last video
				// stream visited.
				lastVideo = adapter;

				if (mediaVideoTracksFound) {
					return lastVideo;
				} else {
					for(int x=0;x< nCount;x++)
					{
						IMediaRepresentationAdapter representation = adapter.getRepresentation(x);
						((MediaRepresentation) representation.getNativeRepresentation()).setShouldBeEnabled(false);
					}
					break;
				}
			default:
				break;
			}
		}

		// Worst case - return the *LAST* video track.
		return lastVideo;
	}
	
	/**
	 * Returns the last audio stream whose own track matches its name and is selected, or null if none matches.
	 */
	public IMediaStreamAdapter getSelectedAudioAdapter() {

		IMediaStreamAdapter lastAudio = null;
		int audioPos = 0;

		for (int j = 0; j < descriptionAdapter.getStreamCount(); j++) {
			IMediaStreamAdapter adapter = descriptionAdapter.getStream(j);

			switch (adapter.getType()) {
			case AUDIO:

				{
					// The constructor adds one audio track per audio stream, in stream order.
					BaseMediaMetaData mediaTrack = audioTracks.get(audioPos++);
					
					// Matches the way the constructor named the track: by the first
					// representation's MIME type when there are representations, otherwise by the
					// language. Both tests also require the track to be selected.
					if(adapter.getIndex()>0){
	                    IMediaRepresentationAdapter representation = adapter.getRepresentation(0);
	                    String mimeType =  representation.getMimeType();
						if (mimeType.equals(mediaTrack.getName()) && mediaTrack.isCurrentlySelected()) {
					Logger2.info(TAG, "Audio Select: "+representation.getMimeType());
					lastAudio = adapter;
				}
					}else{
						if (adapter.getLanguage().equals(mediaTrack.getName()) && mediaTrack.isCurrentlySelected()) {
							Logger2.info(TAG, "Audio Select: "+adapter.getLanguage());
							lastAudio = adapter;
						}
					}
			}

				
			default:
				break;
			}
		}

		if(lastAudio==null){
			Logger2.error(TAG, "No Media Audio match or selected");
		}
		return lastAudio;
	}
}
