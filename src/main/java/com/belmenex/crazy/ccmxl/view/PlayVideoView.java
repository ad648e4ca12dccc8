/*
 * Plays a video from the app's assets on a surface drawn above the window. setDataFile arms
 * isPause and calls play, which loads and prepares the file. onPrepared starts playback and, while
 * isPause is set, starts a thread running run. That thread pauses the clip soon after it begins,
 * leaving a still frame until playOnAndOff resumes it. Completion or a load failure goes to the
 * Listener, which must be set before playback ends or fails.
 */
package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class PlayVideoView extends SurfaceView implements SurfaceHolder.Callback, Runnable, OnCompletionListener, OnErrorListener, OnPreparedListener,OnSeekCompleteListener,OnVideoSizeChangedListener {
	
	public static final String LOGCAT = "VideoView";
	
	SurfaceHolder surfaceHolder;
	
	MediaPlayer mediaPlayer;
	
	/**
	 * Read by the pausing thread and written on the UI thread, hence volatile; clearing it ends
	 * that thread's wait.
	 */
	volatile boolean isPause = false;
	
	int videoWidth=0;
	int videoHeight=0;
	
	int w=0;
	int h=0;
	
	private AssetManager mAssetManager;
	
	private Listener mListener;
	
	public interface Listener {
		public void onComplete();
	}
	
	public PlayVideoView(Context context) {
		super(context);
        mAssetManager = context.getAssets();
        
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are needed for video on old Android versions; newer ones set this
        // themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
		mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        
        // 取消遮罩
        this.setZOrderOnTop(true);
        // With z-order on top, the translucent format lets transparent areas of the surface show
        // the window beneath.
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}
	

	public void setOnCompleteListener(Listener lis){
		mListener = lis;
	}
	/**
	 * Pixels added to the video's own width and height when it is prepared.
	 */
	public void setOffsetSize(int w,int h){
		this.w=w;
		this.h=h;
	}

    @SuppressWarnings("static-access")
	public void play(String filePath) {
        try {
            final AssetFileDescriptor fd = mAssetManager.openFd(filePath);
                    
            // reset returns the player to idle so a new source can be set after an earlier clip.
            mediaPlayer.reset();
            
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once setDataSource returns, since the player holds its
            // own reference.
            fd.close();
            mediaPlayer.prepare();
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception ex) {
        	ex.printStackTrace();
            // Any failure opening or preparing the asset is reported as completion, so the caller
            // moves on.
            mListener.onComplete();
        }
    }
    
    @Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.v(LOGCAT, "onError Called");

		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			Log.v(LOGCAT, "Media Error, Server Died " + extra);
		} else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			Log.v(LOGCAT, "Media Error, Error Unknown " + extra);
		}
		// Returning false makes the player call onCompletion next, so errors also reach the
		// Listener.
		return false;
	}
    
    @Override
    public void onCompletion(MediaPlayer mp) {
    	// Clears the pause request so a pending pausing thread exits without pausing.
    	isPause = false;
    	mListener.onComplete();
    }

	// Waits until playback has started, then pauses it
	@Override
	public void run() {
		// Checks every 1.5 s and pauses at the first check that finds the player running. It ends
		// without pausing once the clip has ended, been stopped or the view let its player go.
		while (isPause) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isPause && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				isPause = false;
				break;
			}
		}
	}
	
	/**
	 * Pauses rather than stops, so playOnAndOff can resume from the same point; also cancels any
	 * pending auto-pause.
	 */
	public void stop(){
		isPause = false;
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}
	
	public void playOnAndOff(){
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}else{
			mediaPlayer.start();
		}
	}
    
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is gone: the surface is no longer followed, and the player and its decoder
		// are let go.
		surfaceHolder.removeCallback(this);
		isPause = false;
		mediaPlayer.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches each new surface; play also sets the display, which covers a surface that
		// already existed.
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The surface is gone, so playback is paused.
		stop();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		videoWidth=mp.getVideoWidth()+w;
		videoHeight=mp.getVideoHeight()+h;
		mp.start();
		if(isPause){
			Thread t1 = new Thread(PlayVideoView.this);
			t1.start();
		}
	}
	
	public void setDataFile(String file){
		isPause = true;
		play(file);
	}
}
