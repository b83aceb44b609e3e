// Stand-in for React Native's ReactActivity: a plain Activity that, when created, has the
// application's host create its modules with this activity current, and names the component that
// JavaScript would render.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().attach(this);
    Log.i("ReactActivity", "Running main component " + getMainComponentName());
  }

  protected String getMainComponentName() {
    return null;
  }
}
