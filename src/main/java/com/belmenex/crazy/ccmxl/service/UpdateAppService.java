/*
 * Downloads an APK from the fixed URL in SystemUtil on a worker thread started from onCreate. It
 * writes the file to a temporary path, renames it to the final APK path and opens the package
 * installer. The worker stores the current percentage in the shared progress field and posts
 * message codes to a Handler. The Handler redraws the RemoteViews notification, shows a toast when
 * the response is not 200, or swaps in an error notification that shows the last percentage. The
 * finally block stops the service on every path, success or failure.
 */
package com.belmenex.crazy.ccmxl.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.util.SystemUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {

	private static final String TAG = "UpdateAppService";
	/**
	 * Message codes the worker thread sends to the handler below, one per UI action.
	 */
	private static final int MSG_DOWNLOAD_PROGRESS = 0x3001;
	private static final int MSG_DOWNLOAD_ERROR = 0x3002;
	private static final int MSG_TO_INSTALL = 0x3003;
	private static final int MSG_SHOW_TOAST = 0x3004;
	private NotificationManager notificationManager;
	private Notification notification;
	private int notificationID = 8888;
	/**
	 * Filled from getContentLength, which is -1 when the server sends no length.
	 */
	private int size = 0;
	/**
	 * Written by the worker thread and read by the handler when a message is handled, so the
	 * handler may show a later value than the one current at send time.
	 */
	private int progress = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Used only as a started service; binding is refused.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initNotification();
		// onCreate runs once per service instance, so a second start request while the service is
		// running does not start a second download.
		new UpdateThread().start();
	}

	/**
	 * Builds the notification without posting it; it first appears from the worker only after a
	 * 200 response.
	 */
	private void initNotification() {
		progress = 0;
		notificationManager = (NotificationManager) UpdateAppService.this
				.getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		PendingIntent pendIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.update_notify_title) + getString(R.string.app_name);
		notification.contentIntent = pendIntent;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notification);
		// Bar maximum is 100, so progress is passed straight in as a percentage.
		notification.contentView.setProgressBar(R.id.download_bar, 100, 0, false);
		notification.contentView.setTextViewText(R.id.text_download_title,
				getString(R.string.download_update) + " " + getString(R.string.app_name));
		notification.contentView.setTextViewText(R.id.text_download_process, progress + "%");
	}

	public void showNotification() {
		notificationManager.notify(notificationID, notification);
	}

	/**
	 * Created during field initialisation on the thread that constructs the service, so
	 * handleMessage runs there rather than on the download thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOAD_PROGRESS:
				// The first progress update swaps the system download icon set in initNotification
				// for the app icon.
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = getString(R.string.app_name);
				notification.contentView.setProgressBar(R.id.download_bar, 100,
						progress, false);
				notification.contentView.setTextViewText(R.id.text_download_title,
						getString(R.string.download_update) + " " + getString(R.string.app_name));
				notification.contentView.setTextViewText(R.id.text_download_process, progress + "%");
				Log.i(TAG, "progress = " + progress);
				// Progress reaches 100 only when hasRead equals size; the title then switches to
				// the success text.
				if (progress >= 100) {
					notification.contentView.setTextViewText(R.id.text_download_title,
						getString(R.string.download_update_success));
				}
				showNotification();
				break;
			case MSG_DOWNLOAD_ERROR:
				notificationManager.cancel(notificationID);
				// The Integer boxed from progress in the catch block, shown frozen on the error
				// bar.
				Integer pro = (Integer) msg.obj;
				Intent intent = new Intent();
				PendingIntent pendIntent = PendingIntent.getActivity(
						UpdateAppService.this, 0, intent, 0);

				// A fresh notification replaces the progress one; FLAG_AUTO_CANCEL makes a tap
				// remove it.
				notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = getString(R.string.app_name);
				notification.contentIntent = pendIntent;
				notification.contentView = new RemoteViews(getPackageName(),
						R.layout.notification);
				notification.contentView.setTextViewText(
						R.id.text_download_title,
						getString(R.string.download_update_error));
				notification.contentView.setProgressBar(R.id.download_bar, 100,
						pro, false);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				showNotification();
				break;
			case MSG_TO_INSTALL:
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				// The file exists at this path only after the rename in the worker.
				Uri uri = Uri.fromFile(new File(CrazyApplication.DOWNLOAD_APK_PATH));
				installIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(installIntent);
				break;
			case MSG_SHOW_TOAST:
				Toast.makeText(UpdateAppService.this,
						R.string.connect_exception_message, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

	};

	class UpdateThread extends Thread {
		@Override
		public void run() {
			Log.i(TAG, "DOWNLOAD THREAD RUN");
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(SystemUtil.S_APP_CRAZY_APK);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(60000);
				conn.connect();
				// Only status 200 starts the download; any other code just shows a toast, with no
				// notification.
				if (conn.getResponseCode() == 200) {
					Log.i(TAG, "REQUEST SUCCESS");
					// One second passes before the 0% notification is first posted.
					Thread.sleep(1000);
					showNotification();
					int readByte = 0;
					int hasRead = 0;
					byte[] buffer = new byte[3 * 1024];
					int progressOld = 0;
					size = conn.getContentLength();
					bis = new BufferedInputStream(conn.getInputStream());
					File tmpFile = new File(CrazyApplication.DOWNLOAD_APK_TEMP_PATH);
					File apkFile = new File(CrazyApplication.DOWNLOAD_APK_PATH);
					// Both files are registered for deletion when the VM exits normally.
					tmpFile.deleteOnExit();
					apkFile.deleteOnExit();
					// Only the final file's parent directory is created.
					if (!apkFile.getParentFile().exists()) {
						apkFile.getParentFile().mkdirs();
					}
					fos = new FileOutputStream(CrazyApplication.DOWNLOAD_APK_TEMP_PATH);
					while ((readByte = bis.read(buffer)) != -1) {
						fos.write(buffer, 0, readByte);
						hasRead += readByte;
						// In long, so that a file over 21 MB does not overflow; without a length the
						// percentage is unknown and stays 0.
						progress = size > 0 ? (int) (hasRead * 100L / size) : 0;
						// Messages go only when progress lands on a multiple of 10 that differs
						// from the last one sent. For example, with size 30000, the first
						// 3072-byte chunk gives 307200/30000 = 10, which is sent. Because
						// progressOld starts at 0, 0% is never sent, and an unknown length sends
						// nothing. A jump from 9 to 11 skips that step.
						if (progress % 10 == 0) {
							if (progressOld == progress) {
								// Also skips the 100 ms sleep for this chunk.
								continue;
							}
							handler.sendEmptyMessage(MSG_DOWNLOAD_PROGRESS);
							progressOld = progress;
						}
						// Adds a 100 ms pause after each chunk that is not skipped above.
						Thread.sleep(100);
					}
					fos.flush();
					// The installer is opened on the renamed file path, not the temporary one.
					tmpFile.renameTo(apkFile);
					handler.sendEmptyMessage(MSG_TO_INSTALL);
					Log.i(TAG, "DOWNLOAD SUCCESS");
				} else {
					Log.i(TAG, "REQUEST FAIL");
					handler.sendEmptyMessage(MSG_SHOW_TOAST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Covers URL, connection, read, write and interrupt failures; the error
				// notification keeps the last computed percentage.
				Message msg = new Message();
				msg.obj = progress;
				msg.what = MSG_DOWNLOAD_ERROR;
				handler.sendMessage(msg);
				Log.e(TAG, "DOWNLOAD EXCEPTION");
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (bis != null) {
						bis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Runs on every path; messages already posted still reach the handler's queue.
				stopSelf();
			}
			Log.i(TAG, "UPDATE THREAD END");
		}
	}
}
