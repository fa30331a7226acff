package game.input;

import android.os.Message;

import com.Zentadex.IceAge.en.EngineActivity;

/**
 * Key state for the hero, in bit masks: 1 up, 2 down, 4 left, 8 right, 32/64 forward by facing,
 * 1024 free move, 16384 combo. A touch device has only the back key, which pauses the game.
 */
public final class BackKeyHandler {
	private static int pressedKeys;
	private static int heldKeys;

	/** A key that went down this frame. */
	public static boolean isPressed(int mask) {
		return (pressedKeys & mask) != 0;
	}

	public static boolean isHeld(int mask) {
		return (heldKeys & mask) != 0;
	}

	public static void reset() {
		pressedKeys = 0;
		heldKeys = 0;
	}

	/** The back key in the play view: a pause, as the HUD's pause button asks (message 16). */
	public static void handle() {
		Message msg = new Message();
		msg.what = 16;
		msg.obj = "true";
		EngineActivity.handler.sendMessage(msg);
	}
}
