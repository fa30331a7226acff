// Stand-in for the game engine's shape renderer: holds the shape type and colour; drawing does
// nothing.
package com.badlogic.gdx.graphics.glutils;

public class o {
	private p type;
	private float red;
	private float green;
	private float blue;
	private float alpha;

	public void a(p type) {
		this.type = type;
	}

	public void a(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public void b(float x, float y, float width, float height) {
	}

	public void a() {
	}
}
