package com.engine.anim.sprite;

import com.braratro.graphics.ActionHandler;

/**
 * Plays one actor type's animations. Each row of the table is one animation id: frame count,
 * updates per frame, the body box and the attack box (left, top, right, bottom, relative to the
 * position, for an actor facing right). The look is one solid rectangle, the body box, in the
 * type's colour (colour 0 draws nothing). State 4 means the animation has run to its end; a looping
 * one then starts over and stays in state 4 until another animation is set.
 */
public final class Animation
{
	/** Map tile size in pixels. */
	private static final int TILE_SIZE = 32;

	private int[][] table;
	private final int colour;
	private int action;
	private int frame;
	private int tick;
	private int speed = 1;
	private int state;
	private int playFlags;
	private int flip = 1;
	private int x, y;
	/** Updates since the animation started. */
	public int time;
	public boolean frameChanged;
	public boolean visible = true;
	/** The current frame's body box and attack box, relative to the position. */
	public short[] box = new short[4];
	public short[] box2 = new short[4];

	public Animation(int[][] table, int colour)
	{
		this.table = table;
		this.colour = colour;
		setAction(0);
	}

	public static int getTileSize()
	{
		return TILE_SIZE;
	}

	/** Starts animation id from its first frame. */
	public void setAction(int id)
	{
		action = id;
		frame = 0;
		tick = 0;
		time = 0;
		state = 0;
		int[] row = table[id];
		for (int i = 0; i < 4; i++)
		{
			box[i] = (short) row[2 + i];
			box2[i] = (short) row[6 + i];
		}
	}

	public void update()
	{
		frameChanged = false;
		if (table == null)
		{
			return;
		}
		time++;
		int[] row = table[action];
		tick += speed;
		if (tick >= row[1])
		{
			tick = 0;
			if (frame + 1 < row[0])
			{
				frame++;
				frameChanged = true;
			}
			else
			{
				state = 4;
				if ((playFlags & 1) != 0 && frame != 0)
				{
					frame = 0;
					frameChanged = true;
				}
			}
		}
	}

	public boolean isFinished(int s)
	{
		return state == s;
	}

	public int getFrame()
	{
		return frame;
	}

	public void setFrame(int f)
	{
		frame = f;
		tick = 0;
	}

	public void setLooping(boolean loop)
	{
		if (loop)
		{
			setPlayFlag(1);
		}
		else
		{
			clearPlayFlag(1);
		}
	}

	/** Play flag 1: loop. */
	public void setPlayFlag(int f)
	{
		playFlags |= f;
	}

	public void clearPlayFlag(int f)
	{
		playFlags &= ~f;
	}

	/** Updates advanced per update() call. */
	public void setSpeed(int s)
	{
		speed = s;
	}

	/** +1 draws as given, -1 mirrored about the position. */
	public void setFlip(int dir)
	{
		flip = dir;
	}

	public void setVisible(boolean v)
	{
		visible = v;
	}

	public void setPosition(int px, int py)
	{
		x = px;
		y = py;
	}

	public void setX(int px)
	{
		x = px;
	}

	public void setY(int py)
	{
		y = py;
	}

	public void draw(ActionHandler g)
	{
		if (table == null || !visible || colour == 0)
		{
			return;
		}
		g.setColor(colour);
		if (flip < 0)
		{
			g.fillRect(x - box[2], y + box[1], x - box[0], y + box[3]);
		}
		else
		{
			g.fillRect(x + box[0], y + box[1], x + box[2], y + box[3]);
		}
	}

	public void dispose()
	{
		table = null;
	}
}
