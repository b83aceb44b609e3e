/*
 * Helpers that launch MainActivity through Robolectric, reach the React context the app's host
 * built, fetch native modules by name and drain the main looper so posted work runs before
 * assertions.
 */
package com.telterex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a launch does, and reaches what the host made, as JavaScript would. */
public final class TestApp {
  /** A 2 x 2 red PNG, in base64. */
  public static final String PNG =
      "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mP4z8DwH4QZYAwAR8oH+Rq28akAAAAASUVORK5CYII=";

  private TestApp() {
  }

  public static ActivityController<MainActivity> launch(Intent intent) {
    // setup drives the activity through create, start, post-create, resume and visible, as a real
    // launch would.
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  public static ReactApplicationContext start() {
    return reactContext(launch(new Intent()).get());
  }

  public static ReactApplicationContext reactContext(MainActivity activity) {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost().getCurrentReactContext();
  }

  @SuppressWarnings("unchecked")
  public static <T> T module(ReactApplicationContext context, String name) {
    return (T) context.getNativeModule(name);
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
