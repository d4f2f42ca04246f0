/*
 * Robolectric tests call the static entry points of AndroidToolsUnity against an Activity that
 * host() builds and stores in UnityPlayer.currentActivity. Helpers first seed the shadow package
 * manager and account manager. Each test then checks the values returned, or the text that later
 * loads read back from the shared files.
 */
package com.torlabex.unity;

import static com.torlabex.unity.AndroidToolsUnity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidToolsUnityTest {
    static final String GAME = "com.torlabex.othergame";
    /**
     * This is initialised when JUnit creates the instance for each test, so currentActivity is set
     * before any test body runs.
     */
    Activity activity = host();

    static Activity host() {
        // setup() takes the activity through create, start and resume; the assignment expression
        // also returns it.
        return UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void installGame(Activity activity) throws Exception {
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a main activity with a MAIN/LAUNCHER filter, so the shadow package manager
        // reports a launchable activity in GAME.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static void addAccount(Activity activity) {
        // The account type matches the one SharedMethods.getUserEmail asks AccountManager for.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
    }

    @Test
    public void startAttachesFragmentWithGameObjectName() {
        start("Tools");
        // Runs the main-thread work queued so far, such as a fragment commit, before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AndroidToolsUnity fragment = (AndroidToolsUnity) activity.getFragmentManager().findFragmentByTag(TAG);
        assertTrue(fragment.isAdded());
        assertEquals("Tools", fragment.gameObjectName);
    }

    @Test
    public void manifestValues() {
        assertEquals("com.dg.turbonuke.bingo.quest.summer.garden", getPackageName());
        assertEquals("premium", getManifestKey("config_variable"));
        assertEquals("", getManifestKey("missing"));
        assertEquals("premium", getConfigVariable());
    }

    @Test
    public void userEmail() {
        assertEquals("", getUserEmail());
        addAccount(activity);
        assertEquals("player@example.com", getUserEmail());
    }

    @Test
    public void packageInstalledLaunchesOnlyAnInstalledGame() throws Exception {
        installGame(activity);
        assertFalse(isPackageInstalled("com.torlabex.missing", true));
        // The missing package must start nothing, while the installed one starts an intent aimed
        // at GAME.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(isPackageInstalled(GAME, true));
        assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void sharedDataAndLogin() {
        assertEquals("", sharedDataLoad());
        sharedDataSave("{\"level\":3}");
        assertEquals("{\"level\":3}", sharedDataLoad());
        sharedLoginSave("ann", "secret");
        // Gson writes properties in the order they were added, so login comes before password.
        assertEquals("{\"login\":\"ann\",\"password\":\"secret\"}", sharedLoginLoad());
    }

    @Test
    public void wallpapersUnlockedOnceAndListed() {
        assertEquals("[]", getWallpapers(""));
        assertTrue(unlockWallpaper("sea", "{\"level\":3}"));
        // The wallpaper is already unlocked, so the call returns false and the stored data stays
        // as the first call wrote it.
        assertFalse(unlockWallpaper("sea", sharedDataLoad()));
        assertEquals("{\"level\":3,\"wallpapers\":[\"sea\"]}", sharedDataLoad());
        assertEquals("[\"sea\",\"sky\"]", getWallpapers("{\"wallpapers\":[\"sea\",\"sky\"]}"));
    }

    @Test
    public void resetWallpapersKeepsOnlyNameOfCollection() {
        String data = "{\"wallpapers\":[\"sea\",\"sky\",\"moon\"]}";
        sharedDataSave(data);
        // Truncated JSON for the collection makes the call return false and leaves the file
        // untouched.
        assertFalse(resetWallpapers("sun", "[\"sea\","));
        assertEquals(data, sharedDataLoad());
        // sea and sky are dropped and sun is added last, while moon, which is outside the
        // collection, stays.
        assertTrue(resetWallpapers("sun", "[\"sea\",\"sky\",\"sun\"]"));
        assertEquals("[\"moon\",\"sun\"]", getWallpapers(sharedDataLoad()));
    }
}
