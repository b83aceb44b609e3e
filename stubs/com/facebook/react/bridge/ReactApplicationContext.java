// Stand-in for React Native's ReactApplicationContext: the application context that the native
// modules share, with the current activity, the modules by name, and the JavaScript side, which
// here keeps every call made to a JavaScript module (an emitted event: its name and its map).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
  private final List<Object[]> jsCalls = new ArrayList<>();
  private Activity currentActivity;

  public ReactApplicationContext(Context context) {
    super(context);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  public void addNativeModule(NativeModule module) {
    nativeModules.put(module.getName(), module);
  }

  public NativeModule getNativeModule(String moduleName) {
    return nativeModules.get(moduleName);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(),
        new Class<?>[] {jsInterface}, (proxy, method, args) -> {
          jsCalls.add(args);
          return null;
        }));
  }

  /** The arguments of every call made to a JavaScript module so far, oldest first. */
  public List<Object[]> getJSCalls() {
    return jsCalls;
  }
}
