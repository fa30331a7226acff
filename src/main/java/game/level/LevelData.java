package game.level;

import com.braratro.graphics.ActionHandler;
import com.engine.anim.sprite.Animation;

import game.CGame;
import game.behavior.Actor;
import game.behavior.EnemyBehavior;
import game.behavior.PlayerHero;
import game.behavior.PursuitAi;
import game.display.DisplaySize;
import game.view.Camera;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The actor types (assets/actors/types.txt) and the world being played (assets/levels/worldN.txt).
 * A world is one map of 15 screens; a level is one screen, CGame.level its index. The world's
 * actors are kept as the file gives them (index 0 is the hero); a level start builds the actors of
 * its screen afresh and links them, after the hero, into CGame.firstActor/nextActor.
 * CGame.levelInfo and CGame.world are the loaded world (theme, map).
 */
public final class LevelData
{
	/** Behaviour id per actor type: the case EnemyBehavior or PursuitAi runs. */
	public static int[] actorTypes;
	/** Per type: bit 0, can be hurt by attacks and explosions. */
	public static int[] traits;
	/** Per type, see Actor.hasAttribute. */
	public static int[] attributes;
	private static int[] colours;
	/** Per type and animation id: frames, updates per frame, body box, attack box. */
	private static int[][][] animationTables;
	/** The hero's animation per state row: [0] idle, [4] death, [5] hurt, [6] jump, [7] state 13. */
	private static final int[][] HERO_ANIMATIONS = { { 0 }, { 2 }, { 0 }, { 0 }, { 3 }, { 6 }, { 4, 16 }, { 6 } };
	private static final int[] ENEMY_BEHAVIOURS = { 2, 11, 45, 47, 48, 52, 53, 54, 55, 57, 58, 59, 60 };
	private static final int[] PURSUIT_BEHAVIOURS = { 9, 13, 14, 15, 16, 20, 21, 22, 23, 24, 25, 26, 28, 32, 49, 50, 51 };
	/** Slots after the level's actors for the ones spawned in play. */
	private static final int SPARE = 24;

	/** The world's actors as the file gives them: type, x, y (world px), action, facing. */
	private static int[][] entries;
	private static int[][] properties;
	private static short[][] bounds;
	private static boolean[] live;

	public int theme;
	public Map map = new Map();

	public static final class Map
	{
		/** Size in pixels. */
		public int width, height;
		/** Ground boxes in world pixels: left, top, right, bottom. */
		public short[][] solids;
	}

	private static BufferedReader open(String name) throws IOException
	{
		return new BufferedReader(new InputStreamReader(CGame.context.getAssets().open(name), "UTF-8"));
	}

	/** A line's words, without its # comment. */
	private static String[] words(String line)
	{
		int hash = line.indexOf('#');
		String text = (hash >= 0 ? line.substring(0, hash) : line).trim();
		return text.isEmpty() ? new String[0] : text.split("\\s+");
	}

