/*
 * An ImageView that can overlay an Actor's animation, gated by a play switch. onDraw draws the
 * image, binds a fresh Paint to the ActionHandler, scales to the screen, and updates and draws the
 * animator only when an actor is set and setPlay(true) was called. It invalidates on every draw
 * whether or not it is playing, so it keeps redrawing.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Zentadex.IceAge.en.EngineActivity;
import com.braratro.graphics.ActionHandler;

import game.behavior.Actor;
import game.display.DisplaySize;

public class AnimationImageView extends ImageView
{
	private boolean IsPlay = false;
	private Actor	actor	= null;
	public AnimationImageView(Context context)
	{
		super(context);
	}
	public AnimationImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public AnimationImageView(Context context, AttributeSet attrs, int defStyle)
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
		aniDrawer.attach(canvas, new Paint());
		canvas.save();
		// scale design coordinates to the screen size
		canvas.scale((1000 * EngineActivity.screenWidth)/DisplaySize.width/1000f,(1000 * EngineActivity.screenHeight)/DisplaySize.height/1000f);
		// While IsPlay is false, update() is not called and nothing of the actor is drawn.
		if (actor != null && IsPlay)
		{
			actor.animator.update();
			actor.animator.draw(aniDrawer);
		}
		canvas.restore();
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
	/**
	 * Takes effect on the next draw.
	 */
	public void setPlay(boolean IsPlay)
	{
		this.IsPlay = IsPlay;
	}
	
	private ActionHandler aniDrawer = new ActionHandler();
}
