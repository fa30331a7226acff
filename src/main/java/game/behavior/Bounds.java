/*
 * Grid cell size constants: display width over 8 and display height over 32, computed with right
 * shifts.
 */
package game.behavior;

import game.display.DisplaySize;

public interface Bounds {
	
	final static int      cellWidth   	= DisplaySize.width >> 3;
	final static int      cellHeight  	= DisplaySize.height >> 5;
	
}
