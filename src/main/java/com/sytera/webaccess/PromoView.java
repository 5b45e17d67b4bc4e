/*
 * Builds a scaled promotional popup over a RelativeLayout: a full-size gradient backdrop added to
 * the parent, the ad image at the top, and a row holding download and close buttons. Tapping
 * download opens the store page for adData.storeId. Either button takes the popup and the gradient
 * off the parent and sets Settings.mainAd to false.
 */
package com.sytera.webaccess;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytera.zombiedefense.R;
import com.sytera.zombiedefense.Settings;

public class PromoView extends LinearLayout {

	private LinearLayout gradient;
	
	/**
	 * Used by layout inflation; like the one-argument form it builds no children, so only the last
	 * constructor produces a working popup.
	 */
	public PromoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PromoView(Context context) {
		super(context);
		
	}
	



	public PromoView(int wt, int ht, float x, float y, Context context, final DynamicAdData adData, float heightRatio, final Context activity, final RelativeLayout parent) {
		super(context);
		
		
		// The 353 by 308 base size scales with heightRatio, and x and y are fractions of the space
		// left over, so with wt 800, heightRatio 1 and x 0.5 the left margin is (800 - 353) * 0.5
		// = 223.
		RelativeLayout.LayoutParams popupParams = new RelativeLayout.LayoutParams((int) (353 * heightRatio),(int) (308 * heightRatio));
		popupParams.leftMargin = (int) (((wt - (353 * heightRatio)) * x));
		popupParams.topMargin = (int) ((ht - (308 * heightRatio)) * y);
		this.setLayoutParams(popupParams);
		
		
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.promowindow);
		
		gradient = new LinearLayout(context);
		gradient.setBackgroundResource(R.drawable.gradient);
		LinearLayout.LayoutParams gradientParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		gradient.setLayoutParams(gradientParams);
		// The gradient goes on the parent, not inside this view, so it spans the whole parent and
		// each handler has to remove it from the parent separately.
		parent.addView(gradient);
		
		final LinearLayout top = new LinearLayout(context);
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		topParams.topMargin = (int) (30*heightRatio);
		top.setLayoutParams(topParams);
		top.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// A View can have only one parent at a time, so both handlers detach adData.img from top
		// before the popup is dropped.
		top.addView(adData.img);
		this.addView(top);
		LinearLayout base = new LinearLayout(context);
		base.setGravity(Gravity.CENTER);
		LinearLayout download = new LinearLayout(context);
		download.setBackgroundResource(R.drawable.download);
		LinearLayout close = new LinearLayout(context);
		close.setBackgroundResource(R.drawable.close);
		LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams((int) (216*heightRatio), (int) (51*heightRatio));
		
		download.setLayoutParams(downloadParams);
		
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (84*heightRatio), (int) (35*heightRatio));
			
		close.setLayoutParams(closeParams);
		
		LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		baseParams.topMargin = (int) (25*heightRatio);
		
		base.setLayoutParams(baseParams);
		base.addView(download);
		base.addView(close);
		final PromoView view = this;
		download.setOnClickListener((new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top.removeView(adData.img);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+adData.storeId));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run when activity is a plain Context
				// rather than an Activity.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(myIntent);
				parent.removeView(view);
				parent.removeView(gradient);
				// Both handlers reset this shared static flag once the popup and gradient are off
				// the parent.
				Settings.mainAd = false;
			}
		}));
	
		close.setOnClickListener( (new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top.removeView(adData.img);
				parent.removeView(view);
				parent.removeView(gradient);
				Settings.mainAd = false;
			}
		}));
	
		
		
		
		
		
		this.addView(base);
		
		
	}
	
}
