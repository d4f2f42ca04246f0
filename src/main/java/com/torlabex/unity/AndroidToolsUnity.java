/*
 * Exposes static methods for Unity scripts to call, most of them forwarding to SharedMethods and
 * passing UnityPlayer.currentActivity where a Context is needed. Each forwarding method catches
 * any exception, prints its stack trace and returns a fallback (an empty string, or false for
 * boolean results), so the Unity side always receives a value. start separately builds a fragment
 * with no view, records the game object name on it, and attaches it to the current Unity activity
 * under TAG.
 */
package com.torlabex.unity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.torlabex.SharedMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class AndroidToolsUnity extends Fragment {
    /**
     * Replaced on every start call; each call also adds one more fragment to the activity.
     */
    public static AndroidToolsUnity instance = null;
    public static final String TAG = "TorlaBex_Android_Tools_Unity";
    String gameObjectName;


    public static void start( String gameObjectName ){
        instance = new AndroidToolsUnity();
        instance.gameObjectName = gameObjectName;
        FragmentManager fragmentManager = UnityPlayer.currentActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(instance, TAG);
        // commit only schedules the transaction, so the fragment is not yet attached when start
        // returns.
        fragmentTransaction.commit();
    }

    public static String getManifestKey(String key){
        try {
            return SharedMethods.getManifestKey(UnityPlayer.currentActivity, key);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The empty string stands for both a failed lookup and a genuinely empty value.
        return "";
    }

    public static String getPackageName(){
        try {
            return SharedMethods.getPackageName(UnityPlayer.currentActivity);
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserEmail(){
        try {
            return SharedMethods.getUserEmail(UnityPlayer.currentActivity);
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPackageInstalled(String packageName, boolean startApp){
        try {
            return SharedMethods.isPackageInstalled(UnityPlayer.currentActivity, packageName, startApp);
        } catch (Exception e){
            e.printStackTrace();
        }
        // False here covers both a missing package and an exception in the lookup.
        return false;
    }

    public static String sharedDataLoad(){
        try {
            return SharedMethods.sharedDataLoad();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Exceptions are only printed; the caller gets no signal that the save failed.
     */
    public static void sharedDataSave(String sharedData){
        try {
            SharedMethods.sharedDataSave( sharedData );
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String sharedLoginLoad(){
        try {
            return SharedMethods.sharedLoginLoad();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static void sharedLoginSave(String login, String password){
        try {
            SharedMethods.sharedLoginSave( login, password );
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same empty-string fallback as the other string getters.
     */
    public static String getConfigVariable(){
        try {
            return SharedMethods.getConfigVariable(UnityPlayer.currentActivity);
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static boolean unlockWallpaper(String name, String sharedData){
        try {
            return SharedMethods.unlockWallpaper(name, sharedData);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static String getWallpapers(String sharedData){
        try {
            return SharedMethods.getWallpapers(sharedData);
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * collection must be a JSON array of strings, for example ["a","b"] becomes an ArrayList of
     * two entries; malformed JSON makes Gson throw inside the try, so the method returns false.
     */
    public static boolean resetWallpapers(String name, String collection){
        try {
            return SharedMethods.resetWallpapers(name
                    , new Gson().fromJson(collection, new TypeToken<ArrayList<String>>() {}.getType()));
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
