// Stand-in for the game engine's texture: nothing is decoded or uploaded; the size is read from
// the image file's header (PNG IHDR, JPEG SOFn).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;

public class n {
	private int width;
	private int height;

	public n(FileHandle file) {
		try (DataInputStream in = new DataInputStream(file.read())) {
			int first = in.readUnsignedShort();
			if (first == 0x8950) {
				// PNG: rest of the 8-byte signature, chunk length, "IHDR", then width and height
				in.readFully(new byte[14]);
				width = in.readInt();
				height = in.readInt();
			} else if (first == 0xFFD8) {
				readJpegSize(in);
			} else {
				throw new IOException("unknown image format");
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file.path, e);
		}
	}

	private void readJpegSize(DataInputStream in) throws IOException {
		while (true) {
			if (in.readUnsignedByte() != 0xFF) {
				continue;
			}
			int marker = in.readUnsignedByte();
			while (marker == 0xFF) {
				marker = in.readUnsignedByte();
			}
			if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
				continue;
			}
			int length = in.readUnsignedShort();
			if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
				in.readUnsignedByte();
				height = in.readUnsignedShort();
				width = in.readUnsignedShort();
				return;
			}
			in.readFully(new byte[length - 2]);
		}
	}

	public int b() {
		return width;
	}

	public int c() {
		return height;
	}

	public void dispose() {
	}
}
