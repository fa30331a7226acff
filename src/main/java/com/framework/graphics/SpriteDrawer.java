/*
 * Draws one texture, whole or a source rectangle of it, at a virtual top-down position with an
 * anchor and one of eight rotate-or-mirror transforms. drawTransformed applies the anchor shift,
 * converts the transform into a rotation, a mirror sign and a bottom-up y, then scales to the
 * screen and loads the shared ScreenViewport region and sprite before handing them the batch.
 * Scale, origin, frame offset and alpha come from setter calls that persist across draws until the
 * matching reset method runs.
 */
package com.framework.graphics;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.n;

public final class SpriteDrawer {
	/**
	 * rotation, scaleX and scaleY are recomputed from the transform on each draw rather than set
	 * by callers.
	 */
	private int rotation = 0;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float alpha = 1.0f;
	private float widthScale = 1.0f;
	private float heightScale = 1.0f;
	private boolean flipped = false;
	private boolean useOrigin = false;
	private int rotationOffset = 0;
	private int originX = 0;
	private int originY = 0;
	private int frameOffsetX = 0;
	private int frameOffsetY = 0;
	private n texture;
	private boolean alphaEnabled;

	public SpriteDrawer(String path) {
		this.texture = new n(g.e.internal(path));
	}

	public final int getWidth() {
		return this.texture.b();
	}

	public final void setAlpha(boolean enabled, float alpha) {
		this.alpha = alpha;
		this.alphaEnabled = enabled;
	}

	/**
	 * flipped does not mirror the image; it only makes originX and originY the origin used in
	 * drawTransformed.
	 */
	public final void setScale(boolean flipped, float widthScale, float heightScale, int originX, int originY) {
		this.widthScale = widthScale;
		this.heightScale = heightScale;
		this.originX = originX;
		this.originY = originY;
		this.flipped = flipped;
	}

	public final void setFrameOffset(boolean useOrigin, int rotationOffset, int frameOffsetX, int frameOffsetY) {
		this.rotationOffset = rotationOffset;
		this.useOrigin = useOrigin;
		this.frameOffsetX = frameOffsetX;
		this.frameOffsetY = frameOffsetY;
	}

	public final void draw(int x, int y, int anchor) {
		// Passes the full texture size as the source rectangle with transform 0.
		drawTransformed(0, 0, texture.b(), texture.c(), 0, x, y, anchor);
	}

