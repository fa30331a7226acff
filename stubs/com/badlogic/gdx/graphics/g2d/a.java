// Stand-in for the game engine's bitmap font: reads the text BMFont .fnt file (common lineHeight,
// char xadvance) and measures text unscaled; the page image is not loaded and drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class a {
	public static class Bounds {
		public float a;
		public float b;
	}

	private int lineHeight;
	private Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	public a(FileHandle fontFile, FileHandle imageFile) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				Map<String, String> values = new HashMap<String, String>();
				for (String token : line.trim().split("\\s+")) {
					int eq = token.indexOf('=');
					if (eq > 0) {
						values.put(token.substring(0, eq), token.substring(eq + 1));
					}
				}
				if (line.startsWith("common ")) {
					lineHeight = Integer.parseInt(values.get("lineHeight"));
				} else if (line.startsWith("char ")) {
					advances.put(Integer.valueOf(values.get("id")), Integer.valueOf(values.get("xadvance")));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Error loading font file: " + fontFile.path, e);
		}
	}

	/** Bounds of the text at scale 1: a is the sum of the advances, b the line height. */
	public Bounds a(CharSequence text) {
		Bounds bounds = new Bounds();
		for (int i = 0; i < text.length(); i++) {
			Integer advance = advances.get(Integer.valueOf(text.charAt(i)));
			if (advance != null) {
				bounds.a += advance.intValue();
			}
		}
		bounds.b = lineHeight;
		return bounds;
	}

	public void a(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void a(g batch, CharSequence text, float x, float y) {
	}
}
