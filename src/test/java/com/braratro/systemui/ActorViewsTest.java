/*
 * Renders views from com.braratro.systemui into 200 x 100 ARGB bitmaps and checks pixels: the
 * animated views draw the hero's frame at a given point, MyImageView draws a zero-padded number
 * from a digit strip, and MyhmpView's bar steps one pixel per draw toward its target length.
 */
package com.braratro.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.Zentadex.IceAge.en.AppTestBase;

import game.CGame;
import game.level.LevelData;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE mode makes canvas drawing write real pixels, which the assertions read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActorViewsTest extends AppTestBase {
	/**
	 * Lays the view out at 200 x 100 and draws it once into a new bitmap; for views that animate
	 * on draw, each call is one frame.
	 */
	private static Bitmap draw(View view) {
		view.layout(0, 0, 200, 100);
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void aniViewsDrawTheirActorsAnimation() {
		LevelData.load(0);
		int hero = 0xff2f6bd8;
		AniTextView text = new AniTextView(activity);
		text.setAni(CGame.hero, 50, 80);
		AnimationButton button = new AnimationButton(activity);
		button.setAni(CGame.hero, 50, 80);
		AnimationImageView image = new AnimationImageView(activity);
		image.setAni(CGame.hero, 50, 80);
		// the hero's frame: its body box, 28 x 44 above the point given
		for (View view : new View[] { text, button }) {
			Bitmap shot = draw(view);
			// (50, 60) lies in the box above the point (50, 80); (50, 90) is below the point and
			// (70, 60) is past the box's side.
			assertEquals(hero, shot.getPixel(50, 60));
			assertNotEquals(hero, shot.getPixel(50, 90));
			assertNotEquals(hero, shot.getPixel(70, 60));
		}
		// The image view leaves the hero's pixel unpainted until setPlay(true).
		assertNotEquals(hero, draw(image).getPixel(50, 60));
		image.setPlay(true);
		assertEquals(hero, draw(image).getPixel(50, 60));
	}

	@Test
	public void myImageViewDrawsItsNumberFromTheDigitStrip() {
		// ten 10 x 10 digit frames, each its own colour
		Bitmap strip = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		for (int d = 0; d < 10; d++) {
			Canvas c = new Canvas(strip);
			// Clipping to one 10-pixel column fills digit d with red 20d + 10: digit 0 gives 10,
			// digit 7 gives 150.
			c.clipRect(d * 10, 0, d * 10 + 10, 10);
			c.drawColor(Color.rgb(20 * d + 10, 0, 0));
		}
		MyImageView view = new MyImageView(activity);
		view.setNumImage(strip);
		// Number 7 with two digits is drawn as 07.
		view.setNum(7, 2);
		// "07", centred: 20 x 10 around the middle of the 200 x 100 view
		Bitmap shot = draw(view);
		// The centred 20-pixel run spans x 90 to 109, so x 95 falls on the 0 digit and x 105 on
		// the 7.
		assertEquals(Color.rgb(10, 0, 0), shot.getPixel(95, 50));
		assertEquals(Color.rgb(150, 0, 0), shot.getPixel(105, 50));
	}

	@Test
	public void myhmpViewStepsItsBarTowardItsLength() {
		MyhmpView bar = new MyhmpView(activity);
		bar.setDrawLeng(30);
		// drawn from x 1 to the drawn length, which grows one pixel a frame from 20
		Bitmap shot = null;
		// Five steps from 20 bring the bar past x 22 but not yet to x 26.
		for (int i = 0; i < 5; i++) {
			shot = draw(bar);
		}
		assertEquals(Color.RED, shot.getPixel(22, 10));
		assertNotEquals(Color.RED, shot.getPixel(26, 10));
		// Twenty more draws reach the target 30 and stop there: x 29 is red, x 31 is not.
		for (int i = 0; i < 20; i++) {
			shot = draw(bar);
		}
		assertEquals(Color.RED, shot.getPixel(29, 10));
		assertNotEquals(Color.RED, shot.getPixel(31, 10));
		// A smaller target makes the bar step back down, so after 25 draws x 12 is clear.
		bar.setDrawLeng(10);
		for (int i = 0; i < 25; i++) {
			shot = draw(bar);
		}
		assertNotEquals(Color.RED, shot.getPixel(12, 10));
	}
}
