package jaldetia.slimdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import stub.server.StubServer;

/**
 * Shared helper of the tests: the stand-in server on the port that R.string.link names, fresh for
 * each test class, and ways to wait for Volley's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static StubServer server;
    static HttpServer other;
    static volatile String answer;
    static volatile CountDownLatch gate = new CountDownLatch(0);

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18089, Paths.get("stubs/server"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Puts in the stand-in server's place one that answers every call with the body (a 500 when
     * null), once the gate is open; a test closes it to leave a screen before the answer lands.
     */
    static void answerAll(String body) throws IOException {
        answer = body;
        if (other == null) {
            server.stop();
            other = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
            other.createContext("/", exchange -> {
                String now = answer;
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] bytes = now == null ? new byte[0] : now.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(now == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            other.start();
        }
    }

    /** What the stand-in server answers to the call, for answerAll to hand on. */
    static String fetch(String call) throws IOException {
        return new String(new URL("http://localhost:18089/api/" + call).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens the screen and leaves it while the replacement server still holds its answers. */
    static <T extends Activity> void leaveBeforeAnswer(Class<T> type, Intent intent) {
        gate = new CountDownLatch(1);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.destroy();
        gate.countDown();
        pause(1000);
    }

    @After
    public void restoreServer() throws IOException {
        if (other != null) {
            gate.countDown();
            other.stop(0);
            other = null;
            server = StubServer.start(18089, Paths.get("stubs/server"));
        }
    }

    @Before
    public void signOut() {
        prefs().edit().clear().commit();
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
    }

    /** Loops the main looper until the condition holds (Volley and Glide answer there). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Loops the main looper for a while, for answers that are to change nothing. */
    static void pause(int ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Volley's network threads now running: a screen that reuses the app's queue starts none. */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Lays out and binds the list's rows (Robolectric's window has a size, but idle lists need a pass). */
    static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on the list's row, for RecyclerItemClickListener. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The activity that the given one started last. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
