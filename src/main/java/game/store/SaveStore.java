package game.store;

import android.content.Context;

import game.CGame;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Keeps the saved progress in an app-private file named by its key. */
public final class SaveStore {
	/** The record saved under key, or on a fresh install one with world 0 and its level 0 open. */
	public static SaveRecord load(String key) {
		try {
			ObjectInputStream in = new ObjectInputStream(CGame.context.openFileInput(key));
			try {
				return (SaveRecord) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			SaveRecord record = new SaveRecord();
			record.stageStates[0] = 3;
			record.levelRecords[0][0][0] = 1;
			return record;
		}
	}

	public static void save(String key, SaveRecord record) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(CGame.context.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(record);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Erases the save; the record in memory starts over at once. */
	public static void clear(String key) {
		CGame.context.deleteFile(key);
		CGame.record = load(key);
	}
}
