/*
 * Drives the player actor of a side-scrolling stage and keeps its inventory and score. Each game
 * step, update() advances the timers and applies hits. It then runs a per-state routine (idle 0,
 * running 1, dead 4, airborne 6 and others), moves the hero, keeps it on a platform and clamps it
 * to the camera bounds. onTap() turns a screen tap into a start, a jump or a finish, depending on
 * the current state. Only CGame state 4 reacts to taps, and update() enters that state once the
 * idle intro animation ends. After the death animation ends, respawn() restores the checkpoint,
 * resets the stage actors and puts the hero back at its start. Equipment and items live in two
 * tables keyed by the text form of data[3], with data[2] as the count.
 */
package game.behavior;

import android.os.Message;
import android.os.SystemClock;

import com.Zentadex.IceAge.en.EngineActivity;
import com.braratro.graphics.ActionHandler;
import com.engine.anim.sprite.Animation;
import com.engine.data.ItemTable;
import com.framework.graphics.FontDrawer;

import game.CGame;
import game.Item;
import game.SpriteUtil;
import game.input.BackKeyHandler;
import game.level.LevelData;
import game.touch.Point;
import game.view.Camera;

import java.util.Enumeration;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class PlayerHero extends Actor implements Controllable {
   /**
    * Bit mask of the combos still possible; bit n stands for COMBO_KEYS[n], and update() clears
    * the bits of combos that drop out.
    */
   static int comboCandidates;
   /**
    * Position within each combo's key sequence; update() reads it as the column of COMBO_KEYS to
    * test.
    */
   static byte comboStep;
   /**
    * Index of the last combo whose key was pressed at comboStep.
    */
   static int matchedCombo;
   public static int counter;
   /**
    * Extra animation drawn over the hero by render(), which advances it once per draw and disposes
    * of it when it finishes.
    */
   private static Animation effect;
   /**
    * Set once the death animation has finished and been handled, so the death step runs only once
    * per death; idle state 0 clears it unless its action is 1.
    */
   public static boolean deathHandled;
   /**
    * Set when the idle intro (action 1) ends and the game switches to CGame state 4; while set,
    * state 12 does not turn a landing into a run.
    */
   public static boolean introShown;
   public static short variant = 0;
   public static int bonusCount = 0;
   public static int animSet = 0;
   public static boolean enabled = false;
   /**
    * A single combo of four presses of key 16384, so COMBO_COUNT is 1.
    */
   public static final int[][] COMBO_KEYS = {{16384, 16384, 16384, 16384}};
   public static final int[][] COMBO_DELAYS = {new int[4]};
   public static final int COMBO_COUNT = PlayerHero.COMBO_KEYS.length;
   /**
    * Counts down by one each update while positive; a combo match sets it to -1, which stops combo
    * checks until it is set positive again.
    */
   int comboTimer;
   public boolean active;
   public Actor[] children;
   public ActorLink link;
   public int rank;
   public boolean fixedKnockback;
   public boolean finished;
   public int timerIndex;
   public boolean boosted;
   public boolean celebrating;
   public int checkpointX;
   public int checkpointY;
   private int minutes;
   private int seconds;
   private String timeText;
   public int level;
   public boolean goalReached;
   public boolean timing;
   public boolean bouncing;
   /**
    * Scratch buffer that formatter writes into; both are created in init(), so the two
    * clock-drawing methods need init() to have run first.
    */
   StringBuilder textBuffer;
   Formatter formatter;
   public boolean stoppedAtGoal;
   public int runSpeed;
   long startTime;
   /**
    * Capped at 999999 by addScore(); setScore() stores its argument as given.
    */
   public int score = 0;
   /**
    * Decremented once per update while positive, and zeroed by respawn() and reset().
    */
   public int stunTicks = 0;
   public int magnetTimer = 0;
   public boolean canJump = false;
   public boolean jumpReady = false;
   public boolean firstTap = false;
   /**
    * Grows by 5 per update while timing is on; drawElapsedTime() shows it as elapsed / 100 and
    * elapsed % 100.
    */
   public int elapsed = 0;
   public boolean stopped = false;
   boolean soundOn = true;
   int maxSpeed = 40;
   boolean playDeathSound = true;
   boolean firstRun = true;
   int hitCount = 0;
   int killCount = 0;
   int bonusTimer = 0;
   private int[] scoreThresholds = {500, 900, 1200, 1400, 2500};
   /**
    * Owned equipment, keyed by String.valueOf(item.data[3]); item.data[2] is the count.
    */
   public Hashtable equipment = new Hashtable<>();
   /**
    * Owned items, keyed the same way as equipment; getItemCount() and getPotionCount() build keys
    * with the item kind in bit 12.
    */
   public Hashtable items = new Hashtable<>();
   /**
    * Three quick-use slots, filled by initHero() and shared by reference in copyFrom().
    */
   public Item[] quickSlots = new Item[3];
   public float speed = 0.0F;
   /**
    * Remaining time per timerIndex, in frames; drawCountdown() takes 0.5 off each call it draws.
    */
   public float[] timeLimits = {1200.0F, 6000.0F, 12000.0F, 18000.0F, 18000.0F};
   Random random = new Random();
   /**
    * playRandomVoice() picks with nextInt(4), so it can play only the first four entries.
    */
   int[] voiceSounds = {18, 19, 20, 21, 22};
   /**
    * Number of updates state 13 waits before launching the hero again; restored to 15 after each
    * launch, in respawn() and on a tap in state 13.
    */
   private long landDelay = 15L;
   public boolean firstDeath = true;
   /** Set at the goal; the game loop ends the level on it. */
   public boolean complete;
   public boolean started;
   /** 8.8 x of the current level's screen. */
   public int offsetX;
   public boolean goalShown;
   /** Out of play: dead (state 4) or past the goal. Contacts skip the hero. */
   public boolean dead;
   public boolean launched;
   public boolean waiting;
   public boolean ready;
   public boolean insideZone;
   public boolean finishRequested;
   public boolean rewardRecorded;

   /**
    * Sets the jump velocities in 8.8 fixed point from the facing direction. A bouncing jump uses
    * 2560 across (10 px) and -2048 up, and also starts animation 16. Otherwise the jump goes -4352
    * up, with 3584 across when boosted or 2048 (8 px) when not. Gravity is 512 in every case.
    * Example: facing 1, neither bouncing nor boosted, gives velX 2048, velY -4352, accelY 512.
    */
   private void launch() {
      if(this.bouncing) {
         CGame.hero.setAnimation(16, true);
         this.velX = this.getDirection() * 2560;
      } else if(this.boosted) {
         this.velX = this.getDirection() * 3584;
      } else {
         this.velX = this.getDirection() * 2048;
      }

      if(this.bouncing) {
         this.velY = -2048;
      } else {
         this.velY = -4352;
      }

      this.accelY = 512;
   }

   /**
    * Plays a voice only one time in nine, and then one of the first four voiceSounds.
    */
   private void playRandomVoice() {
      if(this.random.nextInt(9) == 0) {
         EngineActivity.sound.play(this.voiceSounds[this.random.nextInt(4)]);
      }

   }

   /**
    * Picks key 8 or key 4; in free-move mode these move right (+x) and left (-x). The direction
    * flag XOR reversed picks 8, otherwise 4. Example: flag clear and reversed false gives 4, and
    * reversed true gives 8. State 6 turns around on getMoveKey(false) and speeds up on
    * getMoveKey(true).
    */
   private int getMoveKey(boolean reversed) {
      return this.hasFlag(-2147483647) ^ reversed?8:4;
   }

   /**
    * Unequips the equipment item with key id: it marks its stats slot (20 to 24 for item slots 0
    * to 4) empty with -1 and subtracts its bonuses. The id is expected to be a key of equipment,
    * since the looked-up item is used without a null check.
    */
   private boolean takeOffEquipment(int id) {
      Item item = (Item)this.equipment.get(String.valueOf(id));
      int slot;
      switch(item.getSlot()) {
      case 0:
         slot = 20;
         break;
      case 1:
         slot = 21;
         break;
      case 2:
         slot = 22;
         break;
      case 3:
         slot = 23;
         break;
      case 4:
         slot = 24;
         break;
      default:
         slot = -1;
      }

      // -1 marks an empty equip slot; initHero() tests for it before taking anything off.
      this.stats[slot] = -1;
      // Bonus index i applies to stats[i], so a zero entry leaves that stat alone;
      // recalculateStats() then derives the dependent values.
      short[] bonuses = item.getBonuses();

      for(int index = 0; index < bonuses.length; ++index) {
         if(bonuses[index] != 0) {
            this.stats[index] -= bonuses[index];
         }
      }

      this.recalculateStats();
      return true;
   }

   /**
    * Sets flag bits 1 and 0x1000000, which the state code always sets or clears as a pair. It then
    * enters idle with its animation and creates the formatter that draws into textBuffer.
    */
   @Override
   public final void init() {
      super.init();
      this.flags |= 0x1000001;
      this.resetAttributes();
      this.setState(0, true);
      this.textBuffer = new StringBuilder();
      this.formatter = new Formatter(this.textBuffer, Locale.getDefault());
   }

   /**
    * Draws the countdown for the current timerIndex as mm:ss at (120, 80) and counts it down by
    * 0.5 each call. Nothing is drawn while CGame.timerPaused, and a negative limit shows 00:00.
    */
   public final void drawCountdown(FontDrawer font) {
      if(!CGame.timerPaused) {
         if(this.timeLimits[this.timerIndex] < 0.0F) {
            font.drawString("00:00", 120, 80, 0);
         } else {
            // the limit counts down in frames, 20 frames per second
            this.minutes = (int)(this.timeLimits[this.timerIndex] / 20.0F / 60.0F);
            this.seconds = (int)(this.timeLimits[this.timerIndex] / 20.0F % 60.0F);
            // Clearing the buffer before formatting makes toString() return only this call's text.
            // Example: a limit of 1200 gives 1 minute and 0 seconds, drawn as 01:00.
            this.textBuffer.setLength(0);
            this.formatter.flush();
            font.drawString(this.formatter.format("%02d:%02d", Integer.valueOf(this.minutes), Integer.valueOf(this.seconds)).toString(), 120, 80, 0);
            // Once this goes below zero, later calls draw the fixed 00:00.
            this.timeLimits[this.timerIndex] -= 0.5F;
         }
      }

   }

   /**
    * Draws the shadow and then the hero sprite at its pixel position (8.8 position shifted right
    * by 8). The extra effect animation is drawn with the sprite. The effect list and the overlay
    * are drawn on every call, even on the frames when the sprite blinks off.
    */
   @Override
   public final void render(ActionHandler graphics) {
      if(this.animator != null) {
         this.drawShadow(graphics);
         // blink while invincible
         if(this.invulnerableTime <= 0 || this.invulnerableTime % 2 == 0 || this.invulnerableTime > 1000) {
            // Example: with invulnerableTime 20 the sprite is drawn at 20, 18, ... and skipped at
            // odd values, so it flickers. Values above 1000 keep it steadily visible.
            this.animator.setPosition(this.posX >> 8, this.posY >> 8);
            this.animator.draw(graphics);
            // The effect is advanced only on frames when the sprite is drawn, and it is dropped
            // once isFinished(4) reports its end.
            if(effect != null) {
               effect.setPosition(this.posX >> 8, this.posY >> 8);
               effect.setSpeed(1);
               effect.draw(graphics);
               effect.update();
               if(effect.isFinished(4)) {
                  effect.dispose();
                  effect = null;
               }
            }
         }

         // The overlay position is in screen pixels: the world pixel minus the camera offset.
         this.drawEffects();
         this.drawOverlay(graphics, (this.posX >> 8) - Camera.x, (this.posY >> 8) - Camera.y);
      }

   }

   /**
    * Copies another hero's stats array (this.stats.length entries) and rebuilds both tables under
    * each item's data[3] key. The Item objects and the quickSlots array are shared with other, not
    * cloned, so count changes on one hero show on the other. A null argument leaves this hero
    * unchanged.
    */
   public final void copyFrom(PlayerHero other) {
      if(other != null) {
         System.arraycopy(other.stats, 0, this.stats, 0, this.stats.length);
         this.equipment = new Hashtable<>();
         Enumeration equipmentKeys = other.equipment.keys();

         while(equipmentKeys.hasMoreElements()) {
            String key = (String)equipmentKeys.nextElement();
            Item item = (Item)other.equipment.get(key);
            // Re-keying by data[3] means two entries with the same data[3] collapse into one.
            this.equipment.put(String.valueOf(item.data[3]), item);
         }

         this.items = new Hashtable<>();
         Enumeration itemKeys = other.items.keys();

         while(itemKeys.hasMoreElements()) {
            Item item = (Item)other.items.get(itemKeys.nextElement());
            this.items.put(String.valueOf(item.data[3]), item);
         }

         this.quickSlots = other.quickSlots;
      }

      return;
   }

   /**
    * Applies the state and then resets layerMask to 1548 on every state change.
    */
   @Override
   public final boolean setState(int state) {
      super.setState(state);
      this.layerMask = 1548;
      return true;
   }

   /**
    * Lowers the count of an equipment entry by count. A count that reaches zero or below removes
    * the entry without writing the new count. A negative id, or an id with no entry, returns
    * false. Example: holding 3 and removing 1 leaves 2; removing 3 drops the entry.
    */
   public final boolean removeEquipment(int id, int count) {
      boolean removed;
      if(id < 0) {
         System.out.println("error: 丢弃物品不存在");
         removed = false;
      } else {
         Item item = (Item)this.equipment.get(String.valueOf(id));
         if(item != null) {
            // The remaining count is stored back as a short in data[2].
            int remaining = item.data[2] - count;
            if(remaining > 0) {
               item.data[2] = (short)remaining;
            } else {
               this.equipment.remove(String.valueOf(id));
            }

            removed = true;
         } else {
            removed = false;
         }
      }

      return removed;
   }

   /**
    * Changes state and, when playAnim is set, starts that state's animation. States 16 to 18 share
    * the non-looping animations[6][0]. State 14 picks the column from attackInfo[0]. States with
    * no case only change state.
    */
   public final boolean setState(int state, boolean playAnim) {
      // Applies the state first and clears jumping even when no animation is requested.
      this.setState(state);
      this.jumping = false;
      if(playAnim) {
         switch(state) {
         case 0:
            this.attackStep = 0;
            this.setAnimation(this.animations[0][0], true);
            break;
         case 1:
            this.setAnimation(2, true);
            break;
         case 11:
            // With animSet 0 this is animation 10; respawn() resets animSet to 0.
            this.setAnimation(animSet * 7 + 10, true);
            break;
         case 12:
            this.setAnimation(animSet * 7 + 10, true);
            break;
         case 13:
            this.setAnimation(this.animations[7][0], true);
            break;
         case 14:
            // Plays once (non-looping), so the state's update can wait for it to finish.
            this.setAnimation(this.animations[5][this.attackInfo[0]], false);
            break;
         case 15:
            this.setAnimation(9, true);
            break;
         case 16:
            this.setAnimation(this.animations[6][0], false);
            break;
         case 17:
            this.setAnimation(this.animations[6][0], false);
            break;
         case 18:
            this.setAnimation(this.animations[6][0], false);
            break;
         default:
            break;
         }
      }

      return true;
   }

   /**
    * Handles only actor types 39 and 40 and returns true for every other type. When the hero is
    * already in contact with other, it only checks whether box 1 still overlaps, and clears the
    * contact with a false result once it does not. Otherwise it tests the hero's front and back
    * edges against the other's, with both velocities added for one step, and records bit 4 (front)
    * or bit 8 (back) in contactSides.
    */
   @Override
   public final boolean checkCollision(Actor other) {
      int ownEdge = 2;
      boolean result = true;
      int otherEdge = 0;
      switch(LevelData.actorTypes[other.typeIndex]) {
      case 39:
      case 40: {
         // Actor.boxA and Actor.boxB are static scratch boxes shared by all actors, so their
         // contents last only until the next getBox call.
         if(this.contactActor == other && this.contactActor != null) {
            this.contactActor.getBox(1, boxA);
            this.getBox(1, boxB);
            if(this.contactActor == other && !SpriteUtil.intersects(boxA, boxB)) {
               this.contactSides = 0;
               this.contactActor = null;
               result = false;
            }
            break;
         }

         // Box edges are in pixels; index 0 and 2 are the horizontal edges that the velocity
         // shifts move.
         other.getBox(1, Actor.boxA);
         this.getBox(1, Actor.boxB);
         int approaching;
         int otherFront;
         int ownFront;
         // With the direction flag clear, the front test shifts the other's edge 0 and the hero's
         // edge 2 by one step of their velocities (velocity >> 8 pixels). The test is skipped when
         // the two are separating or the other is on the far side.
         if(!this.hasFlag(-2147483647)) {
            approaching = other.velX >= 0 && this.velX <= 0 || other.posX < this.posX?0:1;
            otherFront = 0;
            ownFront = 2;
         } else {
            approaching = other.velX <= 0 && this.velX >= 0 || other.posX > this.posX?0:1;
            otherFront = 2;
            ownFront = 0;
         }

         // test the front side with both movements applied
         int sides;
         if(approaching != 0) {
            Actor.boxA[otherFront] += other.velX >> 8;
            Actor.boxB[ownFront] += this.velX >> 8;
            if(SpriteUtil.intersects(Actor.boxA, Actor.boxB)) {
               sides = 4;
            } else {
               sides = 0;
            }

            // Undoing the shift restores the scratch boxes before the back-side test reuses them.
            Actor.boxA[otherFront] -= other.velX >> 8;
            Actor.boxB[ownFront] -= this.velX >> 8;
         } else {
            sides = 0;
         }

         int approachingBehind;
         // The back test uses the opposite edges from the front test when the flag is clear. When
         // it is set, the back test keeps edges 2 and 0, the same pair the front test uses with
         // the flag clear.
         if(!this.hasFlag(-2147483647)) {
            if(other.velX <= 0 && this.velX >= 0 || other.posX > this.posX) {
               approachingBehind = 0;
            } else {
               approachingBehind = 1;
            }

            ownEdge = 0;
            otherEdge = 2;
         } else if(other.velX >= 0 && this.velX <= 0 || other.posX < this.posX) {
            approachingBehind = 0;
         } else {
            approachingBehind = 1;
         }

         // test the back side with both movements applied
         if(approachingBehind != 0) {
            if(approachingBehind != 0) {
               Actor.boxA[otherEdge] += other.velX >> 8;
               Actor.boxB[ownEdge] += this.velX >> 8;
            }

            if(SpriteUtil.intersects(Actor.boxA, Actor.boxB)) {
               sides |= 8;
            }

            if(approachingBehind != 0) {
               Actor.boxA[otherEdge] -= other.velX >> 8;
               Actor.boxB[ownEdge] -= this.velX >> 8;
            }
         }

         // Only a front or back hit starts a contact; a miss leaves contactActor as it was.
         if((sides & 0xc) != 0) {
            this.contactSides = sides;
            this.contactActor = other;
         }
         break;
      }
      default:
         break;
      }

      return result;
   }

   /**
    * Adds one of an equipment item. If an owned entry matches, that entry's count goes up and the
    * argument is not stored. Otherwise the argument itself gets its count incremented and is
    * stored under its data[3] key. Unlike addItem() there is no 999 cap. Returns true in every
    * case.
    */
   public final boolean addEquipment(Item item) {
      Enumeration keys = this.equipment.keys();

      while(keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         Item owned = (Item)this.equipment.get(key);
         if(Item.matches(owned, item)) {
            owned.data[2]++;
            return true;
         }
      }

      item.data[2]++;
      this.equipment.put(String.valueOf(item.data[3]), item);
      System.out.println("增加装备： " + item.getName());
      return true;
   }

   /**
    * Draws the elapsed value at (380, 30) as its hundreds and its last two digits. Example:
    * elapsed 1234 gives minutes 12 and seconds 34, drawn as 12:34.
    */
   public final void drawElapsedTime(FontDrawer font) {
      this.seconds = this.elapsed % 100;
      this.minutes = this.elapsed / 100;
      this.textBuffer.setLength(0);
      // From 99 upward the text is the fixed 99:99.
      if(this.minutes < 99) {
         this.formatter.flush();
         this.timeText = this.formatter.format("%02d:%02d", Integer.valueOf(this.minutes), Integer.valueOf(this.seconds)).toString();
      } else {
         this.timeText = "99:99";
      }

      font.drawString(this.timeText, 380, 30, 0);
   }

   /**
    * Runs one game step for the hero. Only the early exit for CGame states 2 and 23 returns false;
    * every other path returns true.
    */
   @Override
   public final boolean update() {
      boolean result = false;
      // Computed before anything else this step, so a change to state, complete or finished later
      // in the step is seen only on the next update.
      this.dead = this.state == 4 || this.complete || this.finished;
      if(this.timing) {
         this.elapsed += 5;
      }

      if(this.stunTicks > 0) {
         this.stunTicks--;
      }

      if(this.magnetTimer > 0) {
         this.magnetTimer--;
      }

      // toggles the free-move mode (state 99)
      if(BackKeyHandler.isPressed(1024)) {
         // Leaving free move snaps the hero against its box and returns to the idle state.
         if(this.state == 99) {
            // Snapping against box 1 and showing frame 3 leaves the hero aligned before it goes
            // back to idle.
            this.getBox(1, boxA);
            this.snapTo(boxA, this.getDirection());
            this.animator.setFrame(3);
            this.setState(0);
         } else {
            this.state = 99;
         }
      }

      int freeMove;
      // In free-move mode one held key moves the hero 16 px (4096 in 8.8) per step, testing keys
      // 8, 4, 1 and 2 in that order. It bypasses physics and the state routine.
      if(this.state == 99) {
         if(BackKeyHandler.isHeld(8)) {
            this.posX += 4096;
         } else if(BackKeyHandler.isHeld(4)) {
            this.posX -= 4096;
         } else if(BackKeyHandler.isHeld(1)) {
            this.posY -= 4096;
         } else if(BackKeyHandler.isHeld(2)) {
            this.posY += 4096;
         }

         this.updatePosition();
         freeMove = 1;
      } else {
         freeMove = 0;
      }

      if(freeMove != 0) {
         result = true;
      } else {
         // When super.update() reports nothing to do, the hit, state, movement and platform steps
         // are all skipped for this step.
         if(super.update()) {
            // The hit flag: zero or less of stats[0] kills the hero. Otherwise the hit gives 20
            // steps of invulnerability and the hit state 5, unless the hero was hit while
            // attacking.
            if(this.hasFlag(1074790400)) {
               if(this.stats[0] <= 0) {
                  this.setState(4);
                  this.setAnimation(this.animations[4][0], false);
               } else if(this.hitWhileAttacking) {
                  if(this.state != 5) {
                     this.invulnerableTime = 20;
                     if(this.attackInfo[0] != 0 && this.attackInfo[0] != 1) {
                        this.setState(5, false);
                        this.setAnimation(this.animations[5][0] + this.attackInfo[0], false);
                     } else {
                        this.attackStep = 0;
                        this.attackInfo[4] = 0;
                     }
                  }
               } else {
                  this.invulnerableTime = 20;
                  this.setState(5, true);
               }

               this.clearFlag(1074790400);
               this.hitWhileAttacking = false;
            }

            // A fallen or crushed hero that is not already in state 4 skips the state routine and
            // is killed instead: stats[0] set to 0 and animation 3.
            if(!this.fallen && !this.crushed || this.state == 4) {
               // key combo detection
               if(this.comboTimer > 0) {
                  this.comboTimer--;

                  // The first candidate combo whose key at comboStep is pressed wins. Other
                  // candidates that were not pressed at this step, or that are already at their
                  // last step, are dropped from the mask.
                  for(int combo = 0; combo < COMBO_COUNT; combo++) {
                     if((comboCandidates & 1 << combo) != 0 && BackKeyHandler.isPressed(COMBO_KEYS[combo][comboStep])) {
                        matchedCombo = combo;
                        System.out.println("index = " + combo);

                        for(int other = 0; other < COMBO_COUNT; other++) {
                           if(combo != other && (comboCandidates & 1 << other) != 0
                                 && (!BackKeyHandler.isPressed(COMBO_KEYS[other][comboStep]) || comboStep >= COMBO_KEYS[other].length - 1)) {
                              comboCandidates &= ~(1 << other);
                           }
                        }

                        this.comboTimer = -1;
                        break;
                     }
                  }
               }

               switch(this.state) {
               // Idle: the hero is held still. When the intro action 1 ends, CGame moves to state
               // 4, the state in which onTap() acts.
               case 0:
                  this.velX = 0;
                  this.velY = 0;
                  this.flags |= 0x1000001;
                  if(this.action == 1) {
                     if(this.animator.isFinished(4) && !introShown) {
                        CGame.setState(4);
                        introShown = true;
                     }
                     break;
                  }

                  // Any idle action other than 1 rearms both the intro switch and the death
                  // handling.
                  introShown = false;
                  deathHandled = false;
                  break;
               case 1:
                  // startTime is taken only on the first running step the hero ever has, since
                  // firstRun is never set back.
                  if(this.firstRun) {
                     this.startTime = System.currentTimeMillis();
                     this.firstRun = false;
                  }

                  // canJump is set again on each running step, which rearms the extra jump that
                  // onTap() allows in state 6.
                  this.flags |= 1;
                  this.flags |= 0x1000000;
                  this.canJump = true;
                  break;
               case 4:
                  // The death sound plays once per death; respawn() sets playDeathSound again.
                  if(this.playDeathSound) {
                     EngineActivity.sound.play(15);
                     this.playRandomVoice();
                     this.playDeathSound = false;
                  }

                  this.animator.setLooping(false);
                  this.timing = false;
                  this.speed = 1.0F;
                  this.flags &= ~1;
                  this.flags &= 0xfeffffff;
                  this.fallen = false;
                  this.crushed = false;
                  // The respawn runs once, after the death animation has ended.
                  if(this.animator.isFinished(4) && !deathHandled) {
                     this.flags |= 1;
                     deathHandled = true;
                     // Every fifth death (5, 10, 15 ...) raises the CGame dialog flags.
                     if(++CGame.deathCount % 5 == 0) {
                        CGame.dialogTimer = 0;
                        CGame.showDialog = true;
                        CGame.dialogPending = true;
                     }

                     // Pauses the calling thread for one second before the hero is put back.
                     SystemClock.sleep(1000L);
                     this.respawn();
                     BackKeyHandler.reset();
                     // Only the first death on level 0 plays sound 17 and posts message 20 with
                     // the text true to the activity's handler.
                     if(CGame.level == 0 && this.firstDeath) {
                        EngineActivity.sound.play(17);
                        Message message = new Message();
                        message.what = 20;
                        message.obj = "true";
                        EngineActivity.handler.sendMessage(message);
                        this.firstDeath = false;
                     }
                  }
                  break;
               case 6:
                  // Airborne state. While the take-off animation (4 or 16) plays, the take-off
                  // code below runs. Otherwise, once the action is 5, 15 or 9 and the hero stands
                  // on ground or a platform, it lands and runs on at 2048.
                  if(this.action != 4 && this.action != 16) {
                     if(this.action != 5 && this.action != 15 && this.action != 9 || !this.onGround && !this.onPlatform) {
                        break;
                     }

                     EngineActivity.sound.play(1);
                     this.runSpeed = 2048;
                     this.flags |= 1;
                     this.flags |= 0x1000000;
                     this.setState(1, true);
                     this.velX = this.getDirection() * this.runSpeed;
                     this.jumping = false;
                     this.boosted = false;
                     break;
                  }

                  // Sound 0 plays on each frame change of the take-off animation after its first
                  // frame.
                  if(this.isFrameChanged() && this.getFrameIndex() != 0) {
                     EngineActivity.sound.play(0);
                  }

                  if(this.animator.isFinished(4)) {
                     this.setAnimation(5, true);
                     // Multiplication binds before the shift, so this is direction * 2048: 8 px a
                     // step forward, or -2048 when facing -1.
                     this.velX = this.getDirection() * 8 << 8;
                     this.velY = 256;
                     this.accelY = 512;
                     this.jumping = true;
                  }

                  // Air control: pressing the forward move key turns the hero around. Pressing or
                  // holding the other move key sets 6400 (25 px) in the facing direction.
                  if(this.jumping) {
                     if(BackKeyHandler.isPressed(this.getMoveKey(false))) {
                        this.turnAround();
                     }

                     if(BackKeyHandler.isPressed(this.getMoveKey(true)) || BackKeyHandler.isHeld(this.getMoveKey(true))) {
                        this.velX = this.getDirection() * 6400;
                     }

                     // While falling, gravity steps up by 256 each update until it equals 768.
                     // Example: 512 becomes 768 after one falling step.
                     if(this.velY > 0) {
                        this.accelY = this.accelY == 768?768:this.accelY + 256;
                     }

                     // While rising and less than four tiles above the take-off point, holding key
                     // 1 (or the listed key set for animations[6][1]) adds 256 more lift.
                     // Otherwise the rise is slowed by half the gravity, 256 when accelY is 512.
                     if(this.velY <= 0 && this.riseDistance < Animation.getTileSize() * 4) {
                        if(this.action == this.animations[6][0]) {
                           if(BackKeyHandler.isHeld(1)) {
                              this.velY -= 256;
                           } else {
                              this.velY += this.accelY >> 1;
                           }
                        } else if(this.action == this.animations[6][1]) {
                           if(!BackKeyHandler.isHeld(!this.hasFlag(-2147483647)?64:32)
                                 && (!BackKeyHandler.isHeld(this.getMoveKey(true)) || !BackKeyHandler.isHeld(1))) {
                              this.velY += this.accelY >> 1;
                           } else {
                              this.velY -= 256;
                           }
                        }
                     }

                     // Hitting a ceiling on the way up stops the hero dead in both axes.
                     if(this.velY <= 0 && this.hitCeiling) {
                        this.velY = 0;
                        this.velX = 0;
                     }
                  }
                  break;
               case 11:
                  // With action 5 on the ground, the hero runs at a fixed +2048, whatever its
                  // facing. Otherwise it moves toward targetX and targetY, where 0 means no
                  // target. Each axis stops when the position equals its target.
                  if(this.action == 5) {
                     if(!this.onGround && !this.onPlatform) {
                        break;
                     }

                     this.flags |= 1;
                     this.flags |= 0x1000000;
                     EngineActivity.sound.play(4);
                     this.setState(1, true);
                     this.velX = 2048;
                     this.runSpeed = this.velX;
                     this.jumping = false;
                     break;
                  }

                  if(this.targetX != 0 && this.posX == this.targetX) {
                     this.velX = 0;
                     this.targetX = 0;
                  }

                  if(this.targetY != 0 && this.posY == this.targetY) {
                     this.velY = 0;
                     this.targetY = 0;
                  }
                  break;
               case 12: {
                  // Landing from state 12 starts a run in the facing direction, unless the intro
                  // has been shown.
                  if(!this.onGround && !this.onPlatform || introShown) {
                     break;
                  }

                  this.flags |= 1;
                  this.flags |= 0x1000000;
                  EngineActivity.sound.play(4);
                  this.setState(1, true);
                  this.velX = this.getDirection() * 2048;
                  this.runSpeed = this.velX;
                  this.jumping = false;
                  break;
               }
               case 13:
                  // Waits landDelay updates; the relaunch comes on the 16th update after it was
                  // set to 15. The relaunch uses the stored runSpeed and a smaller upward speed
                  // (-2560) than launch().
                  if(this.landDelay <= 0L) {
                     EngineActivity.sound.play(4);
                     this.velX = this.runSpeed;
                     this.setState(6);
                     this.flags &= ~1;
                     this.setAnimation(4, true);
                     this.velX = this.runSpeed;
                     this.velY = -2560;
                     this.accelY = 512;
                     this.landDelay = 15L;
                     break;
                  }

                  this.landDelay -= 1L;
                  break;
               case 15: {
                  // Landing from state 15 starts a run, but not while action 15 or 9 is still
                  // playing.
                  if(!this.onGround && !this.onPlatform || this.action == 15 || this.action == 9) {
                     break;
                  }

                  this.flags |= 1;
                  this.flags |= 0x1000000;
                  EngineActivity.sound.play(4);
                  this.setState(1, true);
                  this.velX = this.getDirection() * 2048;
                  this.runSpeed = this.velX;
                  this.jumping = false;
                  break;
               }
               // After animation 21 ends, the hero switches to the goal run of state 22.
               case 21:
                  if(this.animator.isFinished(4)) {
                     CGame.hero.setAnimation(18, false);
                     CGame.hero.setState(22);
                  }
                  break;
               // The goal run: 3840 (15 px) forward each step. The flag pair is cleared once, and
               // stoppedAtGoal records this until respawn() or reset() clears it.
               case 22:
                  CGame.hero.velX = 3840;
                  if(!this.stoppedAtGoal) {
                     this.flags &= 0xfeffffff;
                     this.flags &= ~1;
                     this.stoppedAtGoal = true;
                  }
                  break;
               default:
                  break;
               }
            } else {
               this.stats[0] = 0;
               CGame.statusChanged = true;
               this.setState(4);
               this.setAnimation(3, false);
            }

            // After respawn() CGame is in state 2, so the respawn step skips movement and returns
            // false.
            if(CGame.state == 2 || CGame.state == 23) {
               return result;
            }

            // Knockback: a fixed knockback uses 2560 away by the sign of knockbackSpeed (0 counts
            // as negative). Otherwise knockbackSpeed is the speed.
            if(this.state == 7) {
               if(this.fixedKnockback) {
                  if(this.knockbackSpeed > 0) {
                     this.velX = 2560;
                  } else {
                     this.velX = -2560;
                  }
               } else {
                  this.velX = this.knockbackSpeed;
               }
            }

            this.move();
            if(!this.onPlatform) {
               // When not on a platform, findPlatform() looks for one. When on one, the hero's y
               // is pinned to the top edge of the platform's box 2 with no vertical motion.
               this.onPlatform = this.findPlatform(this);
            } else {
               // stick to the platform the hero stands on
               this.platform.getBox(2, boxB);
               this.getBox(1, boxA);
               this.posY = boxB[1] << 8;
               this.accelY = 0;
               this.velY = 0;
               // A platform box with zero width or height releases the hero.
               if(boxB[0] == boxB[2] || boxB[1] == boxB[3]) {
                  this.onPlatform = false;
               }

               // The hero leaves the platform once its box is more than 2 px past either side of
               // the platform box.
               if(boxA[2] < boxB[0] - 2 || boxA[0] > boxB[2] + 2) {
                  this.onPlatform = false;
               }
            }

            // keep the hero inside the camera bounds
            if(Camera.clamped) {
               short[] bounds = Camera.bounds;
               short edge;
               // The clamp uses the box edge on the hero's back side, as a distance. Example:
               // bounds[0] 0 and edge -12 pin posX at 12 << 8 = 3072 while moving left or
               // standing.
               if(this.getDirection() == 1) {
                  edge = this.animator.box[0];
               } else {
                  edge = this.animator.box[2];
               }

               if(this.posX <= bounds[0] + Math.abs(edge) << 8 && this.velX <= 0) {
                  this.posX = Math.abs(edge) + bounds[0] << 8;
                  this.accelX = 0;
                  this.velX = 0;
               } else if(this.posX >= bounds[2] - Math.abs(edge) << 8 && this.velX >= 0) {
                  this.posX = bounds[2] - Math.abs(edge) << 8;
                  this.accelX = 0;
                  this.velX = 0;
               }
            }
         }

         result = true;
      }

      return result;
   }

   /**
    * Passes the value straight to the Actor implementation.
    */
   @Override
   public final boolean process(int value) {
      return super.process(value);
   }

   /**
    * Lowers an item's count by count and removes the entry when the result is zero or less. The
    * count is written in both cases, unlike removeEquipment(). A missing id returns false and logs
    * its low 12 bits.
    */
   public final boolean removeItem(int id, int count) {
      Item item = (Item)this.items.get(String.valueOf(id));
      boolean removed;
      if(item == null) {
         System.out.println("丢弃的物品不存在，id =  " + (id & 0xfff));
         removed = false;
      } else {
         int remaining = item.data[2] - count;
         if(remaining > 0) {
            item.data[2] = (short)remaining;
         } else {
            item.data[2] = (short)remaining;
            this.items.remove(String.valueOf(id));
         }

         removed = true;
      }

      return removed;
   }

   /**
    * Compares the other actor's box 1 with the hero's box 2 (checkCollision() uses box 1 for
    * both).
    */
   @Override
   public final boolean intersects(Actor other) {
      other.getBox(1, boxA);
      this.getBox(2, boxB);
      return SpriteUtil.intersects(boxA, boxB);
   }

   /**
    * Adds one of an item. A matching owned entry has its count raised and capped at 999; example:
    * 999 plus one stays 999. A new item gets its own count incremented and is stored under its
    * data[3] key. Returns true in every case.
    */
   public final boolean addItem(Item item) {
      Enumeration keys = this.items.keys();

      while(keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         Item owned = (Item)this.items.get(key);
         if(!Item.matches(owned, item)) {
            continue;
         }

         owned.data[2]++;
         if(owned.data[2] > 999) {
            owned.data[2] = 999;
         }

         return true;
      }

      item.data[2]++;
      this.items.put(String.valueOf(item.data[3]), item);
      System.out.println("增加物品： " + item.getName());
      return true;
   }

   /**
    * Adds to the score, caps it at 999999 and raises CGame.scoreChanged for the display. Returns
    * true in every case.
    */
   public final boolean addScore(int amount) {
      this.score += amount;
      if(this.score >= 999999) {
         this.score = 999999;
      }

      CGame.scoreChanged = true;
      return true;
   }

   /**
    * Returns the actor data and an empty second block.
    */
   @Override
   public final byte[][] serialize() {
      return new byte[][]{this.data, new byte[0]};
   }

   /**
    * Builds a new hero's stats, starting gear, quick slots, level and base values. It must run
    * before stats[0] and the other base stats hold meaningful values.
    */
   public final void initHero() {
      // Equip slots 20 to 24 start empty (-1), so putting on the starter takes nothing off.
      for(int index = 0; index < this.stats.length; ++index) {
         this.stats[index] = index >= 20 && index <= 24 ? -1 : 0;
      }

      // addEquipment() may fold the starter into an already-owned matching entry, so it is looked
      // up again by its data[3] key.
      Item starter = Item.create((short)0, (short)0);
      this.addEquipment(starter);
      short equipId = starter.data[3];
      Item equip = (Item)this.equipment.get(String.valueOf(equipId));
      // stats[19] is still 0 here, since the loop cleared it and setLevel(1) comes later. The
      // starter goes on only if its level is 0 or lower; otherwise a message is logged and nothing
      // is equipped.
      if(this.stats[19] >= equip.getLevel()) {
         int slot;
         switch(equip.getSlot()) {
         case 0:
            slot = 20;
            break;
         case 1:
            slot = 21;
            break;
         case 2:
            slot = 22;
            break;
         case 3:
            slot = 23;
            break;
         case 4:
            slot = 24;
            break;
         default:
            slot = -1;
         }

         // Every slot starts at -1, so nothing is taken off here unless a slot was already filled.
         if(this.stats[slot] != -1) {
            this.takeOffEquipment(this.stats[slot]);
         }

         this.stats[slot] = equipId;
         short[] bonuses = equip.getBonuses();

         for(int index = 0; index < bonuses.length; ++index) {
            if(bonuses[index] != 0) {
               this.stats[index] += bonuses[index];
            }
         }

         this.recalculateStats();
      } else {
         System.out.println("putOnEquip()->equipID=" + equipId + ", heroLevel=" + this.stats[19] + ", equipLevel=" + equip.getLevel() + ",等级不够！无法穿");
      }

      // The three quick slots get kind-2 items 0, 1 and 2, and only the first has data[4] set to
      // 1.
      Item firstSlot = Item.create((short)2, (short)0);
      firstSlot.data[4] = 1;
      this.quickSlots[0] = firstSlot;
      this.quickSlots[1] = Item.create((short)2, (short)1);
      this.quickSlots[2] = Item.create((short)2, (short)2);
      // Slots 21 to 24 are cleared again after equipping; slot 20 keeps what was set above.
      this.stats[21] = -1;
      this.stats[22] = -1;
      this.stats[23] = -1;
      this.stats[24] = -1;
      this.setLevel(1);
      this.stats[33] = 1;
      this.stats[34] = 0;
      // Base values come from getBaseStat(). stats[0] starts equal to stats[1], and update()
      // treats stats[0] at or below 0 as death.
      this.stats[4] = this.getBaseStat(16401);
      this.stats[1] = this.getBaseStat(16399);
      this.stats[0] = this.stats[1];
      this.stats[3] = this.getBaseStat(16400);
      this.stats[2] = this.stats[3];
      this.stats[12] = this.getBaseStat(16405);
   }

   public final void setScore(int score) {
      this.score = score;
   }

   /**
    * Scans the keys and compares each parsed key with id; returns null when no key matches.
    */
   public final Item findEquipment(int id) {
      Enumeration keys = this.equipment.keys();

      while(keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         if(Integer.parseInt(key) == id) {
            return (Item)this.equipment.get(key);
         }
      }

      return null;
   }

   /**
    * Puts the hero and the stage back to the last checkpoint. It clears per-run flags and restores
    * the saved coins, time, bonus and progress. It places the hero at its start for CGame.level,
    * resets the listed actor types and raises the CGame change flags. With no lives left the hero
    * stays in state 4.
    */
   public final void respawn() {
      this.timing = false;
      this.playDeathSound = true;
      this.stoppedAtGoal = false;
      this.setState(4);
      this.animator.setLooping(false);
      this.jumpReady = false;
      this.firstTap = true;
      this.setFacing(1);
      // A zero speed is left at zero, and any other value resets to 1.
      if(this.speed != 0.0F) {
         // A speed of 0 means the hero is not moving and is left at 0; any other speed resets to
         // 1.
         this.speed = 1.0F;
      }

      CGame.cameraLocked = false;
      bonusCount = 0;
      animSet = 0;
      this.stunTicks = 0;
      this.magnetTimer = 0;
      this.boosted = false;
      this.landDelay = 15L;

      // Removes the run of consecutive marker keys that starts at markerCount and stops at the
      // first key that is missing. markerCount then returns to 0, so the markers that onTap() adds
      // start again from key 0.
      for(int marker = CGame.markerCount; CGame.markers.containsKey(marker); ++marker) {
         CGame.markers.remove(Integer.valueOf(marker));
      }

      CGame.markerCount = 0;
      // The checkpoint is loaded before the saved counters are copied back.
      CGame.loadCheckpoint(CGame.checkpoint);
      CGame.coins = CGame.savedCoins;
      CGame.time = CGame.savedTime;
      CGame.bonus = CGame.savedBonus;
      CGame.progress = CGame.savedProgress;
      // CGame state 2 makes the next update() return before moving; respawnDelay counts the wait.
      CGame.setState(2);
      CGame.respawnDelay = 10;
      // Each stage is offset 800 px to the right in the shared world, added in 8.8 fixed point.
      // For example, CGame.level 2 adds 1600 px, which is 409600 units.
      this.posX = this.startX + (CGame.level * 800 << 8);
      this.posY = this.startY;
      this.checkpointX = this.startX + (CGame.level * 800 << 8);
      this.checkpointY = this.startY;

      // put the stage actors back to their start
      for(int index = CGame.firstActor; index != -1; index = CGame.nextActor[index]) {
         Actor actor = CGame.actors[index];
         // Actors of these ten types that carry flag -2147483640 go back to their start position
         // and state 0. Types 49, 47, 60, 57 and 53 restart their initialAction; the others
         // restart animation 0.
         if((LevelData.actorTypes[actor.typeIndex] == 21 || LevelData.actorTypes[actor.typeIndex] == 51 || LevelData.actorTypes[actor.typeIndex] == 53
               || LevelData.actorTypes[actor.typeIndex] == 48 || LevelData.actorTypes[actor.typeIndex] == 60 || LevelData.actorTypes[actor.typeIndex] == 57
               || LevelData.actorTypes[actor.typeIndex] == 23 || LevelData.actorTypes[actor.typeIndex] == 49 || LevelData.actorTypes[actor.typeIndex] == 47
               || LevelData.actorTypes[actor.typeIndex] == 24) && actor.hasFlag(-2147483640)) {
            // Only type 60 is treated as an EnemyBehavior, with its cooldown set to 20.
            if(LevelData.actorTypes[actor.typeIndex] == 60) {
               ((EnemyBehavior)actor).cooldown = 20;
            }

            actor.posX = actor.startX;
            actor.posY = actor.startY;
            actor.setState(0);
            if(LevelData.actorTypes[actor.typeIndex] != 49 && LevelData.actorTypes[actor.typeIndex] != 47 && LevelData.actorTypes[actor.typeIndex] != 60
                  && LevelData.actorTypes[actor.typeIndex] != 57 && LevelData.actorTypes[actor.typeIndex] != 53) {
               actor.setAnimation(0, true);
            } else {
               actor.setAnimation(actor.initialAction, true);
            }

            // The flag is set after the reset so the actor starts afresh.
            actor.setFlag(1074266112);
         }

         // Type 26 actors are reset only if they start at or after the hero's checkpoint x, which
         // was set above.
         if(LevelData.actorTypes[actor.typeIndex] == 26 && actor.hasFlag(-2147483640) && actor.startX >= CGame.hero.checkpointX) {
            actor.posX = actor.startX;
            actor.posY = actor.startY;
            actor.setState(0);
            actor.setAnimation(0, true);
         }
      }

      // A second pass clears flag -2147483640 from every type 11 actor.
      for(int index = CGame.firstActor; index != -1; index = CGame.nextActor[index]) {
         Actor actor = CGame.actors[index];
         if(LevelData.actorTypes[actor.typeIndex] == 11 && actor.hasFlag(-2147483640)) {
            actor.clearFlag(-2147483640);
         }
      }

      CGame.statusChanged = true;
      CGame.itemsChanged = true;
      CGame.actorsChanged = true;
      this.flags |= 1;
      this.flags |= 0x1000000;
      // With lives left the hero returns to idle with its animation; otherwise it remains in state
      // 4.
      if(CGame.livesLeft > 0) {
         this.setState(0, true);
      }

   }

   /**
    * Counts across equipment and items with one index: indexes below
    * ItemTable.equipmentTypes.length are equipment, and the rest are items counted from 0.
    * Example: with 10 equipment types, index 12 becomes item 2 with key 4096 | 2 = 4098. Returns 0
    * when the entry is missing.
    */
   public final int getItemCount(int index) {
      int kind;
      if(index >= ItemTable.equipmentTypes.length) {
         kind = 1;
         index -= ItemTable.equipmentTypes.length;
      } else {
         kind = 0;
      }

      // key holds the kind in bit 12 and the index below it
      short key = (short)(kind << 12 | index);
      Item item;
      if(kind == 0) {
         item = (Item)this.equipment.get(String.valueOf(key));
      } else {
         item = (Item)this.items.get(String.valueOf(key));
      }

      return item == null?0:item.data[2];
   }

   /**
    * Pushes the hero out of each solid actor (attribute 32) it touches. The hero is resolved
    * against contactActor, which checkCollision() sets, so a contact kept from an earlier call can
    * be the one resolved. The contact markers then set the ground, ceiling and blocked flags that
    * the state code reads.
    */
   @Override
   public final void resolveCollisions() {
      for(int index = CGame.firstActor; index != -1; index = CGame.nextActor[index]) {
         Actor actor = CGame.actors[index];
         if(actor.hasAttribute(32) && actor != this && this.checkCollision(actor) && this.contactActor != null) {
            Actor contact = this.contactActor;
            int resolved;
            if(contact == null) {
               resolved = 0;
            } else {
               // -1 marks a side with no contact this pass; 10 marks a touched side.
               this.contactLeft = -1;
               this.contactRight = -1;
               this.contactTop = -1;
               this.contactBottom = -1;
               // Vertical offset between the two actors in pixels, for comparing their box edges.
               int offsetY = this.posY - contact.posY >> 8;
               // The contact's box is relative to its position, so contact.posY + (edge << 8) is a
               // world y in 8.8.
               System.arraycopy(contact.animator.box, 0, Actor.boxA, 0, 4);
               short[] contactBox = Actor.boxA;
               resolve: {
                  // Falling onto a top contact (bit 2) puts the hero on the contact's top edge and
                  // stops all motion.
                  if(this.velY > 0) {
                     if((this.contactSides & 2) != 0) {
                        this.posY = contact.posY + (contactBox[1] << 8);
                        this.contactBottom = 10;
                        this.pushX = 0;
                        this.velX = 0;
                        this.pushY = 0;
                        this.velY = 0;
                        this.accelY = 0;
                        break resolve;
                     }
                  } else if(this.velY < 0) {
                     // Rising into a bottom contact (bit 1) puts the hero at the contact's lower
                     // edge and reverses the vertical speed, and pushY with it.
                     if((this.contactSides & 1) != 0) {
                        this.posY = contact.posY + (contactBox[3] << 8);
                        this.velY = this.pushY = -this.velY;
                        this.contactTop = 10;
                        break resolve;
                     }
                  } else {
                     // With no vertical speed, exact edge equality decides between standing on the
                     // contact and touching its underside.
                     if(this.animator.box[3] + offsetY == contactBox[1]) {
                        this.contactBottom = 10;
                        break resolve;
                     }

                     if(offsetY + this.animator.box[1] == contactBox[3]) {
                        this.contactTop = 10;
                        break resolve;
                     }
                  }

                  // Front contact: with the direction flag set, the contact is on the left and the
                  // hero moves to 1 px past its right edge. Example: contact at 100 px with box[2]
                  // 16 and hero box[0] -8 puts the hero at 125 px, so its left edge (117) is past
                  // the contact's right edge (116).
                  if((this.contactSides & 4) != 0) {
                     if(this.hasFlag(-2147483647)) {
                        this.contactLeft = 10;
                     } else {
                        this.contactRight = 10;
                     }

                     if(this.contactLeft == 10) {
                        int contactPosX = contact.posX;
                        this.posX = (contact.animator.box[2] - this.animator.box[0] << 8) + contactPosX;
                        this.posX += 256;
                     } else if(this.contactRight == 10) {
                        int contactPosX = contact.posX;
                        this.posX = (contact.animator.box[0] - this.animator.box[2] << 8) + contactPosX;
                        this.posX -= 256;
                     }
                  } else if((this.contactSides & 8) != 0) {
                     // Back contact uses the opposite side from the front contact for the same
                     // flag.
                     if(!this.hasFlag(-2147483647)) {
                        this.contactLeft = 10;
                     } else {
                        this.contactRight = 10;
                     }

                     if(this.contactLeft == 10) {
                        int contactPosX = contact.posX;
                        this.posX = (contact.animator.box[2] - this.animator.box[0] << 8) + contactPosX;
                        this.posX += 256;
                     } else if(this.contactRight == 10) {
                        int contactPosX = contact.posX;
                        this.posX = (contact.animator.box[0] - this.animator.box[2] << 8) + contactPosX;
                        this.posX -= 256;
                     }
                  }
               }

               resolved = 1;
            }

            // A resolved contact sets the shared flags. A top contact sets hitCeiling, which state
            // 6 uses to stop a rise, and a bottom contact sets onGround, which lets the airborne
            // states land.
            if(resolved != 0) {
               if(this.contactTop == 10) {
                  this.hitCeiling = true;
                  this.touchingTop = true;
               }

               if(this.contactBottom == 10) {
                  this.onGround = true;
                  this.touchingBottom = true;
               }

               // contactLeft with direction -1, or contactRight with direction 1, sets
               // blockedBehind; the other two pairings set blockedAhead.
               if(this.contactLeft == 10 && this.getDirection() == -1 || this.contactRight == 10 && this.getDirection() == 1) {
                  this.blockedBehind = true;
               }

               if(this.contactLeft == 10 && this.getDirection() == 1 || this.contactRight == 10 && this.getDirection() == -1) {
                  this.blockedAhead = true;
               }
            }
         }
      }

   }

   public final int getScore() {
      return this.score;
   }

   /**
    * Maps type 0, 1 and 2 to item keys 4096, 4098 and 4097 (item kind, indexes 0, 2 and 1). Any
    * other type looks up key 0 in items. A missing entry counts as 0.
    */
   public final int getPotionCount(int type) {
      int key = type == 0?4096:(type == 1?4098:(type == 2?4097:0));
      Item item = (Item)this.items.get(String.valueOf(key));
      return item != null?item.data[2]:0;
   }

   /**
    * Collects every equipment entry in slot 0, in table enumeration order. Returns null instead of
    * an empty array when there are none.
    */
   public final Item[] getWeapons() {
      Vector list = new Vector<>();
      Enumeration keys = this.equipment.keys();

      while(keys.hasMoreElements()) {
         Object key = keys.nextElement();
         Item item = (Item)this.equipment.get(key);
         if(item.getSlot() == 0) {
            list.addElement(item);
         }
      }

      if(list.size() > 0) {
         Item[] weapons = new Item[list.size()];

         for(int index = 0; index < weapons.length; ++index) {
            weapons[index] = (Item)list.elementAt(index);
         }

         return weapons;
      } else {
         return null;
      }
   }

   /**
    * Same as setState(state, playAnim), without the result.
    */
   public final void setup(int state, boolean playAnim) {
      this.setState(state, playAnim);
   }

   /** Starts level CGame.level: the hero at its start, its actors afresh. */
   public final void begin() {
      this.started = true;
      LevelData.startLevel();
   }

   /** Replays the level: as a respawn without the death, with the time and the goal cleared. */
   @Override
   public final void reset() {
      this.timing = false;
      this.elapsed = 0;
      this.complete = false;
      this.finished = false;
      this.goalReached = false;
      this.stunTicks = 0;
      this.magnetTimer = 0;
      this.stoppedAtGoal = false;
      LevelData.startLevel();
   }

   /** The run speed again, once a type-51 lift lets go. */
   public final void resetSpeed() {
      this.velX = this.getDirection() * Math.abs(this.runSpeed);
      this.carrySpeed = 0;
   }

   /**
    * Starts a fall with a small downward speed of 256 (1 px) and the usual gravity of 512.
    */
   public final void startFalling() {
      this.velY = 256;
      this.accelY = 512;
   }

   /**
    * Handles a tap; taps do anything only while CGame is in state 4. The reaction depends on the
    * hero state read at entry: idle starts the run, running-type states jump, airborne states may
    * jump once more, and state 17 celebrates and finishes.
    */
   public final void onTap() {
      int currentState = this.state;
      switch(CGame.state) {
      case 4: {
         CGame.hero.firstTap = false;
         // The first tap starts a run at a fixed +2048 and starts the elapsed timer.
         if(currentState == 0) {
            this.playRandomVoice();
            this.setState(1, true);
            this.velX = 2048;
            this.runSpeed = this.velX;
            this.timing = true;
            break;
         }

         // States 1, 11, 12, 19 and 13 skip this block and fall through to the plain jump below.
         if(currentState != 1 && currentState != 11 && currentState != 12 && currentState != 19 && currentState != 13) {
            if(currentState == 6) {
               // An extra jump in the air needs both canJump and jumpReady, and it uses up canJump
               // until the next running step sets it again.
               if(CGame.hero.canJump && CGame.hero.jumpReady) {
                  EngineActivity.sound.play(0);
                  this.playRandomVoice();
                  CGame.hero.setState(6);
                  CGame.hero.flags &= ~1;
                  CGame.hero.setAnimation(4, true);
                  CGame.hero.launch();
                  CGame.hero.canJump = false;
                  // Markers store stage-local pixels, 120 px above the hero: the x has CGame.level
                  // * 800 taken off. Example: posX 204800 (800 px) on level 1 gives x 0.
                  CGame.markers.put(CGame.markerCount, new Point((this.posX >> 8) - CGame.level * 800, (this.posY >> 8) - 120));
                  ++CGame.markerCount;
               }
               break;
            }

            // Same extra jump from state 15, which also resets speed to 1.
            if(currentState == 15) {
               if(CGame.hero.canJump && CGame.hero.jumpReady) {
                  this.speed = 1.0F;
                  CGame.hero.setState(6);
                  CGame.hero.flags &= ~1;
                  CGame.hero.setAnimation(4, true);
                  CGame.hero.velX = CGame.hero.runSpeed;
                  CGame.hero.launch();
                  CGame.hero.canJump = false;
                  CGame.markers.put(CGame.markerCount, new Point((this.posX >> 8) - CGame.level * 800, (this.posY >> 8) - 120));
                  ++CGame.markerCount;
               }
               break;
            }

            // In state 17 the first tap plays animation 12 once. A tap after goalReached sets
            // finished, which the next update() reads as out of play.
            if(currentState == 17) {
               if(!this.celebrating) {
                  this.celebrating = true;
                  this.setAnimation(12, false);
               }

               if(this.goalReached) {
                  this.finished = true;
               }
            }
            break;
         }

         EngineActivity.sound.play(0);
         this.playRandomVoice();
         // A jump from states 1, 11, 19 or 13 leaves a marker 100 px above the hero. A jump from
         // state 12 leaves none.
         if(currentState == 1 || currentState == 11 || currentState == 19 || currentState == 13) {
            CGame.markers.put(CGame.markerCount, new Point((this.posX >> 8) - CGame.level * 800, (this.posY >> 8) - 100));
            ++CGame.markerCount;
         }

         this.setState(6);
         this.flags &= ~1;
         // A jump out of the state 13 wait also plays sound 4 and restarts that wait's counter at
         // 15.
         if(currentState == 13) {
            EngineActivity.sound.play(4);
            this.setAnimation(4, true);
            this.landDelay = 15L;
         } else {
            CGame.hero.setAnimation(4, true);
         }

         CGame.hero.launch();
         break;
      }
      default:
         break;
      }

   }
}
