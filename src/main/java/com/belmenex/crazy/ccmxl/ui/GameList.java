/*
 * Level-selection screen. It fills a LinearLayout inside an HvScrollView with the GamePathView
 * instances held by CrazyApplication and registers itself as their click listener. On each resume
 * it scrolls to the x/y of the user's current level. Tapping a path opens GameMain for that level,
 * unless the level's stage is 0, which shows an alert instead.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.belmenex.crazy.ccmxl.view.GamePathView;
import com.belmenex.crazy.ccmxl.view.HvScrollView;

public class GameList extends BaseActivity implements GamePathView.onStarIntentListener {
	LinearLayout mGameList;
	HvScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list);
		findViewById(R.id.back).setOnClickListener(this);
		mScrollView = (HvScrollView) findViewById(R.id.scroll_view);
		mGameList = (LinearLayout) findViewById(R.id.game_list);
		initUI();
	}

	private void initUI() {
		// The path views come from CrazyApplication and outlive this activity; a view can have
		// only one parent, so onDestroy detaches them again.
		mGameList.removeAllViews();
		for (int i = 0; i < CrazyApplication.getGamePaths().size(); i++) {
			GamePathView mGameListView = CrazyApplication.getGamePaths().get(i);
			mGameListView.setImageOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mGameList.addView(mGameListView, lp);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queued with post so the scroll runs after onResume returns, not inside it.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				GameEntity cur = CrazyApplication.getDataList().get(
						CrazyApplication.getUserEntity().getCurpass());
				if (cur != null && mScrollView != null) {
					mScrollView.scrollTo(cur.getX(), cur.getY());
				} else {
					// Ends the whole process, not just this screen, when there is no entry for the
					// current level.
					System.exit(0);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		mGameList.removeAllViews();
		super.onDestroy();
	}

	private void clearListChildView() {
		for (int i = 0; i < mGameList.getChildCount(); i++) {
			if (mGameList.getChildAt(i) instanceof ViewGroup) {
				ViewGroup v = (ViewGroup) mGameList.getChildAt(i);
				v.removeAllViews();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startIntent(GameEntity mode, View v) {
		// Stage 0 never starts GameMain; it only shows stage_tip.
		if (mode.getStage() != 0) {
			SystemUtil.playClickMusic(this);
			Intent intent = new Intent(this, GameMain.class);
			// GameMain receives the level number under the key cur_game.
			intent.putExtra("cur_game", mode.getCurpass());
			startActivity(intent);
		} else {
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setMessage(R.string.stage_tip)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			alertDialog.show();
		}
	}
}
