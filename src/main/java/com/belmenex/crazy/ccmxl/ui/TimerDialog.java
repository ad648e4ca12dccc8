/*
 * A dialog for an expired countdown that waits for one of its two buttons and hands the choice to
 * the registered TimerListener.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belmenex.crazy.ccmxl.R;

/**
 * Shown when the countdown runs out: yes goes on with a fresh time, no leaves the game.
 */
public class TimerDialog extends Dialog implements View.OnClickListener {
	TimerListener listener;

	public TimerDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setOnTimerListener(TimerListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titmer_dialog);
		// Back and outside taps can't close it, so the game always gets yes or no.
		setCancelable(false);
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// setOnTimerListener must be called before a click; any view other than btn_yes counts as
		// no.
		if (v.getId() == R.id.btn_yes) {
			listener.yes();
		} else {
			listener.no();
		}
	}

	public interface TimerListener {
		public void yes();

		public void no();
	}
}
