// Stand-in for the game engine's Android application base class: no GL and no render thread.
// The view from initializeForView runs the listener on the main looper (create when attached,
// then render every 50 ms while attached and shown) and hands touch-downs and the back key to
// the input processor set in g.d.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.c;
import com.badlogic.gdx.g;
import com.badlogic.gdx.p;

public class AndroidApplication extends Activity {
	static final int FRAME_MILLIS = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g.e.assets = getAssets();
	}

	public View initializeForView(c listener, boolean useGL20) {
		return new EngineView(this, listener);
	}

	static class EngineView extends View {
		private final c listener;
		private final Handler handler = new Handler(Looper.getMainLooper());

		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				if (isShown()) {
					listener.b();
				}
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		private final Runnable create = new Runnable() {
			@Override
			public void run() {
				listener.a();
				handler.postDelayed(frame, FRAME_MILLIS);
			}
		};

		EngineView(Context context, c listener) {
			super(context);
			this.listener = listener;
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			requestFocus();
			handler.post(create);
		}

		@Override
		protected void onDetachedFromWindow() {
			handler.removeCallbacks(create);
			handler.removeCallbacks(frame);
			super.onDetachedFromWindow();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			p processor = g.d.getInputProcessor();
			if (event.getAction() == MotionEvent.ACTION_DOWN && processor != null) {
				processor.a((int) event.getX(), (int) event.getY());
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			p processor = g.d.getInputProcessor();
			if (keyCode == KeyEvent.KEYCODE_BACK && processor != null && processor.a()) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}
}
