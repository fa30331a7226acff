package com.braratro.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The drawing context handed to Animation.draw, the actors' render hooks and SpriteUtil.drawNumber:
 * a Canvas and a Paint. With no canvas attached it draws nothing.
 */
public final class ActionHandler
{
	private Canvas canvas;
	private Paint paint;
	private final Rect source = new Rect();
	private final Rect target = new Rect();

	public void attach(Canvas canvas, Paint paint)
	{
		this.canvas = canvas;
		this.paint = paint;
	}

	public void setColor(int color)
	{
		if (paint != null)
		{
			paint.setColor(color);
		}
	}

	/** A solid rectangle in the current colour, edges left, top, right, bottom. */
	public void fillRect(int left, int top, int right, int bottom)
	{
		if (canvas != null)
		{
			canvas.drawRect(left, top, right, bottom, paint);
		}
	}

	/** Draws the width x height region of image at sx, sy with its top left corner at x, y. */
	public void drawRegion(Bitmap image, int sx, int sy, int width, int height, int x, int y)
	{
		if (canvas != null)
		{
			source.set(sx, sy, sx + width, sy + height);
			target.set(x, y, x + width, y + height);
			canvas.drawBitmap(image, source, target, paint);
		}
	}

	/** Moves the origin of what follows by dx, dy pixels. */
	public void translate(int dx, int dy)
	{
		if (canvas != null)
		{
			canvas.translate(dx, dy);
		}
	}
}
