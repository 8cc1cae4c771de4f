/*
 * Each constructor runs setFont, so views made in code and views inflated from layouts both use
 * the bundled font.
 */
package com.solsanor.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the app font.
 */
public class TextViewPlus2 extends TextView {

	public TextViewPlus2(Context context) {
		super(context);
		setFont(context);
	}

	public TextViewPlus2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont(context);
	}

	public TextViewPlus2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFont(context);
	}

	private void setFont(Context context) {
		// The typeface is read from assets anew for every view; a missing file makes
		// createFromAsset throw.
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/B Koodak Bold_0.ttf"));
	}
}
