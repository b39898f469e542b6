package com.ralvanex.musiclex;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvanex.musiclex.ui.HomeActivity;
import com.ralvanex.musiclex.ui.LibraryActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import phone.Probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the phone's user: media made with ffmpeg on external storage, screens
 * opened from the one before, picks in the picker, and waits for ffmpeg.
 */
final class Jobs {

    private Jobs() {
    }

    static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    private static File ffmpeg(File out, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        command.add(out.getPath());
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals("ffmpeg " + command, 0, process.waitFor());
        return out;
    }

    static File video(String path, int seconds, int width, int height, boolean sound) throws Exception {
        String size = "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds;
        return sound
                ? ffmpeg(storage(path), "-f", "lavfi", "-i", size, "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest")
                : ffmpeg(storage(path), "-f", "lavfi", "-i", size, "-pix_fmt", "yuv420p");
    }

    static File audio(String path, int seconds) throws Exception {
        return ffmpeg(storage(path), "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds);
    }

    static File image(String path, int width, int height) throws Exception {
        return ffmpeg(storage(path), "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height, "-frames:v", "1");
    }

    /** The grey levels of a region of the video's first frame. */
    static byte[] region(File video, int x, int y, int width, int height) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf",
                "crop=" + width + ":" + height + ":" + x + ":" + y, "-frames:v", "1", "-f", "rawvideo",
                "-pix_fmt", "gray", "-").start();
        byte[] pixels = new byte[width * height];
        int read = 0;
        for (int n; read < pixels.length && (n = process.getInputStream().read(pixels, read, pixels.length - read)) > 0; ) {
            read += n;
        }
        assertEquals(0, process.waitFor());
        return pixels;
    }

    /** The mean difference of grey levels between the same region of two videos. */
    static double difference(File one, File two, int x, int y, int width, int height) throws Exception {
        byte[] a = region(one, x, y, width, height), b = region(two, x, y, width, height);
        long sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        return (double) sum / a.length;
    }

    static Probe probe(File file) {
        assertTrue(file + " exists", file.isFile());
        return Probe.of(file);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, then lays the screen out at 480 x 1600 so every list row exists. */
    static void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 3; pass++) {
            idle();
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 1600);
        }
    }

    /** Idles the main looper until the condition holds, for at most two minutes. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** The screen that the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home, as the launcher shows it, after a tap on the tool with that label. */
    static HomeActivity home(String label) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        layout(home);
        RecyclerView grid = home.findViewById(R.id.rv_homelist);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title.getText().toString().equals(label)) {
                grid.getChildAt(i).performClick();
                idle();
                return home;
            }
        }
        throw new AssertionError(label + " is not on Home");
    }

    /** The tool screen that the Home tap on that label opens. */
    static <T extends Activity> T tool(String label, Class<T> type) {
        return next(home(label), type);
    }

    /** The one file in the folder (under DubApp) whose name starts with the prefix. */
    static File output(String folder, String prefix) {
        return outputs(folder, prefix, true);
    }

    static File outputs(String folder, String prefix, boolean one) {
        File[] files = storage("DubApp/" + folder + "/x").getParentFile().listFiles();
        File found = null;
        for (File file : files) {
            if (file.getName().startsWith(prefix)) {
                if (one) assertNull("one output only", found);
                found = file;
            }
        }
        assertNotNull("an output " + prefix + " in " + folder, found);
        return found;
    }

    /** Waits until the screen has finished, then checks that it opened the library on that tab. */
    static void opensLibrary(Activity tool, boolean videoTab) throws InterruptedException {
        waitUntil(tool::isFinishing);
        Intent library = shadowOf(tool).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(videoTab, library.getBooleanExtra("screen_name", !videoTab));
    }

    /**
     * Taps a view and idles the main looper: ButterKnife's click listeners take no further tap,
     * in any screen, until the looper has run the runnable that lets them again.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Answers the request the caller made last: the picker it opened lists the media store, the
     * named files are ticked and Done is pressed; the picker's result goes back to the caller.
     */
    static void pick(Activity caller, String... names) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("a picker was opened", request);
        Activity picker = Robolectric.buildActivity(activityClass(request.intent), request.intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        assertNotNull("picker list of " + request.intent, list);
        for (String name : names) {
            int position = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals(name)) position = i;
            }
            assertTrue(name + " is listed", position >= 0);
            list.performItemClick(null, position, position);
        }
        try {
            picker.getClass().getMethod("done").invoke(picker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
