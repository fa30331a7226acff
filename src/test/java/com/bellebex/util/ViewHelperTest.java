/*
 * Drives the promo carousel that ViewHelper, and FormBridge as a ScreenHost, attach to a plain
 * activity: attaching builds one page per feed item with page 0 visible and later pages hidden, a
 * ScrollTimerThread flips pages until interrupted, and a button click starts an activity for its
 * item's path or shows a toast when the helper has no configs.
 */
package com.bellebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bellebex.bridge.FormBridge;
import com.bellebex.screen.ScreenHost;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {

	/**
	 * JUnit builds a new test instance per method, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void attachShowsOnePagePerItem() {
		ScreenHost host = new FormBridge();
		host.attach(activity);
		// the shipped feed has three items
		assertEquals(3, ((ViewGroup) host.findView("promo_carousel")).getChildCount());
		assertEquals(View.VISIBLE, host.findView("promo_page_0").getVisibility());
		assertEquals(View.INVISIBLE, host.findView("promo_page_2").getVisibility());
		// Indicators read position plus one over the count, so the third page shows 3/3.
		assertEquals("3/3", ((android.widget.TextView) host.findView("promo_indicator_2")).getText().toString());
		host.dismiss();
		// After dismiss the carousel has been removed from its parent.
		assertNull(host.findView("promo_carousel").getParent());
	}

	@Test
	public void timerAdvancesThePages() throws InterruptedException {
		ViewHelper helper = new ViewHelper();
		helper.attach(activity);
		// the feed's info is 2 (seconds): the second page shows after one delay
		long end = System.currentTimeMillis() + 5000;
		// Each pass idles the main looper so any page change queued there runs; the loop gives up
		// after 5 s and the asserts below then fail.
		while (helper.pages[1].getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.INVISIBLE, helper.pages[0].getVisibility());
		assertEquals(View.VISIBLE, helper.pages[1].getVisibility());
		// an interrupt stops the timer
		Thread timer = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ScrollTimerThread).findFirst().get();
		timer.interrupt();
		timer.join(1000);
		// join waits up to 1 s, after which the interrupted thread must have ended.
		assertFalse(timer.isAlive());
	}

	@Test
	public void clickOpensThePageOrToastsWithoutConfigs() {
		ViewHelper helper = new ViewHelper();
		helper.attach(activity);
		// Clicking button 1 starts an activity whose data string equals config 1's path.
		helper.findView("promo_button_1").performClick();
		assertEquals(helper.getConfigs().get(1).getPath(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		ViewHelper empty = new ViewHelper();
		empty.context = activity;
		// A helper with only its context set has no configs; the listener is called directly with
		// a null view and must answer with the toast text asserted below.
		new ChargeClickListener(empty, "x", 0).onClick(null);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}
}
