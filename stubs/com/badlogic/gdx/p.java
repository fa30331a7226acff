// Stand-in for the game engine's input processor: a(x, y) is a touch-down in view pixels (y down),
// a() is the back key; each returns true when it took the event.
package com.badlogic.gdx;

public interface p {
	boolean a(int x, int y);

	boolean a();
}
