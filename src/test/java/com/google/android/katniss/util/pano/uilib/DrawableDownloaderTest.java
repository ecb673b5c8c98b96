/*
 * Serves one PNG over HTTP on the loopback address and drives DrawableDownloader's shared instance
 * against it, checking scaled decoding, reuse of a loaded image until its references are released,
 * a null result for a missing path, loading an app drawable, and that a cancelled callback gets
 * nothing. The handler counts requests, so a cached hit shows as no new request. load waits for
 * the callback by sleeping and idling the main looper in turns, since the download runs off the
 * test thread and anything posted to the main looper runs only when the test idles it.
 */
package com.google.android.katniss.util.pano.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableDownloaderTest {
    private HttpServer mServer;
    /**
     * Atomic, as the server's handler threads increment it while the test thread reads it.
     */
    private final AtomicInteger mRequests = new AtomicInteger();
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // 400×200 in a single colour; PNG is lossless, so the quality argument of 100 does not
        // change the bytes.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port; options reads it back from the server's
        // address.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only paths under /img.png have a handler, so /none.png gets an error response from the
        // server.
        mServer.createContext("/img.png", exchange -> {
            mRequests.incrementAndGet();
            // Sending the exact length before writing gives the client a complete, fixed-length
            // body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private BitmapWorkerOptions options(String path, int width) {
        return new BitmapWorkerOptions.Builder(mContext)
                .resource(Uri.parse("http://127.0.0.1:" + mServer.getAddress().getPort() + path))
                .width(width).build();
    }

    private Drawable[] load(BitmapWorkerOptions options) throws InterruptedException {
        // One-element arrays let the anonymous callback store results that this method then reads.
        final Drawable[] result = new Drawable[1];
        final boolean[] called = new boolean[1];
        DrawableDownloader.getInstance(mContext).getBitmap(options,
                new DrawableDownloader.BitmapCallback() {
                    @Override
                    public void onBitmapRetrieved(Drawable bitmap) {
                        result[0] = bitmap;
                        called[0] = true;
                    }
                });
        // Polls at most 500 times 10 ms, about five seconds; the assertion below fails the test if
        // the callback never came.
        for (int i = 0; i < 500 && !called[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback called", called[0]);
        return result;
    }

    @Test
    public void loadsScaledImageOverHttpAndSharesIt() throws Exception {
        Drawable first = load(options("/img.png", 100))[0];
        assertTrue(first instanceof RefcountBitmapDrawable);
        // 400x200 asked at width 100: sampled by 4.
        assertEquals(100, first.getIntrinsicWidth());
        // The height scales the same way: 200 / 4 = 50.
        assertEquals(50, first.getIntrinsicHeight());
        // A second request with the same options returns the same drawable and makes no new HTTP
        // request.
        assertSame(first, load(options("/img.png", 100))[0]);
        assertEquals(1, mRequests.get());

        // Once every reference is released the image is loaded anew.
        RefcountObject<Bitmap> ref = ((RefcountBitmapDrawable) first).getRefcountObject();
        // Released twice, once for each of the two loads above that returned it, bringing the
        // count to zero.
        ref.releaseRef();
        ref.releaseRef();
        load(options("/img.png", 100));
        assertEquals(2, mRequests.get());
    }

    @Test
    public void missingImageGivesNull() throws Exception {
        // Width 0; a missing image must still call back, with null.
        assertNull(load(options("/none.png", 0))[0]);
    }

    @Test
    public void loadsAppResource() throws Exception {
        Drawable drawable = load(new BitmapWorkerOptions.Builder(mContext)
                .resource(Uri.parse("android.resource://" + mContext.getPackageName()
                        + "/drawable/card_no_image_background")).build())[0];
        // Expects the decoded drawable's bitmap to be 32 pixels wide.
        assertEquals(32, ((RefcountBitmapDrawable) drawable).getBitmap().getWidth());
    }

    @Test
    public void cancelledRequestIsNotDelivered() throws Exception {
        DrawableDownloader downloader = DrawableDownloader.getInstance(mContext);
        final boolean[] called = new boolean[1];
        DrawableDownloader.BitmapCallback callback = new DrawableDownloader.BitmapCallback() {
            @Override
            public void onBitmapRetrieved(Drawable bitmap) {
                called[0] = true;
            }
        };
        downloader.getBitmap(options("/img.png", 50), callback);
        // True for the callback just queued, since its request is still pending.
        assertTrue(downloader.cancelDownload(callback));
        // A later request for the same image still arrives.
        load(options("/img.png", 50));
        // A further idle runs anything still posted, so a late delivery to the cancelled callback
        // would be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!called[0]);
    }
}
