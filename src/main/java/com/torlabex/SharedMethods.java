/*
 * Static helpers read the app's own identity from a Context (package name, manifest meta-data, the
 * first Google account) and keep two JSON text files in a TorlaBex folder on external storage. The
 * wallpaper methods edit the "wallpapers" array of the shared-data object. Each one goes through
 * parse(), which guarantees that array exists, and then writes the whole object back with
 * sharedDataSave. A file that does not exist yet reads as an empty string, which parse turns into
 * an empty object.
 */
package com.torlabex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The plug-in's jobs. Shared files lie in TorlaBex on external storage, one copy for all its games.
 */
public class SharedMethods {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * A manifest with no meta-data bundle and a missing key both give "" instead of null. Any
     * other value becomes its toString, so integer meta-data 5 comes back as "5".
     */
    public static String getManifestKey(Context context, String key) throws PackageManager.NameNotFoundException {
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? "" : value.toString();
    }

    public static String getConfigVariable(Context context) throws PackageManager.NameNotFoundException {
        return getManifestKey(context, "config_variable");
    }

    public static String getUserEmail(Context context) {
        // With several Google accounts, only the first in the returned array is used; with none,
        // the result is "".
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    public static boolean isPackageInstalled(Context context, String packageName, boolean startApp) {
        return AppFinder.isPackageInstalled(context, packageName, startApp);
    }

    public static void sharedDataSave(String sharedData) throws IOException {
        write("shared_data.json", sharedData);
    }

    public static String sharedDataLoad() throws IOException {
        return read("shared_data.json");
    }

    public static void sharedLoginSave(String login, String password) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("login", login);
        json.addProperty("password", password);
        write("shared_login.json", json.toString());
    }

    public static String sharedLoginLoad() throws IOException {
        return read("shared_login.json");
    }

    /**
     * The edit is made to the object parsed from the sharedData argument, not to the file, and is
     * then saved over the file. "sea" with {"level":3} stores {"level":3,"wallpapers":["sea"]},
     * while a name already present returns false and writes nothing.
     */
    public static boolean unlockWallpaper(String name, String sharedData) throws IOException {
        JsonObject data = parse(sharedData);
        JsonArray wallpapers = data.getAsJsonArray("wallpapers");
        if (wallpapers.contains(new JsonPrimitive(name))) {
            return false;
        }
        wallpapers.add(name);
        sharedDataSave(data.toString());
        return true;
    }

    public static String getWallpapers(String sharedData) {
        return parse(sharedData).get("wallpapers").toString();
    }

    /**
     * Reads the current file rather than an argument, drops each collection member, then moves
     * name to the end. So ["sea","sky","moon"] with collection [sea, sky, sun] and name sun
     * becomes ["moon","sun"]; it always returns true.
     */
    public static boolean resetWallpapers(String name, ArrayList<String> collection) throws IOException {
        JsonObject data = parse(sharedDataLoad());
        JsonArray wallpapers = data.getAsJsonArray("wallpapers");
        for (String wallpaper : collection) {
            wallpapers.remove(new JsonPrimitive(wallpaper));
        }
        wallpapers.remove(new JsonPrimitive(name));
        wallpapers.add(name);
        sharedDataSave(data.toString());
        return true;
    }

    /** The shared data as an object that holds a wallpapers array. */
    private static JsonObject parse(String sharedData) {
        // Text that is not a JSON object makes the Gson calls throw; "" becomes a fresh object.
        JsonObject data = sharedData.isEmpty() ? new JsonObject() : JsonParser.parseString(sharedData).getAsJsonObject();
        if (!data.has("wallpapers")) {
            data.add("wallpapers", new JsonArray());
        }
        return data;
    }

    private static File file(String name) {
        // mkdirs runs on every access and its result is ignored, so an existing folder is fine.
        File folder = new File(Environment.getExternalStorageDirectory(), "TorlaBex");
        folder.mkdirs();
        return new File(folder, name);
    }

    private static String read(String name) throws IOException {
        File file = file(name);
        if (!file.exists()) {
            return "";
        }
        // The \A delimiter makes the whole file a single token; an empty file has none and yields
        // "".
        try (Scanner in = new Scanner(file, "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    private static void write(String name, String text) throws IOException {
        // FileOutputStream replaces any earlier content rather than appending.
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
