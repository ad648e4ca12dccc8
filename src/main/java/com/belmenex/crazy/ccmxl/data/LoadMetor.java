/*
 * Builds the game's in-memory level data from bundled XML assets, either on a background thread
 * through setListening and run or directly through reloading. getLoadGameEntityList clears the
 * shared lists held by CrazyApplication, then calls initUser, loading and initPath in that order.
 * initUser fills the shared UserEntity from SharedPreferences and game_config.xml. loading parses
 * the current game's describe asset into GameEntity objects keyed by pass number, and initPath
 * builds GamePathView pages from that map. Text in several level tags is decrypted with a key
 * obtained from CrazyNative.
 */
package com.belmenex.crazy.ccmxl.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.belmenex.crazy.CrazyNative;
import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.ui.Welcome;
import com.belmenex.crazy.ccmxl.util.CryEncodeUtil;
import com.belmenex.crazy.ccmxl.util.ImageUtil;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.belmenex.crazy.ccmxl.view.GamePathView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoadMetor implements Runnable {
	/**
	 * Used for resources, assets, preferences, view creation and the shortcut broadcast.
	 */
	Context context;
	/**
	 * Both callbacks run on the worker thread started by setListening, not on the main thread:
	 * loading before the rebuild and loaded after it.
	 */
	public interface LoadListening {
		public void loaded();

		public void loading();
	};

	LoadListening mLoadListening;

	private static LoadMetor mMetor;
	public static LoadMetor getInstance(Context context) {
		return mMetor != null ? mMetor : new LoadMetor(context);
	}
	public LoadMetor(Context context) {
		this.context = context;
	}

	/**
	 * The page count is ceil(entries / PAGE); the double cast prevents integer division. With 25
	 * entries and PAGE 12 it gives ceil(2.08) = 3, and views 3, 2, 1 are added in that order. An
	 * empty map gives 0 pages.
	 */
	private void initPath() {
		int len = (int) Math.ceil(
				(double) (CrazyApplication.getDataList().size())
						/ CrazyApplication.PAGE);
		GamePathView mGameListView;
		for (int i = len; i > 0; i--) {
			mGameListView = new GamePathView(context, i);
			CrazyApplication.getGamePaths().add(mGameListView);
		}

	}

	/**
	 * Each call stores the listener and starts a new thread, so every call triggers a full reload.
	 */
	public void setListening(LoadListening listen) {
		this.mLoadListening = listen;
		Thread load = new Thread(this);
		load.start();
	}

	/**
	 * Runs synchronously on the caller's thread and invokes no listener callbacks.
	 */
	public void reloading() {
		getLoadGameEntityList();
	}

	@Override
	public void run() {
		mLoadListening.loading();
		getLoadGameEntityList();
		mLoadListening.loaded();
	}

	/**
	 * Returns null for null or empty input. The trim runs after the emptiness check, so text made
	 * only of whitespace comes back as "".
	 */
	private String getTagValues(String values) {
		if (!TextUtils.isEmpty(values)) {
			return values.trim();
		}
		return null;
	}

	private String desCode(String hex) {
		return CryEncodeUtil.desCode(hex, CrazyNative.getKey(context));
	}
	// 用本地密钥加密字符串
	private String enCode(String str){
		return CryEncodeUtil.enCode(str, CrazyNative.getKey(context));
		
	}

	/**
	 * Each <game> start tag creates a fresh entity and choice list and bumps the pass counter, so
	 * pass numbers are 1-based and follow document order. The entity is stored only when its
	 * </game> tag is reached.
	 */
	private void loading() {
		StringBuffer describe = new StringBuffer();
		GameEntity mode = null;
		ArrayList<String> mChoiceList = null;
		// One pixel size is used for both the width and the height of every pass icon.
		int iconWidth = (int) context.getResources().getDimension(
				R.dimen.pass_image_width);
		int pass = 0;
		try {
			InputStream in = context.getResources().getAssets()
					.open(CrazyApplication.getCurGameDescribePathName(context));

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(in, "UTF-8");
			int evtType = xpp.getEventType();
			// 文档结束
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					// startTag，获得节点名称
					if ("game".equalsIgnoreCase(tag)) {
						mode = new GameEntity();
						mChoiceList = new ArrayList<String>();
						pass++;
					} else if ("result".equalsIgnoreCase(tag)) {
						// A decoded result is appended only while describe holds at most
						// describeNumber*4 chars and does not already contain it as a substring.
						// With describeNumber 5 the limit is 20, and a final append can push the
						// length past 20.
						String des = desCode(getTagValues(xpp.nextText()));
						mode.setResult(des);
						if (describe.length() <= (CrazyApplication
								.getUserEntity().getDescribeNumber() * 4)
								&& describe.indexOf(des) == -1) {
							describe.append(des);

						}
					} else if ("choice_result".equalsIgnoreCase(tag)) {
						mode.setChoiceResult(desCode(getTagValues(xpp
								.nextText())));
					} else if ("describe".equalsIgnoreCase(tag)) {
						mode.setNote(getTagValues(xpp.nextText()));
					} else if ("pass".equalsIgnoreCase(tag)) {
						// The stored number comes from the counter, and the tag's text is ignored.
						// With user curpass 4, pass 3 gets stage 2, pass 4 gets stage 1 and pass 5
						// gets stage 0.
						mode.setCurpass(pass);
						if (mode.getCurpass() < CrazyApplication
								.getUserEntity().getCurpass()) {
							mode.setStage(2);
						} else if (mode.getCurpass() == CrazyApplication
								.getUserEntity().getCurpass()) {
							mode.setStage(1);
						} else {
							mode.setStage(0);
						}
					} else if ("level".equalsIgnoreCase(tag)) {
						// Parsed only when the decoded text is non-empty. The level is overwritten
						// from the pass number at </game>.
						String  values =desCode(getTagValues(xpp.nextText()));
						if (values != null&&!"".equalsIgnoreCase(values)) {
							mode.setLevel(Integer.parseInt(values));
						}
					} else if ("image_name".equalsIgnoreCase(tag)) {
						String value = desCode(getTagValues(xpp.nextText()));
						if (value != null) {
							mode.setImage_name(CrazyApplication
									.getCurGameImagePathName(value));
						}
					} else if ("audio_name".equalsIgnoreCase(tag)) {
						String value = desCode(getTagValues(xpp.nextText()));
						if (value != null) {
							mode.setAudio_name(CrazyApplication
									.getCurGameImagePathName(value));
						}
					} else if ("video_name".equalsIgnoreCase(tag)) {
						String value = desCode(getTagValues(xpp.nextText()));
						if (value != null) {
							mode.setVideo_name(CrazyApplication
									.getCurGameImagePathName(value));
						}
					} else if ("text_name".equalsIgnoreCase(tag)) {
						// The decoded text is stored with no null check, unlike the media name
						// tags.
						String value = getTagValues(xpp.nextText());
						mode.setText_name(desCode(value));
					} else if ("choice".equalsIgnoreCase(tag)) {
						String values = desCode(getTagValues(xpp.nextText()));
						if (values != null) {
							mChoiceList.add(values);
						}
					}
					System.out.println(tag);
					break;
				case XmlPullParser.END_TAG:
					// A background is chosen by stage, and the number bitmap is shown only when
					// the stage is not 0. Every icon shares R.id.image_game, so handlers tell
					// icons apart by the GameEntity in the tag.
					if ("game".equalsIgnoreCase(xpp.getName())) {
						if (mode != null) {
							ImageButton icon = new ImageButton(context);
							icon.setBackgroundResource(ImageUtil
									.getResIdByStage(mode.getStage()));
							icon.setImageBitmap(mode.getStage() != 0 ? ImageUtil
									.getBitmapByNum(context,
											mode.getCurpass()) : null);
							FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
									iconWidth, iconWidth);
							icon.setLayoutParams(lParams);
							icon.setTag(mode);
							icon.setId(R.id.image_game);
							mode.setPassicon(icon);
						} else {
							// Leaves the switch if a </game> appears with no prior <game>.
							break;
						}

						// 当前关卡大于最大关卡
						if (mode.getCurpass() > CrazyApplication.getUserEntity()
								.getMaxpass()) {
							break;
						}
						// Integer division, so with LEVEL 10 pass 9 gives 0 and pass 10 gives 1.
						mode.setLevel(mode.getCurpass() / CrazyApplication.LEVEL);
						mode.setChoices(mChoiceList);
						// Keyed by pass number, so a later entry with the same key replaces the
						// earlier one.
						CrazyApplication.getDataList().put(mode.getCurpass(),
								mode);

					}
					break;

				default:
					break;
				}
				evtType = xpp.next();
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// If the collected text is shorter than describeNumber, the default text read from
		// game_config.xml is appended. That default is only there because initUser runs before
		// loading.
		if(describe.length()<CrazyApplication.getUserEntity().getDescribeNumber()){
			describe.append(CrazyApplication.getUserEntity().getDescribe());
		}
		CrazyApplication.getUserEntity().setDescribe(describe.toString());

	}

	/**
	 * Clearing both shared lists first keeps repeated reloads from stacking duplicate entries and
	 * pages.
	 */
	public void getLoadGameEntityList() {
		CrazyApplication.getDataList().clear();
		CrazyApplication.getGamePaths().clear();
		CrazyApplication.initBaseStorageDirectory(context);
		// This order matters. loading() reads maxpass, curpass, describeNumber and describe, which
		// initUser sets. initPath() sizes itself from the list that loading() fills.
		initUser();
		loading();
		initPath();
		new SystemUtil(context);
	}

	/**
	 * Reassigned on every initUser call.
	 */
	SharedPreferences mShare = null;

	private void initUser() {
		mShare = context.getSharedPreferences(
				CrazyApplication.GAME_PATH, Context.MODE_PRIVATE);
		// A missing time defaults to 100. Any value at or below 100 counts as a first run and
		// sends the shortcut broadcast.
		long loginTime = mShare.getLong(
				CrazyApplication.KEY_GAME_TIME, 100);
		CrazyApplication.getUserEntity().setLoginTime(loginTime);
		if (loginTime <= 100) {
			addShortCut();
		}
		// A missing preference falls back to day 1, sound on, a resource default for background
		// music, 0 for both scores and 0 for the loop pass.
		int day = mShare.getInt(CrazyApplication.KEY_GAME_DAY, 1);
		CrazyApplication.getUserEntity().setDay(day);
		boolean music = mShare.getBoolean(
				CrazyApplication.KEY_GAME_MUSIC, true);
		CrazyApplication.getUserEntity().setMusic(music);
		boolean bgmusic = mShare.getBoolean(
				CrazyApplication.KEY_GAME_BG_MUSIC,
				context.getResources().getBoolean(R.bool.config_default_music_bg));
		CrazyApplication.getUserEntity().setBgMusic(bgmusic);
		int maxScoreToLis = mShare.getInt(
				CrazyApplication.KEY_MAX_SCORE_LIS, 0);
		CrazyApplication.getUserEntity().setMaxScoreToLis(maxScoreToLis);
		int maxScoreToPic = mShare.getInt(
				CrazyApplication.KEY_MAX_SCORE_PIC, 0);
		CrazyApplication.getUserEntity().setMaxScoreToPic(maxScoreToPic);
		int curloopPass = mShare.getInt(
				CrazyApplication.KEY_LOOP_PASS, 0);
		CrazyApplication.getUserEntity().setCurLoopPass(curloopPass);
		try {
			InputStream in = context.getResources().getAssets()
					.open("game_config.xml");

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(in, "UTF-8");
			int evtType = xpp.getEventType();
			// 文档结束
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					// startTag，获得节点名称
					if ("game_user_info_max_pass".equalsIgnoreCase(tag)) {
						CrazyApplication
								.getUserEntity()
								.setMaxpass(
										Integer.parseInt(getTagValues(xpp
												.nextText())));
					} else if ("game_user_info_cur_pass"
							.equalsIgnoreCase(tag)) {
						int curpass = mShare
								.getInt(CrazyApplication.KEY_GAME_PASS,
										Integer.parseInt(getTagValues(xpp
												.nextText())));
						// setCurpass only raises the value outside study mode, so a stored 0
						// leaves the initial 1 in place.
						CrazyApplication.getUserEntity().setCurpass(curpass);

					} else if ("game_user_info_cur_gold".equalsIgnoreCase(tag)) {
						int gold = mShare
								.getInt(CrazyApplication.KEY_GAME_GOLD,
										Integer.parseInt(getTagValues(xpp
												.nextText())));
						CrazyApplication.getUserEntity().setGold(gold);
					} else if ("game_ti_gold".equalsIgnoreCase(tag)) {
						CrazyApplication
								.getUserEntity()
								.setTiGold(
										Integer.parseInt(getTagValues(xpp
												.nextText())));
					} else if ("game_file_path_name".equalsIgnoreCase(tag)) {
						CrazyApplication.getUserEntity().setCurGamefilepath(
								getTagValues(xpp.nextText()));
						
					}else if ("game_describe_name_default".equalsIgnoreCase(tag)) {
						CrazyApplication.getUserEntity().setDescribe(
								getTagValues(xpp.nextText()));
						
					}else if ("game_display_describe_number".equalsIgnoreCase(tag)) {
						CrazyApplication
								.getUserEntity()
								.setDescribeNumber(
										Integer.parseInt(getTagValues(xpp
												.nextText())));
						
					}
					System.out.println(tag);
					break;
				case XmlPullParser.END_TAG:

					break;

				default:
					break;
				}
				evtType = xpp.next();
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Broadcasts the launcher's install-shortcut action with the app name, the launcher icon and
	 * duplicate set to false. The shortcut opens Welcome.
	 */
	public void addShortCut() {
		// 增加快捷方式
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources()
				.getString(R.string.app_name));// 一个key-value的一个数据结构，存放相关的属性。
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
				R.drawable.ic_launcher); // 获取快捷键的图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);// 快捷图标是以一个ShortcutIconResource实例对象存在的。
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		Parcelable icon_two = Intent.ShortcutIconResource.fromContext(context,
				R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon_two);
		// A MAIN/LAUNCHER intent aimed at Welcome, so the shortcut starts the app the way the
		// launcher icon does.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, Welcome.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		context.sendBroadcast(shortcut);
	}
}
