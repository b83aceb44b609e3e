/*
 * Checks how SharedPreferencesModule uses widget_prefs. Saving userData only stores it, while
 * saving widgetData also redraws every MyWidget instance. Reads answer with the value or an empty
 * string, and the launch intent's widget extras reach JavaScript once through initialWidgetData.
 */
package com.telterex.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.telterex.R;
import com.telterex.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesModuleTest {
  static final String USER = "{\"userName\":\"Ann\",\"userNameLabel\":\"User\"}";
  static final String WIDGET = "[{\"type\":2,\"name\":\"00:10\",\"label\":\"Offset:\"}]";

  /**
   * Collects each callback's arguments, one array per invocation.
   */
  private final List<Object[]> calls = new ArrayList<>();

  private static String userNameOn(ShadowAppWidgetManager widgets, int id) {
    return ((TextView) widgets.getViewFor(id).findViewById(R.id.userNameValue)).getText().toString();
  }

  @Test
  public void widgetDataRedrawsEveryWidgetAndUserDataOnlyStores() {
    SharedPreferencesModule module = TestApp.module(TestApp.start(), "SharedPreferencesModule");
    Context app = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    int[] ids = widgets.createWidgets(MyWidget.class, R.layout.my_widget, 2);

    module.saveToSharedPreferences("userData", USER);
    TestApp.idle();
    assertEquals(USER, app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).getString("userData", null));
    // After saving only userData, the widget still shows the -- placeholder, so that save does not
    // redraw.
    assertEquals("--", userNameOn(widgets, ids[0]));

    module.saveToSharedPreferences("widgetData", WIDGET);
    TestApp.idle();
    // Saving widgetData redraws both widgets, and they now show the user name stored earlier.
    assertEquals("Ann", userNameOn(widgets, ids[0]));
    assertEquals("Ann", userNameOn(widgets, ids[1]));
  }

  @Test
  public void readGivesTheStoredValueOrEmpty() {
    SharedPreferencesModule module = TestApp.module(TestApp.start(), "SharedPreferencesModule");
    module.saveToSharedPreferences("userData", USER);
    module.getFromSharedPreferences("userData", calls::add);
    module.getFromSharedPreferences("never", calls::add);
    assertArrayEquals(new Object[] {USER}, calls.get(0));
    // A key never saved answers with an empty string, not null and not an error.
    assertArrayEquals(new Object[] {""}, calls.get(1));
  }

  @Test
  public void launchDataIsGivenOnce() {
    Intent launch = new Intent().putExtra("action", "Scan").putExtra("widgetData", WIDGET);
    SharedPreferencesModule module =
        TestApp.module(TestApp.reactContext(TestApp.launch(launch).get()), "SharedPreferencesModule");
    module.initialWidgetData(calls::add);
    // The second call adds nothing: the launch data is handed out once, not on every call.
    module.initialWidgetData(calls::add);

    assertEquals(1, calls.size());
    ReadableMap data = (ReadableMap) calls.get(0)[0];
    assertEquals("Scan", data.getString("action"));
    // The map carries the launch intent's action and its widgetData string exactly as sent.
    assertEquals(WIDGET, data.getString("widgetData"));
  }

  @Test
  public void launchWithoutWidgetDataGivesNothing() {
    SharedPreferencesModule module = TestApp.module(
        TestApp.reactContext(TestApp.launch(new Intent().putExtra("action", "DA")).get()),
        "SharedPreferencesModule");
    // An action alone, without widgetData, leads to no callback invocation.
    module.initialWidgetData(calls::add);
    assertTrue(calls.isEmpty());
  }
}
