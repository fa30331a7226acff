// Stand-in for the game engine's GL module: there is no GL here, so clearing does nothing.
package com.badlogic.gdx;

public class GL {
	public void glClear(int mask) {
	}
}
