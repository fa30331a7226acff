package game.behavior;

import com.braratro.graphics.ActionHandler;
import com.engine.anim.sprite.Animation;

import game.CGame;
import game.MathUtil;
import game.SpriteUtil;
import game.level.LevelData;
import game.view.Camera;

/**
 * An actor of the level. Positions and speeds are 8.8 fixed point. LevelData builds the actors of
 * a level, gives each its type, index and start, then calls init() and reset(); the constructor
 * does nothing else, so controls can extend PlayerHero. update() advances the animation and keeps
 * the boxes; move() applies speed and acceleration with the level's ground.
 */
public class Actor
{
	public static short[] boxA = new short[4];
	public static short[] boxB = new short[4];
	public static short[] bodyBox = new short[4];
	public static short[] attackBox = new short[4];
	private static short[] ownBox = new short[4];
	private static short[] otherBox = new short[4];
	private static short[] hitBox = new short[4];

	public int posX, posY;
	public int velX, velY;
	public int accelX, accelY;
	public int targetX, targetY;
	public int startX, startY;
	public int originX, originY;
	public int pushX, pushY;
	public int knockbackSpeed;
	public int riseDistance;
	public int state;
	/** Physics bits: 0x1000000 collides with the ground and falls when it has none. */
	public int flags;
	public int layerMask;
	public int index;
	public int typeIndex;
	public int action;
	public int initialAction;
	public int frame;
	public int stateTimer;
	public int tickCount;
	public int invulnerableTime;
	public int deathStyle;
	public int facingIndex;
	public int hitKind;
	public int attackStep;
	public int carrySpeed;
	public int[] attackInfo = new int[5];
	public int[][] animations;
	public int[] hurtAnimations = new int[1];
	public int[] stats = new int[35];
	public int[] params = new int[16];
	public byte[] data;
	/** World box 1 (body), kept by update(). */
	public short[] box = new short[4];
	public boolean jumping, hitCeiling, touchingTop, touchingBottom, blockedAhead, blockedBehind;
	public boolean fallen, crushed, hitWhileAttacking;
	public boolean onGround, onPlatform;
	public Actor platform, contactActor;
	public int contactSides;
	public int contactLeft, contactRight, contactTop, contactBottom;
	public boolean collided, eventFlag, dismissed, struck, activated, grouped, hasAttacked, landed;
	public boolean onScreen, carrying, pendingUpdate;
	public Animation animator;
	/** The flag words of hasFlag: codes with bit 31 use the first, codes with bit 30 the second. */
	private int statusFlags, eventFlags;

	/** Type data: the animation table and the defaults of stats and params. */
	public void init()
	{
		animator = LevelData.createAnimation(typeIndex);
		for (int i = 20; i <= 24; i++)
		{
			stats[i] = -1;
		}
		stats[27] = -1;
		stats[31] = hasAttribute(1) ? 1 : 0;
		params[4] = -1;
		params[10] = -1;
		params[13] = -1;
		params[14] = -1;
	}

	/** Back to the start: position, still, state 0, its first animation, setup pending and in play. */
	public void reset()
	{
		posX = startX;
		posY = startY;
		velX = velY = accelX = accelY = 0;
		state = 0;
		setAnimation(initialAction, false);
		setFlag(1074266112);
		setFlag(-2147483640);
		getBox(1, box);
	}

	/** One update: the animation advances, timers count down and the boxes follow. False once removed. */
	public boolean update()
	{
		if (!LevelData.isLive(this))
		{
			return false;
		}
		animator.update();
		if (invulnerableTime > 0)
		{
			invulnerableTime--;
		}
		PlayerHero hero = CGame.hero;
		carrying = hero.onPlatform && hero.platform == this;
		getBox(1, box);
		return true;
	}

	public void render(ActionHandler g)
	{
		animator.setPosition(posX >> 8, posY >> 8);
		animator.draw(g);
	}

	public void enter(ActionHandler g)
	{
	}

	public boolean setState(int newState)
	{
		state = newState;
		return true;
	}

