package com.Zentadex.IceAge.en;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

/**
 * Opens store and promo pages in whatever app views them, and holds the main menu's music and
 * sound buttons.
 */
public final class UrlOpener {
	public Button musicButton, soundButton;

	/** With no app for the address (no store on the device), nothing opens. */
	public static void openUrl(String url) {
		try {
			EngineActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String getString(int id) {
		return EngineActivity.instance.getString(id);
	}
}
