package game;

import java.util.Random;

public final class MathUtil
{
	private static final Random random = new Random();

	/** A whole number from lo to hi, both included. */
	public static int random(int lo, int hi)
	{
		return lo + random.nextInt(hi - lo + 1);
	}

	public static int distance(int dx, int dy)
	{
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	/** Whether x, y lies in box (left, top, right, bottom), edges included. */
	public static boolean contains(int x, int y, short[] box)
	{
		return x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3];
	}
}
