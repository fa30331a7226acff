// Stand-in for the game engine's texture region: a texture and a source rectangle in texels
// (top-left origin).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class m {
	private n texture;
	private int x;
	private int y;
	private int width;
	private int height;

	public void a(n texture) {
		this.texture = texture;
	}

	public void a(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
