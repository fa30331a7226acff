/*
 * Drives the level objects the hero interacts with: each update looks up this actor's type in
 * LevelData.actorTypes and runs that type's branch, such as a point popup, a catch pad, push
 * zones, a switch, a track ride, a reverser, a speed boost, a line ride to a target actor, a goal,
 * a carrying platform and a blink zone. Every branch except type 2 spends the first frame after
 * spawn on setup, storing origin and initial action and reading level properties into params, and
 * acts only on later frames. Most branches share the ready latch, so an effect fires once per
 * entry rather than on every frame of overlap. Actors communicate only through fields: a type 52
 * actor sets triggered, a type 47 actor finds it by the id read at setup and clears it, and every
 * actor clears its own flag while the hero's state is 0 or 4. Most effects write directly into
 * CGame.hero's position, velocity, state and animation.
 */
package game.behavior;

import com.Zentadex.IceAge.en.EngineActivity;

import com.core.time.Timer;
import com.braratro.graphics.ActionHandler;
import com.braratro.engine.Point;
import com.braratro.engine.Track;

import game.CGame;
import game.level.LevelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-type trigger and mover actor. LevelData.actorTypes picks one branch of update.
 */
public final class EnemyBehavior extends Actor
{
    /**
     * Re-arm latch: types 45, 47, 53, 54, 55, 57, 59 and 60 clear it when the hero's overlap fires
     * an effect and set it again once the hero is dead or apart. Type 58 only ever sets it, so its
     * goal effect repeats on every frame of overlap.
     */
    private boolean ready;
    /**
     * Type 57's destination actor, looked up from params[0] when the hero enters; when it is null
     * the ride ends in a jump instead of a glide.
     */
    private Actor target;
    /**
     * Horizontal limits for type 59, filled by loadBounds at setup; only entry 0 (compared with
     * the box's left edge) and entry 2 (compared with its right edge) are read.
     */
    public short[] bounds;
    /**
     * Frames left before type 60 flips the hero's visibility; counts down from 20 and is reset to
     * 20 on each flip.
     */
    public int cooldown;
    /**
     * Visibility phase for type 60: the hero is made visible when this is false and hidden when it
     * is true, then it flips; starting true, the first flip hides the hero.
     */
    private boolean toggled;
    /**
     * Type 53 control points: slot 0 is this actor's spawn position, slots 1 to 3 the positions of
     * marker actors named by properties; a missing marker leaves its slot null.
     */
    private Point[]	pathPoints;
    /**
     * Built only when slots 0 to 2 are filled; otherwise it stays null and the ride leaves the
     * hero at the entry point.
     */
    private Track	path;
    /**
     * Last point sampled from path; stays null as long as path is null.
     */
    private Point	pathPoint;
    /**
     * Id of the actor whose triggered flag type 47 watches, copied from params[4] at setup.
     */
    private int linkedId;
    /**
     * Type 57's ride points, elements of type game.touch.Point, rebuilt on each entry as a
     * straight line from this actor toward target.
     */
    private List waypoints;
	/**
	 * Index of the next waypoint the hero is placed on; advanced by waypointStep each frame of the
	 * ride and reset to 0 on entry and at the end.
	 */
	private int waypointIndex;
	private int waypointStep;
	/**
	 * Type 57: true from the hero's entry until the ride or the jump-off ends; state 0 waits for
	 * it before starting the ride.
	 */
	private boolean waiting;
	/**
	 * Set by type 52 while the hero touches it; a type 47 actor reads and clears it on its linked
	 * actor, and each actor clears its own while the hero's state is 0 or 4.
	 */
	public boolean triggered;
    
    /**
     * Starts armed, with room for four bound values and a full 20-frame blink cooldown.
     */
    public EnemyBehavior() {
    	this.ready = true;
        this.bounds = new short[4];
        this.cooldown = 20;
        this.toggled = true;
    }
    
    /**
     * Delegates to Actor.enter with no extra setup; per-type setup happens in update's spawn
     * branch on the first frame instead.
     */
    @Override
    public final void enter(final ActionHandler ah) {
        super.enter(ah);
    }
    
