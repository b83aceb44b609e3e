/*
 * Supplies the React Native host for the app and registers the shared-preferences and
 * notification-alert packages, so their native modules exist whenever the host builds its React
 * context.
 */
package com.telterex;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.telterex.NotificationAlert.NotificationAlertPackage;
import com.telterex.widget.SharedPreferencesPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // Arrays.asList gives a fixed-size list, so packages cannot be appended to it later.
      return Arrays.asList(new SharedPreferencesPackage(), new NotificationAlertPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