	public boolean process(int value)
	{
		return false;
	}

	public boolean checkCollision(Actor other)
	{
		return false;
	}

	/** Body box against the other's body box. */
	public boolean intersects(Actor other)
	{
		getBox(1, ownBox);
		other.getBox(1, otherBox);
		return SpriteUtil.intersects(ownBox, otherBox);
	}

	public boolean touches(Actor other)
	{
		return intersects(other);
	}

	/** The attack box, turned to the facing, against the other's body box. */
	public boolean hits(Actor other)
	{
		getBox(2, ownBox);
		flipBox(ownBox, getDirection());
		other.getBox(1, otherBox);
		return SpriteUtil.intersects(ownBox, otherBox);
	}

	public void resolveCollisions()
	{
	}

	public byte[][] serialize()
	{
		return new byte[][] { data, new byte[0] };
	}

	private int flagWord(int code)
	{
		return code < 0 ? statusFlags : eventFlags;
	}

	public boolean hasFlag(int code)
	{
		int mask = code & 0x3fffffff;
		return (flagWord(code) & mask) == mask;
	}

	public void setFlag(int code)
	{
		if (code < 0)
		{
			statusFlags |= code & 0x3fffffff;
		}
		else
		{
			eventFlags |= code & 0x3fffffff;
		}
	}

	public void clearFlag(int code)
	{
		if (code < 0)
		{
			statusFlags &= ~(code & 0x3fffffff);
		}
		else
		{
			eventFlags &= ~(code & 0x3fffffff);
		}
	}

	/** Attributes of the type: 1 moves, 2 leaves the view either side, 4 platform, 8 re-init on reset, 16 variant, 32 solid. */
	public boolean hasAttribute(int attribute)
	{
		return (LevelData.attributes[typeIndex] & attribute) != 0;
	}

	/** Plays animation id; the one playing goes on unless it has ended. */
	public void setAnimation(int id, boolean loop)
	{
		if (id != action || animator.isFinished(4))
		{
			animator.setAction(id);
		}
		animator.setLooping(loop);
		action = id;
	}

	/** +1 facing right, -1 facing left. */
	public int getDirection()
	{
		return hasFlag(-2147483647) ? -1 : 1;
	}

	public void setFacing(int dir)
	{
		if (dir < 0)
		{
			setFlag(-2147483647);
		}
		else
		{
			clearFlag(-2147483647);
		}
	}

	public void turnAround()
	{
		setFacing(-getDirection());
	}

	/** World box 1 (body) or 2 (attack) in pixels, as for facing right. */
	public void getBox(int which, short[] out)
	{
		short[] rel = which == 2 ? animator.box2 : animator.box;
		int x = posX >> 8;
		int y = posY >> 8;
		out[0] = (short) (x + rel[0]);
		out[1] = (short) (y + rel[1]);
		out[2] = (short) (x + rel[2]);
		out[3] = (short) (y + rel[3]);
	}

	/** Mirrors a world box about the actor's x when dir is -1. */
	public void flipBox(short[] b, int dir)
	{
		if (dir == -1)
		{
			int x2 = (posX >> 8) * 2;
			short left = b[0];
			b[0] = (short) (x2 - b[2]);
			b[2] = (short) (x2 - left);
		}
	}

	/** Places the actor so that its body box lies on b. */
	public void snapTo(short[] b, int dir)
	{
		posX = b[0] - animator.box[0] << 8;
		posY = b[3] - animator.box[3] << 8;
		getBox(1, box);
	}

	/** Drops the actor onto the highest ground under it. */
	public void snapToGround()
	{
		getBox(1, ownBox);
		int top = Integer.MAX_VALUE;
		for (short[] solid : CGame.world.map.solids)
		{
			if (solid[0] < ownBox[2] && ownBox[0] < solid[2] && solid[1] >= ownBox[3] && solid[1] < top)
			{
				top = solid[1];
			}
		}
		if (top != Integer.MAX_VALUE)
		{
			posY = top - animator.box[3] << 8;
		}
		getBox(1, box);
	}

