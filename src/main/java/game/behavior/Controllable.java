package game.behavior;

/** An actor the player steers by tapping. */
public interface Controllable
{
	void onTap();
}
