package com.sytera.avactivities;

import java.util.HashMap;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytera.webaccess.DynamicAdData;
import com.sytera.webaccess.DynamicAdService;
import com.sytera.webaccess.PromoView;
import com.sytera.zombiedefense.Settings;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Game activity with a full-screen layer (customAdHolder) over the render surface for ads. The
 * dynamic ads are fetched once by processDynamicAds; showAd, removeAd and showPromoAd may be
 * called from the update thread and do their view work on the UI thread. Sizes are in the
 * game's 800 by 480 units, scaled to the screen.
 */
public abstract class AVAndEngineBase extends BaseGameActivity {

	private static final String[] AD_NAMES = { "promo", "levelcomplete1", "levelcomplete2", "levelcomplete3",
			"levelcomplete4", "levelcomplete5", "levelcomplete6" };
	private static final int SIDE_AD_SIZE = 130;
	private static final int SIDE_AD_MARGIN = 10;
	private static final int PROMO_IMAGE_WIDTH = 280;
	private static final int PROMO_IMAGE_HEIGHT = 180;

	// minimum time between two promo popups, in ms (10 minutes)
	protected long promoTime = 10 * 60 * 1000L;

	// full-screen layer above the render surface, set once onSetContentView has run
	protected RelativeLayout customAdHolder;

	// loaded ads by name, read and written on the UI thread only
	private final HashMap<String, DynamicAdData> dynamicAds = new HashMap<String, DynamicAdData>();

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		customAdHolder = new RelativeLayout(this);
		this.addContentView(customAdHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Fetches the named ads from the service at url off the UI thread. Each ad is kept once its
	 * view has been made on the UI thread; an ad that fails to load is left out.
	 */
	public void processDynamicAds(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (final String name : AD_NAMES) {
					final DynamicAdService.Answer answer;
					try {
						answer = DynamicAdService.fetch(url, name);
					} catch (RuntimeException e) {
						continue;
					}
					if (answer == null) {
						continue;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (dynamicAds.containsKey(name)) {
								return;
							}
							ImageView img = new ImageView(AVAndEngineBase.this);
							img.setScaleType(ImageView.ScaleType.FIT_XY);
							img.setImageBitmap(answer.image);
							DynamicAdData data = new DynamicAdData();
							data.img = img;
							data.storeId = answer.storeId;
							dynamicAds.put(name, data);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Shows a loaded ad beside the middle of the screen: names ending in 1, 3 or 5 on the left,
	 * the others on the right. Nothing for an ad not loaded or already shown.
	 */
	public void showAd(final String name) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DynamicAdData data = unshown(name);
				if (data == null) {
					return;
				}
				float ratio = ratio();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (SIDE_AD_SIZE * ratio),
						(int) (SIDE_AD_SIZE * ratio));
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				char last = name.charAt(name.length() - 1);
				if (last == '1' || last == '3' || last == '5') {
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.leftMargin = (int) (SIDE_AD_MARGIN * ratio);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.rightMargin = (int) (SIDE_AD_MARGIN * ratio);
				}
				customAdHolder.addView(data.img, params);
			}
		});
	}

	// takes a shown ad off the screen; nothing for a name not shown
	public void removeAd(final String name) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DynamicAdData data = dynamicAds.get(name);
				if (data != null && data.img.getParent() == customAdHolder) {
					customAdHolder.removeView(data.img);
				}
			}
		});
	}

	/**
	 * Opens the promo popup for a loaded ad; x and y are fractions of the free space. Sets
	 * Settings.mainAd while the popup is up (PromoView clears it). Nothing for an ad not loaded
	 * or already shown.
	 */
	public void showPromoAd(final String name, final float x, final float y) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DynamicAdData data = unshown(name);
				if (data == null) {
					return;
				}
				float ratio = ratio();
				data.img.setLayoutParams(new LinearLayout.LayoutParams((int) (PROMO_IMAGE_WIDTH * ratio),
						(int) (PROMO_IMAGE_HEIGHT * ratio)));
				PromoView promo = new PromoView(holderWidth(), holderHeight(), x, y, AVAndEngineBase.this, data, ratio,
						AVAndEngineBase.this, customAdHolder);
				customAdHolder.addView(promo);
				Settings.mainAd = true;
			}
		});
	}

	// the loaded ad of that name if it is not on screen yet, else null
	private DynamicAdData unshown(String name) {
		DynamicAdData data = dynamicAds.get(name);
		return data == null || data.img.getParent() != null ? null : data;
	}

	public boolean showPreloader() {
		return false;
	}

	private int holderWidth() {
		int width = customAdHolder.getWidth();
		return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
	}

	private int holderHeight() {
		int height = customAdHolder.getHeight();
		return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
	}

	// screen pixels per game unit, so that 800 by 480 fits the layer
	private float ratio() {
		return Math.min(holderWidth() / 800f, holderHeight() / 480f);
	}
}