	public void updatePosition()
	{
		getBox(1, box);
	}

	/**
	 * Applies acceleration and speed; rising leaves a platform. With flag bit 0x1000000 the body box stops at the ground's
	 * sides, lands on its top (onGround, landed; speed and gravity end) and stops under it
	 * (hitCeiling); standing on nothing with no vertical motion starts a fall. collided tells of
	 * any stop. Falling below the map sets fallen.
	 */
	public void move()
	{
		velX += accelX;
		velY += accelY;
		if (velY < 0)
		{
			onPlatform = false;
		}
		collided = false;
		landed = false;
		if ((flags & 0x1000000) == 0)
		{
			posX += velX;
			posY += velY;
		}
		else
		{
			short[] rel = animator.box;
			short[][] solids = CGame.world.map.solids;
			int top = (posY >> 8) + rel[1];
			int bottom = (posY >> 8) + rel[3];
			posX += velX;
			int left = (posX >> 8) + rel[0];
			int right = (posX >> 8) + rel[2];
			for (short[] s : solids)
			{
				if (s[0] < right && left < s[2] && s[1] < bottom && top < s[3])
				{
					posX = (velX > 0 ? s[0] - rel[2] : s[2] - rel[0]) << 8;
					left = (posX >> 8) + rel[0];
					right = (posX >> 8) + rel[2];
					velX = 0;
					collided = true;
				}
			}
			int oldTop = top;
			int oldBottom = bottom;
			posY += velY;
			top = (posY >> 8) + rel[1];
			bottom = (posY >> 8) + rel[3];
			onGround = false;
			for (short[] s : solids)
			{
				if (s[0] < right && left < s[2])
				{
					if (velY >= 0 && oldBottom <= s[1] && bottom >= s[1])
					{
						posY = s[1] - rel[3] << 8;
						velY = 0;
						accelY = 0;
						onGround = true;
						landed = true;
						riseDistance = 0;
						collided = true;
					}
					else if (velY < 0 && oldTop >= s[3] && top < s[3])
					{
						posY = s[3] - rel[1] << 8;
						velY = 0;
						hitCeiling = true;
						collided = true;
					}
				}
			}
			if (velY < 0)
			{
				riseDistance += -velY >> 8;
			}
			if (!onGround && !onPlatform && velY == 0 && accelY == 0)
			{
				accelY = 512;
			}
		}
		if (onPlatform)
		{
			posX += carrySpeed;
		}
		getBox(1, box);
		if ((posY >> 8) + animator.box[1] > CGame.world.map.height)
		{
			fallen = true;
		}
	}

	/** Whether self stands on a platform actor (attribute 4: the top of its box 2); sets platform. */
	public boolean findPlatform(Actor self)
	{
		if (self.velY < 0)
		{
			return false;
		}
		self.getBox(1, ownBox);
		int feet = self.posY >> 8;
		for (int i = CGame.firstActor; i != -1; i = CGame.nextActor[i])
		{
			Actor actor = CGame.actors[i];
			if (actor != self && actor.hasAttribute(4))
			{
				actor.getBox(2, otherBox);
				if (otherBox[0] < ownBox[2] && ownBox[0] < otherBox[2] && feet >= otherBox[1] && feet - (self.velY >> 8) - 1 <= otherBox[1])
				{
					self.platform = actor;
					return true;
				}
			}
		}
		return false;
	}

	public void drawShadow(ActionHandler g)
	{
	}

	public void drawEffects()
	{
	}

	public void drawOverlay(ActionHandler g, int sx, int sy)
	{
	}

	public boolean isFrameChanged()
	{
		return animator.frameChanged;
	}

	public int getFrameIndex()
	{
		return animator.getFrame();
	}

	/** The first update of the animation now playing. */
	public boolean isAnimationStart()
	{
		return animator.time == 1;
	}

	/** Keeps the current values within their maximums after stats[] edits. */
	public void recalculateStats()
	{
		stats[0] = Math.min(stats[0], stats[1]);
		stats[2] = Math.min(stats[2], stats[3]);
	}

