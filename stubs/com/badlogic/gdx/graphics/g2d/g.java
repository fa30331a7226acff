// Stand-in for the game engine's sprite batch: a() begins and b() ends a frame; nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

public class g {
	public void a() {
	}

	public void b() {
	}
}
