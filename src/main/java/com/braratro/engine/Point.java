package com.braratro.engine;

/** A point of a Track, in the units of the points it was built from. */
public final class Point
{
	public float x;
	public float y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
