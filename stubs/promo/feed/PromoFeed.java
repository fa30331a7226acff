package promo.feed;

/*
 * Stand-in for the outside promo feed (an ad service). It reads the items from the JSON file it ships,
 * assets/promo_feed.json, instead of the network, and hands them on as ConfigData.
 */

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bellebex.config.ConfigData;

public final class PromoFeed {

	/** The feed's items, or null when the feed can't be read (the carousel's network error). */
	public static List<ConfigData> load(Context context) {
		try {
			InputStream in = context.getAssets().open("promo_feed.json");
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			JSONArray items = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("items");
			List<ConfigData> configs = new ArrayList<ConfigData>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				ConfigData config = new ConfigData();
				config.setName(item.getString("name"));
				config.setText(item.getString("text"));
				config.setLabel(item.getString("label"));
				config.setPath(item.getString("path"));
				config.setInfo(item.getString("info"));
				configs.add(config);
			}
			return configs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
