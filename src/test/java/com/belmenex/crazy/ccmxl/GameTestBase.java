package com.belmenex.crazy.ccmxl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belmenex.crazy.ccmxl.data.LoadMetor;
import com.belmenex.crazy.ccmxl.data.UserEntity;
import com.belmenex.crazy.ccmxl.ui.Login;
import com.belmenex.crazy.ccmxl.ui.Welcome;

import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts each test as a fresh install: a new user, the host's media known, the shipped game loaded. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @Before
    public void freshInstall() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Field user = CrazyApplication.class.getDeclaredField("mUser");
        user.setAccessible(true);
        user.set(null, new UserEntity());
    }

    /** Loads the game as LoadMetor does at the start, on this thread. */
    protected void loadGame() {
        LoadMetor.getInstance(RuntimeEnvironment.getApplication()).reloading();
    }

    /** Starts the app as a user does: Welcome loads the game and opens the main menu. */
    protected Login openLogin() throws InterruptedException {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        return Robolectric.buildActivity(Login.class, waitForStarted(welcome)).setup().get();
    }

    /** Runs the main looper until what is waited for is there, for at most ten seconds. */
    protected static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = what.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    protected static Intent waitForStarted(Activity activity) throws InterruptedException {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Lets the main looper's clock run on. */
    protected static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
