/*
 * Runs the per-frame behaviour of many actor kinds from one Actor subclass: walking enemies that
 * attack at close range, a hazard that damages nearby actors when it dies, movers that cross the
 * screen, traps that react to the player entering a box, pickups that are collected or home in on
 * the player, touch hazards that kill the player, and movers that shuttle between two waypoints
 * and carry the player. update() acts only when super.update() succeeds, then branches on the
 * type. Each branch either does its first-frame setup and stops, or runs its state machine.
 * Enemy-like branches wait for isReady, process hits through updateCollision before their state
 * switch, and on removal spawn params[10] and lower params[2] of the actor whose id is in
 * params[4]. Branches also affect each other through the hero, as with the stunTicks and
 * magnetTimer fields that some pickups set and others read.
 */
package game.behavior;

import com.Zentadex.IceAge.en.EngineActivity;

import game.CGame;
import game.MathUtil;
import game.level.LevelData;
import game.display.DisplaySize;
import game.view.Camera;

/**
 * One actor class whose per-frame behaviour is chosen by LevelData.actorTypes[typeIndex]. Each branch
 * does its setup on the first update, while flag 1074266112 is still set, then runs a state
 * machine. Most branches go from state 4 to 9 and are removed after the state 9 animation.
 */
public final class PursuitAi extends Actor
{
  public static boolean alerted = false;
  public static int coins;
  public static int defaultHealth = 6;
  static boolean finished = false;
  /**
   * Looked up again each frame by findActor(targetId) in the hunt behaviours; null selects
   * updateIdleCycle, otherwise updateTargetCycle follows this actor's current action.
   */
  private Actor target;
  public static int lives;
  static Actor leader = null;
  private int lastState = -1;
  static Actor partner = null;
  /**
   * Type 15 only: recomputed every frame of animation 0 from whether the player's world position
   * lies inside attackBox.
   */
  boolean playerInBox;
  public static int level;
  /**
   * Type 15 frame counter compared against params[15]; it counts frames with the player in the box
   * during animation 0, and all frames during animation 2, and is zeroed at each switch.
   */
  int counter;
  /**
   * Guard for updateChase: cleared when contact triggers the knockback, so one continuous contact
   * fires it once, and set again on the first frame without qualifying contact.
   */
  boolean canTrigger = true;
  public static int speed;
  /**
   * Hunt countdown reloaded from stats[0]: frames idled in state 0 of updateIdleCycle, or frames a
   * chase waits before updateTargetCycle dispatches on mode.
   */
  private int pauseTimer;
  private int targetId;
  /**
   * Copied from stats[3]; 0 routes chases to handleSignal, 1 to handleStateEvent, and any other
   * value makes the chase do nothing.
   */
  private int mode;
  /**
   * Frames to wait between animation steps in the hunt cycles, reloaded from stats[1] each time a
   * wait ends.
   */
  private int cooldownA;
  /**
   * Countdown for updateChase in state 2, reloaded from stats[0] when it expires.
   */
  private int cooldownB;
  /**
   * Shared by all instances; type 9 lowers it by one when it is removed, but never below 0.
   */
  static int ammo;
  int patrolIndex = -1;
  /**
   * Type 32 shuttle heading: 0 sets velX to -1024, 1 sets it to 1024. Flipped at waypoints[0] and
   * waypoints[2].
   */
  int direction;
  public static int score;
  public static boolean paused;
  public static int timer;
  public static int bonus;
  public static int stage;
  /**
   * Set by updateTargetCycle when the target enters action 1 or 3. Cleared when a handleSignal or
   * handleStateEvent sequence ends, and by update() whenever the hero is in state 4 or 0.
   */
  private boolean chasing;
  private boolean triggered = false;
  /**
   * Re-arm toggle for chasing: it flips each frame the target stays in action 1 or 3, so chasing
   * can be set again every second frame, and returns to true as soon as the target leaves those
   * actions.
   */
  private boolean turnReady = true;

  /**
   * Static, so all instances share one array; type 32 refills it with loadBounds(index, waypoints)
   * every frame before reading it, so each actor sees its own ends during its own update. Entry 0
   * is the left end and entry 2 the right end, both in world units compared with posX >> 8.
   */
  static short[] waypoints = new short[4];

  @Override
  public final void reset()
  {
    // With attribute 8, the animation, bounds and flag bits are prepared before super.reset()
    // runs, so the base reset sees them. 16777217 is the same pair of bits, 16777216 and 1, that
    // the setup branches set or clear one at a time.
    if (hasAttribute(8))
    {
      initAnimation();
      initBounds();
      flags |= 16777217;
    }
    super.reset();
  }

  /**
   * Ignores the base result and always returns false; entering state 0 also rewinds frame to 0
   * after the base class has switched state.
   */
  @Override
  public final boolean setState(int newState)
  {
    super.setState(newState);
    switch (state)
    {
    case 0:
      frame = 0;
      break;
    }
    return false;
  }

  /**
   * Type 28. After setup it waits for contact (action 0), then sticks to the player's position
   * through action 1 and action 2 until eventFlag is raised, then plays one of three random
   * variant animations in state 9 and removes itself.
   */
  private void updateFollower()
  {
    if (hasFlag(1074266112))
    {
      flags |= 16777216;
      flags |= 1;
      clearFlag(1074266112);
      params[0] = getProperty(16399);
      setStats(params[0]);
      setState(0);
      setAnimation(0, true);
      params[0] = getProperty(16399);
    }
    else
    {
      PlayerHero player = CGame.hero;
      move();
      // move() may report a collision; speeds and accelerations on both axes are then zeroed so
      // the actor does not keep moving.
      if (collided)
      {
        accelY = (velY = accelX = velX = 0);
      }
      switch (state)
      {
      case 0:
        switch (action)
        {
        case 0:
          // Clearing eventFlag in actions 0 and 1 means only a flag raised while in action 2 moves
          // the actor to state 4.
          eventFlag = false;
          if (intersects(player)) {
            setAnimation(1, false);
          }
          break;
        case 1:
          eventFlag = false;
          posX = player.posX;
          posY = player.posY;
          if (animator.isFinished(4)) {
            setAnimation(2, true);
          }
          break;
        case 2:
          posX = player.posX;
          posY = player.posY;
          if (eventFlag)
          {
            setState(4);
            eventFlag = false;
          }
          break;
        }
        break;
      case 4:
        // State 9 is set before the roll, so the next frame goes straight to the removal wait.
        // Example rolls: 80 gives variant 1 and animation 3, 50 gives variant 2 and animation 4,
        // 10 gives variant 3 and animation 5.
        setState(9);
        int roll = MathUtil.random(0, 100);
        if (roll > 67)
        {
          setVariant(1);
          setAnimation(3, false);
        }
        else if (roll > 33 && roll <= 67)
        {
          setVariant(2);
          setAnimation(4, false);
        }
        else
        {
          setVariant(3);
          setAnimation(5, false);
        }
        break;
      case 9:
        posX = player.posX;
        posY = player.posY;
        stateTimer++;
        // stateTimer > 1 keeps the actor for at least two frames in state 9, even if the animator
        // reports the animation finished at once.
        if ((animator.isFinished(4)) && (stateTimer > 1))
        {
          stateTimer = 0;
          remove();
        }
        break;
      }
    }
  }

