/*
 * Button at 40,40 with its arrow hidden. A press plays sound 17 and posts message 16, carrying the
 * string "true", to the activity's handler.
 */
package game.touch;

import android.content.Context;
import android.os.Message;

import com.Zentadex.IceAge.en.EngineActivity;

import game.behavior.PlayerHero;

import java.util.ArrayList;

/** 暂停按钮*/
public final class PauseButton extends TouchControl
{
	public PauseButton(Context context, PlayerHero parent, String source)
	{
		super(context, 40, 40, parent, source, null);
		this.parent = parent;
		showArrow = false;
	}
	
	@Override
	public final void onPress()
	{
		EngineActivity.sound.play(17);
        Message msg = new Message();
        msg.what = 16;
        msg.obj = "true";
        // sendMessage queues the message for the handler's thread instead of acting inside the
        // touch call.
        EngineActivity.handler.sendMessage(msg);
	}
	
	public ArrayList items = new ArrayList();
}
