/*
 * Checks how AppException sorts failures into types and codes. It also checks that the running app
 * has installed an AppException as the default crash handler, which writes a log file and passes
 * the crash on. The fragment case attaches a ProgressFragment that only records its callbacks, to
 * show that BaseFragment inflates its layout and calls initView before initData.
 */
package com.privirio.floatingcloudsdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.lixxix.hall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppExceptionTest {
    @Test
    public void exceptionsAreTypedByCause() {
        // UnknownHostException and ConnectException both count as network errors; ConnectException
        // is a SocketException, so for it to reach TYPE_NETWORK and not TYPE_SOCKET, the more
        // specific check has to run first.
        assertEquals(AppException.TYPE_NETWORK, AppException.network(new UnknownHostException()).getType());
        assertEquals(AppException.TYPE_NETWORK, AppException.network(new ConnectException()).getType());
        assertEquals(AppException.TYPE_SOCKET, AppException.network(new SocketException()).getType());
        // Any other IOException falls through to TYPE_HTTP_ERROR.
        assertEquals(AppException.TYPE_HTTP_ERROR, AppException.network(new IOException()).getType());
        assertEquals(AppException.TYPE_HTTP_CODE, AppException.http(502).getType());
        assertEquals(502, AppException.http(502).getCode());
        AppException io = AppException.io(new IOException(), 7);
        assertEquals(AppException.TYPE_IO, io.getType());
        assertEquals(7, io.getCode());
        // io() gives TYPE_IO only to IOExceptions; any other throwable becomes TYPE_RUN while
        // keeping the code passed in.
        assertEquals(AppException.TYPE_RUN, AppException.io(new IllegalStateException(), 7).getType());
    }

    @Test
    public void theAppInstallsTheCrashLogWhichThenCallsThePreviousHandler() throws Exception {
        // Starting the app under Robolectric has already made an AppException the default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
        final List<Throwable> previous = new ArrayList<>();
        // Replaces the default handler with a recorder so the crash handled below can be seen
        // being passed on.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                previous.add(e);
            }
        });
        IllegalStateException crash = new IllegalStateException("boom-42");
        AppException.getAppExceptionHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, previous.get(0));
        // Exactly one log file is expected in 91Y/log under external storage, holding the app
        // version line and the exception message.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "91Y/log").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("App Version: 1.0_1"));
        assertTrue(log.contains("boom-42"));
    }

    /**
     * Minimal BaseFragment whose callbacks only record their order, and whether the view passed to
     * initView is the inflated softupdate_progress layout with its ProgressBar.
     */
    public static class ProgressFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initView(View view) {
            calls.add("view:" + (view.findViewById(R.id.update_progress) instanceof ProgressBar));
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        public int getLayoutId() {
            return R.layout.softupdate_progress;
        }
    }

    @Test
    public void baseFragmentInflatesTheLayoutThenInitsViewBeforeData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressFragment fragment = new ProgressFragment();
        // commitNow runs the fragment lifecycle synchronously, so both callbacks have run before
        // the assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("[view:true, data]", fragment.calls.toString());
    }
}
