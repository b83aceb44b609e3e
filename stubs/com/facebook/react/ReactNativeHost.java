// Stand-in for React Native's ReactNativeHost: it holds the application's packages and, once the
// first activity starts, the one context in which every package's native modules live.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;
  private ReactApplicationContext reactContext;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  /** Creates the context and the modules of every package on the first call, as the bridge does. */
  ReactApplicationContext attach(Activity activity) {
    if (reactContext == null) {
      reactContext = new ReactApplicationContext(application);
      for (ReactPackage reactPackage : getPackages()) {
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
          reactContext.addNativeModule(module);
        }
      }
    }
    reactContext.setCurrentActivity(activity);
    return reactContext;
  }

  /** The context that the host created, or null before any activity started. */
  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }
}
