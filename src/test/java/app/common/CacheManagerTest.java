/*
 * Tests CacheManager's shared instance, initialised with the Robolectric application before each
 * test: defaults for missing keys, reading a stored list through the callback, clear, and a named
 * cache kept apart from the default one. The get helper waits for the asynchronous callback by
 * sleeping and draining the main looper, and asserts that success arrives on the main thread.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session store that request signing reads and the home tabs fall back to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    private final CacheManager cache = CacheManager.getInstance();

    @Before
    public void setUp() {
        cache.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void missingValuesReadAsEmptyNotNull() {
        // SignatureInterceptor signs and sends the token as read: null would break the signature.
        assertEquals("", cache.getString("actoken"));
        // The given default comes back when the key is absent.
        assertEquals("x", cache.getString("uid", "x"));
        assertEquals(0L, cache.getLong("coid"));
        cache.put("actoken", "t1");
        assertEquals("t1", cache.getString("actoken"));
    }

    @Test
    public void cachedPageComesBackOnTheMainThreadAndAMissOrClearFails() throws Exception {
        // A list put under a key comes back as an object whose string form lists its items in
        // order.
        cache.put("cache_song", new ArrayList<>(Arrays.asList("top", "newly")));
        assertEquals("[top, newly]", String.valueOf(get("cache_song")));
        assertEquals("miss", get("cache_none"));
        // clear empties the default cache, so the next read goes to onFailure.
        cache.clear();
        assertEquals("miss", get("cache_song"));
    }

    @Test
    public void namedCacheKeepsItsOwnValues() {
        CacheManager protocol = CacheManager.getCache("app_protocol");
        protocol.put("user_has_protocol", true);
        // Clearing the default cache leaves the named one intact, and the named one's key is
        // absent from the default.
        cache.clear();
        assertTrue(protocol.get("user_has_protocol", false));
        assertFalse(cache.get("user_has_protocol", false));
    }

    /** The value the callback got, or "miss" for onFailure. */
    private Object get(String key) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        cache.get(key, new CacheManager.CacheCallback() {
            @Override
            public void onSuccess(Object data) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(data);
            }

            @Override
            public void onFailure() {
                // Null means no answer yet, so a miss is marked with a string instead.
                result.set("miss");
            }
        });
        // At most 200 rounds of 10 ms, about 2 s; the loop stops as soon as a callback has set a
        // result.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
