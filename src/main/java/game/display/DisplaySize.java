package game.display;

/** The game's design resolution; drawing and touches are scaled from it to the screen. */
public final class DisplaySize {
	public static int width = 800;
	public static int height = 480;
}
