package game;

/** Build switches. */
public final class GameFlags {
	/** Locked levels show the lock and cannot be played; false opens every level. */
	public static boolean lockEnabled = true;
}