	public final void drawTransformed(int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y,
			int anchor) {
		int drawX = x;
		int drawY = y;
		int spriteWidth = srcWidth;
		int spriteHeight = srcHeight;
		// Anchor bits: 1 horizontal centre, 8 right, 2 vertical centre, 0x20 bottom
		if ((anchor & 4) != 1) {
			if ((anchor & 1) != 0) {
				// The anchor shift uses the whole texture's size even when only part of it is
				// drawn.
				drawX -= this.texture.b() >> 1;
			} else if ((anchor & 8) != 0) {
				drawX -= this.texture.b();
			}
		}
		if ((anchor & 0x10) == 0) {
			if ((anchor & 2) != 0) {
				drawY -= this.texture.c() >> 1;
			} else if ((anchor & 0x20) != 0) {
				drawY -= this.texture.c();
			}
		}
		// Map the transform to rotation and mirroring, and flip y to bottom-up coordinates
		switch (transform) {
		// Cases 0 to 3 give rotations 0, 90, 180 and 270 unmirrored, and cases 4 to 7 give 0, 180,
		// 270 and 90 with scaleX -1; any other value keeps the rotation and scales from the
		// previous call and leaves y unflipped.
		case 0:
			rotation = 0;
			scaleX = 1.0f;
			scaleY = 1.0f;
			// With virtualHeight 480, y 100 and a region 50 high, the bottom-up y is 480 - 100 -
			// 50 = 330.
			drawY = ScreenViewport.virtualHeight - drawY - spriteHeight;
			break;
		case 1:
			rotation = 90;
			scaleX = 1.0f;
			scaleY = 1.0f;
			drawX += spriteHeight;
			drawY = ScreenViewport.virtualHeight - drawY - spriteWidth;
			break;
		case 2:
			rotation = 180;
			scaleX = 1.0f;
			scaleY = 1.0f;
			drawX += spriteWidth;
			drawY = ScreenViewport.virtualHeight - drawY;
			break;
		case 3:
			rotation = 270;
			scaleX = 1.0f;
			scaleY = 1.0f;
			drawY = ScreenViewport.virtualHeight - drawY;
			break;
		case 4:
			rotation = 0;
			scaleX = -1.0f;
			scaleY = 1.0f;
			drawX += spriteWidth;
			drawY = ScreenViewport.virtualHeight - drawY - spriteHeight;
			break;
		case 5:
			rotation = 180;
			scaleX = -1.0f;
			scaleY = 1.0f;
			drawY = ScreenViewport.virtualHeight - drawY;
			break;
		case 6:
			rotation = 270;
			scaleX = -1.0f;
			scaleY = 1.0f;
			drawY = ScreenViewport.virtualHeight - drawY - spriteWidth;
			break;
		case 7:
			rotation = 90;
			scaleX = -1.0f;
			scaleY = 1.0f;
			drawX += spriteHeight;
			drawY = ScreenViewport.virtualHeight - drawY;
			break;
		default:
			break;
		}

		// Scale from the virtual resolution to the screen in fixed point (x1000)
		float ratioX = 1000.0f * ScreenViewport.screenWidth / ScreenViewport.virtualWidth;
		float ratioY = 1000.0f * ScreenViewport.screenHeight / ScreenViewport.virtualHeight;
		int drawXScaled = (drawX * ScreenViewport.screenWidth) * 1000 / ScreenViewport.virtualWidth;
		int drawYScaled = (drawY * ScreenViewport.screenHeight) * 1000 / ScreenViewport.virtualHeight;
		int originFactorX = 0;
		int originFactorY = 0;
		float finalX = drawXScaled / 1000.0f;
		float finalY = drawYScaled / 1000.0f;
		// The frame offset is checked last, so when both flags are set it replaces the flipped
		// origin.
		if (flipped) {
			originFactorX = originX;
			originFactorY = originY;
		}
		if (useOrigin) {
			originFactorX = frameOffsetX;
			originFactorY = frameOffsetY;
		}
		// The region and sprite are shared by every SpriteDrawer and are set again on each call
		// before being passed the batch.
		ScreenViewport.region.a(this.texture);
		ScreenViewport.region.a(srcX, srcY, spriteWidth, spriteHeight);
		ScreenViewport.sprite.a(ScreenViewport.region);
		ScreenViewport.sprite.a(spriteWidth, spriteHeight);
		ScreenViewport.sprite.b(originFactorX, originFactorY);
		// The scale multiplies the screen ratio, the caller's scale and the mirror sign: 800 to
		// 1600 with widthScale 1 and scaleX -1 gives 2000 * -1 / 1000 = -2.
		ScreenViewport.sprite.c((ratioX * (this.widthScale * this.scaleX)) / 1000, (ratioY * (this.heightScale * this.scaleY)) / 1000);
		ScreenViewport.sprite.d(this.rotationOffset + this.rotation);
		if (alphaEnabled) {
			// Without setAlpha(true, ...) the sprite is always drawn at alpha 1, whatever alpha
			// holds.
			ScreenViewport.sprite.c(alpha);
		} else {
			ScreenViewport.sprite.c(1.0f);
		}
		float boundFactorX = originFactorX * 1000;
		float boundFactorY = originFactorY * 1000;
		// Scaling moves the origin by origin times (ratio - 1); with origin 10 at ratio 2 this is
		// 10000 - 20000 = -10000, so the position shifts 10 pixels right to keep the origin in
		// place.
		float adjustedBoundFactorX = boundFactorX - ((originFactorX * ScreenViewport.screenWidth) * 1000 / ScreenViewport.virtualWidth);
		float adjustedBoundFactorY = boundFactorY - ((originFactorY * ScreenViewport.screenHeight) * 1000 / ScreenViewport.virtualHeight);
		ScreenViewport.sprite.a(finalX - adjustedBoundFactorX / 1000);
		ScreenViewport.sprite.b(finalY - adjustedBoundFactorY / 1000);
		ScreenViewport.sprite.a(ScreenViewport.batch);
	}

	public final int getHeight() {
		return this.texture.c();
	}

	/**
	 * Needed after setScale, whose values otherwise stay in effect for every later draw of this
	 * sprite.
	 */
	public final void resetTransform() {
		this.flipped = false;
		this.widthScale = 1.0f;
		this.heightScale = 1.0f;
		this.originX = 0;
		this.originY = 0;
	}

	public final void resetFrame() {
		this.useOrigin = false;
		this.rotationOffset = 0;
		this.frameOffsetX = 0;
		this.frameOffsetY = 0;
	}

	public final void resetAlpha() {
		alpha = 1.0f;
		alphaEnabled = false;
	}

	public final void dispose() {
		texture.dispose();
	}
}
