/*
 * Places a MyWidget instance through the shadow AppWidgetManager and checks what it draws from the
 * user JSON and the timer list saved through SharedPreferencesModule. It covers the user rows, the
 * labels, the balance advanced while the timer runs, a logo loaded by Glide, and extra sections on
 * tall widgets. It also checks that redraws happen once a minute only while the action is stop,
 * and that taps open the app and emit an event to JavaScript. Each test starts the app first so
 * the module and React context exist.
 */
package com.telterex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.telterex.R;
import com.telterex.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetTest {
  /**
   * companyLogo is a data URI holding the shared test image; the other fields fill the user,
   * company, activity and group rows with a label each.
   */
  static final String USER = "{\"userName\":\"Ann\",\"userNameLabel\":\"User\",\"companyName\":\"Acme\","
      + "\"companyNameLabel\":\"Company\",\"companyLogo\":\"data:image/png;base64," + TestApp.PNG + "\","
      + "\"activityName\":\"Build\",\"activityNameLabel\":\"Activity\",\"groupName\":\"Crew\","
      + "\"groupNameLabel\":\"Group\"}";

  private final Context app = RuntimeEnvironment.getApplication();
  private ReactApplicationContext react;
  private SharedPreferencesModule module;
  private ShadowAppWidgetManager widgets;
  private int id;

  /**
   * Builds the list the widget reads: offset, start time and balance rows, the start/stop image
   * with its action, and a timer started minutesAgo minutes back, formatted as dd-MM-yyyy
   * HH:mm:ss.
   */
  static String widgetData(String action, int minutesAgo) {
    String since = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
        .format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
    return "[{\"type\":2,\"name\":\"00:10\",\"label\":\"Offset:\"},"
        + "{\"type\":2,\"name\":\"08:00\",\"label\":\"Start time:\"},"
        + "{\"type\":2,\"name\":\"1:30\",\"label\":\"Balance: \"},"
        + "{\"type\":1,\"uri\":\"" + TestApp.PNG + "\",\"action\":\"" + action + "\",\"actionLabel\":\"Go\"},"
        + "{\"type\":3,\"ZeroTime\":\"00:00:00\",\"timeDiff\":\"" + since + "\"}]";
  }

  @Before
  public void placeWidget() {
    react = TestApp.start();
    module = TestApp.module(react, "SharedPreferencesModule");
    widgets = shadowOf(AppWidgetManager.getInstance(app));
    id = widgets.createWidget(MyWidget.class, R.layout.my_widget);
  }

  @After
  public void tearDownGlide() {
    // Glide keeps a process-wide instance; tearing it down stops loads from one test reaching the
    // next.
    Glide.tearDown();
  }

  private void save(String userData, String widgetData) {
    module.saveToSharedPreferences("userData", userData);
    module.saveToSharedPreferences("widgetData", widgetData);
    // Saving widgetData triggers the redraw; idling runs it before views are read.
    TestApp.idle();
  }

  private View view(int viewId) {
    return widgets.getViewFor(id).findViewById(viewId);
  }

  private String text(int viewId) {
    return ((TextView) view(viewId)).getText().toString();
  }

  private void resize(int minHeight) {
    Bundle options = new Bundle();
    options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeight);
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, options);
    // The options are stored first, then the options-changed broadcast is sent straight to
    // MyWidget, as a launcher would after a resize.
    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, MyWidget.class)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
    TestApp.idle();
  }

  @Test
  public void rendersUserRowsTimesAndRunningTimer() throws Exception {
    save(USER, widgetData("stop", 90));

    assertEquals("Ann", text(R.id.userNameValue));
    assertEquals("Company", text(R.id.companyLabel));
    assertEquals("Acme", text(R.id.companyValue));
    assertEquals("Build", text(R.id.activityValue));
    assertEquals("Crew", text(R.id.groupValue));
    assertEquals(View.VISIBLE, view(R.id.scan).getVisibility());
    // Labels are shown with their trailing colon and space removed, so Offset: becomes Offset and
    // "Balance: " becomes Balance.
    assertEquals("Offset", text(R.id.offsetLabel));
    assertEquals("00:10", text(R.id.offset));
    assertEquals("Start time", text(R.id.startTimeLabel));
    assertEquals("08:00", text(R.id.startTime));
    assertEquals("Balance", text(R.id.balanceLabel));
    // Balance 1:30 is 90 minutes; with the timer started 90 minutes ago it reaches 180, shown as
    // 03:00.
    assertEquals("03:00", text(R.id.balance));
    ImageView button = (ImageView) view(R.id.imgStartStop);
    assertEquals(View.VISIBLE, button.getVisibility());
    assertEquals(2, ((BitmapDrawable) button.getDrawable()).getBitmap().getWidth());
    Chronometer timer = (Chronometer) view(R.id.timer);
    assertEquals(View.VISIBLE, timer.getVisibility());
    assertTrue((Boolean) ReflectionHelpers.getField(timer, "mStarted"));
    assertEquals(90, (SystemClock.elapsedRealtime() - timer.getBase()) / 60_000);

    // Glide decodes the logo off the main thread, so the loop polls up to 100 times at 50 ms, five
    // seconds in all, until the red bitmap is in the view.
    for (int i = 0; i < 100 && logo() == null; i++) {
      Thread.sleep(50);
      TestApp.idle();
    }
    assertEquals(Color.RED, logo().getPixel(0, 0));
  }

  private Bitmap logo() {
    ImageView company = (ImageView) view(R.id.imgCompany);
    Bitmap bitmap = company.getDrawable() instanceof BitmapDrawable
        ? ((BitmapDrawable) company.getDrawable()).getBitmap() : null;
    // Only a bitmap whose first pixel is red counts, so any other bitmap in the view is treated as
    // not yet loaded.
    return bitmap != null && bitmap.getPixel(0, 0) == Color.RED ? bitmap : null;
  }

  @Test
  public void showsPlaceholdersWithoutData() {
    // With nothing stored, the value rows show --, the balance shows 00:00, and the start/stop
    // image and scan button are GONE.
    assertEquals("--", text(R.id.userNameValue));
    assertEquals("--", text(R.id.companyValue));
    assertEquals("--", text(R.id.activityValue));
    assertEquals("--", text(R.id.groupValue));
    assertEquals("00:00", text(R.id.balance));
    assertEquals(View.GONE, view(R.id.imgStartStop).getVisibility());
    assertEquals(View.GONE, view(R.id.scan).getVisibility());
  }

  @Test
  public void hidesTimerForOtherActionsAndGroupWhenEmpty() {
    // Emptying the group name hides its row; action start hides the timer and shows the stored
    // balance unchanged.
    save(USER.replace("\"Crew\"", "\"\""), widgetData("start", 90));
    assertEquals(View.GONE, view(R.id.timer).getVisibility());
    assertEquals("1:30", text(R.id.balance));
    assertEquals(View.GONE, view(R.id.linGroup).getVisibility());
  }

  @Test
  public void showsExtraSectionsAbove350dpOnly() {
    // 351 shows the four sections and 350 hides them, so the cut-off is a minimum height strictly
    // above 350 dp.
    resize(351);
    for (int section : new int[] {R.id.linLin1, R.id.rel2, R.id.linLin2, R.id.lin1}) {
      assertEquals(View.VISIBLE, view(section).getVisibility());
    }
    resize(350);
    for (int section : new int[] {R.id.linLin1, R.id.rel2, R.id.linLin2, R.id.lin1}) {
      assertEquals(View.GONE, view(section).getVisibility());
    }
  }

  @Test
  public void redrawsEachMinuteWhileStopped() {
    // Written straight to widget_prefs with commit, so no module save triggers a redraw; the
    // broadcast below draws the widget and the minute ticks follow from it.
    app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit()
        .putString("userData", USER).putString("widgetData", widgetData("stop", 0)).commit();
    // Android hands each broadcast to a new receiver object; the save below reaches another one.
    new MyWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
    TestApp.idle();
    assertEquals("Ann", text(R.id.userNameValue));
    setStoredUserName("Bo");
    // Each 61-second step lets one minute tick reread the stored user, so the newly committed name
    // appears.
    ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    assertEquals("Bo", text(R.id.userNameValue));
    setStoredUserName("Cy");
    ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    assertEquals("Cy", text(R.id.userNameValue));

    // Switching the saved action to start stops the ticks: after 121 seconds, two minutes' worth,
    // the name is still the last one drawn.
    module.saveToSharedPreferences("widgetData", widgetData("start", 0));
    TestApp.idle();
    setStoredUserName("Di");
    ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
    assertEquals("Cy", text(R.id.userNameValue));
  }

  private void setStoredUserName(String name) {
    app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit()
        .putString("userData", USER.replace("\"Ann\"", "\"" + name + "\"")).commit();
  }

  @Test
  public void tapsOpenTheAppAndTellJavaScript() {
    save(USER, widgetData("stop", 5));
    int[] buttons = {R.id.imgStartStop, R.id.liMain, R.id.setting, R.id.scan};
    String[] actions = {"stop", "DA", "Setting", "Scan"};
    for (int i = 0; i < buttons.length; i++) {
      // Cleared so that each button's click is checked against exactly one WidgetButtonClicked
      // call.
      react.getJSCalls().clear();
      view(buttons[i]).performClick();
      TestApp.idle();
      Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertNotNull(actions[i], started);
      // Every tap targets the package's launch activity and carries its action plus the saved
      // widgetData as extras.
      assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
          started.getComponent());
      assertEquals(actions[i], started.getStringExtra("action"));
      assertTrue(started.hasExtra("widgetData"));
      assertEquals(1, react.getJSCalls().size());
      assertEquals("WidgetButtonClicked", react.getJSCalls().get(0)[0]);
      assertEquals(actions[i], ((ReadableMap) react.getJSCalls().get(0)[1]).getString("action"));
    }
  }

  @Test
  public void balanceRulesKeepTheSign() {
    // Minutes keep the sign of the whole value, so -0:30 is -30 and -2:00 is -120.
    assertEquals(90, MyWidget.hoursToMin("1:30"));
    assertEquals(-90, MyWidget.hoursToMin("-1:30"));
    assertEquals(-30, MyWidget.hoursToMin("-0:30"));
    assertEquals(-120, MyWidget.hoursToMin("-2:00"));
    assertEquals(0, MyWidget.hoursToMin("0:00"));
    assertEquals("02:15", MyWidget.formatElapsedTime(135));
    assertEquals("-01:30", MyWidget.formatElapsedTime(-90));
    // Formatting pads hours and minutes to two digits and puts a minus in front of negatives, so
    // -30 becomes -00:30.
    assertEquals("-00:30", MyWidget.formatElapsedTime(-30));
  }
}
