// Stand-in for the game engine's static modules: d input, e files, f GL.
package com.badlogic.gdx;

public class g {
	public static Input d = new Input();
	public static Files e = new Files();
	public static GL f = new GL();
}
