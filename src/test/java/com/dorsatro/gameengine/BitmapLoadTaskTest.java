/*
 * Checks that BitmapLoadTask fetches an image over HTTP off the main thread and hands the decoded
 * bitmap, or null when the fetch gives none, to its callback on the main looper. A local
 * HttpServer on the loopback interface serves one 3 by 2 PNG; a second path it does not serve
 * supplies the null case.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoadTaskTest {
    private final List<Bitmap> loaded = new ArrayList<>();

    /**
     * get() waits for the background work, but the callback is delivered through the main looper,
     * so it only runs, and adds to loaded, once that looper is idled.
     */
    private void load(String url) throws Exception {
        new BitmapLoadTask(bitmap -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            loaded.add(bitmap);
        }).execute(url).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bitmapFromALoopbackUrlOrNullReachesTheCallbackOnTheUiThread() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            png.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            load(base + "/icon.png");
            // No context matches this path, so the server replies with an error status and no
            // image.
            load(base + "/missing.png");
        } finally {
            server.stop(0);
        }
        assertEquals(2, loaded.size());
        assertEquals(3, loaded.get(0).getWidth());
        assertEquals(2, loaded.get(0).getHeight());
        assertNull(loaded.get(1));
    }
}
