package com.braratro.engine;

/**
 * A Bezier curve whose control points are the given points: it starts at the first, ends at the
 * last and bends toward the ones between. A null point is left out.
 */
public final class Track
{
	private final Point[] points;

	public Track(Point[] pts)
	{
		this.points = pts;
	}

	/** The point at t, 0 at the start and 1 at the end. */
	public Point pointAt(float t)
	{
		int count = 0;
		float[] xs = new float[points.length];
		float[] ys = new float[points.length];
		for (Point p : points)
		{
			if (p != null)
			{
				xs[count] = p.x;
				ys[count] = p.y;
				count++;
			}
		}
		// de Casteljau: blend neighbours until one point is left
		for (int n = count - 1; n > 0; n--)
		{
			for (int i = 0; i < n; i++)
			{
				xs[i] += (xs[i + 1] - xs[i]) * t;
				ys[i] += (ys[i + 1] - ys[i]) * t;
			}
		}
		return new Point(Math.round(xs[0]), Math.round(ys[0]));
	}
}
