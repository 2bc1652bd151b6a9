/*
 * ARouter calls loadInto with its map of group names. Putting "app" there lets any path under /app
 * be resolved through ARouter$$Group$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of the app module, in the form ARouter's compiler generates: it registers the
 * group "app" (the /app/* routes of ARouter$$Group$$app). */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
  }
}
