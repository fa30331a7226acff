/*
 * A TextView that draws a coloured bar which slides towards a target length. onDraw fills a
 * rectangle from (x, y) to (preLength, height) on a canvas rotated by rotate degrees around its
 * origin, then moves preLength one pixel towards length and posts another invalidate until they
 * meet. setDrawLeng alone does not redraw; the slide starts at the next draw.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Zentadex.IceAge.en.EngineActivity;

import game.SpriteUtil;
import game.display.DisplaySize;

public class MyhmpView extends TextView
{
	private int	x			= 1;
	private int	y			= 2;
	/**
	 * 20 design units in screen pixels; it is the rectangle's bottom edge, not its thickness.
	 */
	private int	height		= 20 * EngineActivity.screenHeight / DisplaySize.height;
	private int	length		= 20;
	private int	preLength	= length;
	private int	rotate		= 0;
	private int	color		= Color.RED;
	private Bitmap hpmp = null;
	public static int HPLENG = 102;
	public MyhmpView(Context context)
	{
		super(context);
	}
	
	public MyhmpView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MyhmpView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void loadBgImg(String sImg)
	{
		// Only the first call loads; later calls keep the first bitmap.
		if (null == hpmp)
		{
			hpmp = SpriteUtil.loadImage(sImg);
		}
	}

	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save();
		canvas.rotate(rotate);
		getPaint().setColor(color);
		canvas.drawRect(x, y, preLength, height, getPaint());
		if (preLength != length)
		{
			// drawTimes counts draws while the bar still moves and resets to 0 once it rests;
			// going from 20 to 50 takes 30 stepping draws.
			drawTimes++;
		}
		canvas.restore();
		// step the drawn length one pixel per frame towards the target length
		if (preLength < length)
		{
			this.postInvalidate();
			preLength++;
		} else if (preLength > length)
		{

			this.postInvalidate();
			preLength--;
		} else
		{
			drawTimes = 0;
		}
	}
	
	int	drawTimes	= 0;
	
	public void setColor(int color)
	{
		this.color = color;
	}
	
	public void setDrawLeng(int length)
	{
		this.length = length;
	}
	
	public void setDrawWidth(int height)
	{
		this.height = height;
	}
	
	public void setPreLeng(int preLength)
	{
		this.preLength = preLength;
	}
	
	public void setRotate(int rotate)
	{
		this.rotate = rotate;
	}
	
	public void setX(int x)
	{
		this.x = x;
	}
	
	public void setY(int y)
	{
		this.y = y;
	}
}
