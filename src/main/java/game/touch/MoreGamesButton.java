/*
 * Button whose press sets the activity's leftGame flag, plays sound 17, and opens a fixed web
 * address through UrlOpener.
 */
package game.touch;

import com.Zentadex.IceAge.en.EngineActivity;
import com.Zentadex.IceAge.en.UrlOpener;

/** “更多游戏”的按钮控件*/
public final class MoreGamesButton extends TouchControl
{
	@Override
	public final void onPress()
	{
		EngineActivity.leftGame = true;
		EngineActivity.sound.play(17);
		UrlOpener.openUrl("http://list.games.example/android?language=en&tag=crosspromo");
	}

	protected MoreGamesButton()
	{
		super(null, 0, 0, null, null, null);
	}
}
