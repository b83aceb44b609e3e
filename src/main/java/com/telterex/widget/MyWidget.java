/*
 * Renders a home-screen widget from two JSON strings kept in the "widget_prefs" SharedPreferences.
 * "userData" fills the name, company, activity and group rows. "widgetData", an array of typed
 * items, fills the time fields, the start/stop button image and a running timer. Every redraw path
 * (onUpdate, a size change, the update broadcast and the minute chain) goes through
 * updateAppWidget, which builds a fresh RemoteViews for one widget id and pushes it. When the last
 * "action" in widgetData is "stop", onReceive starts a static Handler chain that redraws all
 * widgets at each minute boundary. Clicks broadcast back to this receiver, which launches the app
 * and forwards the action to React Native through SharedPreferencesModule.
 */
package com.telterex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.telterex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWidget extends AppWidgetProvider {
    /**
     * Static, because every broadcast gets a new receiver object: the minute chain that one of them
     * starts must be found and stopped by a later one. Shared by every instance in the process.
     */
    static Handler handler = null;
    /**
     * The runnable currently posted on handler, kept so that a later broadcast can pass it to
     * removeCallbacks.
     */
    static Runnable minuteIntervalRunnable = null;
    /**
     * Set when a minute chain is posted, and cleared whenever its callbacks are removed.
     */
    private static boolean isRunnableRunning = false;

    /**
     * Each block writes only when its value key is present, so absent keys leave the layout's
     * defaults in place. A present value key needs its matching "...Label" key too, or getString
     * throws JSONException to updateAppWidget, which catches it; every row after the failing one
     * then stays unset. The group row is the exception: it is hidden when its value is missing,
     * empty or unreadable.
     */
    static void setUpdateUserData(JSONObject userObj, RemoteViews views , Context context, int appWidgetId) throws JSONException {
        if (userObj.has("userName")) {
            views.setTextViewText(R.id.userNameLabel, userObj.getString("userNameLabel"));
            views.setTextViewText(R.id.userNameValue, userObj.getString("userName"));
            // The scan button appears only once a user name exists; emptyView hides it again.
            views.setViewVisibility(R.id.scan, View.VISIBLE);
        }

        if (userObj.has("companyName")) {
            views.setTextViewText(R.id.companyLabel, userObj.getString("companyNameLabel"));
            views.setTextViewText(R.id.companyValue, userObj.getString("companyName"));

            // Glide loads the image asynchronously, after updateAppWidget has already pushed
            // views. The AppWidgetTarget then pushes the bitmap into imgCompany of this widget id
            // itself when the load finishes.
            AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.imgCompany, views, appWidgetId);

            // The override keeps the decoded bitmap at about 300x300 at most, so the image handed
            // to the widget host stays small. The dummy drawable covers both the wait and a failed
            // load.
            RequestOptions requestOptions = new RequestOptions()
                    .override(300, 300)
                    .placeholder(R.drawable.dummy) // Add a placeholder if the image takes time to load
                    .error(R.drawable.dummy);      // Add an error image in case of failure

            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(userObj.getString("companyLogo"))
                    .apply(requestOptions)
                    .into(appWidgetTarget);
        }

        if (userObj.has("activityName")) {
            views.setTextViewText(R.id.activityLabel, userObj.getString("activityNameLabel"));
            views.setTextViewText(R.id.activityValue, userObj.getString("activityName"));

        }

        // A present "groupName" without a "groupNameLabel" lands in the catch, which hides the
        // group row instead of failing the method.
        try {
            if (userObj.has("groupName") && !"".equals(userObj.getString("groupName"))) {
                views.setTextViewText(R.id.groupLabel, userObj.getString("groupNameLabel"));
                views.setTextViewText(R.id.groupValue, userObj.getString("groupName"));

            } else {
                views.setViewVisibility(R.id.linGroup, View.GONE);
            }
        } catch (Exception e) {
            views.setViewVisibility(R.id.linGroup, View.GONE);
        }
    }

    /**
     * The flag works inverted: true hides the four sections and false shows them. updateAppWidget
     * passes false only when the minimum height is above 350, so these sections appear only on
     * tall widgets.
     */
    static void showView(RemoteViews views, boolean show) {
        if (show) {
            views.setViewVisibility(R.id.linLin1, View.GONE);
            views.setViewVisibility(R.id.rel2, View.GONE);
            views.setViewVisibility(R.id.linLin2, View.GONE);
            views.setViewVisibility(R.id.lin1, View.GONE);
        } else {
            views.setViewVisibility(R.id.linLin1, View.VISIBLE);
            views.setViewVisibility(R.id.rel2, View.VISIBLE);
            views.setViewVisibility(R.id.linLin2, View.VISIBLE);
            views.setViewVisibility(R.id.lin1, View.VISIBLE);
        }
    }

    /**
     * Resets every field to "--" or "00:00", puts back the placeholder logo, and hides the
     * start/stop and scan buttons.
     */
    static void emptyView(  RemoteViews views) {
        views.setTextViewText(R.id.groupValue,"--");
        views.setTextViewText(R.id.userNameValue, "--");
        views.setTextViewText(R.id.activityValue, "--");
        views.setTextViewText(R.id.companyValue, "--");
        views.setTextViewText(R.id.offset, "00:00");
        views.setTextViewText(R.id.balance, "00:00");
        views.setTextViewText(R.id.startTime, "00:00");
        views.setImageViewResource(R.id.imgCompany, R.drawable.dummy);
        views.setChronometerCountDown(R.id.timer,false);
        // A base of now with started set to false freezes the timer at zero elapsed.
        views.setChronometer(R.id.timer, SystemClock.elapsedRealtime(), "%tH:%tM:%tS", false);
        views.setViewVisibility(R.id.imgStartStop, View.GONE);
        views.setViewVisibility(R.id.scan, View.GONE);
    }
    /**
     * Strips every colon and trims the rest, so " Balance:" becomes "Balance"; null gives "".
     */
    static String fixValue(String value){
        return value != null ? value.replaceAll(":","").trim():"";
    }

    /**
     * Reads both strings, where an empty string takes the emptyView path. widgetData is walked
     * twice: the first pass finds the final action, and the second handles each item by its
     * "type". Type 1 is the button image, type 2 is a text slot chosen by array position, and type
     * 3 is the timer. A JSONException inside the loop skips the remaining items and all click
     * wiring, but the partly filled views are still pushed at the end.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        String appString = prefs.getString("widgetData", "");
        String userData = prefs.getString("userData", "");

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_widget);

        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        // OPTION_APPWIDGET_MIN_HEIGHT is in dp, and it changes when the user resizes the widget,
        // which is why a size change triggers a redraw.
        if (height > 350) {
            showView( views, false);
        } else {
            showView( views,true);
        }

        Log.d("Tag Widget height", height + "");

        Log.d("Tag appString",  appString);
        Log.d("Tag userData",  userData);

        if (!userData.equals("")) {
            try {
                JSONObject userObj = new JSONObject(userData);
                setUpdateUserData(userObj, views, context, appWidgetId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // An empty userData blanks everything, but widgetData below may then fill the time
            // fields again.
            emptyView(views);
        }

        // The first pass keeps the "action" of the last item that has one, so type 3 handling sees
        // the final action even when it appears earlier in the array than the item that defines
        // it.
        String ActionValue = "";
        if (!appString.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(appString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("action")) {
                        ActionValue = jsonObject.getString("action");
                    }
                }
                // This holds "0:00" (0 minutes) unless the item at index 2 is of type 2. A type 3
                // item therefore needs to come after index 2 to build on that balance.
                String lastBalanceTime="0:00";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A missing "type" throws and ends the whole loop through the outer catch.
                    int type = jsonObject.getInt("type");

                    // Handle each item based on its type
                    if (type == 1) {
                        String base64Image = jsonObject.getString("uri");
                        ActionValue = jsonObject.getString("action");
                        jsonObject.getString("actionLabel");
                        // Base64.DEFAULT decoding accepts line breaks in the string, and the
                        // decoded bytes are expected to be an encoded image such as PNG.
                        byte[] bitmapData = Base64.decode(base64Image, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                        views.setImageViewBitmap(R.id.imgStartStop, bitmap);
                        views.setViewVisibility(R.id.imgStartStop, View.VISIBLE);
                    } else if (type == 2) {
                        // Type 2 items are placed by array index, not by any field: index 0 is the
                        // offset, 1 is the start time and 2 is the balance. A type 2 item at any
                        // other index is ignored.
                        if (i==0){
                            views.setTextViewText(R.id.offset, jsonObject.getString("name"));
                            if (jsonObject.has("label")) {
                                views.setTextViewText(R.id.offsetLabel, fixValue(jsonObject.getString("label")));
                            }
                        }
                        if (i==1){
                            views.setTextViewText(R.id.startTime, jsonObject.getString("name"));
                            if (jsonObject.has("label")) {
                                views.setTextViewText(R.id.startTimeLabel, fixValue(jsonObject.getString("label")));
                            }
                        }
                        if (i==2){
                            views.setTextViewText(R.id.balance, jsonObject.getString("name"));
                            lastBalanceTime=jsonObject.getString("name");
                            if (jsonObject.has("label")) {
                                views.setTextViewText(R.id.balanceLabel, fixValue(jsonObject.getString("label")));
                            }
                        }
                    } else if (type == 3) {
                        // Only the "stop" action runs the timer. timeDiff is the start moment,
                        // read in the device time zone. The elapsed time is |now − start|, and the
                        // chronometer base is elapsedRealtime minus that amount, so the widget
                        // host keeps counting on its own between redraws. For example, a start 10
                        // minutes ago gives base = elapsedRealtime − 600000, which shows 00:10:00.
                        if (ActionValue.equals("stop")) {
                            jsonObject.getString("ZeroTime");

                            String timeDiff = jsonObject.getString("timeDiff");
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                            Calendar calendar = Calendar.getInstance();
                            // If the parse fails, calendar keeps the current time, so the
                            // difference is near zero and the timer starts from 00:00:00.
                            try {
                                calendar.setTime(dateFormat.parse(timeDiff));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Date date = null;
                            // The string is parsed a second time into a Date so that the balance
                            // line can be skipped when parsing fails.
                            try {
                                date = dateFormat.parse(timeDiff);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Date currentDate = Calendar.getInstance().getTime();
                            long timeDifferenceInMilliseconds = Math.abs(currentDate.getTime() - calendar.getTimeInMillis());

                            long chronometerBaseTime = SystemClock.elapsedRealtime() - timeDifferenceInMilliseconds;
                            Log.d("Current minute: 123123", timeDiff + " - - " + calendar.getTime() + " - - " + currentDate);

                            views.setViewVisibility(R.id.timer, View.VISIBLE);
                            views.setTextColor(R.id.timer, context.getResources().getColor(R.color.red));
                            views.setChronometerCountDown(R.id.timer, false);
                            views.setChronometer(R.id.timer, chronometerBaseTime, "%tH:%tM:%tS", true);
                            // The shown balance is the earlier balance plus the whole minutes
                            // since the start. For example, "1:30" gives 90, and 45 elapsed
                            // minutes make formatElapsedTime(135), which is "02:15". The integer
                            // division drops partial minutes, so this text changes only when the
                            // minute chain redraws.
                            int totalLastBalance=hoursToMin(lastBalanceTime);
                            if (date != null) {
                                views.setTextViewText(R.id.balance,formatElapsedTime(totalLastBalance+Math.abs(Calendar.getInstance().getTime().getTime() - date.getTime()) / (60 * 1000)));
                            } else {
                                System.out.println("Failed to parse start time.");
                            }
                        } else {
                            Log.d("Log D ", (handler != null) + " --- " + (minuteIntervalRunnable != null));
                            // For any other action the timer is hidden, and a color of 0 makes its
                            // text fully transparent.
                            views.setViewVisibility(R.id.timer, View.GONE);
                            views.setTextColor(R.id.timer, 0);
                        }
                    }
                }

                // From Android 12 (API 31) a PendingIntent must state its mutability, so
                // FLAG_IMMUTABLE is used there; older versions use FLAG_UPDATE_CURRENT instead.
                int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        ? PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT;

                Intent mainIntent = new Intent(context, MyWidget.class);
                mainIntent.setAction("WIDGET_CLICK");
                mainIntent.putExtra("action", "DA");
                // All four PendingIntents use request code 0, but their actions differ, and
                // Intent.filterEquals compares actions, so each one stays distinct. Extras are not
                // part of that comparison.
                PendingIntent mainPendingIntent = PendingIntent.getBroadcast(context, 0, mainIntent, flags);
                views.setOnClickPendingIntent(R.id.liMain, mainPendingIntent);


                Intent settingIntent = new Intent(context, MyWidget.class);
                settingIntent.setAction("WIDGET_SETTING_CLICK");
                settingIntent.putExtra("action", "Setting");
                PendingIntent settingPendingIntent = PendingIntent.getBroadcast(context, 0, settingIntent, flags);
                views.setOnClickPendingIntent(R.id.setting, settingPendingIntent);

                Intent scanIntent = new Intent(context, MyWidget.class);
                scanIntent.setAction("WIDGET_SCAN_CLICK");
                scanIntent.putExtra("action", "Scan");
                PendingIntent scanPendingIntent = PendingIntent.getBroadcast(context, 0, scanIntent, flags);
                views.setOnClickPendingIntent(R.id.scan, scanPendingIntent);

                // Start/stop button broadcasts back to this widget, which then launches the app
                Intent buttonIntent = new Intent(context, MyWidget.class);
                buttonIntent.setAction("WIDGET_BUTTON_CLICK");
                // These extras travel with the click broadcast, but the WIDGET_BUTTON_CLICK branch
                // of onReceive reads widgetData and the action from prefs again instead.
                buttonIntent.putExtra("widget_data", appString);
                buttonIntent.putExtra("action", ActionValue);
                PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, flags);
                views.setOnClickPendingIntent(R.id.imgStartStop, buttonPendingIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            emptyView(views);
        }

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Builds a broadcast to this class that carries only the given action, with request code 0 and
     * flags 0.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Converts "H:MM" or "H" to minutes, with the sign taken from a leading "-". "1:30" gives 90,
     * "-1:30" gives -90, "-0:30" gives -30, "2:00" gives 120, and "0:00" gives 0. Non-numeric parts
     * throw NumberFormatException.
     */
    public static int hoursToMin(String hours) {
        int total_min = 0;
        String[] time_parts = hours != null ? hours.split(":") : new String[0];
        // The exact string "0:00" goes straight to 0.
        if (!"0:00".equals(hours)) {
            // Whole hours take their sign from parseInt, so "-2:00" gives -120; "-0:00" also gives
            // 0, because parseInt("-0") is 0.
            if (time_parts.length > 1 && Integer.parseInt(time_parts[1]) == 0) {
                total_min = Integer.parseInt(time_parts[0]) * 60;
            } else {
                // With minutes present, parseInt("-0") would lose the sign of "-0:30". The code
                // therefore sums the absolute parts and applies the sign from the leading "-".
                int abs_sum = Math.abs(Integer.parseInt(time_parts[0]) * 60) + (time_parts.length > 1 ? Integer.parseInt(time_parts[1]) : 0);
                total_min = hours.startsWith("-") ? -abs_sum : abs_sum;
            }
        }
        return total_min;
    }
    /**
     * Hours truncate toward zero, both parts are printed unsigned and the sign goes in front. 135
     * gives "02:15", and -90 gives "-01:30".
     */
    public static String formatElapsedTime(long minutes) {
        long hours = TimeUnit.MINUTES.toHours(minutes);
        // Java's % keeps the sign of the dividend, so -90 % 60 is -30 and needs abs. Hours above
        // 99 simply print more digits: 6000 minutes gives "100:00".
        long remainingMinutes = Math.abs(minutes % 60);

        return (minutes < 0 ? "-" : "") + String.format("%02d:%02d", Math.abs(hours), remainingMinutes);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // super turns a system update that carries EXTRA_APPWIDGET_IDS into onUpdate, and an
        // options change into onAppWidgetOptionsChanged. The update broadcast from
        // SharedPreferencesModule carries no ids, so the explicit loops below do that redraw.
        super.onReceive(context, intent);
        Log.d("Tag On Receive","Received broadcast receiver "+intent.getAction());
        Log.d("Tag On Receive", "Received broadcast receiver " + intent.getStringExtra("action"));
        // Redraws every widget of this provider, not just the resized one; for a resize this comes
        // on top of the onAppWidgetOptionsChanged redraw.
        if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(intent.getAction())) {
            ComponentName thisAppWidget = new ComponentName(context, MyWidget.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

            for (int appWidgetId : appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId);
            }
        }else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            SharedPreferences prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
            String appString = prefs.getString("widgetData", "");
            if (!appString.equals("")) {
                try {
                    JSONArray jsonArray = new JSONArray(appString);
                    String ActionValue="";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("action")) {
                            ActionValue=jsonObject.getString("action");
                        }
                    }

                    // Each update broadcast cancels any existing chain first and clears the flag,
                    // so a "stop" action always starts a new chain that follows the current data.
                    if (handler != null) {

                        handler.removeCallbacksAndMessages(null);
                        isRunnableRunning = false;
                    }

                    if ("stop".equals(ActionValue) && !isRunnableRunning) {
                        Log.e("Current minute:", "" + "stop".equals(ActionValue));
                        // new Handler() binds to the looper of the calling thread; onReceive runs
                        // on the main thread, so every redraw in the chain runs there too.
                        handler = new Handler();
                        isRunnableRunning = true;
                        minuteIntervalRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Calendar calendar = Calendar.getInstance();
                                int currentMinute = calendar.get(Calendar.MINUTE);
                                // The runnable holds this broadcast's context and intent for as
                                // long as the chain keeps posting itself.
                                Log.e("Current minute:", intent != null ? intent.getStringExtra("action") + " - - " + currentMinute : "No action intent");

                                ComponentName thisAppWidget = new ComponentName(context, MyWidget.class);
                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

                                for (int appWidgetId : appWidgetIds) {
                                    updateAppWidget(context, appWidgetManager, appWidgetId);
                                }

                                // Re-run at the start of the next minute
                                long delay = (60 - calendar.get(Calendar.SECOND)) * 1000L;
                                // The seconds come from when this run started, so at 10:15:42 the
                                // delay is 18000 ms and the next run lands near 10:16:00.
                                handler.postDelayed(this, delay);
                            }
                        };

                        // post runs the first redraw at once; each later one follows at a minute
                        // boundary.
                        handler.post(minuteIntervalRunnable);
                    } else if (!"stop".equals(ActionValue)) {
                        // If ActionValue is not stop, stop the handler
                        if (handler != null && isRunnableRunning) {
                            handler.removeCallbacks(minuteIntervalRunnable);
                            isRunnableRunning = false;
                            Log.e("Handler stopped:", "Runnable and handler callbacks cleared");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("tag onUpdate Error",  e.toString());

                }
            }
            // Every update broadcast redraws all widgets right away, whatever the action and even
            // when widgetData is empty.
            ComponentName thisAppWidget = new ComponentName(context, MyWidget.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

            for (int appWidgetId : appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId);
            }
        }
        else if ("WIDGET_BUTTON_CLICK".equals(intent.getAction())) {
            // The button path reads widgetData from prefs, takes the last "action" as in
            // updateAppWidget, and opens the app with both values as extras. It also emits them to
            // a JavaScript side that is already running.
            SharedPreferences prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
            String appWidgetData = prefs.getString("widgetData", "");
            Log.d("Tag On Receive","Received broadcast receiver "+appWidgetData);
            try {
                JSONArray jsonArray = new JSONArray(appWidgetData);
                String actionValue="";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("action")) {
                        actionValue=jsonObject.getString("action");
                    }
                }

                Log.d("Tag On Receive","Received broadcast receiver "+actionValue);
                // Handle button click - launch the app
                Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // initialWidgetData reads these extras when the JavaScript side starts cold, while
                // sendToReactNative covers a bridge that is already running.
                activityIntent.putExtra("widgetData", appWidgetData);
                activityIntent.putExtra("action",actionValue);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(activityIntent);

                WritableMap map = Arguments.createMap();
                map.putString("action", actionValue);
                map.putString("widgetData",appWidgetData);
                SharedPreferencesModule.sendToReactNative(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else  if ("WIDGET_CLICK".equals(intent.getAction())) {
            // Same launch-and-emit pattern with a fixed action. The empty "widgetData" extra still
            // matters, because initialWidgetData acts only when that key exists.
            Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Handle widget click - launch the app
            activityIntent.putExtra("action", "DA");
            activityIntent.putExtra("widgetData", "");
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);

            WritableMap map = Arguments.createMap();
            // Unlike the button click, this event carries only the action.
            map.putString("action", "DA");
            SharedPreferencesModule.sendToReactNative(map);
        }else  if ("WIDGET_SETTING_CLICK".equals(intent.getAction())) {
            // Same pattern with the "Setting" action.
            Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Handle setting click - launch the app
            activityIntent.putExtra("action", "Setting");
            activityIntent.putExtra("widgetData", "");
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);

            WritableMap map = Arguments.createMap();
            map.putString("action", "Setting");
            SharedPreferencesModule.sendToReactNative(map);
        }else  if ("WIDGET_SCAN_CLICK".equals(intent.getAction())) {
            // Same pattern with the "Scan" action.
            Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Handle scan click - launch the app
            activityIntent.putExtra("action", "Scan");
            activityIntent.putExtra("widgetData", "");
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);

            WritableMap map = Arguments.createMap();
            map.putString("action", "Scan");
            SharedPreferencesModule.sendToReactNative(map);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Called through super.onReceive for system update broadcasts that list widget ids.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Redraws so that showView can pick the layout for the new height.
        updateAppWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
