/*
 * Button at 160,40 that acts only after the hero's current time limit has run out. In that case a
 * press plays sound 17 and posts message 21, carrying "true", to the activity handler.
 */
package game.touch;

import android.content.Context;
import android.os.Message;

import com.Zentadex.IceAge.en.EngineActivity;

import game.CGame;
import game.behavior.PlayerHero;

import java.util.ArrayList;

/** 表示倒计时的控制按钮*/
public final class TimeoutButton extends TouchControl
{
	public TimeoutButton(Context context, PlayerHero parent, String source)
	{
		super(context, 160, 40, parent, source, null);
		this.parent = parent;
		showArrow = false;
	}
	
	@Override
	public final void onPress()
	{
		float time = CGame.hero.timeLimits[CGame.hero.timerIndex];
		// While timeLimits[timerIndex] is still positive, a press does nothing.
		if (time <= 0.0f)
		{
			EngineActivity.sound.play(17);

            // 构造消息
            Message msg = new Message();
            msg.what = 21;
            msg.obj = "true";
            EngineActivity.handler.sendMessage(msg);
		}
	}
	
	public ArrayList items = new ArrayList();
}
