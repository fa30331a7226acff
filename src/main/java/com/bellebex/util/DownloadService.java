/*
 * Each start command runs one download: onStartCommand keeps the intent's data string in
 * downloadTarget and starts a DownloadThread. download streams the response to a file in 8192-byte
 * chunks and updates progress as it goes. The service stops itself when download returns, whether
 * the copy finished or an IOException was caught.
 */
package com.bellebex.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL given as the start intent's data into the app's files dir, under the URL's
 * last path segment, on a DownloadThread.
 */
public final class DownloadService extends Service {

	// 下载地址
	String downloadTarget;

	// 下载进度 (0..100)
	int progress;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.downloadTarget = intent.getDataString();
		new DownloadThread(this).start();
		// If the system kills the service, it is not restarted, so no restart arrives with a null
		// intent.
		return START_NOT_STICKY;
	}

	void setProgress(int progress) {
		this.progress = progress;
	}

	void download(String target) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
			// This is -1 when the server sends no length, and progress then stays where it was.
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(getFilesDir(), Uri.parse(target).getLastPathSegment()));
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				done += n;
				if (length > 0) {
					// For example, 40000 of 80000 bytes gives 50.
					setProgress(done * 100 / length);
				}
			}
			out.close();
			in.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		stopSelf();
	}
}
