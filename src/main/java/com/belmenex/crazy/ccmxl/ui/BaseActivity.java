package com.belmenex.crazy.ccmxl.ui;

import android.app.Activity;
import android.view.View;

import com.belmenex.crazy.ccmxl.util.SystemUtil;

/**
 * The screens' common Activity: each click that reaches it plays the click sound.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		SystemUtil.playClickMusic(this);
	}
}
