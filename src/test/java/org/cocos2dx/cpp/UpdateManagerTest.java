/*
 * Drives the update check against a local FileServer that serves an update XML made by offer() and
 * the APK bytes; softUpdateUrl is pointed at it before each case. One case follows a newer version
 * from the notice dialog through a slow download to the install intent and the saved file. Another
 * shows that an equal version is ignored, and the last checks that CloudNetEngine.formUpload sends
 * both text and file parts.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.lixxix.hall.R;
import com.privirio.floatingcloudsdk.net.CloudNetEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import server.FileServer;
import testutil.App;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private final byte[] apk = "PK-hall-apk-2".getBytes();
    private FileServer files;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = App.start().get();
        files = new FileServer().start();
        UpdateManager.softUpdateUrl = files.url("/hallupdatenew.xml");
        files.put("/hall-2.apk", apk);
        // Marks external storage as mounted before any case downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        files.stop();
    }

    /**
     * Publishes an update XML that names the given version, the file hall-2.apk and its URL on the
     * same server.
     */
    private void offer(int version) {
        files.put("/hallupdatenew.xml", ("<update><version>" + version + "</version><name>hall-2.apk</name><url>"
                + files.url("/hall-2.apk") + "</url></update>").getBytes());
    }

    @Test
    public void aNewerListThatComesSlowlyIsDownloadedToTheEndAndInstalled() throws Exception {
        offer(2);
        // Delays each response body by 300 ms so the download is still running when the progress
        // dialog is looked up.
        files.bodyDelayMillis = 300;
        AppActivity.checkUpdate();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.soft_update_title), shadowOf(notice).getTitle().toString());
        // Accepting the notice starts the download and shows a dialog containing the
        // update_progress bar.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
        // The install intent is started only after the download ends, so waiting for it ensures
        // the bar has reached 100.
        Wait.until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        assertEquals(100, progress.getProgress());
        // Starting a package install requires REQUEST_INSTALL_PACKAGES in the manifest, so the
        // test checks that it is declared.
        String[] permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(permissions).contains("android.permission.REQUEST_INSTALL_PACKAGES"));
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved in 91download under the app's external files directory and must match
        // the served bytes.
        File saved = new File(activity.getExternalFilesDir(null), "91download/hall-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theSameVersionShowsNothing() {
        // Offering version 1 leaves the latest dialog unchanged, so version 1 does not count as
        // newer than the running app.
        offer(1);
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.checkUpdate();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void formUploadSendsTextAndFileParts() throws Exception {
        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4, 5});
        // Sends one text part uid and one file part img of five bytes, and the server echoes each
        // part back as a line.
        String answer = CloudNetEngine.formUpload(files.url("/upload"), Collections.singletonMap("uid", "7"),
                Collections.singletonMap("img", image.getPath()), "png");
        assertTrue(answer, answer.contains("uid=7\n"));
        // File parts are echoed as name=file:filename:length, so this one ends in :5 for the five
        // bytes written.
        assertTrue(answer, answer.contains("img=file:" + image.getName() + ":5\n"));
    }
}
