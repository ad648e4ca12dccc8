package com.belmenex.crazy.ccmxl.ui;

import android.content.Context;

import com.belmenex.crazy.ccmxl.R;

/**
 * Shown when the last entry is answered: every level is passed.
 */
public class PassDialog extends AboutDialog {

	public PassDialog(Context context, int theme) {
		super(context, theme, R.layout.pass_dialog);
	}
}
