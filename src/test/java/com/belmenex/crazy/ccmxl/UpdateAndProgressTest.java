/*
 * Checks the self-update path and saved progress. A stub HTTP server serves a folder of files, and
 * the JVM's proxy settings send the app's http requests to it. The tests check that the main menu
 * on wifi starts UpdateAppService, that the service downloads the served APK and offers it for
 * install, and that a failed request shows the connection message. They also check how
 * compareAppVersion ranks server and downloaded versions, and that a saved user comes back after a
 * fresh install. device() runs after the base class's freshInstall, since JUnit runs a
 * superclass's @Before methods first.
 */
package com.belmenex.crazy.ccmxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.belmenex.crazy.ccmxl.data.UserEntity;
import com.belmenex.crazy.ccmxl.service.UpdateAppService;
import com.belmenex.crazy.ccmxl.util.SystemUtil;

import example.updates.UpdateServer;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class UpdateAndProgressTest extends GameTestBase {
    private static final File SERVED = new File("stubs/update-server");
    /**
     * The file the download must copy byte for byte; compareAppVersion also reads its version once
     * it sits at DOWNLOAD_APK_PATH.
     */
    private static final File APK = new File(SERVED, "crazy/com.belmenex.crazy.ccmxl/CrazyGame.apk");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateServer server;

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loadGame();
        // Removes any APK a previous test left, since the download check and the result 3 of
        // compareAppVersion both depend on whether that file exists.
        new File(CrazyApplication.DOWNLOAD_APK_PATH).delete();
    }

    /** The replacement server, set as the JVM's HTTP proxy so that the app's URLs reach it. */
    private void serve(File root) throws Exception {
        // Port 0 lets the server pick a free port, which is read back through getPort.
        server = new UpdateServer(root, 0);
        // The JVM's http.proxy properties route plain HTTP connections through the stub whatever
        // host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        // Cleared so that later tests in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void onWifiTheMainMenuDownloadsANewerServerVersionAndOffersTheWholeFileForInstall() throws Exception {
        serve(SERVED);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Reports a wifi connection with the loopback address, the condition the test's name gives
        // for the update check.
        ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress",
                ClassParameter.from(InetAddress.class, InetAddress.getLoopbackAddress()));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        openLogin();
        Intent start = waitFor(() -> shadowOf(app).getNextStartedService());
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        assertEquals("2.0", CrazyApplication.S_APP_APP_VERSION);

        // The service is built from the very intent Login started, so it gets the same extras.
        Robolectric.buildService(UpdateAppService.class, start).create();
        Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(CrazyApplication.DOWNLOAD_APK_PATH);
        assertEquals(apk.getPath(), install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(APK.toPath()), Files.readAllBytes(apk.toPath()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(8888));
    }

    @Test
    public void aFailedRequestShowsTheConnectionMessage() throws Exception {
        // An empty folder serves nothing, so the update request fails.
        serve(folder.getRoot());
        Robolectric.buildService(UpdateAppService.class).create();
        String toast = waitFor(ShadowToast::getTextOfLatestToast);
        assertEquals(app.getString(R.string.connect_exception_message), toast);
        assertFalse(new File(CrazyApplication.DOWNLOAD_APK_PATH).exists());
    }

    @Test
    public void compareAppVersionTellsNoUpdateServerUpdateOrADownloadedApk() throws Exception {
        // Server version 1.0 gives 1 and 2.0 gives 2 while no APK is downloaded; once the served
        // APK is copied in, 2.0 gives 3.
        CrazyApplication.S_APP_APP_VERSION = "1.0";
        assertEquals(1, SystemUtil.compareAppVersion(app));
        CrazyApplication.S_APP_APP_VERSION = "2.0";
        assertEquals(2, SystemUtil.compareAppVersion(app));
        Files.copy(APK.toPath(), new File(CrazyApplication.DOWNLOAD_APK_PATH).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        assertEquals(3, SystemUtil.compareAppVersion(app));
        // versions compare part by part as numbers: 10.0 is newer than the downloaded 2.0
        CrazyApplication.S_APP_APP_VERSION = "10.0";
        assertEquals(2, SystemUtil.compareAppVersion(app));
        // A missing server version, with the APK present, also gives 3.
        CrazyApplication.S_APP_APP_VERSION = null;
        assertEquals(3, SystemUtil.compareAppVersion(app));
    }

    @Test
    public void savedProgressComesBackOnTheNextStart() throws Exception {
        UserEntity user = CrazyApplication.getUserEntity();
        user.setCurpass(7);
        user.setGold(345);
        user.setDay(4);
        user.setMusic(false);
        user.setBgMusic(false);
        user.setMaxScoreToLis(25);
        user.setMaxScoreToPic(15);
        user.setCurLoopPass(12);
        long before = System.currentTimeMillis();
        CrazyApplication.saveUser(app);

        // Replaces the in-memory user with a new one, so the values below can only come from what
        // saveUser stored.
        freshInstall();
        loadGame();
        user = CrazyApplication.getUserEntity();
        assertEquals(7, user.getCurpass());
        assertEquals(345, user.getGold());
        assertEquals(4, user.getDay());
        assertFalse(user.isMusic());
        assertFalse(user.isBgMusic());
        assertEquals(25, user.getMaxScoreToLis());
        assertEquals(15, user.getMaxScoreToPic());
        assertEquals(12, user.getCurLoopPass());
        assertTrue(user.getLoginTime() >= before);
        // With curpass 7, entry 6 is passed (stage 2) and entry 7 is the current level (stage 1).
        assertEquals(2, CrazyApplication.getDataList().get(6).getStage());
        assertEquals(1, CrazyApplication.getDataList().get(7).getStage());
    }
}
