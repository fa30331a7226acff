/*
 * A TextView that paints an Actor's animation on top of its own text. Each onDraw draws the text,
 * binds the canvas and text paint to the ActionHandler, scales design coordinates to the screen,
 * steps and draws the animator, then invalidates itself so it redraws every frame. The play-flag
 * and action setters dereference actor, so setAni must run first.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.braratro.graphics.ActionHandler;

import game.behavior.Actor;
import game.display.DisplaySize;

public class AniTextView  extends TextView
{
	private Actor	actor	= null;
	private ActionHandler aniDrawer = new ActionHandler();
	public AniTextView(Context context)
	{
		super(context);
	}
	public AniTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public AniTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	public void clearAniPlayFlag(int anim)
	{
		actor.animator.clearPlayFlag(anim);
	}
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		aniDrawer.attach(canvas, this.getPaint());
		canvas.save();
		// scale design coordinates to the screen size
		canvas.scale((1000 * EngineActivity.screenWidth)/DisplaySize.width/1000f,(1000 * EngineActivity.screenHeight)/DisplaySize.height/1000f);
		if (actor != null)
		{
			actor.animator.update();
			actor.animator.draw(aniDrawer);
		}
		canvas.restore();
		// Invalidating from onDraw schedules the next frame; without it the animation would stop
		// after one update.
		this.invalidate();
	}
	public void setAni(Actor actor, int x, int y)
	{
		this.actor = actor;
		actor.animator.setX(x);
		actor.animator.setY(y);
	}
	public void setAniPlayFlag(int anim)
	{
		actor.animator.setPlayFlag(anim);
	}
	public void setAnimAction(int action)
	{
		actor.animator.setAction(action);
	}
}