    /**
     * Returns true exactly when the first super.update() does; the type switch runs only if a
     * second super.update() call also returns true.
     */
    @Override
    public final boolean update() {
        boolean result = false;
        if (super.update()) {
            // Runs before the type switch, so a triggered flag left from earlier frames is cleared
            // while the hero is in state 0 or 4; a type 52 actor still touched sets it again below
            // in the same update.
            if (CGame.hero.state == 4 || CGame.hero.state == 0) {
                this.triggered = false;
            }
            if (super.update()) {
                // Types with no branch here get only the base update.
                switch (LevelData.actorTypes[this.typeIndex]) {
                	case 2: {
                	    // Touch triggers only while CGame.state is 4 and both timer fields are zero.
                	    if (CGame.state == 4 && Timer.remaining == 0 && Timer.delay == 0) {
                	        if (touches(CGame.hero)) {
                	            this.trigger();
                	        }
                	        break;
                	    }
                	    break;
                	}
                	case 11: {
	                    // One-time setup on the first frame after spawn. Every type but 2 clears bits 24
	                    // and 0, records its origin and clears this flag, then skips its behaviour
	                    // for that frame.
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    // The popup rides on the hero, copying its position every frame before the
	                    // removal checks.
	                    final PlayerHero hero = CGame.hero;
	                    this.posX = hero.posX;
	                    this.posY = hero.posY;
	                    // Removed at once if its in-play flag is no longer set.
	                    if (!this.hasFlag(-2147483640)) {
	                        this.remove();
	                        break;
	                    }
	                    // The action picks the award: 0 to 4 pay 200, 300, 400, 500 and 1000
	                    // points, and any other action disappears with nothing paid. Each amount
	                    // goes both into bonusScore and through addScore, and is paid only once
	                    // the animation reports finished for argument 4, in the same step that
	                    // removes the actor.
	                    switch (this.action) {
	                        case 0: {
	                            if (this.animator.isFinished(4)) {
	                                CGame.bonusScore += 200;
	                                CGame.addScore(200);
	                                this.remove();
	                            }
	                            break;
	                        }
	                        case 1: {
	                            if (this.animator.isFinished(4)) {
	                                CGame.bonusScore += 300;
	                                CGame.addScore(300);
	                                this.remove();
	                            }
	                            break;
	                        }
	                        case 2: {
	                            if (this.animator.isFinished(4)) {
	                                CGame.bonusScore += 400;
	                                CGame.addScore(400);
	                                this.remove();
	                            }
	                            break;
	                        }
	                        case 3: {
	                            if (this.animator.isFinished(4)) {
	                                CGame.bonusScore += 500;
	                                CGame.addScore(500);
	                                this.remove();
	                            }
	                            break;
	                        }
	                        case 4: {
	                            if (this.animator.isFinished(4)) {
	                                CGame.bonusScore += 1000;
	                                CGame.addScore(1000);
	                                this.remove();
	                            }
	                            break;
	                        }
	                        default: {
	                            if (this.animator.isFinished(4)) {
	                                this.remove();
	                                break;
	                            }
	                            break;
	                        }
	                    }
	                    break;
	                }
                	case 45: {
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.initialAction = this.action;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    final PlayerHero hero = CGame.hero;
	                    // While the hero is away or dead the pad shows animation 0 and re-arms.
	                    if (hero.dead || !this.intersects(hero)) {
	                        this.setAnimation(0, false);
	                        this.ready = true;
	                        break;
	                    }
	                    // First overlapping frame only: shows animation 1, plays sound 26, clears
	                    // bit 0 of this actor's flags, and puts the hero at this actor's posY +
	                    // 1280 in state 13 with animation 6, zero velocity and launched set.
	                    if (this.ready) {
	                        this.ready = false;
	                        this.setAnimation(1, false);
	                        hero.posY = this.posY + 1280;
	                        EngineActivity.sound.play(26);
	                        this.flags &= 0xFFFFFFFE;
	                        hero.setState(13);
	                        hero.setAnimation(6, false);
	                        hero.launched = true;
	                        hero.velX = 0;
	                        hero.velY = 0;
	                    }
	                    break;
	                }
                	case 47: {
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.setState(0);
	                        // Property 16403 names the linked actor; its id is kept both in
	                        // params[4] and in linkedId.
	                        this.params[4] = this.getProperty(16403);
	                        this.initialAction = this.action;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.linkedId = this.params[4];
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    final PlayerHero hero = CGame.hero;
	                    // Looked up afresh every frame; a missing actor, or one that is not an
	                    // EnemyBehavior, skips the state machine below but not the hero handling
	                    // after it.
	                    final Actor linked = findActor(this.linkedId);
	                    // Taken before the setAnimation calls below, so the insideZone test at the
	                    // end uses the action this update began with.
	                    final int startAction = this.action;
	                    EnemyBehavior enemyBehaviour = null;
	                    if (linked instanceof EnemyBehavior) {
	                        enemyBehaviour = (EnemyBehavior)linked;
	                    }
	                    if (enemyBehaviour != null) {
	                        // State 0 waits for the linked actor's triggered flag, then plays the
	                        // other animation of initialAction's pair (0 and 1, 2 and 3, 4 and 5,
	                        // 6 and 7) and moves to state 2; for example initialAction 2 plays
	                        // animation 3. An initialAction outside 0 to 7 stays in state 0.
	                        switch (this.state) {
	                            case 0: {
	                                if (enemyBehaviour.triggered) {
	                                    switch (this.initialAction) {
	                                        case 0: {
	                                            this.setAnimation(1, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 1: {
	                                            this.setAnimation(0, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 2: {
	                                            this.setAnimation(3, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 3: {
	                                            this.setAnimation(2, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 4: {
	                                            this.setAnimation(5, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 5: {
	                                            this.setAnimation(4, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 6: {
	                                            this.setAnimation(7, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                        case 7: {
	                                            this.setAnimation(6, true);
	                                            this.setState(2);
	                                            break;
	                                        }
	                                    }
	                                }
	                                break;
	                            }
	                            // State 2 clears the linked flag on every frame it runs.
	                            case 2: {
	                                enemyBehaviour.triggered = false;
	                                break;
	                            }
	                        }
	                    }
	                    // Leaving or dying re-arms the zone and clears insideZone, skipping the
	                    // push below.
	                    if (hero.dead || !this.intersects(hero)) {
	                        this.ready = true;
	                        hero.insideZone = false;
	                        break;
	                    }
	                    // Box edges are shorts; midpoints below are shifted left by 8 before being
	                    // stored in hero.targetX or targetY. Example: left 10, right 30 gives (10
	                    // + 10) << 8 = 5120, since the shift binds looser than the addition.
	                    final short left = this.box[0];
	                    final short top = this.box[1];
	                    final short right = this.box[2];
	                    final short bottom = this.box[3];
	                    // On entry both hero targets are zeroed so only this action's axis is set.
	                    // Action 1 and 7 fix targetX and give velY -768 and 768 with a 256 velX
	                    // nudge toward this actor's x; 3 and 5 fix targetY and give velX -768 and
	                    // 768 with a 256 velY nudge toward this actor's y. Other actions set
	                    // nothing else.
	                    if (this.ready) {
	                        hero.targetX = 0;
	                        hero.targetY = 0;
	                        this.ready = false;
	                        switch (this.action) {
	                            case 1: {
	                                EngineActivity.sound.play(10);
	                                hero.targetX = left + (right - left) / 2 << 8;
	                                EngineActivity.sound.play(9);
	                                this.flags &= 0xFFFFFFFE;
	                                // The hero is switched to state 11 only when not already
	                                // there, so animation 8 is not restarted for a hero already in
	                                // state 11.
	                                if (hero.state != 11) {
	                                    hero.setState(11);
	                                    hero.setAnimation(8, true);
	                                }
	                                if (hero.posX < this.posX) {
	                                    hero.velX = 256;
	                                }
	                                else {
	                                    hero.velX = -256;
	                                }
	                                hero.velY = -768;
	                                break;
	                            }
	                            case 3: {
	                                EngineActivity.sound.play(10);
	                                hero.targetY = top + (bottom - top) / 2 << 8;
	                                EngineActivity.sound.play(9);
	                                this.flags &= 0xFFFFFFFE;
	                                if (hero.state != 11) {
	                                    hero.setState(11);
	                                    hero.setAnimation(8, false);
	                                }
	                                hero.velX = -768;
	                                if (hero.posY > this.posY) {
	                                    hero.velY = -256;
	                                    break;
	                                }
	                                hero.velY = 256;
	                                break;
	                            }
	                            case 5: {
	                                EngineActivity.sound.play(10);
	                                hero.targetY = top + (bottom - top) / 2 << 8;
	                                EngineActivity.sound.play(9);
	                                this.flags &= 0xFFFFFFFE;
	                                if (hero.state != 11) {
	                                    hero.setState(11);
	                                    hero.setAnimation(8, false);
	                                }
	                                hero.velX = 768;
	                                if (hero.posY > this.posY) {
	                                    hero.velY = -256;
	                                    break;
	                                }
	                                hero.velY = 256;
	                                break;
	                            }
	                            case 7: {
	                                EngineActivity.sound.play(10);
	                                hero.targetX = left + (right - left) / 2 << 8;
	                                EngineActivity.sound.play(9);
	                                this.flags &= 0xFFFFFFFE;
	                                if (hero.state != 11) {
	                                    hero.setState(11);
	                                    hero.setAnimation(8, true);
	                                }
	                                if (hero.posX < this.posX) {
	                                    hero.velX = 256;
	                                }
	                                else {
	                                    hero.velX = -256;
	                                }
	                                hero.velY = 768;
	                                break;
	                            }
	                        }
	                    }
	                    // Only action 1 zones track insideZone, on every overlapping frame: the
	                    // hero counts as inside while its posY is below the line a quarter of the
	                    // box height above bottom, in shifted units. Example: top 0, bottom 40
	                    // gives (40 - 10) << 8 = 7680.
	                    if (startAction != 1) {break;}
	                    if (hero.posY < bottom - (bottom - top) / 4 << 8) {
	                        hero.insideZone = true;
	                        break;
	                    }
	                    hero.insideZone = false;
	                    break;
	                }
	                case 48: {
	                	if (this.hasFlag(1074266112)) {
		                    this.flags &= 0xFEFFFFFF;
		                    this.flags &= 0xFFFFFFFE;
		                    this.originX = this.posX;
		                    this.originY = this.posY;
		                    this.initialAction = this.action;
		                    this.setState(0);
		                    this.clearFlag(1074266112);
		                    break;
		                }
	                	PlayerHero hero = CGame.hero;
		                // State 0 waits for a live hero's overlap, then plays sound 3, sets
		                // hero.waiting and moves to state 1.
		                switch (this.state) {
		                    case 0: {
		                        if (!hero.dead && this.intersects(hero)) {
		                            EngineActivity.sound.play(3);
		                            this.setState(1);
		                            hero.waiting = true;
		                            this.setAnimation(0, true);
		                            break;
		                        }
		                        break;
		                    }
		                    case 1: {
		                        // The offset is taken from the hero's current position each frame,
		                        // so the actor follows the hero until hero.ready turns true and
		                        // state 9 stops the following.
		                        this.posX = hero.posX - 5120;
		                        this.posY = hero.posY - 6400;
		                        this.setAnimation(2, false);
		                        if (hero.ready) {
		                            this.setState(9);
		                            break;
		                        }
		                        break;
		                    }
		                    case 9: {
		                        // In state 9 the actor stays where it was last placed and returns
		                        // to animation 0 once its animation reports finished.
		                        if (this.animator.isFinished(4)) {
		                            this.setAnimation(0, false);
		                            break;
		                        }
		                        break;
		                    }
		                }
	                	break;
	                }
                	case 52: {
                	    if (this.hasFlag(1074266112)) {
                	        this.flags &= 0xFEFFFFFF;
                			this.flags &= 0xFFFFFFFE;
                			this.originX = this.posX;
                			this.originY = this.posY;
                			this.initialAction = this.action;
                			this.clearFlag(1074266112);
                	        break;
                	    }
                	    final PlayerHero hero = CGame.hero;
                	    // Actions 0 and 1 show animation 0 when untouched and 1 when touched;
                	    // other actions show 2 and 3.
                	    if (hero.dead || !this.intersects(hero)) {
                	        if (this.action == 0 || this.action == 1) {
                	            this.setAnimation(0, false);
                	            break;
                	        }
                	        this.setAnimation(2, false);
                	        break;
                	    }
                	    else {
                	        if (this.action == 0 || this.action == 1) {
                	            this.setAnimation(1, false);
                	        }
                	        else {
                	            this.setAnimation(3, false);
                	        }
                	        // This branch only ever sets the flag; it stays true until the hero
                	        // reaches state 0 or 4 or a linked type 47 actor in state 2 clears it.
                	        this.triggered = true;
                	        break;
                	    }
                	}
                	case 53: {
	                    {
	                		if (this.hasFlag(1074266112)) {
	                	        this.flags &= 0xFEFFFFFF;
	                	        this.flags &= 0xFFFFFFFE;
	                	        this.originX = this.posX;
	                	        this.originY = this.posY;
	                	        this.initialAction = this.action;
	                	        // Properties 16399 to 16401 hold the ids of up to three marker
	                	        // actors whose positions extend the track.
	                	        this.params[0] = this.getProperty(16399);
	                	        this.params[1] = this.getProperty(16400);
	                	        this.params[2] = this.getProperty(16401);
	                	        this.action = 0;
	                	        (this.pathPoints = new Point[] { null, null, null, null })[0] = new Point(this.posX, this.posY);
	                	        // Markers are looked up once, here; the track keeps the positions
	                	        // they had at setup.
	                	        for (int j = 1; j < 4; ++j) {
	                	            final Actor marker = findActor(this.params[j - 1]);
	                	            if (marker != null) this.pathPoints[j] = new Point(marker.posX, marker.posY);
	                	        }
	                	        if (this.pathPoints[0] != null && this.pathPoints[1] != null && this.pathPoints[2] != null) {
	                	            this.path = new Track(this.pathPoints);
	                	        }
	                	        this.setState(0);
	                	        this.clearFlag(1074266112);
	                	        break;
	                	    }
	                	    final PlayerHero hero = CGame.hero;
	                	    if (!hero.dead && this.intersects(hero)) {
	                	        // Entry: hero.speed is zeroed for use as the track parameter, this
	                	        // actor moves to state 2, and the hero snaps onto this actor. A
	                	        // hero not yet in state 15 is stopped and gets animation 9 when
	                	        // both directions are 1 or both are not 1, else 15; for example
	                	        // this direction 1 and hero direction -1 gives 15.
	                	        if (this.ready) {
	                	            EngineActivity.sound.play(9);
	                	            this.ready = false;
	                	            this.setAnimation(1, false);
	                	            hero.speed = 0.0f;
	                	            this.setState(2);
	                	            if (hero.state != 15) {
	                	                hero.speed = 0.0f;
	                	                hero.setState(15);
	                	                if (this.getDirection() == 1) {
	                	                    if (hero.getDirection() != 1) {
	                	                        hero.setAnimation(15, true);
	                	                    }
	                	                    else {
	                	                        hero.setAnimation(9, true);
	                	                    }
	                	                }
	                	                else if (hero.getDirection() == 1) {
	                	                    hero.setAnimation(15, true);
	                	                }
	                	                else {
	                	                    hero.setAnimation(9, true);
	                	                }
	                	                hero.flags &= 0xFFFFFFFE;
	                	                hero.velX = 0;
	                	                hero.velY = 0;
	                	            }
	                	            hero.posX = this.posX;
	                	            hero.posY = this.posY;
	                	            // Breaking here skips the state switch, so the ride starts on
	                	            // the next frame.
	                	            break;
	                	        }
	                	    }else{
	                	    	this.ready = true;
	                	    }
	                	    switch (this.state) {
	                	        // State 0 falls through into state 1's break after showing
	                	        // animation 0.
	                	        case 0: {
	                	            this.setAnimation(0, false);
	                	        }
	                	        case 1: {
	                	        	break;
	                	        }
	                	        case 2: {
	                	            // hero.speed is the track parameter: it starts at 0 and gains
	                	            // 0.1 per frame, so the ride lasts about ten frames before it
	                	            // reaches 1.0. The hero then leaves in state 6 with velX of
	                	            // direction times 2048, velY 1024 and accelY 512, unless it is
	                	            // already in state 6 or 4.
	                	            if (hero.speed >= 1.0f) {
	                	                if (hero.state != 6 && hero.state != 4) {
	                	                    hero.setState(6);
	                	                    hero.velX = this.getDirection() * 2048;
	                	                    hero.velY = 1024;
	                	                    hero.accelY = 512;
	                	                    hero.speed = 0.0f;
	                	                }
	                	                this.setState(0);
	                	                break;
	                	            }
	                	            if (this.path != null) {
	                	                this.pathPoint = this.path.pointAt(hero.speed);
	                	            }
	                	            if (this.pathPoint != null) {
	                	                // Track coordinates are cast to int, dropping any
	                	                // fraction.
	                	                hero.posX = (int)this.pathPoint.x;
	                	                hero.posY = (int)this.pathPoint.y;
	                	            }
	                	            hero.speed += 0.1f;
	                	            break;
	                	        }
	                	    }
	                    }
	                    break;
	                }
                	case 54: {
                	    if (this.hasFlag(1074266112)) {
                	        this.flags &= 0xFEFFFFFF;
                			this.flags &= 0xFFFFFFFE;
                			this.originX = this.posX;
                			this.originY = this.posY;
                			this.initialAction = this.action;
                	        this.action = 0;
                	        this.clearFlag(1074266112);
                	        break;
                	    }
                	    final PlayerHero hero = CGame.hero;
                	    if (!hero.dead && intersects(hero)) {
                	        if (this.ready) {
                	            // Hero actions 15 and 9 are exempt: the zone neither flips them
                	            // nor spends its latch, so it can still fire later in the same
                	            // overlap.
                	            if (hero.action != 15) {
                	                if (hero.action != 9) {
                	                    EngineActivity.sound.play(24);
                	                    this.ready = false;
                	                    // The hero's facing is reversed, and velX and runSpeed
                	                    // both end up as the new direction times 2048.
                	                    hero.runSpeed = hero.velX;
                	                    hero.setFacing(-hero.getDirection());
                	                    hero.animator.setFlip(hero.getDirection());
                	                    hero.runSpeed = hero.velX = hero.getDirection() * 2048;
                	                    break;
                	                }
                	            }
                	        }
                	        break;
                	    }
                	    this.ready = true;
                	    break;
                	}
                	case 55: {
                	    if (this.hasFlag(1074266112)) {
                	        this.flags &= 0xFEFFFFFF;
                			this.flags &= 0xFFFFFFFE;
                			this.originX = this.posX;
                			this.originY = this.posY;
                			this.initialAction = this.action;
                	        this.clearFlag(1074266112);
                	        break;
                	    }
                	    final PlayerHero hero = CGame.hero;
                	    if (!hero.dead && this.intersects(hero)) {
                	        if (this.ready) {
                	            EngineActivity.sound.play(11);
                	            this.ready = false;
                	            // The hero's velX is saved in runSpeed so it can be restored when
                	            // the hero leaves the zone.
                	            hero.runSpeed = hero.velX;
                	            hero.active = true;
                	            hero.setState(19);
                	            hero.setAnimation(14, false);
                	            // The shift binds after the product: direction times 12 is ±12,
                	            // shifted by 8 gives ±3072.
                	            hero.velX = hero.getDirection() * 12 << 8;
                	        }
                	        break;
                	    }
                	    else {
                	        // On leaving after a boost the hero returns to state 1 with velX taken
                	        // from runSpeed, unless it has meanwhile reached state 6 or 0; ready
                	        // is then true, so this runs once per exit.
                	        if (!this.ready && hero.state != 6 && hero.state != 0) {
                	            hero.setState(1, true);
                	            hero.velX = hero.runSpeed;
                	        }
                	        this.ready = true;
                	        break;
                	    }
                	}
                	case 57: {
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.initialAction = this.action;
	                        // Property 16399 holds the id of the target actor.
	                        this.params[0] = this.getProperty(16399);
	                        this.setState(0);
	                        this.waiting = false;
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    final PlayerHero hero = CGame.hero;
	                    if (!hero.dead && this.intersects(hero)) {
	                        if (this.ready) {
	                            // On entry the hero is stopped unless already in state 17, faces
	                            // -1 for action 1 and 1 otherwise, and is put on this actor's
	                            // position in state 17 with animation 11; finishRequested is set
	                            // and the target is looked up.
	                            this.waiting = true;
	                            hero.active = true;
	                            hero.celebrating = false;
	                            EngineActivity.sound.play(9);
	                            this.ready = false;
	                            this.waypointIndex = 0;
	                            if (hero.state != 17) {
	                                hero.flags &= 0xFFFFFFFE;
	                                hero.velX = 0;
	                                hero.velY = 0;
	                            }
	                            if (this.action == 1) {
	                                hero.setFacing(-1);
	                            }
	                            else {
	                                hero.setFacing(1);
	                            }
	                            hero.setState(17);
	                            hero.setAnimation(11, false);
	                            hero.rewardRecorded = false;
	                            hero.posX = this.posX;
	                            hero.posY = this.posY;
	                            this.target = findActor(this.params[0]);
	                            CGame.hero.finishRequested = true;
	                            if (this.target != null) {
	                                // Straight line of points from this actor to the target
	                                final game.touch.Point point = new game.touch.Point(this.target.posX, this.target.posY);
	                                final game.touch.Point point2 = new game.touch.Point(this.posX, this.posY);
	                                final int posX = point.posX;
	                                final int posY = point.posY;
	                                final int posX2 = point2.posX;
	                                final int posY2 = point2.posY;
	                                final List waypoints = new ArrayList();
	                                // A vertical line gets points every 300 units from the smaller
	                                // y to the larger, the far end included only when the distance
	                                // is a multiple of 300.
	                                if (posX2 == posX) {
	                                    for (int py = Math.min(posY2, posY), maxY = Math.max(posY2, posY); py <= maxY; py += 300) {
	                                        waypoints.add(new game.touch.Point(posX2, py));
	                                    }
	                                }
	                                else {
	                                    // Otherwise y is interpolated along the line: points start
	                                    // at this actor's x and step 200 toward the target's x,
	                                    // stopping at the last one that does not pass it. Example:
	                                    // dy 1000 over dx 2000 gives slope 0.5, so the point 400
	                                    // along x sits 200 along y.
	                                    final double slope = (double)(posY - posY2) / (posX - posX2);
	                                    int step = 200;
	                                    if (posX <= posX2) {
	                                        step = -200;
	                                    }
	                                    if (posX2 > posX) {
	                                        for (int px = posX2; px >= posX; px += step) {
	                                            waypoints.add(new game.touch.Point(px, (int)(posY2 + (px - posX2) * slope)));
	                                        }
	                                    }
	                                    else {
	                                        for (int px = posX2; px <= posX; px += step) {
	                                            waypoints.add(new game.touch.Point(px, (int)(posY2 + (px - posX2) * slope)));
	                                        }
	                                    }
	                                }
	                                // Replaces any list left from an earlier entry.
	                                this.waypoints = waypoints;
	                                // The hero jumps about a quarter of the list per frame, at
	                                // least one point. Example: the target is 2000 along x, which
	                                // gives 11 points and a step of 2, so waypointIndex runs 0, 2, … 10,
	                                // 12. At 12 the trip ends and the hero snaps onto the target.
	                                this.waypointStep = Math.max(1, this.waypoints.size() / 4);
	                            }
	                            break;
	                        }
	                    }
	                    else {
	                        this.ready = true;
	                    }
	                    switch (this.state) {
	                        case 0: {
	                            // The ride starts only after the hero's tap in state 17 has set
	                            // celebrating and its current animation has finished.
	                            if (this.waiting && hero.celebrating && hero.animator.isFinished(4)) {
	                                this.setState(2);
	                                break;
	                            }else{
	                            	break;
	                            }
	                        }
	                        case 2: {
	                            if (this.target != null) {
	                                hero.celebrating = false;
	                                // Past the last point the ride ends: the hero snaps onto the
	                                // target, and this actor returns to state 0 with waiting
	                                // cleared and the index reset.
	                                if (this.waypointIndex >= this.waypoints.size()) {
	                                    this.waypointIndex = 0;
	                                    this.setState(0);
	                                    this.waiting = false;
	                                    hero.posX = this.target.posX;
	                                    hero.posY = this.target.posY;
	                                    break;
	                                }
	                                // Points in the second half of the list play animation 13.
	                                if (this.waypointIndex >= this.waypoints.size() / 2) {
	                                	hero.setAnimation(13, false);
	                                }
	                                if (this.waypoints != null) {
	                                    final game.touch.Point waypoint = (game.touch.Point)this.waypoints.get(this.waypointIndex);
	                                    // Each point's x is clamped so the hero never passes the
	                                    // target: not below the target's x when the target's
	                                    // action is 1, not above it otherwise. The clamp writes
	                                    // into the stored point.
	                                    if (this.target.action == 1) {
	                                        if (waypoint.posX < this.target.posX) {
	                                            waypoint.posX = this.target.posX;
	                                        }
	                                    }
	                                    else if (waypoint.posX > this.target.posX) {
	                                        waypoint.posX = this.target.posX;
	                                    }
	                                    // The hero is placed directly on the point; its velocity
	                                    // is not used during the ride.
	                                    hero.posX = waypoint.posX;
	                                    hero.posY = waypoint.posY;
	                                }
	                                this.waypointIndex += this.waypointStep;
	                            }
	                            else {
	                                // Without a target the hero jumps off: state 6, animation 4,
	                                // moved 2560 sideways, velX of direction times 2048, velY
	                                // -4352 and accelY 512. Action 0 goes to the -1 side and faces
	                                // -1; any other action goes to the +1 side.
	                                hero.setState(6);
	                                hero.flags &= 0xFFFFFFFE;
	                                hero.setAnimation(4, true);
	                                if (this.action == 0) {
	                                    hero.posX -= 2560;
	                                    hero.setFacing(-1);
	                                }
	                                else {
	                                    hero.posX += 2560;
	                                    hero.setFacing(1);
	                                }
	                                hero.velX = hero.getDirection() * 2048;
	                                hero.velY = -4352;
	                                hero.accelY = 512;
	                                this.waiting = false;
	                                this.setState(0);
	                                break;
	                            }
	                        }
	                    }
	                    break;
	                }
                	case 58: {
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.initialAction = this.action;
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    final PlayerHero hero = CGame.hero;
	                    // Overlap is tested without checking hero.dead, and ready is never
	                    // cleared, so the values below are set again on every frame of overlap.
	                    if (this.intersects(hero)) {
	                        if (!this.ready) {
	                            break;
	                        }
	                        EngineActivity.sound.play(23);
	                        hero.timing = false;
	                        CGame.hero.complete = true;
	                        // elapsed is divided by 100 with integer division: below 8 gives rank
	                        // 2, 8 to 11 rank 1, 12 or more rank 0. Example: elapsed 950 gives 9
	                        // and rank 1.
	                        final int elapsedUnits = hero.elapsed / 100;
	                        if (elapsedUnits < 8) {
	                            hero.rank = 2;
	                        }
	                        else if (elapsedUnits < 12) {
	                            hero.rank = 1;
	                        }
	                        else {
	                            hero.rank = 0;
	                        }
	                        hero.goalReached = true;
	                        break;
	                    }
	                    else {
	                        // Away from this actor, goalReached and goalShown are both reset on
	                        // every frame.
	                        this.ready = true;
	                        hero.goalReached = false;
	                        hero.goalShown = false;
	                        break;
	                    }
	                }
	                case 59: {
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.initialAction = this.action;
	                        // Loads this actor's limits into bounds; params[0] from property 16399
	                        // is the speed, shifted by 8 into velX. Example: 3 gives 768 per
	                        // frame.
	                        this.loadBounds(this.index, this.bounds);
	                        this.params[0] = this.getProperty(16399);
	                        this.velX = this.params[0] << 8;
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    this.getBox(1, this.box);
	                    // Reverses at the limits: velX turns positive when the box's left edge is
	                    // below bounds[0] and negative when its right edge passes bounds[2];
	                    // between them it keeps its sign.
	                    if (this.box[0] < this.bounds[0]) {
	                        this.velX = this.params[0] << 8;
	                    }
	                    else if (this.box[2] > this.bounds[2]) {
	                        this.velX = -this.params[0] << 8;
	                    }
	                    this.posX += this.velX;
	                    final PlayerHero hero = CGame.hero;
	                    // The hero is released when dead, when no longer overlapping, or when
	                    // overlapping but more than 6000 past posY or more than 4000 away in x
	                    // while its action is neither 9 nor 15. Release re-arms and returns this
	                    // actor to state 0.
	                    if (hero.dead || ((!this.intersects(hero) || hero.posY > this.posY + 6000 || hero.posX > this.posX + 4000 || hero.posX < this.posX - 4000) && (!this.intersects(hero) || (hero.action != 9 && hero.action != 15)))) {
	                        this.ready = true;
	                        this.setState(0);
	                    }
	                    else if (this.ready) {
	                        EngineActivity.sound.play(8);
	                        this.ready = false;
	                        this.setState(2);
	                        hero.active = true;
	                        hero.setAnimation(1, false);
	                        hero.setState(12);
	                        hero.posX = this.posX;
	                        hero.posY = this.posY - 1280;
	                    }
	                    // State 2 pins the hero at this actor's x and posY - 1280 after this
	                    // frame's move, so the hero is carried along.
	                    switch (this.state) {
	                        case 2: {
	                            hero.posX = this.posX;
	                            hero.posY = this.posY - 1280;
	                            break;
	                        }
	                    }
	                    break;
	                }
	                case 60: {
	                    if (this.hasFlag(1074266112)) {
	                        this.flags &= 0xFEFFFFFF;
	                        this.flags &= 0xFFFFFFFE;
	                        this.originX = this.posX;
	                        this.originY = this.posY;
	                        this.initialAction = this.action;
	                        // Starts in state 4, for which the switch below does nothing until the
	                        // hero's first touch moves it to state 2.
	                        this.setState(4);
	                        this.clearFlag(1074266112);
	                        break;
	                    }
	                    final PlayerHero hero = CGame.hero;
	                    if (!hero.dead && this.intersects(hero)) {
	                        if (this.ready) {
	                            this.ready = false;
	                            EngineActivity.sound.play(3);
	                            this.setState(2);
	                            this.setAnimation(1, false);
	                            hero.animator.setVisible(true);
	                            CGame.heroBlinking = true;
	                        }
	                    }
	                    else {
	                        this.ready = true;
	                    }
	                    switch (this.state) {
	                        // The hero's visibility flips once every 21 frames: cooldown counts 20
	                        // frames down to 0, and the flip happens on the following frame and
	                        // resets it to 20.
	                        case 2: {
	                            if (this.cooldown <= 0) {
	                                hero.animator.setVisible(!this.toggled);
	                                this.toggled = !this.toggled;
	                                this.cooldown = 20;
	                                break;
	                            }
	                            --this.cooldown;
	                            break;
	                        }
	                    }
	                    break;
	                }
                }
            }
            result = true;
        }
        return result;
    }

	/**
	 * Returns two entries: this actor's data array itself, not a copy, and an empty array, so none
	 * of this class's own fields are included.
	 */
	@Override
	public final byte[][] serialize() {
    	byte[][] _data = new byte[2][];
        _data[0] = this.data;
        _data[1] = new byte[0];
        return _data;
	}
}
