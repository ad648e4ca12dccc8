/*
 * Utility methods for a game app, all working through static state: sound playback, font access,
 * an update check, and small formatting and conversion helpers. Constructing one instance loads
 * the click, background and applause sounds, the font, and the two update URLs into static fields.
 * The other static methods read those fields, so an instance must be built before they are used.
 * checkUpdate runs getServerAppInfo, then compareAppVersion, then either starts UpdateAppService
 * or opens the installer for an already downloaded package.
 */
package com.belmenex.crazy.ccmxl.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import com.belmenex.crazy.CrazyNative;
import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.service.UpdateAppService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SystemUtil {
	
	/**
	 * Address of the remote version text that getServerAppInfo reads; null until the constructor
	 * runs.
	 */
	private static String S_APP_README_TXT;
	public static String S_APP_CRAZY_APK;

	private static final String TAG = "SystemUtil";
	private static final int NO_UPDATE = 1;
	private static final int UPDATE_SERVER = 2;
	private static final int UPDATE_SDCARD = 3;
	
	private static MediaPlayer click = null;
	private static MediaPlayer bg = null;
	private static MediaPlayer applause;
	
	private static Typeface typeface;

	/**
	 * Although this is a constructor, it only fills static fields; building a second instance
	 * replaces the players and typeface held by every static method.
	 */
	public SystemUtil(Context context){
		SystemUtil.click = MediaPlayer.create(context, R.raw.mainclick);
		SystemUtil.bg = MediaPlayer.create(context, R.raw.bg0);
		SystemUtil.applause = MediaPlayer.create(context, R.raw.applause);
		SystemUtil.typeface = Typeface.createFromAsset(context.getAssets(),  
	            			CrazyNative.getFontKatongName(context)); 
		SystemUtil.S_APP_README_TXT="http://updates.example/crazy/"+getPackageName(context)+"/readme.txt";
		SystemUtil.S_APP_CRAZY_APK = "http://updates.example/crazy/"+getPackageName(context)+"/CrazyGame.apk";
	}
	
	public String getPackageName(Context con){
		return con.getPackageName();
	}
	
   	public static Typeface getKatongTypeface(){
   		return typeface;
   	}

	/**
	 * The start happens on a new thread, and only when the click is not already playing, so a
	 * click during playback is dropped rather than restarted.
	 */
	public static void playClickMusic(Context context) {
		if (CrazyApplication.getUserEntity().isMusic()) {
			Thread mPlayThread = new Thread(new Runnable() {
				public void run() {
					if (!click.isPlaying()) {
						click.start();
					}
				}
			});
			mPlayThread.start();
		}
	}
	
	public static void playApplauseMusic(Context context) {
		if (CrazyApplication.getUserEntity().isMusic()) {
			Thread mPlayThread = new Thread(new Runnable() {
				public void run() {
					if (!applause.isPlaying()) {
						applause.start();
					}
				}
			});
			mPlayThread.start();
		}
	}

	/**
	 * Looping is set just before the first start, so the background track repeats until paused or
	 * stopped.
	 */
	public static void playBgMusic(Context context) {
		if (CrazyApplication.getUserEntity().isBgMusic()) {
			Thread mPlayThread = new Thread(new Runnable() {
				public void run() {
					if (!bg.isPlaying()) {
						bg.setLooping(true);
						bg.start();
					}
				}
			});
			mPlayThread.start();
		}
	}
	
	/**
	 * Resumes the shared player without setting looping, which relies on playBgMusic having
	 * already set it.
	 */
	public static void startBgMusic(){
		if (CrazyApplication.getUserEntity().isBgMusic()){
			if (bg != null) {
				bg.start();
			}
		}
	}

	public static void pauseBgMusic(){
		if (CrazyApplication.getUserEntity().isBgMusic()){
			if (bg != null && bg.isPlaying()) {
				bg.pause();
			}
		}
	}

	/**
	 * Each player is paused and stopped only while it is playing; a paused player keeps its state.
	 */
	public static void destroy() {
		if (bg != null) {
			if (bg.isPlaying()) {
				bg.pause();
				bg.stop();
			}
		}
		
		if (click != null) {
			if (click.isPlaying()) {
				click.pause();
				click.stop();
			}
		}
	}

	/**
	 * Pauses playback before saving the new setting; turning music back on does not restart it
	 * here.
	 */
	public static void setBgMusic(boolean isBgMusic) {
		if (bg != null && bg.isPlaying())
			bg.pause();
		CrazyApplication.getUserEntity().setBgMusic(isBgMusic);
	}

	public static void setMusic(boolean isMusic) {
		if (click != null && click.isPlaying())
			click.pause();
		
		CrazyApplication.getUserEntity().setMusic(isMusic);
	}
	
	/**
	 * Maps 2 to 7 onto 'B' to 'G'; any other value, including 1, 0 or negatives, gives 'A'.
	 */
	public static char getCharByNum(int num){
		switch(num){
		case 2:
			return 'B';
		case 3:
			return 'C';
		case 4:
			return 'D'; 
		case 5:
			return 'E';
		case 6:
			return 'F';
		case 7:
			return 'G';
		}
		return 'A';
	}
	
	
	/**
	 * Only 2, 3 and 4 pick the b, c and d buttons; every other value, including 5 to 7 that
	 * getCharByNum does map, falls back to button a.
	 */
	public static int getRadioId(int i) {
		int rad = R.id.result_check_a;
		switch (i) {
		case 2:
			rad = R.id.result_check_b;
			break;
		case 3:
			rad = R.id.result_check_c;
			break;
		case 4:
			rad = R.id.result_check_d;
			break;
		default:
			break;
		}
		
		return rad;
	}

	
	/**
	 * Runs only when the Wi-Fi connection reports a nonzero IP address, and does the network work
	 * on a background thread. A NO_UPDATE result does nothing.
	 */
	public static void checkUpdate(final Context context){
		if (isWifiEnable(context)){
			new Thread() {
				public void run() {
					boolean isSucces = getServerAppInfo();
					if (isSucces) {
						int result = compareAppVersion(context);
						if (result == UPDATE_SERVER) {
							Intent intent = new Intent();
							intent.setClass(context,
									UpdateAppService.class);
							context.startService(intent);
						} else if (result == UPDATE_SDCARD) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.fromFile(new File(CrazyApplication.DOWNLOAD_APK_PATH));
							intent.setDataAndType(uri, "application/vnd.android.package-archive");
							// FLAG_ACTIVITY_NEW_TASK is required because the context passed in
							// need not be an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							context.startActivity(intent);
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 判断是否联网
	 * 
	 * @param context
	 * @return true or fasle
	 */
	public static boolean isNetworkConnected(Context context) {
		// Any exception while querying the connectivity service is swallowed, so failures report
		// not connected.
		boolean connected = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
					}
				}
			}
		} catch (Exception e) {
		}

		return connected;
	}
	

	/**
	 * 是否打开WIFI
	 */
	private static boolean isWifiEnable(Context context) {
	    WifiManager wifiManager = (WifiManager) context  
	        .getSystemService(Context.WIFI_SERVICE);  
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
	    int ipAddress = wifiInfo.getIpAddress();
	    // An IP address of 0 is read as Wi-Fi not connected.
	    if(ipAddress == 0)
	        return false;
	    else
	        return true;
	}
	
	/**
	 * 获取服务器上新版本信息版本APP名称和版本号
	 * 
	 * @return true or false
	 */
	public static synchronized boolean getServerAppInfo() {
		// Synchronized on the class so that concurrent update checks do not interleave their
		// writes to the shared version fields.
		boolean flag = true;
		InputStream is = null;
		BufferedReader br = null;
		try {
			URL url = new URL(SystemUtil.S_APP_README_TXT);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			int responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				is = connection.getInputStream();
				br = new BufferedReader(new InputStreamReader(is));
				String line;
				while ((line = br.readLine()) != null) {
					// The "xml" test runs first, so a line containing both words sets only the XML
					// version. For example "apk=1.3" sets S_APP_APP_VERSION to "1.3".
					if (line.contains("xml")) {
						if (line.contains("=")) {
							String[] array = line.split("=");
							CrazyApplication.S_APP_XML_VERSION = array[1];
						}
					} else if (line.contains("apk")) {
						if (line.contains("=")) {
							String[] array = line.split("=");
							CrazyApplication.S_APP_APP_VERSION = array[1];
						}
					}
				}
			} else {
				// Any status other than 200 counts as a failure and leaves the stored versions
				// unchanged.
				flag = false;
			}
		} catch (MalformedURLException e) {
			flag = false;
			e.printStackTrace();
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}

				if (is != null) {
					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();				
			}
		}

		return flag;
	}
	
	/**
	 * 检查包是否有更新 1不需要更新 2需要更新 3SD卡有未安装的最新包
	 * 
	 * @return
	 */
	public static int compareAppVersion(Context context) {
		// Starts as UPDATE_SDCARD and is lowered by the checks below. With server 1.3, installed
		// 1.2 and no downloaded file, the local version "" counts as 0, so 1.3 beats both and the
		// result is UPDATE_SERVER. With server 1.3, installed 1.2 and a download of 1.3, the
		// result stays UPDATE_SDCARD.
		int response = UPDATE_SDCARD;
		String appVersion = getAppVersion(context);
		String sdAppVersion = getLocalAppVersion(context);
		Log.d(TAG, "compareAppVersion appVersion="+appVersion+";S_APP_APP_VERSION:"+CrazyApplication.S_APP_APP_VERSION+";sdAppVersion:"+sdAppVersion);

		if (CrazyApplication.S_APP_APP_VERSION != null
				&& compareVersion(CrazyApplication.S_APP_APP_VERSION, appVersion) > 0) {
			if (compareVersion(CrazyApplication.S_APP_APP_VERSION, sdAppVersion) > 0) {
				response = UPDATE_SERVER;
			}
		} else if (compareVersion(sdAppVersion, appVersion) <= 0) {
			response = NO_UPDATE;
		}
		return response;
	}

	/**
	 * Compares two version names part by part as numbers, so 1.10 is newer than 1.9 and 10.0 newer
	 * than 2.0. A missing or empty part counts as 0, and only the digits of a part count.
	 */
	private static int compareVersion(String a, String b) {
		// Missing trailing parts compare as 0, so "1.2" equals "1.2.0". The result is the
		// difference of the first unequal parts, not just its sign.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = versionPart(x, i) - versionPart(y, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int versionPart(String[] parts, int i) {
		// Non-digits are stripped, so "3b" reads as 3 and an empty part reads as 0.
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}
	
	/**
	 * 获取SD卡上APP版本
	 * 
	 * @return
	 */
	private static String getLocalAppVersion(Context context) {
		// Stays "" when the downloaded file is absent, is not an .apk, or cannot be parsed;
		// callers compare "" as version 0.
		String version = "";
		File oldApp = new File(CrazyApplication.DOWNLOAD_APK_PATH);
		if (oldApp.isFile()) {
			String name_s = oldApp.getName();
			if (name_s.toLowerCase().endsWith(".apk")) {
				String apk_path = oldApp.getAbsolutePath();
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageArchiveInfo(apk_path,
								PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					version = packageInfo.versionName;
				}
			}
		}

		return version;
	}

	/**
	 * 得到当前已安装版本APP的版本号 获得versionName
	 * 
	 * @return
	 */
	private static String getAppVersion(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// String.valueOf turns a null versionName into "null", which has no digits and
			// compares as 0.
			version = String.valueOf(info.versionName);
		} catch (Exception e) {

		}
		Log.d(TAG, "findAppVersionName version=" + version);
		return version;
	}
	
	/**
	 * 判断SD卡是否存在
	 * @return　boolean
	 */
	public static boolean hasSdcard(){
		String storageState = Environment.getExternalStorageState();
		// Only a read-write mount counts; a read-only mount reports a different state and gives
		// false.
		return storageState.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 创建文件路径
	 * @param path
	 */
	public static void  mkdirs(String path){
		File file = new File(path);
		// Any existing path is left untouched, and the result of mkdirs is ignored.
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * 毫秒值转时间
	 * @param mss
	 * @return "mm:ss","hh:mm:ss","dd hh:mm:ss"
	 */
	public static String getNameByTime(long mss){
		// Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, which gives "01 01:01:01".
		// 3723000 ms gives "01:02:03", and 65000 ms gives "01:05". Leftover milliseconds are
		// dropped.
		long days = mss / (1000*60*60*24);
		long hours = (mss % (1000*60*60*24)) / (1000*60*60);
		long minutes = (mss % (1000*60*60)) / (1000*60);
		long seconds = (mss % (1000*60)) / 1000;
		String rs = "";
		if (days > 0 ) {
			rs = String.format("%02d %02d:%02d:%02d", days, hours, minutes, seconds);
		} else if(hours > 0 ){
			rs = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}else {
			rs = String.format("%02d:%02d", minutes, seconds);
		}
		return rs;
	}
	
	public static boolean isHex(final String str) {
		// An empty string passes, because the loop never runs.
		boolean isHexFlg = true;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c >= '0') && (c <= '9')) {
				;
			} else if ((c >= 'A') && (c <= 'F')) {
				;
			} else if ((c >= 'a') && (c <= 'f')) {
				;
			} else {
				isHexFlg = false;
				break;
			}
		}
		return isHexFlg;
	}
}
