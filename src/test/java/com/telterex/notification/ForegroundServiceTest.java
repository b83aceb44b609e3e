/*
 * Starts ForegroundService with a timer layout described as JSON and checks the posted foreground
 * notification: its rows, image and chronometer, and the balance advanced by the minutes since the
 * start time. The notification refreshes each minute while the action is stop, but not when the
 * action is start or after the service is destroyed, and its taps open MainActivity. The service
 * is driven by hand through a ServiceController because Robolectric records startService calls
 * without running the service.
 */
package com.telterex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.telterex.MainActivity;
import com.telterex.R;
import com.telterex.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

  private final Context app = RuntimeEnvironment.getApplication();
  private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
  private ShadowNotificationManager notifications;
  private ReactApplicationContext react;
  private String viewJson;

  @Before
  public void start() {
    react = TestApp.start();
    notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
  }

  /**
   * Dates the timer 15 minutes back on Robolectric's clock, so the running balance gains 15
   * minutes.
   */
  private ServiceController<ForegroundService> startService(String action) {
    // The service reads the time through Android's calendar, which runs on Robolectric's clock.
    return startService(action, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
        .format(new Date(ShadowSystem.currentTimeMillis() - 15 * 60_000L)));
  }

  private ServiceController<ForegroundService> startService(String action, String since) {
    // Type 2 entries are label and value rows, type 1 is the tappable image with its action, and
    // type 3 is the timer with its start time in timeDiff; the offset value none makes the offset
    // row hide.
    viewJson = "[{\"type\":2,\"name\":\"none\",\"label\":\"Offset\"},"
        + "{\"type\":2,\"name\":\"08:00\",\"label\":\"Start\"},"
        + "{\"type\":2,\"name\":\"1:30\",\"label\":\"Balance\"},"
        + "{\"type\":1,\"uri\":\"" + TestApp.PNG + "\",\"action\":\"" + action + "\",\"actionLabel\":\"Go\"},"
        + "{\"type\":3,\"ZeroTime\":\"00:00:00\",\"timeDiff\":\"" + since + "\"}]";
    WritableMap map = Arguments.createMap();
    map.putInt("id", 3);
    map.putString("title", "Working");
    map.putString("body", "Timer");
    map.putString("payload", "p");
    map.putString("action", action);
    map.putString("ViewJson", viewJson);
    ForegroundService.startService(react, map);

    // Takes the intent that ForegroundService.startService queued and feeds it to create and
    // startCommand, then idles so posted work runs before the test looks.
    Intent started = shadowApp.getNextStartedService();
    ServiceController<ForegroundService> controller =
        Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
    TestApp.idle();
    return controller;
  }

  private View contentView() {
    Notification notification = notifications.getNotification(3);
    return notification.contentView.apply(app, new FrameLayout(app));
  }

  private String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test
  public void runningTimerNotificationIsRefreshedEachMinute() {
    ServiceController<ForegroundService> controller = startService("stop");

    assertEquals(3, shadowOf(controller.get()).getLastForegroundNotificationId());
    // The notification id is the map's id, 3, while the channel id is 255.
    assertEquals("255", notifications.getNotification(3).getChannelId());
    View view = contentView();
    // The type 1 uri becomes the image bitmap, checked here by its width of 2 pixels.
    assertEquals(2, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.imageView)).getDrawable())
        .getBitmap().getWidth());
    assertEquals(View.GONE, view.findViewById(R.id.offset).getVisibility());
    assertEquals(View.GONE, view.findViewById(R.id.offsetLabel).getVisibility());
    assertEquals("08:00", text(view, R.id.startTime));
    // The stored balance 1:30 is 90 minutes; adding the 15 since the start time gives 105, shown
    // as 01:45.
    assertEquals("01:45", text(view, R.id.balance));
    Chronometer timer = view.findViewById(R.id.timer);
    assertEquals(View.VISIBLE, timer.getVisibility());
    // The chronometer base is set back by the time since timeDiff, so it reads 15 whole minutes.
    assertEquals(15, (SystemClock.elapsedRealtime() - timer.getBase()) / 60_000);
    assertTrue((Boolean) ReflectionHelpers.getField(timer, "mStarted"));

    Notification before = notifications.getNotification(3);
    // Advancing the looper 61 seconds lets the once-a-minute refresh run; it posts a new
    // Notification object and the balance becomes 106 minutes, 01:46.
    ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    assertNotSame(before, notifications.getNotification(3));
    assertEquals("01:46", text(contentView(), R.id.balance));
  }

  @Test
  public void unreadableStartTimeKeepsTheStoredBalance() {
    // 08:00 cannot be parsed with the dd-MM-yyyy HH:mm:ss pattern, so the balance is shown as
    // stored, without zero padding, while the timer stays visible.
    startService("stop", "08:00");

    View view = contentView();
    assertEquals(View.VISIBLE, view.findViewById(R.id.timer).getVisibility());
    assertEquals("1:30", text(view, R.id.balance));
  }

  @Test
  public void startedActionHidesTheTimerAndDoesNotTick() {
    startService("start");

    View view = contentView();
    // With action start, the timer is INVISIBLE rather than GONE and the balance is not advanced;
    // after 61 seconds the same notification object is still posted, so nothing refreshed.
    assertEquals(View.INVISIBLE, view.findViewById(R.id.timer).getVisibility());
    assertEquals("1:30", text(view, R.id.balance));
    Notification before = notifications.getNotification(3);
    ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    assertSame(before, notifications.getNotification(3));
  }

  @Test
  public void tapsOpenTheApp() throws Exception {
    startService("stop");

    notifications.getNotification(3).contentIntent.send();
    TestApp.idle();
    Intent body = shadowApp.getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), body.getComponent().getClassName());
    // A tap on the notification body opens MainActivity with action DA, not the map's stop.
    assertEquals("DA", body.getStringExtra("action"));

    contentView().findViewById(R.id.imageView).performClick();
    TestApp.idle();
    Intent image = shadowApp.getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), image.getComponent().getClassName());
    assertEquals("stop", image.getStringExtra("action"));
    assertEquals(3, image.getIntExtra("id", 0));
    // The image tap carries the id and action, and its payload is the whole ViewJson string rather
    // than the map's payload p.
    assertEquals(viewJson, image.getStringExtra("payload"));
  }

  @Test
  public void stopServiceStopsTheTicks() {
    ServiceController<ForegroundService> controller = startService("stop");
    // stopService only queues a stop request in Robolectric; destroy then runs the service's
    // teardown, after which no refresh may replace the notification.
    ForegroundService.stopService(react);

    assertEquals(ForegroundService.class.getName(),
        shadowApp.getNextStoppedService().getComponent().getClassName());
    controller.destroy();
    Notification before = notifications.getNotification(3);
    ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    assertSame(before, notifications.getNotification(3));
  }

  @Test
  public void balanceRulesKeepTheSign() {
    ForegroundService service = new ForegroundService();
    // -0:30 gives -30, so the sign is kept even when the hour part is zero.
    assertEquals(-30, service.hoursToMin("-0:30"));
    assertEquals(-90, service.hoursToMin("-1:30"));
    assertEquals(120, service.hoursToMin("2:00"));
    assertEquals(0, service.hoursToMin("0:00"));
    assertEquals("-01:30", service.formatElapsedTime(-90));
    // 125 minutes are 2 hours 5 minutes, padded to 02:05; negatives keep a leading minus, as in
    // -01:30.
    assertEquals("02:05", service.formatElapsedTime(125));
  }
}
