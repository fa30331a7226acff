/*
 * An ImageView that paints a number over its image using a digit strip bitmap. Nothing extra is
 * drawn until setNumImage supplies the strip; setNum then sets the value and digit count, which
 * take effect on the next draw. With refurbish true, the default, every draw invalidates again so
 * changes show at once; with false it redraws only when invalidated from outside.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.braratro.graphics.ActionHandler;

import game.CGame;
import game.SpriteUtil;
import game.display.DisplaySize;

public class MyImageView extends ImageView
{
	private Bitmap	NumImage	= null;
	private int		Num			= 0;
	private int		NumCount	= 2;
	private int		x			= 0;
	private int		y			= 0;
	private boolean	refurbish	= true;
	
	public MyImageView(Context context)
	{
		super(context);
	}
	
	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MyImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void setRefurbish(boolean refurbish)
	{
		this.refurbish = refurbish;
	}
	
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (NumImage != null)
		{
			aniDrawer.attach(canvas, new Paint());
			canvas.save();
			canvas.scale((1000 * EngineActivity.screenWidth)/DisplaySize.width/1000f,(1000 * EngineActivity.screenHeight)/DisplaySize.height/1000f);
			// center the digits in the view; the number image holds ten digit frames
			int left = (getWidth() >> 1) - (NumImage.getWidth() / 10 * NumCount >> 1) * EngineActivity.screenWidth / DisplaySize.width;
			int top = (getHeight() >> 1) - (NumImage.getHeight() >> 1) * EngineActivity.screenHeight / DisplaySize.height;
			aniDrawer.setColor(Color.WHITE);
			SpriteUtil.drawNumber(aniDrawer, NumImage, CGame.formatNumber(String.valueOf(Num), NumCount), left, top);
			canvas.restore();
			if (refurbish)
			{
				this.invalidate();
			}
		}
	}

	private ActionHandler	aniDrawer	= new ActionHandler();
	
	public void setNum(int num, int NumCount)
	{
		this.Num = num;
		this.NumCount = NumCount;
	}
	
	public void setNumImage(Bitmap image)
	{
		this.NumImage = image;
	}
	
	public void setXY(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
