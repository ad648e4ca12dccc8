/*
 * Dialog shown after an entry is answered. It shows the entry's result, and in the full game type
 * it awards gold only when the user's current pass equals this entry's pass. It then reports
 * either the next pass or a picture of itself to the listener. It cannot be cancelled, so the next
 * button is the way out, and the listener must be set before either button is clicked.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.CrazyApplication.TYPE_GAME;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.util.SystemUtil;

public class ResultDialog extends Dialog implements View.OnClickListener {

    LinearLayout root;
    TextView title = null;
    ImageButton next = null;
    TextView explain = null;
    Button share = null;
    GameEntity mCurGame = null;
    onNextListener listener;
    TYPE_GAME type;
    Context context;

    public ResultDialog(Context context, int theme, GameEntity m, TYPE_GAME type) {
        super(context, theme);
        mCurGame = m;
        this.type = type;
        this.context = context;
    }

    public void setOnNextListener(onNextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.next_dialog);
        root = (LinearLayout) findViewById(R.id.next_dialog_root);
        root.setDrawingCacheEnabled(true);
        title = (TextView) findViewById(R.id.show_result);
        title.setText(mCurGame.getResult());
        next = (ImageButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        explain = (TextView) findViewById(R.id.result_explain);
        explain.setText(mCurGame.getNote());
        share = (Button) findViewById(R.id.share_mms);
        share.setOnClickListener(this);

        if (type != TYPE_GAME.TYPE_ALL) {
            explain.setText(context.getString(R.string.explain_right_tip, 5));

        } else {
            // Gold rises by one step every ten passes: pass 23 with a gold value of 5 gives (23 /
            // 10 + 1) * 5 = 15. Any other pass gets only a tip.
            if (CrazyApplication.getUserEntity().getCurpass() == mCurGame.getCurpass()) {
                int gold = (mCurGame.getCurpass() / 10 + 1) * CrazyApplication.getUserEntity().getTiGold();
                CrazyApplication.addPoints(context, gold);
                explain.setText(context.getString(R.string.explain_note, gold));
            } else {
                explain.setText(context.getString(R.string.explain_note_tip));
            }
        }
        // Back and outside touches do not close it; only next dismisses it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        SystemUtil.playClickMusic(getContext());
        switch (v.getId()) {
            case R.id.next:
                // Reports the pass after this entry, for example 24 after 23, before closing.
                listener.next(mCurGame.getCurpass() + 1, true);
                dismiss();
                break;

            case R.id.share_mms:
                // The root's drawing cache gives a bitmap of the dialog as shown; it is passed to
                // the listener, then caching is turned off.
                root.setDrawingCacheEnabled(true);
                listener.share(root.getDrawingCache());
                root.setDrawingCacheEnabled(false);
                break;
        }
    }

    public interface onNextListener {
        public void next(int nextPass, boolean isGood);

        public void share(Bitmap b);
    }
}
