/*
 * Shows a help slideshow of eight images that are set as the layout background, starting with the
 * first. Next and back taps are handled by listener objects constructed with this activity.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Help extends Activity {

	ImageView nextButton, backButton;
	RelativeLayout backgroundLayout;
	/**
	 * pageIndex is the current page, counted from 0. pageCount of 8 matches the eight drawables
	 * showPage can select, so valid pages are 0 to 7.
	 */
	int pageIndex=0;
	int pageCount=8;
/**
 * Maps page 0..7 to drawables h1..h8. Any other value leaves the background unchanged, so callers
 * must keep the index in range.
 */
final void showPage(int page)
{
		if(page==0)backgroundLayout.setBackgroundResource(R.drawable.h1);
		else if (page==1)backgroundLayout.setBackgroundResource(R.drawable.h2);
		else if(page==2)backgroundLayout.setBackgroundResource(R.drawable.h3);
		else if (page==3)backgroundLayout.setBackgroundResource(R.drawable.h4);
		else if (page==4)backgroundLayout.setBackgroundResource(R.drawable.h5);
		else if (page==5)backgroundLayout.setBackgroundResource(R.drawable.h6);
		else if (page==6)backgroundLayout.setBackgroundResource(R.drawable.h7);
		else if (page==7)backgroundLayout.setBackgroundResource(R.drawable.h8);
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		nextButton = (ImageView) findViewById(R.id.next);
		backButton = (ImageView) findViewById(R.id.back);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rel);
		// Same image as showPage(0), so the first screen agrees with pageIndex 0.
		backgroundLayout.setBackgroundResource(R.drawable.h1);
		/* set onclick listeners */
		nextButton.setOnClickListener(new NextPageClickListener(Help.this));
		backButton.setOnClickListener(new HelpPrevListener(Help.this));
	}

}
