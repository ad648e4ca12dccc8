package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belmenex.crazy.ccmxl.R;

/**
 * Opened by the gold button in the game. The app has no purchase service, so it only tells how to
 * earn gold and closes; it grants none.
 */
public class AddGoldDialog extends Dialog implements View.OnClickListener {

	public AddGoldDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_gold_dialog);
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
