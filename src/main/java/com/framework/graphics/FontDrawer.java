/*
 * Loads a bitmap font from two internal asset paths and draws strings given in the game's top-down
 * virtual coordinates. drawString shifts the point by the anchor bits using the measured text,
 * flips y to a bottom-up origin, and scales both position and glyph size to the screen through
 * ScreenViewport's statics and batch.
 */
package com.framework.graphics;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a;

public final class FontDrawer {

	private a font;

	public FontDrawer(String path, String imgPath) {
		font = new a(g.e.internal(path), g.e.internal(imgPath));
	}

	private int getTextHeight(String text) {
		return (int) font.a(text).b;
	}

	public final int getTextWidth(String text) {
		return (int) font.a(text).a;
	}

	public final void drawString(String text, int x, int y, int anchor) {
		int drawX = x;
		int drawY = y;
		// Anchor bits: 1 horizontal centre, 8 right, 2 vertical centre, 0x20 bottom
		if ((anchor & 4) != 1) {
			if ((anchor & 1) != 0) {
				drawX -= getTextWidth(text) >> 1;
			} else if ((anchor & 8) != 0) {
				drawX -= getTextWidth(text);
			}
		}
		if ((anchor & 0x10) == 0) {
			if ((anchor & 2) != 0) {
				drawY += getTextHeight(text) >> 1;
			} else if ((anchor & 0x20) != 0) {
				drawY += getTextHeight(text);
			}
		}
		drawY = ScreenViewport.virtualHeight - drawY;
		// With 800x480 virtual on a 1600x960 screen, x 100 gives 1600*100*1000/800 = 200000, then
		// 200; y 80 is first flipped to 400, then becomes 800.
		int drawXScaled = (ScreenViewport.screenWidth * drawX) * 1000 / ScreenViewport.virtualWidth;
		int drawYScaled = (ScreenViewport.screenHeight * drawY) * 1000 / ScreenViewport.virtualHeight;
		float ratioX = 1000.0f * ScreenViewport.screenWidth / ScreenViewport.virtualWidth;
		float ratioY = 1000.0f * ScreenViewport.screenHeight / ScreenViewport.virtualHeight;
		font.a(ratioX / 1000, ratioY / 1000);
		font.a(ScreenViewport.batch, text, drawXScaled / 1000, drawYScaled / 1000);
	}

}
