package game.view;

/**
 * The view on the level, in world pixels. x and y are its left and top edge; viewBox is the view
 * (left, top, right, bottom); while clamped, the hero stays between bounds[0] and bounds[2].
 */
public final class Camera
{
	public static int x;
	public static int y;
	public static boolean clamped;
	public static short[] bounds = new short[4];
	public static short[] viewBox = new short[4];
}
