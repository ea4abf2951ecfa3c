package com.jalbetec.lazyly_videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalbetec.lazyly_videostatus.Utils.Server;
import com.jalbetec.lazyly_videostatus.Utils.TinyDB;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Starts a fresh backend stand-in on Server's port for each test, and reads its state over HTTP. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static final String SHARE_DIR = "/storage/emulated/0/Android/data/com.jalbetec.lazyly_videostatus/files/";
    protected static final String SAVE_DIR = "/storage/emulated/0/Lazy.ly/";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Backend.DEFAULT_PORT, new File(Backend.DEFAULT_DATA_FILE));
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (notJson != null) {
            notJson.stop(0);
        }
    }

    private HttpServer notJson;

    /** Swaps the backend for a server that answers every request with a page that is not JSON. */
    protected void serveNotJson() throws IOException {
        backend.stop();
        notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Backend.DEFAULT_PORT), 0);
        notJson.createContext("/", exchange -> {
            byte[] page = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        notJson.start();
    }

    /** Files the app may write, each with the topmost folder that did not exist before. */
    private final List<File[]> cleanup = new ArrayList<>();

    /** A path the test may make the app write: it must not exist yet, and goes in @After. */
    protected File fresh(String path) {
        File file = new File(path);
        assertFalse("left over: " + file, file.exists());
        File top = null;
        for (File dir = file.getParentFile(); dir != null && !dir.exists(); dir = dir.getParentFile()) {
            top = dir;
        }
        cleanup.add(new File[] {file, top});
        return file;
    }

    @After
    public void deleteFiles() {
        for (File[] entry : cleanup) {
            entry[0].delete();
            // Empty folders only, up to the first one that existed before the test.
            for (File dir = entry[0].getParentFile(); entry[1] != null && dir != null; dir = dir.getParentFile()) {
                dir.delete();
                if (dir.equals(entry[1])) break;
            }
        }
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request of the app is running and every answer has been handled. */
    public static void settle() {
        waitFor(() -> OkGo.getClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The activity's fragment of the given type, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    /** Waits until the latest dialog shows the save animation, and returns that dialog. */
    protected static AlertDialog waitForSaveAnimation() {
        waitFor(() -> {
            View ani = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save_ani);
            return ani != null && ani.getVisibility() == View.VISIBLE;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a download button while the download cannot succeed: its dialog closes, a toast says so. */
    protected static void assertDownloadFails(View button) {
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(loading.findViewById(R.id.loading_ani));
        waitFor(() -> !loading.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    protected static TinyDB db() {
        return new TinyDB(RuntimeEnvironment.getApplication());
    }

    /** What the sign-in leaves behind, as the app reads it. */
    protected static void signIn(String userId) {
        db().putString("USERID", userId);
        db().putBoolean("LOGIN", true);
    }

    /** Taps one icon of a row: the other icon replaces it, and the row and server show count. */
    protected static void assertToggles(View row, int icon, int other, int countText, String videoId,
                                        String count, String field) throws IOException {
        row.findViewById(icon).performClick();
        settle();
        assertEquals(View.GONE, row.findViewById(icon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(other).getVisibility());
        assertEquals(count, ((TextView) row.findViewById(countText)).getText().toString());
        assertEquals(count, serverCount(videoId, field));
    }

    /** The activity's next started activity is a share chooser for a file of the app's provider. */
    protected static void assertSharedThroughProvider(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.jalbetec.lazyly_videostatus.provider", stream.getAuthority());
    }

    /** Posts form fields (name, value, …) to a backend path and returns the JSON answer. */
    protected static JsonObject post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(Server.BASE + path).post(form.build()).build();
        try (Response response = OkGo.getClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A video's count field (like_count, favorite_count, share_count) on the server. */
    protected static String serverCount(String videoId, String field) throws IOException {
        JsonArray videos = post("search", "name", "").getAsJsonArray("data");
        for (JsonElement video : videos) {
            if (video.getAsJsonObject().get("id").getAsString().equals(videoId)) {
                return video.getAsJsonObject().getAsJsonObject("count").get(field).getAsString();
            }
        }
        throw new AssertionError("no video " + videoId);
    }
}
