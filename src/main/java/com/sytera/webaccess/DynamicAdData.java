package com.sytera.webaccess;

import android.view.View;

/**
 * One ad from the dynamic-ad service: its image and the store package id it links to.
 */
public class DynamicAdData {

	public View img;
	public String storeId;
}
