/*
 * Mutable holder for the x and y coordinates of one touch point.
 */
package game.touch;

/** 指明一个触屏点的坐标*/
public final class Point
{
	public int posX;
	public int posY;
	
	public Point(int x, int y)
	{
		this.posX = x;
		this.posY = y;
	}
}
