/*
 * Shows the welcome layout while LoadMetor loads. When the listener reports loaded, it opens the
 * study screen or the login screen depending on a boolean resource.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.LoadMetor;

public class Welcome extends Activity {
	
	
	boolean isLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		LoadMetor mLoad = LoadMetor.getInstance(this);
		mLoad.setListening(new LoadMetor.LoadListening() {
			@Override
			public void loading() {
			}

			@Override
			public void loaded() {
				jump();
				isLoaded = true;
			}

		});
	}
	
	private void jump(){
		boolean study = this.getResources().getBoolean(R.bool.study_mode_config);
		Intent intent = null;
		if (study){
			intent = new Intent(this,  StudyAcivity.class);
		}
		else{
			intent = new Intent(this, Login.class);
		}
		startActivity(intent);
		// finish() removes this screen from the back stack, so going back from the next screen
		// doesn't return here.
		finish();
		
	}
	
	
}
