/*
 * Daily reward dialog. It lays out six GoldView items in two rows of three. Pressing get_gold adds
 * day*tiGold*2 points, moves the day counter forward in a 1 to 6 cycle, saves the user and
 * dismisses. It is not cancelable, so only that button closes it.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.view.GoldView;

public class GoldDialog extends Dialog implements View.OnClickListener {
	LinearLayout line1, line2;
	ImageButton mGold;
	int gold = CrazyApplication.getUserEntity().getGold();
	/**
	 * Read once when the dialog is constructed; onClick uses this copy, not a fresh read.
	 */
	int day = CrazyApplication.getUserEntity().getDay();

	public GoldDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_dialog);
		setCancelable(false);
		mGold = (ImageButton) findViewById(R.id.get_gold);
		mGold.setOnClickListener(this);
		line1 = (LinearLayout) findViewById(R.id.gold_line1);
		line2 = (LinearLayout) findViewById(R.id.gold_line2);
		for (int i = 1; i <= 6; i++) {
			GoldView goldView = new GoldView(getContext(), i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same params object gets its margins afterwards, so the 5 px margins still apply
			// at layout.
			goldView.setLayoutParams(lp);
			lp.rightMargin = 5;
			lp.leftMargin = 5;
			// Items 1 to 3 go in the first row and 4 to 6 in the second.
			if (i > 3) {
				line2.addView(goldView);
			} else {
				line1.addView(goldView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_gold:
			// For example, day 3 with tiGold 10 adds 3*10*2 = 60 points.
			CrazyApplication.addPoints(getContext(), day
					* CrazyApplication.getUserEntity().getTiGold() * 2);
			// Day 6 wraps back to 1, and days 1 to 5 advance by one.
			CrazyApplication.getUserEntity().setDay((day + 1) > 6 ? 1 : (day + 1));
			CrazyApplication.saveUser(getContext());
			dismiss();
			break;
		default:
			break;
		}
	}
}
