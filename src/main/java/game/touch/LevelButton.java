package game.touch;

import android.content.Context;

import com.Zentadex.IceAge.en.EngineActivity;

import game.CGame;
import game.behavior.PlayerHero;

import java.util.ArrayList;

/** 切换游戏界面的控制按钮*/
public final class LevelButton extends TouchControl
{
	public LevelButton(Context context, int x, int y, PlayerHero parent,
			String source, String arrowSource)
	{
		// Position and both sprites come from the caller. The arrow stays hidden even when arrowSource
		// is given.
		super(context, x, y, parent, source, arrowSource);
		this.parent = parent;
		showArrow = false;
	}
	
	@Override
	public final void onPress()
	{
		// Music starts before the state change.
		EngineActivity.sound.replayMusic(2);
		CGame.setState(2);
	}
	
	public ArrayList items = new ArrayList();
}
