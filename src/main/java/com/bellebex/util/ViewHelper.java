package com.bellebex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.bellebex.config.ConfigData;

import promo.feed.PromoFeed;

/**
 * Promo carousel: one page per item of the promo feed, shown one at a time. The pages are the
 * ones ScrollTimerThread steps through (handler messages pageCount+1..2*pageCount);
 * each page carries its page indicator ("2/3"). Views are found by their tag: promo_carousel,
 * promo_page_N, promo_button_N, promo_indicator_N (N from 0).
 */
public final class ViewHelper {

	Context context;

	int pageCount;

	View[] pageIndicators;

	View[] pages;

	// 当前页 (1..pageCount), 0 before the timer's first step
	int currentPage;

	Handler indicatorHandler;

	private List<ConfigData> configs;

	private FrameLayout carousel;

	public ViewHelper() {
	}

	List<ConfigData> getConfigs() {
		return this.configs;
	}

	public void attach(Activity activity) {
		this.context = activity;
		this.indicatorHandler = new PageIndicatorHandler(this);
		this.configs = PromoFeed.load(activity);
		this.pageCount = this.configs == null ? 0 : this.configs.size();
		this.pageIndicators = new View[this.pageCount];
		this.pages = new View[this.pageCount];

		this.carousel = new FrameLayout(activity);
		this.carousel.setTag("promo_carousel");
		for (int i = 0; i < this.pageCount; i++) {
			ConfigData config = this.configs.get(i);
			LinearLayout page = new LinearLayout(activity);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER_HORIZONTAL);
			page.setPadding(16, 8, 16, 8);
			page.setBackgroundColor(0xE0203040);
			page.setTag("promo_page_" + i);
			page.addView(text(config.getName()));
			page.addView(text(config.getText()));
			Button button = new Button(activity);
			button.setText(config.getLabel());
			button.setTag("promo_button_" + i);
			button.setOnClickListener(new ChargeClickListener(this, config.getPath(), i));
			page.addView(button);
			TextView indicator = text((i + 1) + "/" + this.pageCount);
			indicator.setTag("promo_indicator_" + i);
			page.addView(indicator);
			// 只显示第一页
			page.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
			this.pageIndicators[i] = indicator;
			this.pages[i] = page;
			this.carousel.addView(page);
		}
		activity.addContentView(this.carousel, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		// The timer reads the first item's info as its delay, so it runs only when there are items.
		if (this.pageCount > 0) {
			ScrollTimerThread timer = new ScrollTimerThread(this, this.pageCount);
			timer.setDaemon(true);
			timer.start();
		}
	}

	private TextView text(String str) {
		TextView view = new TextView(this.context);
		view.setText(str);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	/** Opens an item's page in the browser; the mode and name come from the feed's click. */
	void openPage(String url, String mode, String name) {
		try {
			this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public View findView(String idName) {
		return this.carousel.findViewWithTag(idName);
	}

	public void dismiss() {
		((ViewGroup) this.carousel.getParent()).removeView(this.carousel);
	}

	/** Whether the package holds the permission. */
	public boolean hasPermission(String permission, String packageName) {
		return this.context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
	}

	/** Asks the user for the permission when the package lacks it. */
	public void requestPermission(String permission, String packageName, String scope, int requestCode) {
		if (!hasPermission(permission, packageName)) {
			((Activity) this.context).requestPermissions(new String[] { permission }, requestCode);
		}
	}
}
