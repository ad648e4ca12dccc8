package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belmenex.crazy.ccmxl.R;

/**
 * The help link's dialog: the about texts of the about_dialog layout and its close button. The
 * pass and add-gold dialogs are the same kind of dialog on their own layouts.
 */
public class AboutDialog extends Dialog implements View.OnClickListener {
	private final int layout;

	public AboutDialog(Context context, int theme) {
		this(context, theme, R.layout.about_dialog);
	}

	AboutDialog(Context context, int theme, int layout) {
		super(context, theme);
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
