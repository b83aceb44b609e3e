/*
 * Schedules, cancels and dismisses timer notifications for the JavaScript side.
 * scheduleNotification reads a map of values and, on Android O and later, creates a notification
 * channel keyed by the sound name. It then sets an exact wake-up alarm whose broadcast carries
 * every field and a custom layout to NotificationAlertReceiver, which posts the notification.
 * cancelNotification removes a pending alarm and cancelRunningNotification removes a posted
 * notification, both found by the same numeric id. Each method reports through its callback as
 * (error, null) or (null, message).
 */
package com.telterex.NotificationAlert;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.telterex.R;

import java.util.Date;

public class NotificationAlert extends ReactContextBaseJavaModule {

    /**
     * Static and overwritten by every constructor call, so all methods use the context of the most
     * recently created module.
     */
    private static ReactApplicationContext reactContext;

    public NotificationAlert(ReactApplicationContext context)
    {
        super(context);
        NotificationAlert.reactContext = context;
    }

    @Override
    public String getName()
    {
        return "NotificationAlert";
    }

    @ReactMethod
    public void scheduleNotification(ReadableMap details, Callback callBack) {

        try {
            Uri notificationSound = null;

            String title = details.getString("title");
            String body = details.getString("body");
            String sound = details.getString("sound");
            int id = details.getInt("id");
            // Delay in seconds from now until the alarm fires.
            int second = details.getInt("second");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (sound != null && !sound.isEmpty()) {

                    // The sound name is looked up among the raw resources, and the resulting id
                    // forms an android.resource URI for the channel.
                    int soundID = reactContext.getResources().getIdentifier(sound, "raw", reactContext.getPackageName());
                    notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + reactContext.getPackageName() + "/" + soundID);
                } else {
                    notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }

                // The channel id is the sound name (the string "null" when absent), and
                // NotificationAlertReceiver posts on String.valueOf(sound), so the two must stay
                // in step; a created channel keeps its first sound, so giving each sound its own
                // id lets different sounds coexist.
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(sound), "AlertNotification", NotificationManager.IMPORTANCE_MAX);
                notificationChannel.setDescription("Timer out");
                notificationChannel.enableLights(true);
                notificationChannel.setSound(notificationSound, null);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.RED);


                NotificationManager nm = (NotificationManager) reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(notificationChannel);
            }


            Date currentDate = new Date();
            // Date normalises out-of-range seconds into minutes and hours: at 10:00:50 with second
            // 30, setSeconds(80) gives 10:01:20.
            currentDate.setSeconds((currentDate.getSeconds() + second));

            // Template layout sent to the receiver, which fills its text fields and starts a
            // chronometer again before posting.
            RemoteViews remoteViews = new RemoteViews(reactContext.getPackageName(), R.layout.notification_view_now);
            Intent notificationIntent = new Intent(reactContext, NotificationAlertReceiver.class);


            notificationIntent.putExtra("id", id);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("body", body);
            notificationIntent.putExtra("sound", sound);
            notificationIntent.putExtra("plannedValue", details.getString("plannedValue"));
            notificationIntent.putExtra("plannedLabel", details.getString("plannedLabel"));
            notificationIntent.putExtra("overtimeLabel", details.getString("overtimeLabel"));
            notificationIntent.putExtra("overtimeTimer", details.getString("overtimeTimer"));
            notificationIntent.putExtra("timeAlert", details.getString("timeAlert"));
            notificationIntent.putExtra("alertNotify", details.getString("alertNotify"));
            // RemoteViews is Parcelable, so the layout travels inside the alarm intent.
            notificationIntent.putExtra("layout", remoteViews);


            remoteViews.setTextViewText(R.id.plannedValue, details.getString("plannedValue"));
            remoteViews.setTextViewText(R.id.plannedLabel, details.getString("plannedLabel"));
            remoteViews.setTextViewText(R.id.overtimeLabel, details.getString("overtimeLabel"));
            remoteViews.setChronometer(R.id.chronometer, SystemClock.elapsedRealtime(), null, true);

            // The request code is the id, so each id holds its own pending alarm;
            // FLAG_UPDATE_CURRENT makes a repeat call with the same id replace the earlier extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(reactContext, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) reactContext.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentDate.getTime(), pendingIntent);

            callBack.invoke(null, "Notification scheduled successfully");
        } catch (Exception e) {

            callBack.invoke(e.toString(), null);
        }

    }

    @ReactMethod
    public void cancelNotification(int id, Callback callBack) {
        try {

            AlarmManager alarmManager = (AlarmManager) reactContext.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(reactContext, NotificationAlertReceiver.class);
            // PendingIntent matching ignores extras, so an intent for the same receiver class with
            // the same request code finds the alarm set by scheduleNotification for this id.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(reactContext, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);

            callBack.invoke(null,"Notification cancelled successfully");
        } catch (Exception e) {

            callBack.invoke(e.toString(), null);
        }
    }

    @ReactMethod
    public void cancelRunningNotification(int id, Callback callBack) {
        try {

            NotificationManager nm = (NotificationManager) reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Works because NotificationAlertReceiver posts with notify(id, ...), using the same
            // id as the alarm.
            nm.cancel(id);
            callBack.invoke(null,"Notification cancelled successfully");

        } catch (Exception e) {
            callBack.invoke(e.toString(), null);
        }
    }
}
