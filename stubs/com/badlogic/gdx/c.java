// Stand-in for the game engine's application listener: a() is create, b() is render (one frame).
package com.badlogic.gdx;

public interface c {
	void a();

	void b();
}
