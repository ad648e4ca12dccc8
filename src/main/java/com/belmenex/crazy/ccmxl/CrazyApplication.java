/*
 * Keeps the game's process-wide state in static fields: one user record, a map of game entries
 * keyed by integer id, a list of path views, and the cache and download paths.
 * initBaseStorageDirectory must run before the download path fields are read. saveUser copies the
 * user record into a private preferences file. Position helpers scale fixed points to the screen,
 * and getRandomPass and getGameDescribe pick levels and build character pools from the shared user
 * and map.
 */
package com.belmenex.crazy.ccmxl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.belmenex.crazy.CrazyNative;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.data.UserEntity;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.belmenex.crazy.ccmxl.view.GamePathView;

import java.util.ArrayList;
import java.util.HashMap;

public class CrazyApplication extends Application {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Name of the private preferences file that saveUser writes; the KEY_ constants below are the
	 * keys inside it.
	 */
	public static final String GAME_PATH = "game_user_info_data";
	public static final String KEY_GAME_PASS = "game_user_info_cur_pass";
	public static final String KEY_GAME_GOLD = "game_user_info_cur_gold";
	public static final String KEY_GAME_MUSIC = "game_user_info_cur_music_mode";
	public static final String KEY_GAME_BG_MUSIC = "game_user_info_cur_bg_music_mode";
	public static final String KEY_GAME_DAY = "game_user_info_cur_day";
	public static final String KEY_GAME_TIME = "game_user_info_cur_time";
	public static final String KEY_MAX_SCORE_LIS = "game_user_info_cur_max_score_lis";
	public static final String KEY_MAX_SCORE_PIC = "game_user_info_cur_max_score_pic";
	public static final String KEY_LOOP_PASS = "game_user_info_cur_loop_pass";

	public static final String S_APP_DOWN = "http://pan.baidu.com/s/example";
	public static String S_APP_XML_VERSION = null;
	public static String S_APP_APP_VERSION = null;
	public static final String S_APP_KEY_APK = "apk";
	public static final String S_APP_KEY_XML = "xml";

	/**
	 * These three paths stay null until initBaseStorageDirectory assigns them.
	 */
	public static String DOWNLOAD_APK_CACHE_PATH = null;
	public static String CACHE_BASE_PATH = null;
	public static String DOWNLOAD_APK_PATH = null;
	public static final String DOWNLOAD_APK_NAME = "CrazyGame" + ".apk";
	// 临时用来下载的apk.tmp的名称
	public static final String DOWNLOAD_APK_TEMP_NAME = "video" + ".apktmp";
	public static String DOWNLOAD_APK_TEMP_PATH = null;

	public static final int REQUEST_CODE = 1;
	public static final String TYPE = "game_type";
	/**
	 * Shared mutable state: the getters below hand out these same instances, so callers change
	 * them in place.
	 */
	private static UserEntity mUser = new UserEntity();
	private static HashMap<Integer, GameEntity> mDataList = new HashMap<Integer, GameEntity>();
	private static ArrayList<GamePathView> mGamePaths = new ArrayList<GamePathView>();

	/**
	 * Twenty-five level anchor points. getGamesPosition measures them against a 750 by 1200
	 * reference, not 540x960.
	 */
	public static int[][] mPrePosition_540x960 = { { 55, 1084 }, { 175, 996 },
			{ 412, 1049 }, { 623, 1094 }, { 578, 982 }, { 510, 853 },
			{ 385, 833 }, { 205, 800 }, { 18, 708 }, { 162, 591 },
			{ 350, 651 }, { 537, 719 }, { 655, 571 }, { 437, 456 },
			{ 262, 456 }, { 18, 406 }, { 45, 296 }, { 125, 202 },
			{ 275, 191 }, { 450, 285 }, { 602, 382 }, { 640, 159 },
			{ 512, 61 }, { 290, 45 }, { 75, 55 } };

	public static final String adSpaceid="YOUR_AD_SPACE_ID";
	public static final String adIn="YOUR_AD_ID";
	public static int[][] paiziPosition_540x960 = { { 75, 320 } };
	public static int PAGE = mPrePosition_540x960.length;
	public static int LEVEL = 40;