	/** Hero stats from its base values: health, magic, stats[4] and stats[12]. */
	public void resetAttributes()
	{
		setLevel(1);
		stats[1] = stats[0] = getBaseStat(16399);
		stats[3] = stats[2] = getBaseStat(16400);
		stats[4] = getBaseStat(16401);
		stats[12] = getBaseStat(16405);
	}

	public void setLevel(int level)
	{
		stats[19] = level;
	}

	public int getBaseStat(int key)
	{
		return getProperty(key);
	}

	/** Property 16399 + n of this actor in the level data, 0 when it has none. */
	public int getProperty(int key)
	{
		return LevelData.getProperty(index, key);
	}

	public void remove()
	{
		LevelData.unlink(index);
	}

	/** The live actor with this index, or null. */
	public static Actor findActor(int id)
	{
		return LevelData.findActor(id);
	}

	/** This actor's box in the level data (world pixels). */
	public void loadBounds(int index, short[] out)
	{
		LevelData.getBounds(index, out);
	}

	/** The type-2 touch: a checkpoint, keeping the counters the respawn restores. */
	public void trigger()
	{
		setAnimation(1, false);
		CGame.checkpoint = CGame.level;
		CGame.savedCoins = CGame.coins;
		CGame.savedTime = CGame.time;
		CGame.savedBonus = CGame.bonus;
		CGame.savedProgress = CGame.progress;
	}

	/** Damage from by's attack: health drops and a hit is pending. */
	public void takeHit(Actor by)
	{
		stats[0] -= by.stats[4];
		setFlag(1074790400);
	}

	/** The attack box, turned to the facing, hits every other actor in play that can be hurt. */
	public void attack()
	{
		getBox(2, hitBox);
		flipBox(hitBox, getDirection());
		if (hitBox[0] == hitBox[2] || hitBox[1] == hitBox[3])
		{
			return;
		}
		for (int i = CGame.firstActor; i != -1; i = CGame.nextActor[i])
		{
			Actor other = CGame.actors[i];
			if (other != this && (LevelData.traits[other.typeIndex] & 1) != 0 && other.stats[0] > 0 && other.invulnerableTime <= 0
					&& other.hasFlag(-2147483640))
			{
				other.getBox(1, otherBox);
				if (SpriteUtil.intersects(hitBox, otherBox))
				{
					other.takeHit(this);
				}
			}
		}
	}

	public void blink()
	{
		animator.setVisible(!animator.visible);
	}

	public boolean isFacing(Actor other)
	{
		return other.posX >= posX == (getDirection() == 1);
	}

	/** The other actor is within the walk range, params[7] pixels across. */
	public boolean isInRange(Actor other)
	{
		return Math.abs(other.posX - posX) >> 8 <= params[7];
	}

	/** The actor's body box is in the camera's view. */
	public boolean isVisible(Actor actor)
	{
		actor.getBox(1, otherBox);
		return SpriteUtil.intersects(otherBox, Camera.viewBox);
	}

	public void initAnimation()
	{
		setAnimation(initialAction, true);
	}

	public void initBounds()
	{
		getBox(1, box);
	}

	/** The end of a behaviour's setup: its origin is where it stands now. */
	public void finishSetup()
	{
		originX = posX;
		originY = posY;
	}

	/** Variant 1..3 of the behaviour: the placeholder look has one look for all. */
	public void setVariant(int v)
	{
	}

	/** A short effect on the hero at x, y: a type-11 actor whose action (5 and up) pays nothing. */
	public void spawnEffect(int x, int y, boolean flip, int kind)
	{
		LevelData.spawn(11, x, y, flip, 4 + kind);
	}

	public void spawnActor(int type, int x, int y, boolean flip)
	{
		LevelData.spawn(type, x, y, flip, 0);
	}

	/** Floating text over the actor: the placeholder look shows it as an effect of the given style. */
	public void showText(int value, String text, byte style)
	{
		spawnEffect(posX, posY, false, style);
	}
}
