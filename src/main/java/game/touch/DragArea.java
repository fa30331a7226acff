/*
 * Base class for rectangular touch regions tied to an Actor. The constructor turns the given area
 * into edge coordinates, and onTouch checks each touch against them. On a hit, onTouch records the
 * point as the press, start and current position, zeroes the offset and distance, calls the
 * subclass's onStart hook, and then stores the press time.
 */
package game.touch;

import game.SpriteUtil;
import game.behavior.Actor;

/** 拖拽操作的触屏区域基类*/
public abstract class DragArea
{
	/** 触屏按下时的坐标*/
	private int downX = 0, downY = 0;
	/** 拖拽起始的坐标*/
	private int startX = 0, startY = 0;
	private int holdX = 0, holdY = 0;
	/** 触屏的坐标*/
	private int currentX, currentY;
	/** 触屏坐标相对起始坐标的偏移量*/
	private int deltaX, deltaY;
	/** 触屏的实际距离*/
	private int distance;
	/** 开始按下的时间戳*/
	private long pressTime = 0;
	protected Actor target;
	private int state = -1;
	private boolean active = false;
	/** 触屏区的边界坐标*/
	protected int[] bounds = new int[4];
	
	public DragArea(Actor target, int[] position)
	{
		this.target = target;
		this.bounds[0] = position[0];
		this.bounds[1] = position[1];
		// The position is x, y, width, height, and bounds become left, top, right, bottom; for
		// example 10,20,100,50 gives 10,20,110,70.
		this.bounds[2] = position[0] + position[2];
		this.bounds[3] = position[1] + position[3];
	}
	
	protected abstract void onStart();
	
	public final boolean onTouch(int eventX, int eventY)
	{
		if (SpriteUtil.isInRect(eventX, eventY, this.bounds))
		{
			state = 0;
			if (state == 0)
			{
				eventX = this.downX = this.startX = this.currentX = eventX;
				eventY = this.downY = this.startY = this.currentY = eventY;
				deltaX = currentX - startX;
				deltaY = currentY - startY;
				distance = (int) Math.sqrt(Math.abs(deltaX * deltaX + deltaY
					* deltaY));
				this.onStart();
				pressTime = System.currentTimeMillis();
			}
		}
		// The result is false whether or not the touch hit.
		return false;
	}
}
