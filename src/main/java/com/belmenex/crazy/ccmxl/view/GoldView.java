/*
 * A fixed-size tile for one reward day, with a background, a day label and a gold amount, added in
 * the child order onLayout depends on. Its size comes from integer resources used directly as
 * pixels, and its content is read from the user entity once, at construction.
 */
package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;

public class GoldView extends FrameLayout{
	
	private boolean mLayouted = false;
	int mWidth;
	int mHeight;
	int day = 1;
	
	public GoldView(Context context, int day) {
		super(context, null);
		this.day = day;
		
		mWidth = context.getResources().getInteger(R.integer.gold_wight);
		mHeight = context.getResources().getInteger(R.integer.gold_height);
		
		initData();
		
	}

	public GoldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private void initData(){
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		View bg = new View(getContext());
		
		// Days up to the user's recorded day show the "on" background.
		bg.setBackgroundResource(day <= CrazyApplication.getUserEntity().getDay() ? R.drawable.loe_dayon : 
			R.drawable.loe_dayoff);
		
		bg.setLayoutParams(lParams);
		
		addView(bg);
		
		TextView dayText = new TextView(getContext());
		dayText.setText(getIdByDay(day));
		dayText.setTextColor(0xffffeb94);
		dayText.setTextSize(9);
		dayText.setLayoutParams(lParams);
		addView(dayText);
		
		
		TextView goldText = new TextView(getContext());
		// Gold shown is twice the user's gold rate times the day: a rate of 5 on day 3 shows 30.
		goldText.setText(CrazyApplication.getUserEntity().getTiGold() * 2 * day + "");
		goldText.setTextColor(0xffffeb94);
		goldText.setLayoutParams(lParams);
		goldText.setTextSize(15);
		goldText.getPaint().setFakeBoldText(true);
		addView(goldText);
	}
	
	/**
	 * Maps days 1 to 6 to their label; any other day falls back to the day-one label.
	 */
	public int getIdByDay(int day){
		int res = R.string.one_day;
		switch(day){
		case 1:
			res = R.string.one_day;
			break;
		case 2:
			res = R.string.two_day;
			break;
		case 3:
			res = R.string.three_day;
			break;
		case 4:
			res = R.string.four_day;
			break;
		case 5:
			res = R.string.five_day;
			break;
		case 6:
			res = R.string.six_day;
			break;
		}
		
		return res;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!mLayouted) {
			mLayouted = true;
			View child = getChildAt(0);
			child.layout(0, 0, mWidth, mHeight);
			View child1 = getChildAt(1);
			// The day label's bottom edge is fixed at 45 px rather than derived from mHeight; the
			// gold text fills the lower quarter, ending 10 px above the bottom.
			child1.layout(mWidth / 4, getContext().getResources().getInteger(R.integer.gold_height_y), mWidth, 45);
			View child2 = getChildAt(2);
			child2.layout(mWidth / 3, mHeight / 2 + mHeight /4, mWidth, mHeight - 10);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}
}
