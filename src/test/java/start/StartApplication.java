/*
 * Runs the app's TvApplication startup after making ARouter usable in a JVM. onCreate first resets
 * ARouter's static init flags and route warehouse. It then stores in the SP_AROUTER_CACHE
 * preferences the version name and code from the package manager, along with the names of
 * whichever ROUTE_CLASSES load. Only after that does it call super.onCreate, which starts the
 * router from that cache.
 */
package start;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvotix.tv.childenglish.base.TvApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's TvApplication as the start and the tests run it. ARouter finds its route classes by
 * listing the dex files of an installed APK, which a JVM has none of; an installed APK keeps that
 * list in ARouter's route cache, so this seeds the cache the same way (the route root and provider
 * classes that the class path holds, under the manifest's version) before TvApplication starts
 * ARouter. Each start is a new process on a device; in one JVM that runs several (the tests), the
 * router that an earlier start left behind is reset first, so that it serves this application.
 */
public class StartApplication extends TvApplication {

    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$tvclassroom",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$tvclassroom",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};

    @Override
    public void onCreate() {
        resetRouter();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Set<String> routes = new HashSet<>();
            for (String name : ROUTE_CLASSES) {
                try {
                    // Loading the class is the only test of presence here.
                    Class.forName(name);
                    routes.add(name);
                } catch (ClassNotFoundException | LinkageError e) {
                    // not in this build: an APK's dex would not hold it either
                }
            }
            // commit writes synchronously, so the entries are stored before super.onCreate starts
            // ARouter.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .putStringSet("ROUTER_MAP", routes)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void resetRouter() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                // Both the public ARouter and its internal _ARouter keep a static hasInit flag;
                // clearing both and then emptying the Warehouse maps lets init run again.
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any missing class, field or method aborts startup instead of leaving a half-reset
            // router.
            throw new IllegalStateException(e);
        }
    }
}
