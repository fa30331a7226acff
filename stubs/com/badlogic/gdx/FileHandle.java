// Stand-in for the game engine's file handle: an internal (asset) path. read() opens it from the
// activity's AssetManager, else the classpath, else the file src/main/assets/<path>.
package com.badlogic.gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	public final String path;

	public FileHandle(String path) {
		this.path = path;
	}

	public InputStream read() {
		if (g.e.assets != null) {
			try {
				return g.e.assets.open(path);
			} catch (IOException e) {
				// fall through to the classpath and the source tree
			}
		}
		InputStream in = FileHandle.class.getClassLoader().getResourceAsStream(path);
		if (in != null) {
			return in;
		}
		try {
			return new FileInputStream(new File("src/main/assets", path));
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + path, e);
		}
	}
}
