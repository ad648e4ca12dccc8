/*
 * Builds one page of a vertically stacked level map. The constructor reads the screen and page
 * sizes and gets the icon and sign positions from CrazyApplication. initData then adds the
 * children in the fixed order that onLayout relies on. Each level entry's own icon view is added
 * here and wired to the listener from setImageOnClickListener, so that listener must be set before
 * any icon is tapped. The view always measures itself as game_weight by game_height.
 */
package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;

/**
 * Shows one page of level icons over a background. onLayout finds children by index: 0 is the
 * background, 1 is the line image, 2 is the PassLineView sign, and 3 onward are the level icons in
 * the same order as position.
 */
public class GamePathView extends FrameLayout implements Parcelable {

	/**
	 * Set on the first onLayout; later layout passes leave every child where that first pass put
	 * it.
	 */
	private boolean mLayouted = false;
	int mIconWidth = 75;
	int pass = 0;// 第几关
	int widthPaizi = 0;
	int heightPaizi = 0;
	int allpass = 0;
	int[][] position;
	float screenX;
	float maxX;
	float maxY;
	int[][] linePosition;
	onStarIntentListener listener;

	int start;

	public GamePathView(Context context, int pass) {
		super(context, null);
		this.pass = pass;
		// Page count, rounded up because the division is done in double: 25 entries with a PAGE of
		// 10 give 2.5, so 3 pages.
		allpass = (int) Math.ceil((double) CrazyApplication.getDataList()
				.size() / CrazyApplication.PAGE);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);

		screenX = dm.widthPixels;
		maxX = getResources().getDimension(R.dimen.game_weight);
		maxY = getResources().getDimension(R.dimen.game_height);

		mIconWidth = (int) context.getResources().getDimension(
				R.dimen.pass_image_width);

		position = CrazyApplication
				.getGamesPosition(screenX, maxX, maxY);
		linePosition = CrazyApplication
				.getQiziPosition(screenX, maxX, maxY);

		widthPaizi = (int) context.getResources().getDimension(
				R.dimen.paizi_width);
		heightPaizi = (int) context.getResources().getDimension(
				R.dimen.paizi_height);

		initData();
	}

	public GamePathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageOnClickListener(onStarIntentListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initData() {

		View bg = new View(getContext());
		bg.setBackgroundResource(R.drawable.game_beijing);
		LayoutParams lP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(bg, lP);
		View bg_line = new View(getContext());
		bg_line.setBackgroundResource(R.drawable.game_line);
		addView(bg_line, lP);

		PassLineView passView = new PassLineView(getContext());
		LayoutParams lPLine = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(passView, lPLine);
		passView.setVisibility(View.INVISIBLE);

		int count = 0;
		// First data index for this page, counting pages from 1: with a PAGE of 10, page 2 starts
		// at 11.
		start = CrazyApplication.PAGE * (pass - 1) + 1;
		for (int i = start; i <= CrazyApplication.getDataList()
				.size(); i++) {
			final GameEntity mode = CrazyApplication.getDataList()
					.get(i);
			mode.getPassicon().setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.startIntent(mode, v);
				}
			});
			addView(mode.getPassicon());
			mode.setX(position[count][0] / 2);
			// Pages stack bottom-up: Y is shifted by maxY for each page after this one, plus half
			// a page, so the last page gets only the half-page shift.
			mode.setY(position[count][1]
					+ ((int) maxY * (allpass - this.pass) + (int) maxY / 2));
			count++;
			// Stops after PAGE icons; this check sits before the level test below, so the last
			// icon of a full page is not considered for the sign.
			if (count == CrazyApplication.PAGE) {
				break;
			}
			// Every LEVEL-th level shows the sign. The user's current level past this one gives
			// finished (2), equal gives playing (1), otherwise locked (0). A later matching icon
			// on the page overwrites an earlier one's state.
			if (mode.getCurpass() % CrazyApplication.LEVEL == 0) {
				passView.setVisibility(View.VISIBLE);
				if (CrazyApplication.getUserEntity().getCurpass() > mode
						.getCurpass()) {
					passView.setState(2);
				} else if (CrazyApplication.getUserEntity().getCurpass() == mode
						.getCurpass()) {
					passView.setState(1);
				} else {
					passView.setState(0);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (!mLayouted) {
			mLayouted = true;
			View child = getChildAt(0);
			child.layout(0, 0, getWidth(), getHeight());
			View child1 = getChildAt(1);
			child1.layout(0, 0, getWidth(), getHeight());
			View child2 = getChildAt(2);
			// The sign sits at the first row of linePosition, sized paizi_width by paizi_height.
			child2.layout(linePosition[0][0], linePosition[0][1], linePosition[0][0]
					+ widthPaizi, linePosition[0][1] + heightPaizi);
			for (int i = 0; i < position.length; i++) {
				// A short last page has fewer icons than rows in position.
				if(i + 3 < getChildCount()){
					child = getChildAt(i + 3);
					// Icon i goes at position[i], as a square mIconWidth on each side.
					child.layout(position[i][0], position[i][1], position[i][0]
							+ mIconWidth, position[i][1] + mIconWidth);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs.
		setMeasuredDimension((int) maxX, (int) maxY);
	}

	public interface onStarIntentListener {
		public void startIntent(GameEntity mode, View v);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
