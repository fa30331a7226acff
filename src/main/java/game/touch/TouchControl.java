/*
 * Base class for on-screen buttons placed around a centre point. The constructor loads the button
 * sprite and an optional arrow sprite, then derives a hit rectangle from the button sprite's size.
 * handleTouch tests each touch against that rectangle; on a hit it records the touch, computes the
 * clamped offset from the centre and runs the subclass's onPress. Each frame, draw paints the
 * blink sprite while blinking, then the button, then the arrow shifted by the offset when
 * showArrow is set, and finally the pressed sprite while state is 0.
 */
package game.touch;

import android.content.Context;
import android.graphics.Paint;

import com.framework.graphics.SpriteDrawer;

import game.SpriteUtil;
import game.behavior.PlayerHero;

/** 控制的抽象基类*/
public abstract class TouchControl extends PlayerHero
{
	/** 触屏按下时的坐标*/
	private int downX = 0, downY = 0;
	/** 最近一次触屏事件的坐标*/
	int lastX, lastY;
	/** 触屏上一帧的坐标*/
	private int prevX = 0, prevY = 0;
	/** 触屏拖拽操作起始时的坐标*/
	private int dragStartX = 0, dragStartY = 0;
	/** 控件中心的坐标*/
	protected int centerX, centerY;
	/** 开始按下的时间戳*/
	private long pressTime = 0;
	protected Context context;
	protected PlayerHero parent;
	protected SpriteDrawer sprite;
	protected SpriteDrawer arrowSprite;
	protected int spriteWidth, spriteHeight, arrowSize;
	protected boolean showArrow = true; // 是否显示箭头。
	private boolean blinking = false;
	private boolean held = false;
	protected Paint paint = new Paint();
	private SpriteDrawer pressedSprite = null;

	/** 触屏的坐标*/
	private int touchX, touchY;
	/** 控件坐标与触屏坐标之间的偏移量*/
	private int offsetX, offsetY;
	/** 触屏拖拽的实际距离*/
	private int offsetLength;
	private SpriteDrawer blinkSprite;
	int blinkCount;
	/** 触控区的边界坐标*/
	protected int[] bounds = new int[4];
	/** 控件的当前状态*/
	protected int state = -1;
	
	public TouchControl(Context context, int x, int y, PlayerHero parent,
			String source, String arrowSource)
	{
		this.context = context;
		this.centerX = x;
		this.centerY = y;
		this.parent = parent;
		if (source != null)
		{
			sprite = new SpriteDrawer(source);
			this.spriteWidth = sprite.getWidth();
			this.spriteHeight = sprite.getHeight();
		}
		if (arrowSource != null)
		{
			arrowSprite = new SpriteDrawer(arrowSource);
			this.arrowSize = arrowSprite.getWidth();
		}
		// Bounds are left, top, right, bottom, centred on (x, y). A 64x32 sprite at 160,40 gives
		// 128,24,192,56. With no source the size stays 0 and the bounds shrink to the centre point.
		this.bounds[0] = this.centerX - (this.spriteWidth >> 1);
		this.bounds[1] = this.centerY - (this.spriteHeight >> 1);
		this.bounds[2] = this.spriteWidth + this.bounds[0];
		this.bounds[3] = this.spriteHeight + this.bounds[1];
	}

	/**
	 * Sets the offset from the centre to the touch, clamped to half the sprite width. With width
	 * 64 and a touch 40 right and 30 down, the length is 50, r is 0.64, and the offset becomes
	 * 25,19. When the touch is at the centre the length is 0, so r is infinite or NaN, never below
	 * 1, and the offset stays 0.
	 */
	private void updateOffset()
	{
		offsetX = touchX - centerX;
		offsetY = touchY - centerY;
		offsetLength = (int) Math.sqrt(Math.abs(offsetX * offsetX + offsetY * offsetY));
		// 偏移量不超过控件宽度的一半
		float r = (spriteWidth >> 1) / (float) offsetLength;
		if (r < 1.0f)
		{
			offsetX = (int) (offsetX * r);
			offsetY = (int) (offsetY * r);
		}
	}
	