	private static int[] numbers(String list)
	{
		String[] parts = list.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			values[i] = Integer.parseInt(parts[i]);
		}
		return values;
	}

	/**
	 * types.txt: "type T behaviour attributes traits colour frames duration l t r b l t r b" gives
	 * type T its defaults for every animation id; "anim T id frames duration [l t r b [l t r b]]"
	 * changes one animation.
	 */
	private static void readTypes() throws IOException
	{
		actorTypes = new int[64];
		traits = new int[64];
		attributes = new int[64];
		colours = new int[64];
		animationTables = new int[64][][];
		try (BufferedReader in = open("actors/types.txt"))
		{
			for (String line; (line = in.readLine()) != null;)
			{
				String[] w = words(line);
				if (w.length == 0)
				{
					continue;
				}
				int type = Integer.parseInt(w[1]);
				if (w[0].equals("type"))
				{
					actorTypes[type] = Integer.parseInt(w[2]);
					attributes[type] = Integer.parseInt(w[3]);
					traits[type] = Integer.parseInt(w[4]);
					colours[type] = (int) Long.parseLong(w[5], 16);
					int[] row = new int[10];
					for (int i = 0; i < 10; i++)
					{
						row[i] = Integer.parseInt(w[6 + i]);
					}
					animationTables[type] = new int[34][];
					for (int id = 0; id < 34; id++)
					{
						animationTables[type][id] = row.clone();
					}
				}
				else
				{
					int[] row = animationTables[type][Integer.parseInt(w[2])];
					for (int i = 3; i < w.length; i++)
					{
						row[i - 3] = Integer.parseInt(w[i]);
					}
				}
			}
		}
	}

	public static Animation createAnimation(int type)
	{
		return new Animation(animationTables[type], colours[type]);
	}

	/**
	 * Reads world N's file and builds its actors, the hero (made once, then reused) at index 0.
	 * Lines: "map W H", "theme T", "hero X Y [p=...]", "screen N" (the x of the lines after it
	 * are local to screen N), "ground X Y W H", "actor TYPE X Y [a=action] [d=-1] [p=v,v,...]
	 * [b=l,t,r,b]": p gives the properties 16399, 16400, ... in order; b is the actor's level box.
	 */
	public static void load(int world)
	{
		try
		{
			if (actorTypes == null)
			{
				readTypes();
			}
			LevelData data = new LevelData();
			ArrayList<short[]> solids = new ArrayList<>();
			ArrayList<int[]> list = new ArrayList<>();
			ArrayList<int[]> props = new ArrayList<>();
			ArrayList<short[]> boxes = new ArrayList<>();
			list.add(new int[5]);
			props.add(new int[0]);
			boxes.add(new short[4]);
			int base = 0;
			try (BufferedReader in = open("levels/world" + world + ".txt"))
			{
				for (String line; (line = in.readLine()) != null;)
				{
					String[] w = words(line);
					if (w.length == 0)
					{
						continue;
					}
					switch (w[0])
					{
					case "map":
						data.map.width = Integer.parseInt(w[1]);
						data.map.height = Integer.parseInt(w[2]);
						break;
					case "theme":
						data.theme = Integer.parseInt(w[1]);
						break;
					case "screen":
						base = Integer.parseInt(w[1]) * DisplaySize.width;
						break;
					case "ground":
						int gx = base + Integer.parseInt(w[1]);
						int gy = Integer.parseInt(w[2]);
						solids.add(new short[] { (short) gx, (short) gy, (short) (gx + Integer.parseInt(w[3])), (short) (gy + Integer.parseInt(w[4])) });
						break;
					case "hero":
					case "actor":
						boolean hero = w[0].equals("hero");
						int at = hero ? 1 : 2;
						int[] entry = { hero ? 0 : Integer.parseInt(w[1]), (hero ? 0 : base) + Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), 0, 1 };
						int[] values = new int[0];
						short[] box = new short[4];
						for (int i = at + 2; i < w.length; i++)
						{
							String value = w[i].substring(2);
							switch (w[i].charAt(0))
							{
							case 'a':
								entry[3] = Integer.parseInt(value);
								break;
							case 'd':
								entry[4] = Integer.parseInt(value);
								break;
							case 'p':
								values = numbers(value);
								break;
							case 'b':
								int[] b = numbers(value);
								box = new short[] { (short) (base + b[0]), (short) b[1], (short) (base + b[2]), (short) b[3] };
								break;
							}
						}
						int slot = hero ? 0 : list.size();
						if (!hero)
						{
							list.add(null);
							props.add(null);
							boxes.add(null);
						}
						list.set(slot, entry);
						props.set(slot, values);
						boxes.set(slot, box);
						break;
					}
				}
			}
			data.map.solids = solids.toArray(new short[0][]);
			CGame.levelInfo = data;
			CGame.world = data;
			int count = list.size();
			entries = list.toArray(new int[0][]);
			properties = props.toArray(new int[0][]);
			bounds = boxes.toArray(new short[0][]);
			live = new boolean[count + SPARE];
			CGame.actors = new Actor[count + SPARE];
			CGame.nextActor = new int[count + SPARE];
			CGame.groupSlots = new int[101];
			Arrays.fill(CGame.groupSlots, -1);
			if (CGame.hero == null)
			{
				CGame.hero = new PlayerHero();
			}
			PlayerHero hero = CGame.hero;
			hero.index = 0;
			hero.typeIndex = 0;
			hero.startX = entries[0][1] << 8;
			hero.startY = entries[0][2] << 8;
			hero.animations = HERO_ANIMATIONS;
			hero.init();
			hero.setFlag(-2147483640);
			CGame.actors[0] = hero;
			CGame.firstActor = 0;
			CGame.nextActor[0] = -1;
			live[0] = true;
		}
		catch (IOException e)
		{
			throw new IllegalStateException("world " + world, e);
		}
	}

	private static boolean contains(int[] list, int value)
	{
		for (int v : list)
		{
			if (v == value)
			{
				return true;
			}
		}
		return false;
	}

	/** A new actor of the type's class, set up at x, y (8.8) with the given action and facing. */
	private static Actor create(int slot, int type, int x, int y, int action, boolean left)
	{
		Actor actor;
		if (contains(ENEMY_BEHAVIOURS, actorTypes[type]))
		{
			actor = new EnemyBehavior();
		}
		else if (contains(PURSUIT_BEHAVIOURS, actorTypes[type]))
		{
			actor = new PursuitAi();
		}
		else
		{
			actor = new Actor();
		}
		actor.index = slot;
		actor.typeIndex = type;
		actor.startX = actor.posX = x;
		actor.startY = actor.posY = y;
		actor.initialAction = action;
		actor.init();
		actor.setFacing(left ? -1 : 1);
		actor.reset();
		CGame.actors[slot] = actor;
		link(slot);
		return actor;
	}

	/** Adds slot at the end of the live list. */
	private static void link(int slot)
	{
		int last = CGame.firstActor;
		while (CGame.nextActor[last] != -1)
		{
			last = CGame.nextActor[last];
		}
		CGame.nextActor[last] = slot;
		CGame.nextActor[slot] = -1;
		live[slot] = true;
	}

	/** Takes slot out of the live list; its next link stays for a walk in progress. */
	public static void unlink(int slot)
	{
		if (!live[slot])
		{
			return;
		}
		live[slot] = false;
		if (CGame.firstActor == slot)
		{
			CGame.firstActor = CGame.nextActor[slot];
			return;
		}
		for (int i = CGame.firstActor; i != -1; i = CGame.nextActor[i])
		{
			if (CGame.nextActor[i] == slot)
			{
				CGame.nextActor[i] = CGame.nextActor[slot];
				return;
			}
		}
	}

	public static boolean isLive(Actor actor)
	{
		return live[actor.index] && CGame.actors[actor.index] == actor;
	}

	public static Actor findActor(int id)
	{
		return id >= 0 && id < live.length && live[id] ? CGame.actors[id] : null;
	}

	/** Property key (16399 + n) of the actor in slot, 0 when the level data gives none. */
	public static int getProperty(int slot, int key)
	{
		int n = key - 16399;
		return slot < properties.length && n < properties[slot].length ? properties[slot][n] : 0;
	}

	public static void getBounds(int slot, short[] out)
	{
		System.arraycopy(slot < bounds.length ? bounds[slot] : new short[4], 0, out, 0, 4);
	}

	/** A new actor of type at x, y (8.8) in a free spare slot, in play from the next update. */
	public static void spawn(int type, int x, int y, boolean left, int action)
	{
		for (int slot = entries.length; slot < live.length; slot++)
		{
			if (!live[slot])
			{
				create(slot, type, x, y, action, left);
				return;
			}
		}
	}

	/** The camera on screen n (CGame.level's), the hero whole and shown: what a respawn restores. */
	public static void loadCheckpoint(int n)
	{
		int left = n * DisplaySize.width;
		Camera.x = left;
		Camera.y = 0;
		Camera.viewBox = new short[] { (short) left, 0, (short) (left + DisplaySize.width), (short) DisplaySize.height };
		Camera.bounds = new short[] { (short) left, 0, (short) (left + DisplaySize.width), (short) DisplaySize.height };
		Camera.clamped = true;
		PlayerHero hero = CGame.hero;
		hero.stats[0] = hero.stats[1];
		hero.animator.setVisible(true);
	}

	/**
	 * Starts level CGame.level of the loaded world: its screen's actors built afresh from the data
	 * and linked after the hero, the camera and the checkpoint on the screen, and the hero idle at the
	 * level's start.
	 */
	public static void startLevel()
	{
		int left = CGame.level * DisplaySize.width;
		Arrays.fill(live, false);
		Arrays.fill(CGame.actors, 1, CGame.actors.length, null);
		CGame.firstActor = 0;
		CGame.nextActor[0] = -1;
		live[0] = true;
		for (int slot = 1; slot < entries.length; slot++)
		{
			int[] e = entries[slot];
			if (e[1] >= left && e[1] < left + DisplaySize.width)
			{
				create(slot, e[0], e[1] << 8, e[2] << 8, e[3], e[4] < 0);
			}
		}
		CGame.checkpoint = CGame.level;
		loadCheckpoint(CGame.level);
		PlayerHero hero = CGame.hero;
		hero.offsetX = left << 8;
		hero.posX = hero.startX + hero.offsetX;
		hero.posY = hero.startY;
		hero.checkpointX = hero.posX;
		hero.checkpointY = hero.posY;
		hero.velX = hero.velY = hero.accelX = hero.accelY = 0;
		hero.onPlatform = false;
		hero.fallen = false;
		hero.setFacing(1);
		hero.setState(0, true);
		hero.updatePosition();
	}

	/** One frame: every live actor, the hero first, then the hero's contacts with solid actors. */
	public static void update()
	{
		for (int i = CGame.firstActor, next; i != -1; i = next)
		{
			next = CGame.nextActor[i];
			CGame.actors[i].update();
		}
		CGame.hero.resolveCollisions();
	}

	/** The ground and every live actor, seen through the camera. */
	public static void render(ActionHandler g)
	{
		g.translate(-Camera.x, -Camera.y);
		g.setColor(0xff7a5230);
		for (short[] s : CGame.world.map.solids)
		{
			g.fillRect(s[0], s[1], s[2], s[3]);
		}
		for (int i = CGame.firstActor; i != -1; i = CGame.nextActor[i])
		{
			CGame.actors[i].render(g);
		}
		g.translate(Camera.x, Camera.y);
	}
}
