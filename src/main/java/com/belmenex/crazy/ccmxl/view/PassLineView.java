/*
 * A flag sign for a milestone level: a connecting line, a flag image chosen by state and a bold
 * text label, added in the child order onLayout expects. setState swaps only the flag image. It
 * works only on instances built with the Context constructor, because the XML constructor never
 * creates that image.
 */
package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmenex.crazy.ccmxl.R;

public class PassLineView extends FrameLayout{
	
	private boolean mLayouted = false;
	int state = 0;
	
	int widthPaizi = 0;
	int heightPaizi = 0;
	
	ImageView bg = null;
	GameTextView next = null;
	
	public PassLineView(Context context) {
		super(context, null);
		
		widthPaizi = (int) context.getResources().getDimension(
				R.dimen.paizi_width);
		heightPaizi = (int) context.getResources().getDimension(
				R.dimen.paizi_height);
		
		initData();
	}

	public PassLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setState(int state){
		this.state = state;
		bg.setBackgroundResource(getIdByState(state));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private void initData(){
		LayoutParams lpNext = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		ImageView line = new ImageView(getContext());
		line.setBackgroundResource(R.drawable.crazy_line_2);
		line.setLayoutParams(lpNext);
		addView(line);

		bg = new ImageView(getContext());
		bg.setLayoutParams(lpNext);
		addView(bg);
		
		next = new GameTextView(getContext());
		next.setTextColor(0xffffeb94);
		next.setLayoutParams(lpNext);
		next.setTextSize(15);
		next.getPaint().setFakeBoldText(true);
		addView(next);
	}
	
	// 0 = locked, 1 = playing, 2 = finished
	public int getIdByState(int state){
		int res = R.string.one_day;
		switch(state){
		case 0:
			res = R.drawable.crazy_qizi_lock;
			break;
		case 1:
			res = R.drawable.crazy_qizi_playing;
			break;
		case 2:
			res = R.drawable.crazy_qizi_finish;
			break;
		}
		return res;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!mLayouted) {
			mLayouted = true;
			View child1 = getChildAt(0);
			// With a 100 by 80 sign, the line covers 0–100 by 0–40 and the flag covers the right
			// half, 50–100 by 0–80. The text covers 50–100 by 40–70 and is drawn over the flag
			// because it is added later.
			child1.layout(0, 0, widthPaizi / 2 + 50, heightPaizi / 2);
			View child2 = getChildAt(1);
			child2.layout(widthPaizi / 2, 0, widthPaizi , heightPaizi);
			View child3 = getChildAt(2);
			child3.layout(widthPaizi / 2, heightPaizi / 2, widthPaizi , heightPaizi - 10);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always the sign size, whatever the parent asks.
		setMeasuredDimension(widthPaizi, heightPaizi);
	}
}
