package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * What the classroom screen tests share: running the main looper (and its clock) until the
 * stand-in server's answers have arrived, and the server's control path.
 */
final class ClassroomTesting {

    private ClassroomTesting() {
    }

    /** Runs the main looper, 100 ms of its clock a round, until done holds (at most 20 s real time). */
    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the supplier (a shadow's getNextStartedActivity) gives. */
    static Intent nextStarted(Supplier<Intent> started) {
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> (next[0] = started.get()) != null);
        return next[0];
    }

    /** A GET on the stand-in server's control path, as the phone does it. */
    static JsonObject control(String path) throws Exception {
        try (InputStream in = new URL("https://api.classroom.example/" + path).openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
