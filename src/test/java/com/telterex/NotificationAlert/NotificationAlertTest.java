/*
 * Drives the NotificationAlert module as JavaScript would and checks the Android side. Scheduling
 * creates a channel named after the sound and an exact wake-up alarm aimed at
 * NotificationAlertReceiver. Cancelling removes one alarm by its id, and a fired alarm posts a
 * custom-view alert whose tap opens MainActivity. Callbacks are passed as calls::add, so each
 * element of calls holds the arguments of one callback invocation in order, error first and result
 * second.
 */
package com.telterex.NotificationAlert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.telterex.MainActivity;
import com.telterex.R;
import com.telterex.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlertTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final List<Object[]> calls = new ArrayList<>();
  private NotificationAlert module;
  private ShadowAlarmManager alarms;
  private NotificationManager manager;
  private ShadowNotificationManager notifications;

  @Before
  public void start() {
    // Set before the module starts, so the shadow alarm manager reports exact alarms as allowed
    // for every scheduling call.
    ShadowAlarmManager.setCanScheduleExactAlarms(true);
    module = TestApp.module(TestApp.start(), "NotificationAlert");
    alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    notifications = shadowOf(manager);
  }

  /**
   * Builds the map scheduleNotification reads: second is the delay before the alarm, overtimeTimer
   * the seconds already run on the alert's chronometer, and alertNotify -1 leaves the notify line
   * hidden.
   */
  static WritableMap details(int id, String sound) {
    WritableMap details = Arguments.createMap();
    details.putInt("id", id);
    details.putString("title", "Overtime");
    details.putString("body", "You are past your plan");
    details.putString("sound", sound);
    details.putInt("second", 30);
    details.putString("plannedValue", "08:00");
    details.putString("plannedLabel", "Planned");
    details.putString("overtimeLabel", "Overtime");
    details.putString("overtimeTimer", "90");
    details.putString("timeAlert", "18:00");
    details.putString("alertNotify", "-1");
    return details;
  }

  /**
   * Schedules an alert, fires the one pending alarm and idles the main looper so the receiver
   * posts its notification, which is then looked up by the same id.
   */
  private Notification fire(int id) {
    module.scheduleNotification(details(id, "notification_event"), calls::add);
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    TestApp.idle();
    return notifications.getNotification(id);
  }

  @Test
  public void scheduleSetsAnExactAlarmForTheReceiver() {
    long now = System.currentTimeMillis();
    module.scheduleNotification(details(7, "notification_event"), calls::add);

    assertArrayEquals(new Object[] {null, "Notification scheduled successfully"}, calls.get(0));
    NotificationChannel channel = manager.getNotificationChannel("notification_event");
    assertEquals("android.resource://com.telterex/" + R.raw.notification_event, channel.getSound().toString());
    assertEquals(1, alarms.getScheduledAlarms().size());
    ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    // second is 30, so the trigger lies about 30 000 ms after now; the delta of 1 absorbs a second
    // boundary crossed between the two clock reads.
    assertEquals(30, (alarm.getTriggerAtMs() - now) / 1000, 1);
    // getSavedIntent returns the intent wrapped in the alarm's PendingIntent, which names the
    // receiver class explicitly.
    Intent target = shadowOf(alarm.operation).getSavedIntent();
    assertEquals(NotificationAlertReceiver.class.getName(), target.getComponent().getClassName());
  }

  @Test
  public void scheduleUsesTheDefaultSoundWithoutOneAndReportsAMissingKey() {
    // An empty sound yields a channel whose id is the empty string and whose sound is the system
    // default notification tone.
    module.scheduleNotification(details(7, ""), calls::add);
    assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI,
        manager.getNotificationChannel("").getSound());

    WritableMap noId = Arguments.createMap();
    noId.putString("title", "t");
    noId.putString("body", "b");
    noId.putString("sound", "");
    module.scheduleNotification(noId, calls::add);
    // Without an id, the error argument mentions the key and the result is null; the alarm count
    // stays at 1, so the bad call set no alarm.
    assertTrue(((String) calls.get(1)[0]).contains("id"));
    assertNull(calls.get(1)[1]);
    assertEquals(1, alarms.getScheduledAlarms().size());
  }

  @Test
  public void cancelRemovesOnlyThatAlarm() {
    module.scheduleNotification(details(7, "notification_event"), calls::add);
    module.scheduleNotification(details(8, "notification_event"), calls::add);
    module.cancelNotification(7, calls::add);

    assertArrayEquals(new Object[] {null, "Notification cancelled successfully"}, calls.get(2));
    assertEquals(1, alarms.getScheduledAlarms().size());
    // The surviving alarm's PendingIntent carries request code 8, matching the id it was scheduled
    // with.
    assertEquals(8, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
  }

  @Test
  public void firedAlarmPostsTheAlertThatOpensTheApp() throws Exception {
    Notification notification = fire(7);

    assertNotNull(notification);
    assertEquals("notification_event", notification.getChannelId());
    assertEquals("Overtime", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("You are past your plan", notification.extras.getString(Notification.EXTRA_TEXT));
    View view = notification.contentView.apply(app, new FrameLayout(app));
    assertEquals("08:00", ((TextView) view.findViewById(R.id.plannedValue)).getText().toString());
    assertEquals("Planned", ((TextView) view.findViewById(R.id.plannedLabel)).getText().toString());
    assertEquals("Overtime", ((TextView) view.findViewById(R.id.overtimeLabel)).getText().toString());
    assertEquals("18:00", ((TextView) view.findViewById(R.id.txtTimeAlert)).getText().toString());
    assertEquals(View.VISIBLE, view.findViewById(R.id.txtTimeAlert).getVisibility());
    assertEquals(View.GONE, view.findViewById(R.id.txtAlertNotify).getVisibility());
    Chronometer overtime = view.findViewById(R.id.overtimeTimer);
    // overtimeTimer was "90", so the chronometer base sits 90 000 ms before elapsedRealtime, which
    // divides to 90 seconds.
    assertEquals(90, (SystemClock.elapsedRealtime() - overtime.getBase()) / 1000);
    // mStarted is the chronometer's private running flag, read by reflection because Chronometer
    // has no getter for it.
    assertTrue((Boolean) ReflectionHelpers.getField(overtime, "mStarted"));

    // Sending the content intent acts as the user's tap on the alert; idling lets the activity
    // start run.
    notification.contentIntent.send();
    TestApp.idle();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("CheckIn", opened.getStringExtra("action"));
    assertEquals(7, opened.getIntExtra("id", 0));
  }

  @Test
  public void alertWithAMissingExtraPostsNothing() {
    // Only id and title are given, so the receiver's required extras are incomplete and no
    // notification 9 appears.
    app.sendBroadcast(new Intent(app, NotificationAlertReceiver.class).putExtra("id", 9).putExtra("title", "t"));
    TestApp.idle();
    assertNull(notifications.getNotification(9));
  }

  @Test
  public void cancelRunningRemovesTheShownAlert() {
    fire(7);
    // fire(7) left the scheduling result at index 0 of calls, so the cancel result is at index 1.
    module.cancelRunningNotification(7, calls::add);
    assertNull(notifications.getNotification(7));
    assertArrayEquals(new Object[] {null, "Notification cancelled successfully"}, calls.get(1));
  }
}