  /**
   * Type 20. On contact, unless the hero is in state 3, it pays out and removes itself in the same
   * frame, with no state 4 or 9 stage. params[0] of 0 adds 200 score; any other value adds 500 to
   * the hero's stats[2].
   */
  private void collectBonus()
  {
    if (hasFlag(1074266112))
    {
      flags |= 16777216;
      flags |= 1;
      params[0] = getProperty(16399);
      setStats(params[0]);
      clearFlag(1074266112);
      setState(0);
      params[0] = getProperty(16399);
    }
    else
    {
      PlayerHero player = CGame.hero;
      move();
      if (collided)
      {
        accelY = (velY = accelX = velX = 0);
      }
      if (intersects(player) && CGame.hero.state != 3)
      {
        if (params[0] == 0)
        {
          CGame.addScore(200);
        }
        else
        {
          Actor hero = CGame.hero;
          // recalculateStats runs after the raise so derived values include the extra 500;
          // statusChanged is raised only when the hero's index is 0.
          hero.stats[2] += 500;
          hero.recalculateStats();
          hero.showText(500, "MP+500", (byte)1);
          if (hero.index == 0) {
            CGame.statusChanged = true;
          }
        }
        remove();
      }
    }
  }

  /**
   * Type 51. Contact knocks the player back once per touch, then state 2 counts down cooldownB,
   * state 4 plays animation 1 with sound 2, and the actor stays in state 9 for good.
   */
  private void updateChase()
  {
    if (hasFlag(1074266112))
    {
      // Unlike most behaviours, stats[0] takes the property directly without setStats, and it
      // sets the delay reloaded into cooldownB.
      stats[0] = getProperty(16399);
      cooldownB = stats[0];
      // Clears the same two bits that types 28 and 20 set at setup.
      flags &= -16777217;
      flags &= -2;
      originX = posX;
      originY = posY;
      clearFlag(1074266112);
      setState(0);
    }
    else
    {
      PlayerHero player = CGame.hero;
      // Triggers when the live player touches the actor and either has posY no greater than posY +
      // 6000 (about 23 units) or is in action 9 or 15.
      if (!player.dead && (intersects(player) && player.posY <= posY + 6000
          || intersects(player) && (player.action == 9 || player.action == 15)))
      {
        // Refusing the trigger in state 9 keeps a finished actor from firing again.
        if ((canTrigger) && (state != 9))
        {
          canTrigger = false;
          setState(2);
          // Sets the player to 2560 fixed-point units (10 units) less than the actor's posY, and
          // sets a horizontal speed of 4 units per frame in the player's facing direction:
          // direction -1 gives (-4) << 8 = -1024.
          player.posY = (posY - 2560);
          EngineActivity.sound.play(9);
          player.flags &= -2;
          player.setState(12);
          player.setAnimation(1, false);
          player.velX = ((player.getDirection() * 4) << 8);
          triggered = true;
        }
      }
      else
      {
        // On the first frame without contact after a trigger, a player in action 1 gets
        // resetSpeed() and the actor is marked dismissed.
        if ((!canTrigger) && (player.action == 1))
        {
          player.resetSpeed();
          dismissed = true;
        }
        canTrigger = true;
      }
      switch (state)
      {
      case 2:
        // The trigger frame also runs this case. With stats[0] = 3, cooldownB goes 3 to 2, 2 to 1
        // and 1 to 0 over three frames, and the fourth frame moves to state 4.
        if (cooldownB <= 0)
        {
          setState(4);
          cooldownB = stats[0];
        }
        else
        {
          cooldownB -= 1;
        }
        break;
      case 4:
        setAnimation(1, false);
        EngineActivity.sound.play(2);
        setState(9);
        break;
      case 9:
        switch (action)
        {
        case 1:
          if (animator.isFinished(4)) {
            setAnimation(2, false);
          }
          break;
        }
        break;
      }
    }
  }

  /**
   * Overwrites stats[0] to stats[3] with properties 16399 to 16402; when setStats ran first, its
   * stats[0] and stats[1] are replaced, while stats[4] and stats[5] remain.
   */
  private void initStats()
  {
    stats[0] = getProperty(16399);
    stats[1] = getProperty(16400);
    stats[2] = getProperty(16401);
    stats[3] = getProperty(16402);
  }

  /**
   * Type 26. Idle until its own position in world units falls inside Camera.viewBox, then moves at
   * velX -1280 (5 units per frame) and kills the player on contact. It returns to state 0 once
   * posX >> 8 is less than Camera.x.
   */
  private void updateRoam()
  {
    if (hasFlag(1074266112))
    {
      params[0] = getProperty(16399);
      setStats(params[0]);
      flags &= -2;
      flags &= -16777217;
      originX = posX;
      originY = posY;
      clearFlag(1074266112);
      setState(0);
    }
    else
    {
      PlayerHero player = CGame.hero;
      move();
      switch (state)
      {
      case 0:
        if (MathUtil.contains(posX >> 8, posY >> 8, Camera.viewBox))
        {
          setState(1);
          setAnimation(1, true);
          velX = -1280;
        }
        break;
      case 1:
        if ((player.intersects(this)) && (player.state != 4))
        {
          player.stats[0] = 0;
          CGame.playerDied = true;
          // Themes 0, 3 and 4 use sound 15 for the player's death; every other theme uses sound
          // 16.
          if ((CGame.levelInfo.theme != 0) && (CGame.levelInfo.theme != 3) && (CGame.levelInfo.theme != 4)) {
            EngineActivity.sound.play(16);
          } else {
            EngineActivity.sound.play(15);
          }
          player.setState(4);
          player.setAnimation(2, false);
        }
        if (posX >> 8 < Camera.x)
        {
          setState(0);
          setAnimation(0, false);
        }
        break;
      }
    }
  }

