package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmenex.crazy.ccmxl.R;

/**
 * Plays a sound from the assets, shown as a disc with its needle; the audio twin of PlayVideoView.
 */
public class PlayMusicView extends FrameLayout implements MediaPlayer.OnCompletionListener {

	MediaPlayer mediaPlayer = new MediaPlayer();

	private Listener mListener;

	public interface Listener {
		public void onComplete();
	}

	public PlayMusicView(Context context) {
		super(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		ImageView disc = new ImageView(context);
		disc.setImageResource(R.drawable.icn_play_disc);
		addView(disc, lp);
		ImageView needle = new ImageView(context);
		needle.setImageResource(R.drawable.icn_play_needle);
		addView(needle, lp);
		mediaPlayer.setOnCompletionListener(this);
	}

	public void setOnCompleteListener(Listener lis) {
		mListener = lis;
	}

	public void play(String filePath) {
		try {
			AssetFileDescriptor fd = getContext().getAssets().openFd(filePath);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			// As in PlayVideoView, a sound that can't be played counts as played.
			mListener.onComplete();
		}
	}

	public void stop() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// As in PlayVideoView, the player is let go with the screen.
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mListener.onComplete();
	}
}
