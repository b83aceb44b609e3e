/*
 * A React Native bridge module through which JavaScript reads and writes the "widget_prefs" store
 * that MyWidget draws from, and receives widget clicks as events. Writing "widgetData" also
 * broadcasts ACTION_APPWIDGET_UPDATE to this package, so MyWidget redraws and restarts or stops
 * its minute chain. The context is held statically so that MyWidget can emit events through
 * sendToReactNative without a module instance.
 */
package com.telterex.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Objects;

public class  SharedPreferencesModule extends ReactContextBaseJavaModule {
    /**
     * This stays null until the first module is built, and each new module replaces it.
     */
    private static ReactApplicationContext reactContext;

    SharedPreferencesModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void saveToSharedPreferences(String key, String value) {
        SharedPreferences prefs = reactContext.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk later. The broadcast below
        // runs in the same process and reads the same named preferences, so it sees the new value.
        editor.apply();

        Log.d("Tag Pref","All Pref "+value);

        if (Objects.equals(key, "widgetData")) {
            Intent widgetIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // setPackage limits delivery to this app's own receivers.
            widgetIntent.setPackage(reactContext.getPackageName());
            widgetIntent.putExtra("widget_data", value);
            reactContext.sendBroadcast(widgetIntent);
        }
    }

    @ReactMethod
    public void getFromSharedPreferences(String key, Callback callback) {
        SharedPreferences prefs = reactContext.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        // A missing key gives "" to the callback.
        String value = prefs.getString(key, "");
        callback.invoke(value);
    }

    @ReactMethod
    public void initialWidgetData(Callback callback) {

        // This is the cold-start path. Any exception, including having no current activity, is
        // only logged, and the callback is not invoked.
        try {
            Activity mCurrentActivity = reactContext.getCurrentActivity();
            Intent intent = mCurrentActivity.getIntent();
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("widgetData")) {
                Bundle extras = intent.getExtras();
                WritableMap invokeMap = Arguments.createMap();
                invokeMap.putString("action", extras.getString("action"));
                invokeMap.putString("widgetData", extras.getString("widgetData"));


                // Check if the value of "Read" is "1"
                String readValue = extras.getString("Read");
                if (readValue != null) {
                    Log.d("Tag Initial",readValue);
                } else {
                    Log.d("Tag Initial","Read is Null");
                }
                // Marks the activity's intent with "Read", so the same launch extras reach the
                // callback once; later calls with that intent see "1" and skip.
                if (!"1".equals(extras.getString("Read"))) {
                    callback.invoke(invokeMap);
                }
                intent.putExtra("Read", "1");

            }
        } catch (Exception e) {
            Log.e("Tag initialWidgetData", e.toString());
        }
    }

    /**
     * Emits "WidgetButtonClicked" on the device event emitter, and does nothing while no module
     * exists yet.
     */
    static void sendToReactNative(WritableMap map) {
        Log.e("Tag Connection","Event sent");
        try {
            if (reactContext != null) {
                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("WidgetButtonClicked", map);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name in NativeModules.
        return "SharedPreferencesModule";
    }
}
