package colection.wallpaper.hd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import colection.gamers.wallpaper.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: serves stubs/wallpaper-server (the wallpaper server's stand-in) on 127.0.0.1
 * and points WallpaperUrls' fields at it; waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This prefix, as found in WallpaperUrls, is replaced with the local server's address.
     */
    static final String SERVER_URL = "http://wallpapers.example/background/";
    static final File FILES = new File("stubs/wallpaper-server");
    /**
     * Set on the first start; every later test in the run reuses the same server.
     */
    static String localUrl;

    /**
     * Synchronized so that only one server is ever started, even if two callers arrive at once.
     */
    static synchronized String startServer() throws Exception {
        if (localUrl == null) {
            // Port 0 lets the system pick a free port, which is read back below into localUrl.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/background/", exchange -> {
                // The path after /background/ is looked up under FILES. For example,
                // /background/game/images/3.jpg reads stubs/wallpaper-server/game/images/3.jpg.
                File file = new File(FILES, exchange.getRequestURI().getPath().substring("/background/".length()));
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                // a plain byte stream: the JDK's URLConnection.getContent() would turn image/* into an AWT image
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                // A missing file gets a 404 with length -1, meaning no body follows.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
            localUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/background/";
        }
        return localUrl;
    }

    /** Points every URL of WallpaperUrls at the local server. */
    static void pointUrlsAtServer() throws Exception {
        String local = startServer();
        // Only public fields are seen. Once a field has been rewritten it no longer holds the
        // prefix, so calling this before every test leaves it unchanged.
        for (Field field : WallpaperUrls.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof String) {
                field.set(null, ((String) field.get(null)).replace(SERVER_URL, local));
            }
        }
    }

    @Before
    public void setUpServer() throws Exception {
        pointUrlsAtServer();
    }

    @After
    public void tearDownLibraries() throws Exception {
        // the app's AsyncTasks run one after another: wait until the last one started is done
        CountDownLatch drained = new CountDownLatch(1);
        // A task queued now on the serial executor runs only after every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        // Resetting these shared singletons keeps one test's ad fill and image loaders out of the
        // next test.
        MobileAds.fill = false;
        Glide.tearDown();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the main looper by 50 ms so posted callbacks and delays run. The short
            // sleep then lets background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The grid of a gallery screen's tab, once its view exists. */
    static RecyclerView grid(Activity activity, int tab) {
        WallpaperGalleryFragment fragment = tab(activity, tab);
        // Null until the fragment has created its view.
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler_view);
    }

    static WallpaperGalleryFragment tab(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (WallpaperGalleryFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** Waits until a tab's grid holds as many laid-out thumbnails as its list has items. */
    static RecyclerView waitForGrid(Activity activity, int tab, int items) throws Exception {
        // Both the adapter's count and the laid-out child count must match, so the grid is both
        // filled and drawn.
        waitFor(() -> grid(activity, tab) != null && grid(activity, tab).getAdapter() != null
                && grid(activity, tab).getAdapter().getItemCount() == items && grid(activity, tab).getChildCount() == items);
        return grid(activity, tab);
    }

    /** The text of the app's own toast (a custom view), or of a plain one. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from its toast_tv; a plain toast is read from its
        // text.
        return toast.getView() != null ? ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    static void click(View view) {
        // performClick returns true only if a click listener handled the tap.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the queue, so it is returned only once.
        return shadowOf(activity).getNextStartedActivity();
    }
}
