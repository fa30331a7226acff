package game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braratro.graphics.ActionHandler;

import java.io.IOException;
import java.io.InputStream;

public final class SpriteUtil
{
	/** Whether x, y lies in ltrb: left and top included, right and bottom not. */
	public static boolean isInRect(int x, int y, int[] ltrb)
	{
		return x >= ltrb[0] && x < ltrb[2] && y >= ltrb[1] && y < ltrb[3];
	}

	/** Whether two boxes (left, top, right, bottom) overlap; boxes that only touch do not. */
	public static boolean intersects(short[] a, short[] b)
	{
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	/** Draws the digits from strip, ten equal frames 0..9 side by side, left to right from x, y. */
	public static void drawNumber(ActionHandler g, Bitmap strip, String digits, int x, int y)
	{
		int width = strip.getWidth() / 10;
		for (int i = 0; i < digits.length(); i++)
		{
			g.drawRegion(strip, (digits.charAt(i) - '0') * width, 0, width, strip.getHeight(), x + i * width, y);
		}
	}

	/** An image from the assets, or null when there is none by that name. */
	public static Bitmap loadImage(String name)
	{
		try (InputStream in = CGame.context.getAssets().open(name))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
