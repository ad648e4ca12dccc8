/*
 * A TextView that centers its text and sets a custom typeface. The XML and plain constructors use
 * SystemUtil's shared face with extra line spacing, and the plain one also fakes bold. The int
 * constructor ignores its int and loads an asset font named by CrazyNative at 20 sp.
 */
package com.belmenex.crazy.ccmxl.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belmenex.crazy.CrazyNative;
import com.belmenex.crazy.ccmxl.util.SystemUtil;

public class GameTextView extends TextView{

	public GameTextView(Context context,AttributeSet attrs){
		super(context, attrs);
		setAttribute(context);
	}
	
	public GameTextView(Context context){
		super(context);
		setAttribute(context);
		TextPaint tp =getPaint();
		tp.setFakeBoldText(true);
	}
	
	public GameTextView(Context context,int s){
		super(context);
		this.setGravity(Gravity.CENTER);
		setTextSize(20);
		final Typeface typeface=Typeface.createFromAsset(context.getAssets(), CrazyNative.getFontNorName(context));
		setTypeface(typeface);
		
	}

	public void setAttribute(Context context){
		setGravity(Gravity.CENTER);
		Typeface tf= SystemUtil.getKatongTypeface();
		setTypeface(tf);

		setLineSpacing(2.0f, 1.2f);
	}
}
