/*
 * Hosts the React Native "telterex" component and relays notification taps: a new intent carrying
 * extras has them copied into a "NotificationEvent" broadcast sent through the application
 * context.
 */
package com.telterex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      // Passing null rather than savedInstanceState starts the activity without restoring any
      // previously saved state.
      super.onCreate(null);
  }

  @Override
  public void onResume(){
      super.onResume();
      Log.e("Notification", "on onResume Intent");
  }

  @Override
  public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Only intents with extras are forwarded, such as the tap intent built in
      // NotificationAlertReceiver with id, action and payload.
      if(intent != null && intent.getExtras() != null){
          Intent receiverIntent=new Intent("NotificationEvent");
          receiverIntent.putExtras(intent);
          getApplicationContext().sendBroadcast(receiverIntent);
          Log.e("Notification", "on New Intent 22"+intent.getStringExtra("action"));
      }
      Log.e("Notification", "on New Intent");
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "telterex";
  }
}