	/**
	 * CACHE_BASE_PATH is only set when an SD card is present; the apk folder and file paths are
	 * built from whatever value it then holds.
	 */
	public static void initBaseStorageDirectory(Context mContext) {
		if(SystemUtil.hasSdcard()){
			String directory = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			CACHE_BASE_PATH = directory + "/" + mContext.getPackageName();
		}
		DOWNLOAD_APK_CACHE_PATH = CACHE_BASE_PATH + "/apk/";
		// The apk folder is created before the temp and final file paths are derived inside it.
		SystemUtil.mkdirs(DOWNLOAD_APK_CACHE_PATH);
		DOWNLOAD_APK_TEMP_PATH = DOWNLOAD_APK_CACHE_PATH + DOWNLOAD_APK_TEMP_NAME;
		DOWNLOAD_APK_PATH = DOWNLOAD_APK_CACHE_PATH + DOWNLOAD_APK_NAME;
	}

	public static UserEntity getUserEntity() {
		return mUser;
	}

	public static HashMap<Integer, GameEntity> getDataList() {
		return mDataList;
	}

	public static ArrayList<GamePathView> getGamePaths() {
		return mGamePaths;
	}

	/**
	 * Writes each tracked user field in one editor; KEY_GAME_TIME gets the current clock time
	 * rather than a user value.
	 */
	public static void saveUser(Context mContext) {
		SharedPreferences mShare = mContext.getSharedPreferences(GAME_PATH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mShare.edit();
		edit.putInt(KEY_GAME_PASS, mUser.getCurpass());
		edit.putInt(KEY_GAME_GOLD, mUser.getGold());
		edit.putLong(KEY_GAME_TIME, System.currentTimeMillis());
		edit.putInt(KEY_GAME_DAY, mUser.getDay());
		edit.putInt(KEY_MAX_SCORE_LIS, mUser.getMaxScoreToLis());
		edit.putInt(KEY_LOOP_PASS, mUser.getCurLoopPass());
		edit.putInt(KEY_MAX_SCORE_PIC, mUser.getMaxScoreToPic());
		edit.putBoolean(KEY_GAME_BG_MUSIC, mUser.isBgMusic());
		edit.putBoolean(KEY_GAME_MUSIC, mUser.isMusic());
		edit.commit();
	}

	public static int[][] getGamesPosition(float screenX, float baseWidth,
			float baseHeight) {

		// Each coordinate is scaled, then truncated by the int cast: for 1080x1920, f is 1.44 and
		// r is 1.6, so (55, 1084) becomes (79, 1734).
		int[][] games = new int[mPrePosition_540x960.length][2];
		Log.v("", "wX=" + baseWidth + " hY" + baseHeight);
		double r = baseHeight / 1200f;
		double f = baseWidth / 750f;
		for (int i = 0; i < mPrePosition_540x960.length; i++) {
			int x = (int) (mPrePosition_540x960[i][0] * f);
			int y = (int) (mPrePosition_540x960[i][1] * r);
			games[i][0] = x;
			games[i][1] = y;
		}
		return games;
	}

	/**
	 * Uses the same scaling as getGamesPosition for the single sign point: at 1080x1920, (75, 320)
	 * becomes (108, 512).
	 */
	public static int[][] getQiziPosition(float screenX, float baseWidth,
			float baseHeight) {
		int[][] qizi = new int[paiziPosition_540x960.length][2];
		double r = baseHeight / 1200f;
		double f = baseWidth / 750f;
		for (int i = 0; i < paiziPosition_540x960.length; i++) {
			int x = (int) (paiziPosition_540x960[i][0] * f);
			int y = (int) (paiziPosition_540x960[i][1] * r);
			qizi[i][0] = x;
			qizi[i][1] = y;
		}
		return qizi;
	}

	/**
	 * Selects the filter getRandomPass applies: audio or video, image, not yet played, or every
	 * entry.
	 */
	public enum TYPE_GAME {
		TYPE_LISTEN,
		TYPE_PIC,
		TYPE_EASY,
		TYPE_ALL
	}

	public static String getCurGameDescribePathName(Context context) {
		String filename = mUser.getCurGamefilepath() + "/"
				+ CrazyNative.getDescribName(context);
		return filename;
	}

	public static String getCurGameImagePathName(String filename) {
		filename = mUser.getCurGamefilepath() + "/" + filename;

		return filename;
	}

	/**
	 * Builds a pool of getDescribeNumber characters. Distinct characters from the user's describe
	 * text that are not in word come first, then the word's characters are inserted at random
	 * places. For a pool of 24 and word "ab", 22 fillers are taken and the result is 24 long.
	 * describe must hold enough distinct characters outside word, or the loop never ends.
	 */
	public static String getGameDescribe(String word, Context mContext) {

		StringBuffer sb = new StringBuffer();
		CharSequence contrast = mUser.getDescribe();

		word = word.replaceAll(" ", "");
		int len = contrast.length();
		int i = 0;
		// Random start in 0..len-2; reading wraps to 0 at the end of the text.
		int ran = (int) (Math.random() * (len - 1));
		while (i < mUser.getDescribeNumber() - word.length()) {
			if (ran >= len) {
				ran = 0;
			}
			char c = contrast.charAt(ran);
			ran++;
			// Duplicates and word characters are skipped without counting, only advancing the read
			// position.
			if (sb.indexOf("" + c) > -1 || word.indexOf("" + c) > -1) {
				continue;

			} else {
				i++;
				sb.append(c);
			}
		}
		for (int j = 0; j < word.length(); j++) {
			// The insert index stays below the builder's starting length of pool minus word
			// length, so it is always in bounds.
			int ra = (int) (Math.random() * (mUser.getDescribeNumber()
					- word.length() - 1));
			sb.insert(ra, word.charAt(j));
		}
		return sb.toString();
	}

	/**
	 * Treats ids 1..size of the map as present keys. Collects the ids not in pass that match type
	 * (TYPE_ALL ignores pass) and returns one of them at random.
	 */
	public static int getRandomPass(ArrayList<Integer> pass, TYPE_GAME type) {
		int ra;
		ArrayList<Integer> r = new ArrayList<Integer>();
		for (int i = 1; i <= mDataList.size(); i++) {
			if (type == TYPE_GAME.TYPE_LISTEN) {
				if (!pass.contains(i)
						&& (mDataList.get(i).getAudio_name() != null || mDataList
								.get(i).getVideo_name() != null)) {
					r.add(i);
				}
			} else if (type == TYPE_GAME.TYPE_PIC) {
				if (!pass.contains(i) && mDataList.get(i).getImage_name() != null) {
					r.add(i);
				}
			} else if (type == TYPE_GAME.TYPE_EASY) {
				if (!pass.contains(i)) {
					r.add(i);
				}
			} else {
				r.add(i);
			}
		}

		if (r.size() > 0) {
			ra = (int) (Math.random() * r.size());
			return r.get(ra);
		} else {
			// When nothing is left, the played list is cleared and the lowest matching id is
			// returned, so selection starts over.
			pass.clear();
			for (int i = 1; i <= mDataList.size(); i++) {
				if (type == TYPE_GAME.TYPE_LISTEN) {
					if (mDataList.get(i).getAudio_name() != null
							|| mDataList.get(i).getVideo_name() != null) {
						return i;
					}
				} else if (type == TYPE_GAME.TYPE_PIC) {
					if (mDataList.get(i).getImage_name() != null) {
						return i;
					}
				} else if (type == TYPE_GAME.TYPE_EASY) {
					return i;

				} else {
					return i;
				}
			}
		}
		// Reached only when the map is empty or no entry matches the type.
		return 1;
	}

	/**
	 * Changes only the in-memory gold; it is stored on the next saveUser.
	 */
	public static void addPoints(Context mContext, int gold) {
		mUser.setGold(mUser.getGold() + gold);
	}

	public static int getPoints(Context mContext) {
		return mUser.getGold();
	}

	public static void subPoints(Context mContext, int gold) {

		mUser.setGold(mUser.getGold() - gold);
	}
}
