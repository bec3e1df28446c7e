package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.util.LinkedList;

/**
 * Audio track player to play PCM sample using AudioTrack player.
 * 
 */
public class AudioTrackPlayer implements AudioTrack.OnPlaybackPositionUpdateListener, AudioManager.OnAudioFocusChangeListener {
	
	private static final String TAG = AudioTrackPlayer.class.getSimpleName();
	
	// sample rate of the PCM data
	private static final int SAMPLE_RATE = 22050;
	
	private LinkedList<byte[]> queue = new LinkedList<byte[]>();

	private boolean isPlaying = false;
	
	private AudioTrack audioTrack;
	private AudioManager audioManager;
	
	private boolean isQueued; 

	public AudioTrackPlayer() {
		audioManager = (AudioManager) NavigationApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
	}


	/**
	 * add sample bytes to a queue to be played later
	 * 
	 * @param sample
	 */
	public void addSampleToPlay(byte[] sample) {
		// This does not start playback; call playSamples for that.
		queue.add(sample);
	}

	/**
	 * Play sample bytes using AudioTrack object.
	 * 
	 * @param isQueued flag indicates if need wait until finish playing in queue.
	 */
	public void playSamples(boolean isQueued) {
		try{
			// Stored even when a track is already playing, so it decides what onMarkerReached does
			// with the rest of the queue.
			this.isQueued = isQueued;
			
			if (isPlaying) {
				return;
			}
		
			byte[] data = queue.poll();
			int gainFocus = audioManager.requestAudioFocus(this, 
					AudioSettings.NAVIGATION_ADVICE_STREAM, 
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
			if(gainFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				int lengthAudioBytes = data.length;
				// create audio track
				int bufferSize = (lengthAudioBytes/SAMPLE_RATE+1)*SAMPLE_RATE;
				audioTrack = new AudioTrack(AudioSettings.NAVIGATION_ADVICE_STREAM, 
						SAMPLE_RATE, 1, 
						AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
				
				audioTrack.setPlaybackPositionUpdateListener(this);
	
				// set notification
				int notificationPosition = bufferSize/2;
				audioTrack.setNotificationMarkerPosition(notificationPosition);
	
				// fill the buffer
				audioTrack.write(data, 0, lengthAudioBytes);
	
				// the buffer may not big enough
				// if keep being played, it will click in betwen
				audioTrack.write(new byte[SAMPLE_RATE], 0, SAMPLE_RATE);
				
				isPlaying = true;
				audioTrack.play();
			}
	
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e);
			isPlaying = false;
			if (audioTrack != null) {
				audioTrack.release();
				audioTrack = null;
			}
		}
	}

	/**
	 * Notification when track play reach the end of the buffer
	 * {@inheritDoc}
	 */
	@Override
	public void onMarkerReached(AudioTrack track) {
		// Cleared before playSamples is called again, because playSamples returns early while this
		// is set.
		isPlaying = false;
		Log.i(TAG, "TTS track play ended. Remaining track in queue: " + queue.size());
		
		// clear audioTrack upon finish playing a message
		resetAudioTrack();
		audioManager.abandonAudioFocus(this);

		// play other samples in queue if any exists
		if(queue.size()!=0){
			if (isQueued) {
				playSamples(isQueued);
			} else {
				// Without queued mode, samples still waiting are dropped.
				queue.clear(); 
			}
		}
	}
	
	/**
	 * Clear and reset audio track
	 */
	private void resetAudioTrack() {
		if(audioTrack != null) {
			audioTrack.pause();
			audioTrack.flush();
			audioTrack.release();
			audioTrack = null;
			Log.i(TAG, "AudioTrack is cleared");
		}
	}
	
	/**
	 * Periodic update of buffer during leaping over audio sample data in AudioTrack. 
	 * Not implemented.
	 * {@inheritDoc}
	 */
	@Override
	public void onPeriodicNotification(AudioTrack track) {
		Log.e(TAG, "Should not be called");
	}


	@Override
	public void onAudioFocusChange(int focusChange) {
		//TODO: implement audio focus if necessary
	}


	public boolean isPlaying() {
		return isPlaying;
	}
}
