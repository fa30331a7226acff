package game.touch;

import android.content.Context;

import game.CGame;
import game.behavior.PlayerHero;

import java.util.ArrayList;

/** 使用道具的按钮*/
public final class HintButton extends TouchControl
{
	public HintButton(Context context, PlayerHero parent, String source)
	{
		super(context, 760, 50, parent, source, null);
		this.parent = parent;
		showArrow = false;
	}

	@Override
	public final void onPress()
	{
		// Acts only while super items remain. The count drops after the hero's actions, so it never
		// goes below zero.
		if (CGame.superCount > 0)
		{
			CGame.hero.setState(17, false);
			CGame.hero.setState(21);
			CGame.superCount--;
		}
	}
	
	public ArrayList items = new ArrayList();
}
