/*
 * Shows a non-cancelable dialog after a failed level. In TYPE_ALL mode, if the failed level is the
 * user's current one, it deducts half of a level-scaled gold amount and shows that amount;
 * otherwise it shows a tip. Other game types show a message formatted with 3. setOnErrorListener
 * must be called before show, because onCreate reads type and every button calls listener.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;

public class ErrorDialog extends Dialog implements View.OnClickListener {
	GameEntity mode;
	CrazyApplication.TYPE_GAME type;
	ErrorListener listener;
	public void setOnErrorListener(ErrorListener listener, CrazyApplication.TYPE_GAME type) {
		this.listener = listener;
		this.type = type;
	}
	
	public ErrorDialog(Context context, int theme, GameEntity m) {
		super(context, theme);
		this.mode = m;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_dialog);
		setCancelable(false);
		TextView tiText = (TextView) findViewById(R.id.result_explain);
		if(type == CrazyApplication.TYPE_GAME.TYPE_ALL) {
			// Integer division groups levels by tens. For example, curpass 23 with tiGold 10 gives
			// (2+1)*10 = 30, so 15 points are taken.
			int gold = (mode.getCurpass() / 10 + 1) * CrazyApplication.getUserEntity().getTiGold();
			// Replaying a lower level than the user's current one deducts nothing.
			if(CrazyApplication.getUserEntity().getCurpass() == mode.getCurpass()) {
				CrazyApplication.subPoints(getContext(), gold / 2);
				tiText.setText(getContext().getString(R.string.explain_error, gold / 2));
			} else {
				tiText.setText(getContext().getString(R.string.explain_error_tip));
			}
		} else {
			tiText.setText(getContext().getString(R.string.error_tip_error, 3));
		}
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.share_mms).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			// Close and next dismiss the dialog; share leaves it open.
			listener.again();
			dismiss();
			break;
		case R.id.next:
			// Passes the number of the level after the failed one.
			listener.next(mode.getCurpass() + 1);
			dismiss();
			break;
		case R.id.share_mms:
			listener.share();
			break;
		default:
			break;
		}
		
	}
	
	public interface ErrorListener{
		public void again();
		public void next(int pass);
		public void share();
	}

}
