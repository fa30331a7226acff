// Stand-in for the game engine's sprite: holds region, size, origin, scale, rotation, alpha and
// position (screen pixels, y up); drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

public class f {
	private m region;
	private float width;
	private float height;
	private float originX;
	private float originY;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float rotation;
	private float alpha = 1.0f;
	private float x;
	private float y;

	public void a(m region) {
		this.region = region;
	}

	public void a(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void b(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void c(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void d(float degrees) {
		this.rotation = degrees;
	}

	public void c(float alpha) {
		this.alpha = alpha;
	}

	public void a(float x) {
		this.x = x;
	}

	public void b(float y) {
		this.y = y;
	}

	public void a(g batch) {
	}
}
