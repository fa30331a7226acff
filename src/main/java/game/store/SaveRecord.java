package game.store;

import java.io.Serializable;

/** The saved progress: world locks, level records and medals. */
public final class SaveRecord implements Serializable {
	/** World lock per world: 0 locked, 3 open. One spare slot past the last world. */
	public int[] stageStates = new int[5];
	/** A world just opened, still to show its opening. */
	public int[] worldStates = new int[5];
	public int[] worldStars = new int[5];
	/** [world][level][0] 1 when open, [1] medal 0..2. */
	public int[][][] levelRecords = new int[5][15][2];
	public int superCount;
	public transient boolean pending;
}
