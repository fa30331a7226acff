/*
 * Drag area whose touch start calls the shared hero's onTap; the bounds setup is left to DragArea.
 */
package game.touch;

import game.CGame;
import game.behavior.Actor;

import java.util.ArrayList;

/** 刮扫屏幕的拖拽区域*/
public final class SwipeHandler extends DragArea
{

	public SwipeHandler(Actor target, int[] position)
	{
		super(target, position);
	}

	@Override
	protected final void onStart()
	{
		CGame.hero.onTap();
	}
	
	public ArrayList items = new ArrayList();

}