	/** 刷新控件外观*/
	public final void draw()
	{
		// blinkCount wraps to 0 after 100, and the blink sprite shows on counts 1, 4, 7 and so on,
		// so it appears every third frame.
		if (blinkSprite != null)
		{
			if (blinking)
			{
				blinkCount++;
				if (blinkCount > 100)
				{
					blinkCount = 0;
				}
				if (blinkCount % 3 == 1)
				{
					blinkSprite.draw(
						centerX - (blinkSprite.getWidth() >> 1),
						centerY - (blinkSprite.getHeight() >> 1),
						0);
				}
			}
		}
		sprite.draw(centerX - (spriteWidth >> 1), centerY - (spriteHeight >> 1), 0);
		if (showArrow)
		{
			// The arrow is centred on the button and then moved by the clamped offset, so it leans
			// toward the touch.
			arrowSprite.draw(
				centerX - (arrowSize >> 1) + offsetX,
				centerY - (arrowSize >> 1) + offsetY,
				0);
		}
		switch (state)
		{
		case 0:
			if (pressedSprite != null)
			{
				pressedSprite.draw(
					centerX - (spriteWidth >> 1),
					centerY - (spriteHeight >> 1),
					0);
			}
			break;
		default:
			break;
		}
	}
	
	public abstract void onPress();
	
	/** 状态表*/
	static final int[][] STATE_TABLE =
	{ { 0x00, 0x02, 0x01 }, { 0x05, 0x02, 0x06 }, { 0x105, 0x02, 0x106 } };
	
	/**
	 * Every event's coordinates are kept in lastX and lastY. The result is true when the point
	 * lies inside bounds, and false for any point outside.
	 */
	public final boolean handleTouch(int eventX, int eventY)
	{
		boolean result = true;
		this.lastX = eventX;
		this.lastY = eventY;
		if (SpriteUtil.isInRect(eventX, eventY, this.bounds))
		{
			state = 0;
			if (state == 0)
			{
				// The hit point becomes the down, previous and current touch, so the offset and
				// later movement checks start from it.
				eventX = this.downX = prevX = touchX = eventX;
				eventY = this.downY = prevY = touchY = eventY;
				updateOffset();
				// onPress is each subclass's press action, run before the press time is stored.
				onPress();
				pressTime = System.currentTimeMillis();
			}
		}
		else
		{
			if ((state == 0) && (STATE_TABLE[1][1] == 0))
			{
				touchX = eventX;
				touchY = eventY;
				updateOffset();
				float prev_x = prevX;
				float prev_y = prevY;
				float cur_x = touchX;
				float cur_y = touchY;
				long press_time = pressTime;
				long cur_time = System.currentTimeMillis();
				float x_dist = cur_x - prev_x;
				float y_dist = cur_y - prev_y;
				x_dist = Math.abs(x_dist);
				y_dist = Math.abs(y_dist);
				// 移动不超过10且按下至少500毫秒视为按住
				if ((x_dist > 10.0f) || (y_dist > 10.0f))
				{
					held = false;
				}
				else
				{
					long time_dist = cur_time - press_time;
					if (time_dist < 500)
					{
						held = false;
					}
					else
					{
						held = true;
					}
				}
				// The current point becomes the reference for the next event, so movement is
				// measured per event rather than from the press.
				prevX = touchX;
				prevY = touchY;
			}
			if ((state == 0) && (STATE_TABLE[1][2] == 0))
			{
				// This branch switches to state 1, clears held, sets the drag start and touch to
				// this point, and zeroes the offset so the arrow returns to the centre.
				state = 1;
				held = false;
				this.dragStartX = eventX;
				this.touchX = eventX;
				this.dragStartY = eventY;
				this.touchY = eventY;
				this.offsetX = 0;
				this.offsetY = 0;
			}
			result = false;
		}
		return result;
	}

}