  /**
   * Type 23, a pickup collected on contact. While the player's magnetTimer runs and the player is
   * close, it first homes in vertically. Collection plays sound 6, spawns effect 4 and raises
   * CGame.pickupCount.
   */
  private void updateApproach()
  {
    if (hasFlag(1074266112))
    {
      params[0] = getProperty(16399);
      setStats(params[0]);
      flags &= -16777217;
      flags &= -2;
      originX = posX;
      originY = posY;
      clearFlag(1074266112);
      setState(0);
      setAnimation(0, true);
    }
    else
    {
      PlayerHero player = CGame.hero;
      // Subtraction binds tighter than >>, so this is the fixed-point difference turned into world
      // units: 12800 - 4608 = 8192 gives 32. Both are taken before move(), so they use the
      // previous frame's positions.
      int dx = posX - player.posX >> 8;
      int dy = posY - player.posY >> 8;
      move();
      if (collided)
      {
        accelY = (velY = accelX = velX = 0);
      }
      switch (state)
      {
      case 0:
        // Homing starts only within 32 units horizontally and 320 vertically; otherwise plain
        // contact collects it.
        if ((player.magnetTimer > 0) && (Math.abs(dx) <= 32) && (Math.abs(dy) <= 320))
        {
          setState(1);
          setAnimation(3, true);
        }
        else if (player.intersects(this))
        {
          EngineActivity.sound.play(6);
          spawnEffect(player.posX, player.posY, player.getDirection() == -1, 4);
          CGame.pickupCount += 1;
          setState(4);
        }
        break;
      case 1:
        // While still 32 or more units away vertically, it copies the player's horizontal speed
        // and moves 10240 (40 units per frame) toward the player's posY.
        if (Math.abs(dy) >= 32)
        {
          velX = player.velX;
          if (posY > player.posY) {
            velY = -10240;
          } else {
            velY = 10240;
          }
        }
        else
        {
          EngineActivity.sound.play(6);
          spawnEffect(player.posX, player.posY, player.getDirection() == -1, 4);
          CGame.pickupCount += 1;
          setState(4);
        }
        break;
      case 4:
        setState(9);
        // A player speed of 3328 or more (13 units per frame) picks animation 2, slower picks
        // animation 1.
        if (player.velX >= 3328) {
          setAnimation(2, false);
        } else {
          setAnimation(1, false);
        }
        break;
      case 9:
        stateTimer += 1;
        switch (action)
        {
        case 1:
        case 2:
          // After animation 1 or 2 ends, and at least two frames in state 9, animation 4 starts;
          // no case handles action 4, so the actor stays in that animation.
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            setAnimation(4, false);
          }
          break;
        }
        break;
      }
    }
  }

  /**
   * Type 50. Setup copies stats[0] to stats[3] into pauseTimer, cooldownA, targetId and mode and
   * records the starting action. Each later frame runs the idle or target cycle, depending on
   * whether the target actor exists, and then checks for a lethal touch.
   */
  private void updateHunt()
  {
    if (hasFlag(1074266112))
    {
      initStats();
      pauseTimer = stats[0];
      cooldownA = stats[1];
      targetId = stats[2];
      mode = stats[3];
      flags &= -16777217;
      flags &= -2;
      // initialAction selects which sequence handleSignal and handleStateEvent use, so it must
      // reflect the action at setup time.
      initialAction = action;
      originX = posX;
      originY = posY;
      clearFlag(1074266112);
      setState(0);
    }
    else
    {
      PlayerHero player = CGame.hero;
      target = findActor(targetId);
      if (target == null)
      {
        updateIdleCycle();
      }
      else
      {
        updateTargetCycle();
      }
      // The touch check runs after the cycle on every frame, whatever the state, and skips a
      // player already dead or in state 4.
      if ((!player.dead) && (intersects(player)) && (player.state != 4))
      {
        player.stats[0] = 0;
        CGame.playerDied = true;
        EngineActivity.sound.play(15);
        player.setState(4);
        player.setAnimation(3, false);
      }
    }
  }

  /**
   * Type 49; the same as updateHunt, except that the player's death sound follows the level theme:
   * 15 for themes 0, 3 and 4, 16 otherwise.
   */
  private void updateHuntSafe()
  {
    if (hasFlag(1074266112))
    {
      initStats();
      initialAction = action;
      pauseTimer = stats[0];
      cooldownA = stats[1];
      targetId = stats[2];
      mode = stats[3];
      flags &= -16777217;
      flags &= -2;
      originX = posX;
      originY = posY;
      clearFlag(1074266112);
      setState(0);
    }
    else
    {
      PlayerHero player = CGame.hero;
      target = findActor(targetId);
      if (target == null)
      {
        updateIdleCycle();
      }
      else
      {
        updateTargetCycle();
      }
      if ((!player.dead) && (intersects(player)) && (player.state != 4))
      {
        player.stats[0] = 0;
        CGame.playerDied = true;
        if ((CGame.levelInfo.theme != 0) && (CGame.levelInfo.theme != 3) && (CGame.levelInfo.theme != 4)) {
          EngineActivity.sound.play(16);
        } else {
          EngineActivity.sound.play(15);
        }
        player.setState(4);
        player.setAnimation(3, false);
      }
    }
  }

  // Cycle used by the hunt behaviours while no target actor exists.
  private void updateIdleCycle()
  {
    switch (state)
    {
    // With stats[0] = 2, pauseTimer goes 2 to 1 and 1 to 0, and the third frame starts animation
    // 3, so the idle lasts stats[0] + 1 frames.
    case 0:
      if (pauseTimer <= 0)
      {
        setAnimation(3, false);
        setState(2);
        pauseTimer = stats[0];
      }
      else
      {
        pauseTimer -= 1;
      }
      break;
    case 2:
      // State 2 loops for good: 3 waits cooldownA then starts 0; 0 plays sound 5 and, when done,
      // starts 2; 2 waits cooldownA then starts 1; 1 plays sound 6 and, when done, starts 3.
      switch (action)
      {
      case 0:
        // isAnimationStart limits the sound to the first frame of each pass, instead of every
        // frame the animation runs.
        if (isAnimationStart()) {
          EngineActivity.sound.play(5);
        }
        if (animator.isFinished(4)) {
          setAnimation(2, false);
        }
        break;
      case 1:
        if (isAnimationStart()) {
          EngineActivity.sound.play(6);
        }
        if (animator.isFinished(4)) {
          setAnimation(3, false);
        }
        break;
      case 2:
        if (cooldownA <= 0)
        {
          setAnimation(1, false);
          cooldownA = stats[1];
        }
        else
        {
          cooldownA -= 1;
        }
        break;
      case 3:
        if (cooldownA <= 0)
        {
          setAnimation(0, false);
          cooldownA = stats[1];
        }
        else
        {
          cooldownA -= 1;
        }
        break;
      }
      break;
    }
  }

  // Cycle used by the hunt behaviours while following the target actor's animation.
  private void updateTargetCycle()
  {
    int targetAnimation = target.action;
    // Example with the target in action 1 for three frames: the first sets chasing and clears
    // turnReady, the second restores turnReady, and the third sets chasing again, so a chase that
    // ended can restart while the target holds the action.
    if ((targetAnimation == 1) || (targetAnimation == 3))
    {
      if (turnReady)
      {
        chasing = true;
        turnReady = false;
      }
      else
      {
        turnReady = true;
      }
    }
    else {
      turnReady = true;
    }
    // While chasing, pauseTimer must run down before each frame dispatches on mode; the sequences
    // reload it from stats[0] when they end.
    if (chasing)
    {
      if (pauseTimer <= 0) {
        switch (mode)
        {
        case 0:
          handleSignal(action);
          break;
        case 1:
          handleStateEvent(action);
          break;
        }
      } else {
        pauseTimer -= 1;
      }
    }
  }

  /**
   * Steps one animation per call from currentAnimation. Each branch ends its sequence by clearing
   * chasing and reloading pauseTimer, after waiting cooldownA at one step.
   */
  private void handleStateEvent(int currentAnimation)
  {
    // initialAction is captured at setup. Only 2 and 3 have sequences, and any other start leaves
    // the animation untouched.
    switch (initialAction)
    {
    // Sequence 2 to 5 (sound 6), then 3 after 5 ends, then 4 (sound 5) once cooldownA expires,
    // then back to 2 when 4 ends, where the chase stops.
    case 2:
      switch (currentAnimation)
      {
      case 2:
        setAnimation(5, false);
        EngineActivity.sound.play(6);
        break;
      case 3:
        if (cooldownA <= 0)
        {
          setAnimation(4, false);
          EngineActivity.sound.play(5);
          cooldownA = stats[1];
        }
        else
        {
          cooldownA -= 1;
        }
        break;
      case 4:
        if (animator.isFinished(4))
        {
          setAnimation(2, false);
          chasing = false;
          pauseTimer = stats[0];
        }
        break;
      case 5:
        if (animator.isFinished(4)) {
          setAnimation(3, false);
        }
        break;
      }
      break;
    // Sequence 3 to 4 at once (sound 5), then 2 after 4 ends, then 5 (sound 6) once cooldownA
    // expires, then back to 3 when 5 ends, where the chase stops.
    case 3:
      switch (currentAnimation)
      {
      case 2:
        if (cooldownA <= 0)
        {
          setAnimation(5, false);
          EngineActivity.sound.play(6);
          cooldownA = stats[1];
        }
        else
        {
          cooldownA -= 1;
        }
        break;
      case 3:
        setAnimation(4, false);
        EngineActivity.sound.play(5);
        break;
      case 4:
        if (animator.isFinished(4)) {
          setAnimation(2, false);
        }
        break;
      case 5:
        if (animator.isFinished(4))
        {
          setAnimation(3, false);
          chasing = false;
          pauseTimer = stats[0];
        }
        break;
      }
      break;
    }
  }

  /**
   * The cast keeps only the low 16 bits of value. Example: value 2 gives stats[0] = stats[1] = 2 *
   * 50 + 50 = 150 and stats[4] = 27; value 65537 casts to 1 and gives 100.
   */
  private void setStats(int value)
  {
    short base = (short)value;
    stats[1] = (base * 50 + 50);
    stats[0] = stats[1];
    stats[5] = 0;
    stats[4] = (base + 25);
  }

  /**
   * Like handleStateEvent but without cooldown waits. For initialAction 2 the sequence runs 2, 5,
   * 3, 4, 2 and ends when 5 finishes on animation 3. For initialAction 3 only animations 3 and 4
   * are handled, and it ends when 4 finishes on animation 2.
   */
  private void handleSignal(int currentAnimation)
  {
    switch (initialAction)
    {
    case 2:
      switch (currentAnimation)
      {
      case 2:
        setAnimation(5, false);
        EngineActivity.sound.play(6);
        break;
      case 3:
        setAnimation(4, false);
        break;
      case 4:
        if (animator.isFinished(4)) {
          setAnimation(2, false);
        }
        break;
      case 5:
        if (animator.isFinished(4))
        {
          setAnimation(3, false);
          chasing = false;
          pauseTimer = stats[0];
        }
        break;
      }
      break;
    case 3:
      switch (currentAnimation)
      {
      case 3:
        setAnimation(4, false);
        EngineActivity.sound.play(5);
        break;
      case 4:
        if (animator.isFinished(4))
        {
          setAnimation(2, false);
          chasing = false;
          pauseTimer = stats[0];
        }
        break;
      }
      break;
    }
  }

  /**
   * Every call here passes this. A struck actor outside states 4 and 9 drops stats[0] to 0 and
   * enters state 4. Otherwise a pending hit flag is turned into a reaction by type and then
   * cleared, so each hit is handled once.
   */
  private void updateCollision(Actor actor)
  {
    if ((struck) && (state != 4) && (state != 9))
    {
      stats[0] = 0;
      setState(4);
    }
    else
    {
      if ((actor.hasFlag(1074790400)) && (actor.state != 4))
      {
        // An actor already in its hurt state 5 with health left ignores the new hit, and the flag
        // is dropped.
        if ((actor.state == 5) && (actor.stats[0] > 0))
        {
          clearFlag(1074790400);
          return;
        }
        switch (LevelData.actorTypes[actor.typeIndex])
        {
        // Type 9 with health left plays hurtAnimations[0] in state 5; the break leaves the type
        // switch before the death choice.
        case 9:
          if (actor.stats[0] > 0)
          {
            actor.setState(5);
            actor.setAnimation(actor.hurtAnimations[0], false);
            break;
          }
          // hitKind 1 to 3 give deathStyle 4 to 6. Otherwise the hero's stats[34] decides: 0 or 3
          // give 0, 1 or 2 give 1, 4 gives 2, 5 gives 3, and other values keep the old deathStyle.
          // Type 9 state 4 plays animation deathStyle + 21, so styles 0 to 6 select 21 to 27.
          switch (actor.hitKind)
          {
          case 1:
            actor.deathStyle = 4;
            break;
          case 2:
            actor.deathStyle = 5;
            break;
          case 3:
            actor.deathStyle = 6;
            break;
          default:
            switch (CGame.hero.stats[34])
            {
            case 0:
            case 3:
              actor.deathStyle = 0;
              break;
            case 1:
            case 2:
              actor.deathStyle = 1;
              break;
            case 4:
              actor.deathStyle = 2;
              break;
            case 5:
              actor.deathStyle = 3;
              break;
            }
            break;
          }
          actor.setState(4);
          break;
        case 13:
          if (actor.stats[0] <= 0) {
            actor.setState(4);
          }
          break;
        case 14:
          if (actor.stats[0] <= 0)
          {
            // Moves a dead type 14 actor to the bottom centre of its box 2. For a box of 100, 40,
            // 140, 80, posX becomes 120 << 8 = 30720 and posY 80 << 8 = 20480.
            actor.getBox(2, attackBox);
            actor.posX = ((attackBox[0] + attackBox[2] >> 1) << 8);
            actor.posY = (attackBox[3] << 8);
            actor.flags &= -2;
            actor.setState(4);
          }
          break;
        }
      }
      clearFlag(1074790400);
    }
  }

  /**
   * Returns true at once for an actor already activated. Otherwise it activates only when the
   * visibility check passes and, for a grouped actor, the group slot is in 0 to 100, is filled,
   * and that slot's actor has params[3] equal to 1.
   */
  private boolean isReady(Actor actor)
  {
    boolean ready = true;
    if (!actor.activated)
    {
      if (actor.params[4] != -1)
      {
        int group = actor.params[4];
        // The range test runs before indexing CGame.groupSlots, so a group id outside 0 to 100
        // reads no array and leaves the actor inactive.
        boolean groupReady = (group >= 0) && (group <= 100) && (CGame.groupSlots[group] != -1)
            && (CGame.actors[CGame.groupSlots[group]].params[3] == 1);
        if ((groupReady) && (isVisible(this)))
        {
          // The flag changes go to this actor, not to the argument; every call passes this, so
          // both are the same.
          setFlag(-2147483640);
          actor.activated = true;
          return ready;
        }
        clearFlag(-2147483640);
      }
      else if (isVisible(this))
      {
        actor.activated = true;
        setFlag(-2147483640);
        return ready;
      }
      ready = false;
    }
    return ready;
  }

  /**
   * Lowers params[2] of the actor found for groupId; a negative id or an id with no actor changes
   * nothing.
   */
  private static void decrementCount(int groupId)
  {
    if (groupId >= 0)
    {
      Actor actor = findActor(groupId);
      if (actor != null) {
        actor.params[2] -= 1;
      }
    }
  }

  /**
   * Returns true only when super.update() succeeded and a branch ran. The hero's state is checked
   * first, so any chase stops while the hero is in state 4 or 0.
   */
  @Override
  public final boolean update()
  {
    boolean result = false;
    if (super.update())
    {
      if ((CGame.hero.state == 4) || (CGame.hero.state == 0)) {
        chasing = false;
      }
      // The label lets nested switches leave the whole type switch with break dispatch and still
      // reach the clearing of pendingUpdate below.
      dispatch:
      switch (LevelData.actorTypes[typeIndex])
      {
      // Type 9 walking enemy. It attacks inside params[6] = 180 units, walks between 180 and
      // params[7] = 400, and runs beyond 400, all only within 128 units vertically.
      case 9:
      {
        PlayerHero player = CGame.hero;
        // first update: read the properties and set up
        if (hasFlag(1074266112))
        {
          flags |= 16777216;
          flags |= 1;
          setFlag(-2147483392);
          clearFlag(1074266112);
          setState(0);
          clearFlag(-2147483640);
          params[0] = getProperty(16399);
          setStats(params[0]);
          initStats();
          params[6] = 180;
          params[7] = 400;
          params[9] = 14;
          if (params[4] != -1) {
            grouped = true;
          }
          // params[12] == 1 pins the actor to the camera edge it faces away from: facing -1 puts
          // it at the right edge. + binds tighter than <<, so Camera.x 1000 and width 240 give
          // 1240 << 8 = 317440.
          if (params[12] == 1)
          {
            if (getDirection() == -1) {
              posX = Camera.x + DisplaySize.width << 8;
            } else {
              posX = Camera.x << 8;
            }
          }
          // params[13] picks an idle variant animation params[13] + 8. State 0 keeps it until the
          // player is in range, then switches to animation 7.
          if (params[13] != -1) {
            setAnimation(params[13] + 8, true);
          } else {
            setAnimation(7, true);
          }
          stats[32] = 0;
          finishSetup();
          break;
        }
        // Until activation the actor keeps re-pinning to the camera edge each frame, so it enters
        // from the edge as the view scrolls.
        if (!isReady(this))
        {
          if (params[12] == 1)
          {
            if (getDirection() == -1) {
              posX = Camera.x + DisplaySize.width << 8;
            } else {
              posX = Camera.x << 8;
            }
          }
          activated = false;
          clearFlag(-2147483640);
          break;
        }
        // params[14] is a one-shot intro: animation params[14] + 28 plays once with
        // invulnerableTime 10000, and params[14] is reset to -1 so it does not repeat.
        if (params[14] != -1)
        {
          setState(0);
          setAnimation(params[14] + 28, true);
          params[14] = -1;
        }
        if (stats[27] != -1)
        {
          invulnerableTime = 100;
          blink();
        }
        else
        {
          invulnerableTime = 0;
        }
        updateCollision(this);
        getBox(1, bodyBox);
        flipBox(bodyBox, getDirection());
        // Airborne with no vertical motion, the actor starts falling at 7680 (30 units per frame),
        // gaining 768 per frame.
        if ((!onGround) && (velY == 0) && (accelY == 0))
        {
          velY = 7680;
          accelY = 768;
        }
        if (stats[31] == 1)
        {
          move();
          onPlatform = findPlatform(this);
        }
        tickCount++;
        int dx = posX - player.posX >> 8;
        int dy = posY - player.posY >> 8;
        switch (state)
        {
        case 0:
          clearFlag(1074790400);
          switch (action)
          {
          case 7:
            if (!isFacing(player)) {
              turnAround();
            }
            // Once hasAttacked is set, the range check runs only on the frame tickCount first
            // exceeds params[9] and then restarts at 0, so decisions come every 15th frame; before
            // any attack, every frame decides.
            if ((tickCount <= params[9]) && (hasAttacked)) {
              break;
            }
            // All three choices need the current animation to have finished. Example: |dx| = 250
            // and |dy| = 50 pick state 1 with walking animation 14; random values up to 50 choose
            // attack animation 17, higher values 18.
            if ((Math.abs(dx) <= params[6]) && (Math.abs(dy) <= 128) && (animator.isFinished(4)))
            {
              if (MathUtil.random(0, 100) <= 50)
              {
                setState(3);
                setAnimation(17, false);
              }
              else
              {
                setState(3);
                setAnimation(18, false);
              }
            }
            else if ((Math.abs(dx) > params[6]) && (Math.abs(dx) <= params[7]) && (Math.abs(dy) <= 128) && (animator.isFinished(4)))
            {
              setState(1);
              setAnimation(14, true);
            }
            else if ((Math.abs(dx) > params[7]) && (Math.abs(dy) <= 128) && (animator.isFinished(4)))
            {
              setState(2);
              setAnimation(16, true);
            }
            tickCount = 0;
            break;
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
            if (isInRange(player)) {
              setAnimation(7, true);
            }
            break;
          case 28:
          case 29:
          case 30:
          case 31:
          case 32:
          case 33:
            invulnerableTime = 10000;
            if (animator.isFinished(4))
            {
              invulnerableTime = 0;
              if (params[13] != -1) {
                setAnimation(params[13] + 8, true);
              } else {
                setAnimation(7, true);
              }
            }
            break;
          }
          break;
        case 1:
        case 2:
          if (!isFacing(player)) {
            turnAround();
          }
          // While walking or running, the same range tests run each frame without the tickCount
          // gate, so the actor can switch between walking and running or start an attack.
          switch (action)
          {
          case 14:
          case 16:
            if ((Math.abs(dx) <= params[6]) && (Math.abs(dy) <= 128) && (animator.isFinished(4)))
            {
              if (MathUtil.random(0, 100) <= 50)
              {
                setState(3);
                setAnimation(17, false);
              }
              else
              {
                setState(3);
                setAnimation(18, false);
              }
            }
            else if ((Math.abs(dx) > params[6]) && (Math.abs(dx) <= params[7]) && (Math.abs(dy) <= 128) && (animator.isFinished(4)))
            {
              setState(1);
              setAnimation(14, true);
            }
            else if ((Math.abs(dx) > params[7]) && (Math.abs(dy) <= 128) && (animator.isFinished(4)))
            {
              setState(2);
              setAnimation(16, true);
            }
            break;
          }
          break;
        case 3:
          hasAttacked = true;
          switch (action)
          {
          case 17:
          case 18:
          {
            if (!isFacing(player)) {
              turnAround();
            }
            // When an attack animation ends, random values up to 30 jump into state 10 with
            // animation 15, and the rest return to idle animation 7.
            if (animator.isFinished(4))
            {
              if (MathUtil.random(0, 100) <= 30)
              {
                setState(10);
                setAnimation(15, true);
              }
              else
              {
                setState(0);
                setAnimation(7, true);
              }
            }
            // facingIndex is 0 facing left and 1 otherwise, and attack() runs on every frame of
            // state 3.
            facingIndex = (getDirection() == -1 ? 0 : 1);
            attack();
            break;
          }
          }
          break;
        case 4:
          setFlag(1075838976);
          setState(9);
          setAnimation(deathStyle + 21, false);
          break;
        case 5:
          switch (action)
          {
          case 0:
          case 1:
          case 3:
          case 5:
          case 6:
          case 19:
          case 20:
            if (animator.isFinished(4))
            {
              setState(0);
              setAnimation(7, true);
            }
            break;
          // Hurt action 2 chains to 20 and action 4 to 19; both then return to idle. Any unlisted
          // action goes straight back to attacking with animation 18.
          case 2:
            if (animator.isFinished(4)) {
              setAnimation(20, false);
            }
            break;
          case 4:
            if (animator.isFinished(4)) {
              setAnimation(19, false);
            }
            break;
          default:
            setState(3);
            setAnimation(18, true);
            break;
          }
          break;
        case 9:
          stateTimer++;
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            if (ammo > 0) {
              ammo--;
            }
            if (params[10] != -1) {
              // The spawned actor appears 5120 fixed-point units (20 units) left of this one,
              // facing as this one did.
              spawnActor(params[10], posX - 5120, posY, getDirection() == -1);
            }
            remove();
            decrementCount(params[4]);
          }
          break;
        case 10:
          if ((landed) || (animator.isFinished(4)))
          {
            setState(0);
            setAnimation(7, true);
          }
          break;
        }
        break;
      }
      // Type 13, which stands still unless stats[31] is 1. In states 0 and 5 it falls through to
      // the check below, which restarts animation 1 in state 0 each time an animation ends; states
      // 4, 9 and any other leave the type switch first.
      case 13:
      {
        if (hasFlag(1074266112))
        {
          flags &= -2;
          flags &= -16777217;
          setFlag(-2147483392);
          clearFlag(1074266112);
          clearFlag(-2147483640);
          params[0] = getProperty(16399);
          setStats(params[0]);
          initStats();
          if (params[4] != -1) {
            grouped = true;
          }
          setState(0);
          setAnimation(1, true);
          stats[32] = 0;
          finishSetup();
          break;
        }
        if (!isReady(this))
        {
          clearFlag(-2147483640);
          activated = false;
          break;
        }
        if (stats[27] != -1)
        {
          invulnerableTime = 100;
          blink();
        }
        else
        {
          invulnerableTime = 0;
        }
        updateCollision(this);
        getBox(1, bodyBox);
        flipBox(bodyBox, getDirection());
        if (stats[31] == 1) {
          move();
        }
        tickCount++;
        switch (state)
        {
        case 0:
          // tickCount is raised a second time here, so it grows by two per frame in state 0.
          tickCount++;
          clearFlag(1074790400);
          break;
        case 4:
          setFlag(1075838976);
          setState(9);
          setAnimation(2, false);
          break dispatch;
        case 5:
          break;
        case 9:
          stateTimer++;
          facingIndex = (getDirection() == -1 ? 0 : 1);
          attack();
          // Box 2 is written into the shared Actor.bodyBox, replacing the body box filled earlier
          // this frame. A box with equal left and right, or equal top and bottom, is empty and
          // damages nothing.
          getBox(2, Actor.bodyBox);
          if ((Actor.bodyBox[0] != Actor.bodyBox[2]) && (Actor.bodyBox[1] != Actor.bodyBox[3]) && (isAnimationStart()))
          {
            // damage every other actor the explosion reaches
            for (int slot = CGame.firstActor; slot != -1; slot = CGame.nextActor[slot])
            {
              // The list starts at CGame.firstActor and follows CGame.nextActor until -1. Only the
              // animation's first frame deals damage, so each victim is hit once per pass.
              Actor other = CGame.actors[slot];
              if (((LevelData.traits[other.typeIndex] & 1) != 0) && (other.stats[0] > 0) && (other.invulnerableTime <= 0)
                  && (other.hasFlag(-2147483640)) && (index != other.index) && (hits(other)))
              {
                setFlag(1073807360);
                other.setFlag(1082130432);
                other.takeHit(this);
              }
            }
          }
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            if (params[10] != -1) {
              spawnActor(params[10], posX - 5120, posY, getDirection() == -1);
            }
            remove();
            decrementCount(params[4]);
          }
          break dispatch;
        default:
          break dispatch;
        }
        if (animator.isFinished(4))
        {
          setState(0);
          setAnimation(1, true);
        }
        break;
      }
      // Type 14 crosses the screen, attacking unless the player is in state 4 or 5, and removes
      // itself once it has been on screen and then leaves. It starts in state 1, and stats[32] is
      // 1 here where the other types set 0.
      case 14:
      {
        PlayerHero player = CGame.hero;
        if (hasFlag(1074266112))
        {
          flags |= 16777216;
          flags |= 1;
          if (hasAttribute(16))
          {
            flags &= -2;
            flags &= -16777217;
          }
          else
          {
            snapToGround();
          }
          setFlag(-2147483392);
          clearFlag(1074266112);
          setState(1);
          setAnimation(0, true);
          clearFlag(-2147483640);
          params[0] = getProperty(16399);
          setStats(params[0]);
          initStats();
          if (params[4] != -1) {
            grouped = true;
          }
          if (params[12] == 1)
          {
            if (getDirection() == -1) {
              posX = Camera.x + DisplaySize.width << 8;
            } else {
              posX = Camera.x << 8;
            }
            // The edge-pinned spawn also takes the player's posY.
            posY = player.posY;
          }
          stats[32] = 1;
          finishSetup();
          break;
        }
        if (!isReady(this))
        {
          clearFlag(-2147483640);
          activated = false;
          break;
        }
        if (stats[27] != -1)
        {
          invulnerableTime = 100;
          blink();
        }
        else
        {
          invulnerableTime = 0;
        }
        updateCollision(this);
        getBox(1, bodyBox);
        if (stats[31] == 1) {
          move();
        }
        tickCount++;
        switch (state)
        {
        case 1:
        case 2:
          if ((player.state != 4) && (player.state != 5)) {
            attack();
          }
          // onScreen is set once the actor lies strictly between the camera's left and right edges
          // in fixed-point; with Camera.x 1000 and width 240 that is 256000 < posX < 317440.
          if ((posX > Camera.x << 8) && (posX < Camera.x + DisplaySize.width << 8)) {
            onScreen = true;
          }
          // once it has been on screen, leaving the view removes it
          if (hasAttribute(2))
          {
            // With attribute 2, it leaves on either side of the view, or within 40 units (10240)
            // of either map end. The plain break reaches remove() below, while break dispatch
            // keeps the actor.
            if ((onScreen) && ((posX <= Camera.x << 8) || (posX >= Camera.x + DisplaySize.width << 8))
                || (onScreen) && ((posX <= 10240) || (posX >= CGame.world.map.width - 40 << 8)))
            {
              onScreen = false;
              break;
            }
            break dispatch;
          }
          // Without attribute 2, it leaves only past the edge in the direction it faces.
          if ((onScreen) && (((posX <= Camera.x << 8) && (getDirection() == -1))
              || ((posX >= Camera.x + DisplaySize.width << 8) && (getDirection() == 1)))
              || (onScreen) && (((posX <= 10240) && (getDirection() == -1))
              || ((posX >= CGame.world.map.width - 40 << 8) && (getDirection() == 1))))
          {
            onScreen = false;
            break;
          }
          break dispatch;
        case 4:
          setState(9);
          setAnimation(1, false);
          break dispatch;
        case 9:
          stateTimer++;
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            if (params[10] != -1) {
              spawnActor(params[10], posX - 5120, posY, getDirection() == -1);
            }
            // After the death animation the plain break falls through to remove() and
            // decrementCount below.
            break;
          }
          break dispatch;
        default:
          break dispatch;
        }
        remove();
        decrementCount(params[4]);
        break;
      }
      // Type 15 trap. It neither calls updateCollision nor increments tickCount through hits; the
      // action cycle 0, 1, 2 runs in state 0.
      case 15:
      {
        if (hasFlag(1074266112))
        {
          flags &= -2;
          flags &= -16777217;
          setFlag(-2147483392);
          clearFlag(1074266112);
          setState(0);
          setAnimation(0, true);
          clearFlag(-2147483640);
          params[0] = getProperty(16399);
          setStats(params[0]);
          initStats();
          if (params[4] != -1) {
            grouped = true;
          }
          params[15] = getProperty(16414);
          // The value left in params[15] is 24, the frame threshold that counter is compared
          // against.
          params[15] = 24;
          stats[32] = 0;
          finishSetup();
          break;
        }
        if (!isReady(this))
        {
          clearFlag(-2147483640);
          activated = false;
          break;
        }
        if (stats[27] != -1)
        {
          invulnerableTime = 100;
          blink();
        }
        else
        {
          invulnerableTime = 0;
        }
        PlayerHero player = CGame.hero;
        getBox(1, bodyBox);
        getBox(2, attackBox);
        flipBox(bodyBox, getDirection());
        if (stats[31] == 1) {
          move();
        }
        tickCount++;
        switch (state)
        {
        case 0:
          switch (action)
          {
          case 0:
            // With attribute 16 the trap waits for carrying instead of watching the box, then
            // plays 1 and 2 and returns to 0 when 2 ends.
            if (hasAttribute(16))
            {
              if (carrying) {
                setAnimation(1, true);
              }
              break;
            }
            // The box comes from getBox(2) and is not flipped by direction, unlike bodyBox.
            if (MathUtil.contains(player.posX >> 8, player.posY >> 8, attackBox)) {
              playerInBox = true;
            } else {
              playerInBox = false;
            }
            // counter is not reset when the player leaves, so the player's frames inside the box
            // add up. Example: 20 frames inside, a gap, then 4 more reach 24 and start animation
            // 1.
            if (playerInBox)
            {
              counter++;
              if (counter >= params[15])
              {
                playerInBox = false;
                counter = 0;
                setAnimation(1, false);
              }
            }
            break;
          case 1:
            if (hasAttribute(16))
            {
              if (animator.isFinished(4)) {
                setAnimation(2, true);
              }
              break;
            }
            if (animator.isFinished(4)) {
              setAnimation(2, true);
            }
            break;
          case 2:
            if (hasAttribute(16))
            {
              if (player.onPlatform) {
                // Pushes a player standing on a platform down 8192 fixed-point units, 32 world
                // units, on every frame of animation 2.
                player.posY += 8192;
              }
              if (animator.isFinished(4)) {
                setAnimation(0, true);
              }
              break;
            }
            // Without attribute 16, animation 2 lasts params[15] frames by counter before
            // returning to 0.
            counter++;
            if (counter >= params[15])
            {
              counter = 0;
              setAnimation(0, true);
            }
            break;
          }
          break;
        case 4:
          setState(9);
          setAnimation(1, false);
          break;
        case 9:
          stateTimer++;
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            if (params[10] != -1) {
              spawnActor(params[10], posX - 5120, posY, getDirection() == -1);
            }
            remove();
            decrementCount(params[4]);
          }
          break;
        }
        break;
      }
      // Type 16: while the player's world position is inside the bounds from CGame.getBounds, it
      // enters state 3 and attacks every frame. It returns to state 0 only when its animation has
      // finished and the player is outside.
      case 16:
      {
        if (hasFlag(1074266112))
        {
          flags &= -2;
          flags &= -16777217;
          setFlag(-2147483392);
          clearFlag(1074266112);
          setState(0);
          setAnimation(0, true);
          clearFlag(-2147483640);
          params[0] = getProperty(16399);
          setStats(params[0]);
          initStats();
          if (params[4] != -1) {
            grouped = true;
          }
          params[15] = getProperty(16414);
          stats[32] = 0;
          finishSetup();
          break;
        }
        if (!isReady(this))
        {
          clearFlag(-2147483640);
          activated = false;
          break;
        }
        if (stats[27] != -1)
        {
          invulnerableTime = 100;
          blink();
        }
        else
        {
          invulnerableTime = 0;
        }
        PlayerHero player = CGame.hero;
        updateCollision(this);
        getBox(1, bodyBox);
        flipBox(bodyBox, getDirection());
        if (stats[31] == 1) {
          move();
        }
        tickCount++;
        // attackBox is refilled each frame from CGame's bounds for this index.
        CGame.getBounds(index, attackBox);
        switch (state)
        {
        case 0:
          if (MathUtil.contains(player.posX >> 8, player.posY >> 8, attackBox))
          {
            setState(3);
            setAnimation(1, true);
          }
          break;
        case 3:
          if ((animator.isFinished(4)) && (!MathUtil.contains(player.posX >> 8, player.posY >> 8, attackBox)))
          {
            setState(0);
            setAnimation(0, true);
          }
          attack();
          break;
        case 4:
          setState(9);
          setAnimation(1, false);
          break;
        case 9:
          stateTimer++;
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            if (params[10] != -1) {
              spawnActor(params[10], posX - 5120, posY, getDirection() == -1);
            }
            remove();
            decrementCount(params[4]);
          }
          break;
        }
        break;
      }
      case 20:
        collectBonus();
        break;
      // Type 21, a pickup that counts each copy in CGame.scoutTotal at setup. params[0] is reused
      // after setup as 1 while the stunned look is shown and 0 otherwise, and it picks the end
      // animations.
      case 21:
      {
        if (hasFlag(1074266112))
        {
          params[0] = getProperty(16399);
          setStats(params[0]);
          flags &= -16777217;
          flags &= -2;
          CGame.scoutTotal += 1;
          originX = posX;
          originY = posY;
          clearFlag(1074266112);
          setState(0);
          setAnimation(0, true);
          params[0] = 0;
          break;
        }
        PlayerHero player = CGame.hero;
        int dx = posX - player.posX >> 8;
        int dy = posY - player.posY >> 8;
        move();
        if (collided)
        {
          accelY = (velY = accelX = velX = 0);
        }
        switch (state)
        {
        case 0:
          switch (action)
          {
          case 0:
            // Animation 3 tracks the player's stunTicks, which type 22 sets to 100.
            if (player.stunTicks > 0)
            {
              setAnimation(3, true);
              params[0] = 1;
            }
            break;
          case 3:
            if (player.stunTicks == 0)
            {
              setAnimation(0, true);
              params[0] = 0;
            }
            break;
          }
          // While the player's magnetTimer runs, an actor within 32 units across and 320 vertically
          // homes in. It copies the player's horizontal speed and moves vertically at 10240, 40
          // units per frame, until within 32.
          if ((player.magnetTimer > 0) && (Math.abs(dx) <= 32) && (Math.abs(dy) <= 320))
          {
            setState(1);
            if (player.stunTicks > 0) {
              setAnimation(4, true);
            } else {
              setAnimation(0, true);
            }
            break;
          }
          if (player.intersects(this))
          {
            EngineActivity.sound.play(5);
            // Collected while the player is stunned: effect 2 and catchCount rise; collected
            // otherwise: missCount rises and addBonus(200) runs.
            if (CGame.hero.stunTicks > 0)
            {
              spawnEffect(player.posX, player.posY, player.getDirection() == -1, 2);
              CGame.catchCount += 1;
            }
            else
            {
              CGame.missCount += 1;
              CGame.addBonus(200);
            }
            setState(4);
          }
          break;
        case 1:
          // Same homing as updateApproach: the previous frame's dy, 32 units as the catch
          // distance, and 10240 per frame vertically.
          if (Math.abs(dy) >= 32)
          {
            velX = player.velX;
            if (posY > player.posY) {
              velY = -10240;
            } else {
              velY = 10240;
            }
            break;
          }
          EngineActivity.sound.play(5);
          if (CGame.hero.stunTicks > 0)
          {
            spawnEffect(player.posX, player.posY, player.getDirection() == -1, 2);
            CGame.catchCount += 1;
          }
          else
          {
            CGame.missCount += 1;
            CGame.addBonus(200);
          }
          setState(4);
          break;
        case 4:
          setState(9);
          // Normal-look actors end on animation 2 or 1, and stunned-look ones on 6 or 5, chosen by
          // whether the player's velX reaches 3328.
          if (params[0] == 0)
          {
            if (player.velX >= 3328) {
              setAnimation(2, false);
            } else {
              setAnimation(1, false);
            }
            break;
          }
          if (player.velX >= 3328) {
            setAnimation(6, false);
          } else {
            setAnimation(5, false);
          }
          break;
        case 9:
          stateTimer++;
          switch (action)
          {
          case 1:
          case 2:
          case 5:
          case 6:
            // Each end animation is followed once by animation 7, after at least two frames in
            // state 9.
            if ((animator.isFinished(4)) && (stateTimer > 1))
            {
              stateTimer = 0;
              setAnimation(7, false);
            }
            break;
          }
          break;
        }
        break;
      }
      // Type 22: touching it sets the player's stunTicks to 100, which type 21 reads, then it
      // plays animation 1 and then 2.
      case 22:
      {
        if (hasFlag(1074266112))
        {
          params[0] = getProperty(16399);
          setStats(params[0]);
          flags &= -16777217;
          flags &= -2;
          originX = posX;
          originY = posY;
          clearFlag(1074266112);
          setState(0);
          setAnimation(0, true);
          break;
        }
        PlayerHero player = CGame.hero;
        move();
        if (collided)
        {
          accelY = (velY = accelX = velX = 0);
        }
        switch (state)
        {
        case 0:
          if (player.intersects(this))
          {
            EngineActivity.sound.play(6);
            player.stunTicks = 100;
            setState(4);
          }
          break;
        case 4:
          setState(9);
          if (player.velX >= 3328) {
            setAnimation(1, false);
          } else {
            setAnimation(1, false);
          }
          break;
        case 9:
          stateTimer++;
          switch (action)
          {
          case 1:
            if ((animator.isFinished(4)) && (stateTimer > 1))
            {
              stateTimer = 0;
              setAnimation(2, false);
            }
            break;
          }
          break;
        }
        break;
      }
      case 23:
        updateApproach();
        break;
      // Type 24: its magnetTimer enables the homing of types 21 and 23; it plays animation 2 and
      // then 3 once the timer ends.
      case 24:
      {
        if (hasFlag(1074266112))
        {
          params[0] = getProperty(16399);
          setStats(params[0]);
          flags &= -16777217;
          flags &= -2;
          originX = posX;
          originY = posY;
          clearFlag(1074266112);
          setState(0);
          setAnimation(0, true);
          break;
        }
        PlayerHero player = CGame.hero;
        move();
        if (collided)
        {
          accelY = (velY = accelX = velX = 0);
        }
        switch (state)
        {
        case 0:
          if (player.intersects(this))
          {
            EngineActivity.sound.play(6);
            // Starts the player's 100-frame magnetTimer. In state 1 the actor then rides with the
            // player until the magnetTimer reaches 0.
            player.magnetTimer = 100;
            setState(1);
            setAnimation(1, true);
          }
          break;
        case 1:
          // Tracks the player's position every frame while the timer runs.
          posX = player.posX;
          posY = player.posY;
          if (player.magnetTimer == 0) {
            setState(4);
          }
          break;
        case 4:
          setState(9);
          if (player.velX >= 3328) {
            setAnimation(2, false);
          } else {
            setAnimation(2, false);
          }
          break;
        case 9:
          stateTimer++;
          switch (action)
          {
          case 2:
            if ((animator.isFinished(4)) && (stateTimer > 1))
            {
              stateTimer = 0;
              setAnimation(3, false);
            }
            break;
          }
          break;
        }
        break;
      }
      // Type 25: after setup it has no state machine; touching it kills a live player not already
      // in state 4, without a sound.
      case 25:
      {
        if (hasFlag(1074266112))
        {
          params[0] = getProperty(16399);
          setStats(params[0]);
          flags &= -2;
          flags &= -16777217;
          originX = posX;
          originY = posY;
          clearFlag(1074266112);
          setState(0);
          break;
        }
        PlayerHero player = CGame.hero;
        if ((!player.dead) && (intersects(player)) && (player.state != 4))
        {
          player.stats[0] = 0;
          CGame.playerDied = true;
          player.setState(4);
          player.setAnimation(3, false);
        }
        break;
      }
      case 26:
        updateRoam();
        break;
      case 28:
        updateFollower();
        break;
      // Type 32 shuttle between waypoints[0] and waypoints[2]. Plain shuttles move back and forth;
      // attribute 16 makes it a one-way ride that returns to its start end.
      case 32:
      {
        if (hasFlag(1074266112))
        {
          flags &= -2;
          flags &= -16777217;
          setFlag(-2147483392);
          clearFlag(1074266112);
          setState(0);
          setAnimation(0, true);
          clearFlag(-2147483640);
          params[0] = getProperty(16399);
          setStats(params[0]);
          initStats();
          if (params[4] != -1) {
            grouped = true;
          }
          params[15] = getProperty(16414);
          direction = 0;
          stats[32] = 0;
          finishSetup();
          break;
        }
        if (!isReady(this))
        {
          clearFlag(-2147483640);
          activated = false;
          break;
        }
        if (stats[27] != -1)
        {
          invulnerableTime = 100;
          blink();
        }
        else
        {
          invulnerableTime = 0;
        }
        PlayerHero player = CGame.hero;
        getBox(1, bodyBox);
        getBox(2, attackBox);
        flipBox(bodyBox, getDirection());
        // Reloads the shared waypoints for this actor before any comparison below.
        loadBounds(index, waypoints);
        if (stats[31] == 1) {
          move();
        }
        switch (state)
        {
        case 0:
          switch (action)
          {
          case 0:
            if (hasAttribute(16))
            {
              if (carrying)
              {
                // With attribute 16 the platform starts moving at 1024, 4 units per frame, once
                // carrying. On reaching the end it faces, it drops the player from the platform
                // and enters state 1.
                if (getDirection() == -1)
                {
                  velX = -1024;
                  if (posX >> 8 <= waypoints[0])
                  {
                    CGame.hero.onPlatform = false;
                    setState(1);
                    setAnimation(1, false);
                  }
                }
                else
                {
                  velX = 1024;
                  if (posX >> 8 >= waypoints[2])
                  {
                    CGame.hero.onPlatform = false;
                    setState(1);
                    setAnimation(1, false);
                  }
                }
              }
              else if (getDirection() == -1)
              {
                if (posX >> 8 <= waypoints[0])
                {
                  CGame.hero.onPlatform = false;
                  setState(1);
                  setAnimation(1, false);
                }
              }
              else if (posX >> 8 >= waypoints[2])
              {
                CGame.hero.onPlatform = false;
                setState(1);
                setAnimation(1, false);
              }
            }
            else
            {
              // shuttle between the two ends of the path
              if (direction == 0) {
                velX = -1024;
              } else {
                velX = 1024;
              }
              // velX is chosen before the end test, so a heading flip takes effect on the next
              // frame. Example: reaching waypoints[0] while moving left still moves -1024 this
              // frame, then direction becomes 1 and velX is 1024.
              if (posX >> 8 <= waypoints[0]) {
                direction = 1;
              } else if (posX >> 8 >= waypoints[2]) {
                direction = 0;
              }
            }
            // A carried player gets this frame's velX as carrySpeed, whatever the direction.
            if (carrying)
            {
              if (direction == 0) {
                player.carrySpeed = velX;
              } else {
                player.carrySpeed = velX;
              }
            }
            break;
          default:
            break;
          }
          break;
        case 1:
        case 2:
          tickCount += 1;
          // After waiting more than params[9] frames, it jumps back to the end opposite its
          // facing, which is where the ride began, and restarts in state 0.
          if (tickCount > params[9])
          {
            tickCount = 0;
            if (getDirection() == -1) {
              posX = waypoints[2] << 8;
            } else {
              posX = waypoints[0] << 8;
            }
            setState(0);
            setAnimation(0, true);
          }
          break;
        case 4:
          setState(9);
          setAnimation(1, false);
          break;
        case 9:
          stateTimer += 1;
          if ((animator.isFinished(4)) && (stateTimer > 1))
          {
            stateTimer = 0;
            if (params[10] != -1) {
              spawnActor(params[10], posX - 5120, posY, getDirection() == -1);
            }
            remove();
            decrementCount(params[4]);
          }
          break;
        }
        break;
      }
      case 49:
        updateHuntSafe();
        break;
      case 50:
        updateHunt();
        break;
      case 51:
        updateChase();
        break;
      }
      // Reached after every branch, setup frames included, since both break and break dispatch end
      // at the type switch.
      pendingUpdate = false;
      result = true;
    }
    return result;
  }

  /**
   * Only the existing data bytes and an empty array are returned, so per-instance fields such as
   * counter, pauseTimer and chasing are not part of the result.
   */
  @Override
  public final byte[][] serialize()
  {
    return new byte[][] { data, new byte[0] };
  }
}
