package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belmenex.crazy.ccmxl.R;

/**
 * The help link's dialog: the about texts of the about_dialog layout and its close button.
 */
public class AboutDialog extends Dialog implements View.OnClickListener {

	public AboutDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_dialog);
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
