package com.belmenex.crazy.ccmxl.ui;

import android.content.Context;

import com.belmenex.crazy.ccmxl.R;

/**
 * Opened by the gold button in the game. The app has no purchase service, so it only tells how to
 * earn gold and closes; it grants none.
 */
public class AddGoldDialog extends AboutDialog {

	public AddGoldDialog(Context context, int theme) {
		super(context, theme, R.layout.add_gold_dialog);
	}
}
