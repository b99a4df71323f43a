/*
 * until checks the condition first and returns at once if it holds. Each failed check asserts that
 * the 10-second deadline has not passed, then runs the paused main looper so posted callbacks run,
 * and sleeps 20 ms. Exceptions from the condition propagate.
 */
package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the paused main looper until a condition holds, for answers that arrive from other threads.
 */
public class Wait {
    public static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
