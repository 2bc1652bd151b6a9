/*
 * Turns any observer object into a GenericLifecycleObserver, preferring generated adapter classes
 * over reflection. For a plain object, the class is classified once and the result cached. Type 2
 * means adapter constructors were found on the class or collected from its supertypes; type 1
 * means falling back to ReflectiveGenericLifecycleObserver. sClassToAdapters gets entries only for
 * classes classified as type 2, and createLifecycleObserver relies on that when it reads the map.
 */
package lifecycle.compat;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Lifecycling {

    public static Map<Class, Integer> sCallbackCache = new HashMap<>();

    public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> sClassToAdapters = new HashMap<>();

    @NonNull
    public static GenericLifecycleObserver createLifecycleObserver(Object object) {
        // Objects that already implement a callback interface are wrapped or returned directly,
        // with no class lookup.
        if (object instanceof FullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object);
        }

        if (object instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) object;
        }
        final Class<?> klass = object.getClass();
        if (getObserverType(klass) == 2) {
            List<Constructor<? extends GeneratedAdapter>> constructors = sClassToAdapters.get(klass);
            // A single constructor gets the single-adapter observer. Several constructors,
            // gathered from supertypes, are each instantiated on the same object and combined.
            if (constructors.size() == 1) {
                GeneratedAdapter adapter = createAdapter(constructors.get(0), object);
                return new SingleGeneratedAdapterObserver(adapter);
            }
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    public static int getObserverType(Class<?> klass) {
        // Each class is computed at most once; the recursive calls made for supertypes fill this
        // cache as well.
        if (sCallbackCache.containsKey(klass)) {
            return sCallbackCache.get(klass);
        }

        int type = computeObserverType(klass);
        sCallbackCache.put(klass, type);
        return type;
    }

    public static boolean isGeneratedAdapterOwner(Class<?> klass) {
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

    public static int computeObserverType(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no adapter name can be built and
        // reflection is used.
        if (klass.getCanonicalName() == null) {
            return 1;
        }

        Constructor<? extends GeneratedAdapter> constructor = findAdapterConstructor(klass);

        if (constructor != null) {
            sClassToAdapters.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(constructor));
            return 2;
        }

        // A class with its own lifecycle methods, as reported by ClassesInfoCache, is handled by
        // reflection even if its supertypes have adapters.
        if (ClassesInfoCache.sInstance.hasLifecycleMethods(klass)) {
            return 1;
        }

        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
        // If any observer supertype needs reflection, so does the whole class; otherwise the
        // supertypes' constructors are merged. Example: a class without its own adapter, whose
        // superclass and one interface each have one adapter, ends up with two constructors and
        // type 2.
        if (isGeneratedAdapterOwner(superclass)) {
            if (getObserverType(superclass) == 1) {
                return 1;
            }
            adapterConstructors = new ArrayList<>(sClassToAdapters.get(superclass));
        }

        for (Class<?> intrface : klass.getInterfaces()) {
            if (isGeneratedAdapterOwner(intrface)) {
                if (getObserverType(intrface) == 1) {
                    return 1;
                }
                if (adapterConstructors == null) {
                    adapterConstructors = new ArrayList<>();
                }
                adapterConstructors.addAll(sClassToAdapters.get(intrface));
            }
        }
        if (adapterConstructors != null) {
            sClassToAdapters.put(klass, adapterConstructors);
            return 2;
        }

        // Neither the class nor any observer supertype has an adapter, so reflection is used.
        return 1;
    }

    /**
     * Every reflective failure is rethrown unchecked, so callers handle no checked exceptions.
     */
    public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter> constructor, Object object) {
        try {
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public static Constructor<? extends GeneratedAdapter> findAdapterConstructor(Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            // Example: for nested class com.a.Outer.Inner, the name without the package is
            // Outer.Inner, so the lookup is com.a.Outer_Inner_LifecycleAdapter. In the default
            // package the whole canonical name is used.
            String adapterName = getAdapterName(fullPackage.isEmpty() ? name : name.substring(fullPackage.length() + 1));
            Class<?> aClass = Class.forName(fullPackage.isEmpty() ? adapterName : fullPackage + "." + adapterName);

            // A missing adapter class means none exists and yields null, but an adapter class
            // without a constructor taking the observer's type is an error.
            Constructor<?> constructor = aClass.getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return (Constructor<? extends GeneratedAdapter>) constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getAdapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

}
