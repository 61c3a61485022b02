/*
 * Stand-in for Firebase Remote Config (a server that can't be had). The server is a JSON file of
 * key -> string named by the system property "remoteconfig.file" (sample data: stubs/remote_config.json).
 * fetch() reads it into pending values, and fails when it can't; activateFetched() makes them current.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * fetch() loads pending values, activateFetched() moves them in once, and getString() reads only
 * the active values.
 */
public class FirebaseRemoteConfig {
    public static final String SERVER_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    private Map<String, String> active = new HashMap<String, String>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Ignores cacheExpirationSeconds and rereads the file on every call, unlike the real client,
     * which can serve a recent cached fetch.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        try {
            String path = System.getProperty(SERVER_FILE_PROPERTY);
            if (path == null)
                throw new IllegalStateException("No Remote Config server: set -D" + SERVER_FILE_PROPERTY);
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
            Map<String, String> result = new HashMap<String, String>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, values.getString(key));
            }
            fetched = result;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized boolean activateFetched() {
        if (fetched == null)
            return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
