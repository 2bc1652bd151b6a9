/*
 * Chooses a Leanback presenter for each BaseBean by its exact runtime class, optionally refined by
 * the bean's key, and lists the registered presenters in registration order.
 */
package app.ui.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.util.ArrayMap;

import com.syvotix.tv.netrepository.model.BaseBean;

import java.util.ArrayList;

public class ModelPresenterSelector extends PresenterSelector {

    public ArrayMap<Class<?>, Presenter> presenterByClass = new ArrayMap<>();

    public ArrayMap<Class<?>, ArrayMap<Integer, Presenter>> presentersByKey = new ArrayMap<>();

    public ArrayList<Presenter> presenters = new ArrayList<>();

    public void registerPresenter(Class<?> cls, Presenter presenter) {
        Presenter presenterItem = presenterByClass.get(cls);
        // The first presenter registered for a class wins; later ones are ignored and are not
        // added to the list.
        if (presenterItem != null) {
            return;
        }
        presenters.add(presenter);
        presenterByClass.put(cls, presenter);
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof BaseBean) {
            Class<?> cls = item.getClass();
            Presenter presenter = presenterByClass.get(cls);
            BaseBean baseBean = (BaseBean) item;
            int key = baseBean.getKey();
            // A key of -1 means the bean is presented by its class alone
            if (presenter != null && key == -1) {
                return presenter;
            }
            // For example, a bean with key 3 whose class has a class presenter but no key map gets
            // null, while a key map with a single entry returns that entry for any key.
            ArrayMap<Integer, Presenter> keyMap = presentersByKey.get(cls);
            if (keyMap != null) {
                if (keyMap.size() == 1) {
                    return keyMap.valueAt(0);
                } else {
                    return keyMap.get(key);
                }
            }
        }
        // Objects that are not BaseBeans get null.
        return null;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.toArray(new Presenter[0]);
    }
}
