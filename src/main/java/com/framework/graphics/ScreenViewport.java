/*
 * Holds the virtual and real screen sizes as static state, along with the shared batch and the
 * region and sprite objects that SpriteDrawer refills on every draw; FontDrawer and SpriteDrawer
 * read these statics to scale virtual pixels to the screen. setViewport must run before drawing or
 * the 800x480 defaults apply, and each constructor call replaces the static batch.
 */
package com.framework.graphics;

import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.graphics.glutils.p;

public final class ScreenViewport {
	public static int virtualWidth = 800;
	public static int virtualHeight = 480;
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static g batch;
	public static f sprite = new f();
	public static m region = new m();
	private int red;
	private int green;
	private int blue;
	private int alpha;
	private o shapeRenderer = new o();

	public ScreenViewport(g batch) {
		ScreenViewport.batch = batch;
	}

	public static void setViewport(int virtualWidth, int virtualHeight, int screenWidth, int screenHeight) {
		ScreenViewport.virtualHeight = virtualHeight;
		ScreenViewport.virtualWidth = virtualWidth;
		ScreenViewport.screenHeight = screenHeight;
		ScreenViewport.screenWidth = screenWidth;
	}

	public static void drawRegion(SpriteDrawer spriteDrawer, int x, int y) {
		// Anchor 20 sets bit 0x10 and none of bits 1, 8, 2 or 0x20, so SpriteDrawer applies no
		// anchor shift and (x, y) is the top-left corner.
		spriteDrawer.draw(x, y, 20);
	}

	public static void drawRegionTransformed(SpriteDrawer spriteDrawer, int srcX, int srcY, int srcWidth, int srcHeight,
			int transform, int x, int y) {
		spriteDrawer.drawTransformed(srcX, srcY, srcWidth, srcHeight, transform, x, y, 20);
	}

	public final void setFillColor() {
		red = 159;
		green = 159;
		blue = 159;
		alpha = 0;
	}

	// Fills a width x height rectangle at the top-left corner, scaled in fixed point (x1000)
	public final void drawFilledRect(int width, int height) {
		// For height 100 with 800x480 on 1600x960: y is 380, drawY 760, rectHeight 200, so the
		// rectangle spans screen y 760 to 960.
		int y = virtualHeight - height;
		int drawX = 0;
		int drawY = (screenHeight * y) * 1000 / virtualHeight;
		shapeRenderer.a(p.FilledRectangle);
		shapeRenderer.a(red, green, blue, alpha);
		int rectWidth = (screenWidth * width) * 1000 / virtualWidth;
		int rectHeight = (screenHeight * height) * 1000 / virtualHeight;
		shapeRenderer.b(drawX / 1000, drawY / 1000, rectWidth / 1000, rectHeight / 1000);
		shapeRenderer.a();
	}

}
