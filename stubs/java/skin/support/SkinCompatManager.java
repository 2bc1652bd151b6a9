// Stand-in for skin.support.SkinCompatManager (skin-support library, not served by the registry).
// Written from this project's callers; not the library's code.
package skin.support;

import android.app.Application;

/**
 * The skin switcher. The app ships one skin, its own resources, which are always in use, so
 * there is no other skin to load or apply to activities.
 */
public final class SkinCompatManager {

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private SkinCompatManager() {
    }

    /**
     * Ignores the application; skin-support's withoutActivity sets the manager up with it.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored skin: the default one, the application's own resources. */
    public void loadSkin() {
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        return this;
    }
}
