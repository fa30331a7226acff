package game.touch;

import android.content.Context;

import com.Zentadex.IceAge.en.EngineActivity;

import game.CGame;
import game.behavior.PlayerHero;

import java.util.ArrayList;

/** 重新开始游戏的控制按钮*/
public final class ReplayButton extends TouchControl
{
	public ReplayButton(Context context, PlayerHero parent, String source)
	{
		super(context, 660, 40, parent, source, null);
		this.parent = parent;
		showArrow = false;
	}

	@Override
	public final void onPress()
	{
		// Ignored while the hero is down (state 4), so a press never resets the stage mid-death.
		if (CGame.hero.state != 4)
		{
			// The hero's timer is stopped and zeroed before reset, then the state changes to play.
			CGame.hero.timing = false;
			CGame.hero.elapsed = 0;
			EngineActivity.sound.play(17);
			CGame.hero.reset();
			CGame.setState(4);
		}
	}
	
	public ArrayList items = new ArrayList();
}
