/*
 * Runs one pass through every entry point in the order a game would, after seeding an account and
 * an installed game. It prints each call with its result for a reader to inspect and asserts
 * nothing.
 */
package com.torlabex.unity;

import static com.torlabex.unity.AndroidToolsUnity.*;
import static com.torlabex.unity.AndroidToolsUnityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Does Unity's part: calls the entry points that a game calls and prints each result. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    static void show(String call, Object result) {
        System.out.println(call + ": " + result);
    }

    @Test
    public void run() throws Exception {
        Activity activity = host();
        addAccount(activity);
        installGame(activity);
        start("AndroidTools");
        // Idles the main looper so that instance is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        show("start", "attached " + instance.isAdded() + " as " + instance.gameObjectName);
        show("getPackageName", getPackageName());
        show("getConfigVariable", getConfigVariable());
        show("getManifestKey(config_variable)", getManifestKey("config_variable"));
        show("getUserEmail", getUserEmail());
        show("isPackageInstalled(" + GAME + ")", isPackageInstalled(GAME, true));
        sharedDataSave("{\"level\":3}");
        show("sharedDataLoad", sharedDataLoad());
        sharedLoginSave("player", "secret");
        show("sharedLoginLoad", sharedLoginLoad());
        show("unlockWallpaper(sea)", unlockWallpaper("sea", sharedDataLoad()));
        show("getWallpapers", getWallpapers(sharedDataLoad()));
        // With sea already unlocked, dropping sea and sun and then re-adding sun should leave only
        // ["sun"].
        show("resetWallpapers(sun, [sea,sun])", resetWallpapers("sun", "[\"sea\",\"sun\"]"));
        show("getWallpapers", getWallpapers(sharedDataLoad()));
    }
}
