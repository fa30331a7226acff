package game;

/** Touches that reach the play view while the menus are up (state 20): the menus take their own. */
public final class MenuTouchHandler {
	public static void handleTouch(int x, int y) {
	}
}
