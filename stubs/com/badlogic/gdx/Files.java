// Stand-in for the game engine's files module: internal (asset) file lookup. The engine's Android
// base class sets assets from its activity.
package com.badlogic.gdx;

import android.content.res.AssetManager;

public class Files {
	public AssetManager assets;

	public FileHandle internal(String path) {
		return new FileHandle(path);
	}
}
