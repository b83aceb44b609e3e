/*
 * Handles the alarm broadcast set by NotificationAlert and posts the timer notification. It reads
 * the intent extras, fills the custom layout's labels, shows or hides the two alert lines and
 * starts an overtime chronometer. A tap opens MainActivity with the notification id. The
 * notification goes out on the channel named after the sound, under the alarm's id, so
 * cancelRunningNotification can remove it. Any exception, such as a missing extra or a non-numeric
 * timer, is caught and printed, and then nothing is posted.
 */
package com.telterex.NotificationAlert;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.telterex.MainActivity;
import com.telterex.R;

public class NotificationAlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        try{
            int id = intent.getIntExtra("id", -1);
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            String sound = intent.getStringExtra("sound");
            Uri ringtoneUri=null;
            if (sound != null && !sound.isEmpty()) {
                // Same raw-resource lookup as in NotificationAlert, falling back to the default
                // notification sound when no name is given.
                ringtoneUri= Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + context.getResources().getIdentifier(sound, "raw", context.getPackageName()));
            } else {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }


            // The layout built by scheduleNotification; its text is set again here from the
            // extras.
            RemoteViews remoteViews=intent.getParcelableExtra("layout");

            String plannedValue = intent.getStringExtra("plannedValue");
            String plannedLabel = intent.getStringExtra("plannedLabel");
            String overtimeLabel =intent.getStringExtra("overtimeLabel");
            String overtimeTimer = intent.getStringExtra("overtimeTimer");
            String timeAlert =intent.getStringExtra("timeAlert");
            String alertNotify = intent.getStringExtra("alertNotify");

            remoteViews.setTextViewText(R.id.plannedValue,plannedValue);
            remoteViews.setTextViewText(R.id.plannedLabel,plannedLabel);
            remoteViews.setTextViewText(R.id.overtimeLabel,overtimeLabel);

            // "-1" marks an absent line: the view is set to GONE so it takes no space instead of
            // showing empty.
            if(!timeAlert.equals("-1")){
                remoteViews.setTextViewText(R.id.txtTimeAlert,timeAlert);
            }else{
                remoteViews.setViewVisibility(R.id.txtTimeAlert, View.GONE);
            }

            if(!alertNotify.equals("-1")){
                remoteViews.setTextViewText(R.id.txtAlertNotify,alertNotify);
            }else{
                remoteViews.setViewVisibility(R.id.txtAlertNotify, View.GONE);
            }

            // Backdating the base by overtimeTimer seconds makes the counter start at that value
            // and keep counting up: with "90" it reads one minute thirty seconds when posted.
            remoteViews.setChronometer(R.id.overtimeTimer, SystemClock.elapsedRealtime() - (Long.parseLong(overtimeTimer) * 1000), "%tH:%tM:%tS", true);

            // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get
            // FLAG_UPDATE_CURRENT alone.
            final int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            Intent appIntent=new Intent(context, MainActivity.class);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is required to start an activity from a receiver's context. When the tap
            // reaches MainActivity.onNewIntent, these extras are rebroadcast as NotificationEvent.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.putExtra("id",id);
            appIntent.putExtra("action","CheckIn");
            appIntent.putExtra("payload","CheckIn");

            // The request code is the notification id, so each notification keeps its own
            // PendingIntent and a tap carries that notification's id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, appIntent, flags);
            // The channel id must match the one created in scheduleNotification; on Android O and
            // later a notification posted to a channel that does not exist is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(sound))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(context.getResources().getIdentifier("ic_notification", "mipmap", context.getPackageName()))
                    .setAutoCancel(true)
                    .setSound(ringtoneUri)
                    .setShowWhen(false)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCustomContentView(remoteViews)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContentIntent(pendingIntent);

            Notification notification = builder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing the id replaces any notification already shown with that id.
            notificationManager.notify(id, notification);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
