/*
 * Wraps one SharedPreferences file per name behind typed put and get calls. Every named store
 * comes from a static map, so repeated lookups share one object and its opened file. All stores
 * read through one static application context, so init has to set it before any store's first read
 * or write. Plain types go straight to the preferences. Serializable values become Base64 text on
 * write and are decoded on a pool thread on read, with the answer posted to the main thread.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value cache on SharedPreferences. {@link #getInstance()} is the shared store (session values
 * such as "actoken", "uid", "coid", "studentType", and the cached home pages); {@link #getCache}
 * gives a store of its own under a name. Strings, longs and booleans are kept as they are; any
 * other Serializable value as Base64 of its Java serialization, read back with
 * {@link #get(String, CacheCallback)}. {@link #init} must run first (TvApplication does).
 */
public class CacheManager {

    private static final String DEFAULT_NAME = "cache";
    /**
     * Name to store; guarded by the class lock that getCache and init share.
     */
    private static final Map<String, CacheManager> caches = new HashMap<>();
    /**
     * Shared by every store; prefs() dereferences it, so it must be set by init before the first
     * access.
     */
    private static Context appContext;

    private final String name;
    /**
     * Opened lazily by prefs(); null until first use and again after init.
     */
    private SharedPreferences prefs;

    /**
     * Answer of {@link #get(String, CacheCallback)}, delivered on the main thread.
     */
    public interface CacheCallback {
        void onSuccess(Object data);

        void onFailure();
    }

    private CacheManager(String name) {
        this.name = name;
    }

    public static CacheManager getInstance() {
        return getCache(DEFAULT_NAME);
    }

    /**
     * Synchronized on the class, like the block in init, so creating a store and resetting all
     * stores cannot interleave.
     */
    public static synchronized CacheManager getCache(String name) {
        CacheManager cache = caches.get(name);
        if (cache == null) {
            cache = new CacheManager(name);
            caches.put(name, cache);
        }
        return cache;
    }

    /**
     * Every store reads through this context from then on.
     */
    public void init(Context context) {
        synchronized (CacheManager.class) {
            appContext = context.getApplicationContext();
            for (CacheManager cache : caches.values()) {
                // Dropping each opened file forces every store to reopen through the new context
                // on its next access.
                cache.prefs = null;
            }
        }
    }

    /**
     * Synchronized per store so two threads on first access open the file once.
     */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Every object reached from value must be Serializable. Otherwise writeObject throws
     * NotSerializableException, an IOException, which is logged, and nothing is stored, so an
     * earlier value under key stays.
     */
    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag read() decodes with. The
            // text is stored as a plain string, so getString(key) returns it encoded.
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            Logger.error("cache put failed: " + key + " " + e);
        }
    }

    /**
     * A missing key reads as "", never null: request signing and headers use the value as it is.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // defaultValue comes back only when the key is absent.
        return prefs().getString(key, defaultValue);
    }

    /**
     * 0 when the key is missing.
     */
    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /**
     * Reads a value stored with {@link #put(String, Serializable)} off the main thread. A missing
     * key or an unreadable value gives onFailure.
     */
    public void get(final String key, final CacheCallback callback) {
        // The Handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread called get.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Disk read and deserialization run on the pool thread, off the caller's.
                final Object data = read(key);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // null stands for a missing key, an unreadable value, and also a stored
                        // serialized null; all three reach onFailure.
                        if (data != null) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private Object read(String key) {
        // The null default tells a missing key apart from a stored empty string.
        String text = getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                // A class changed incompatibly since the value was written fails with
                // InvalidClassException, an IOException, and reads as null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Logger.error("cache read failed: " + key + " " + e);
            return null;
        }
    }

    /**
     * Removes every key of this store.
     */
    public void clear() {
        // Clears only this store's file; other named stores keep their keys.
        prefs().edit().clear().apply();
    }
}
