/*
 * Serves 20000 known bytes from a local HTTP server, runs DownloadService on that URL, then checks
 * the service wrote exactly those bytes to promo.apk in its files dir and reports progress 100.
 */
package com.bellebex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Test
	public void downloadWritesTheServedBytes() throws Exception {
		final byte[] body = new byte[20000];
		for (int i = 0; i < body.length; i++) {
			// The byte values repeat every 256 positions, so a truncated or shifted copy does not
			// match.
			body[i] = (byte) i;
		}
		// Port 0 lets the system pick a free port, and the URL is built from the bound address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/promo.apk", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.apk";
			DownloadService service = Robolectric.buildService(DownloadService.class,
					new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create().startCommand(0, 1).get();
			// Waits up to 5 s for the service to stop itself, polling every 50 ms; on timeout the
			// loop just ends and the byte comparison fails instead.
			long end = System.currentTimeMillis() + 5000;
			while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertArrayEquals(body, Files.readAllBytes(new File(service.getFilesDir(), "promo.apk").toPath()));
			assertEquals(100, service.progress);
		} finally {
			// Stopping in finally frees the port even when an assertion throws.
			server.stop(0);
		}
	}
}
