package com.telterex.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.telterex.MainActivity

/**
 * Receives the tap on the timer notification's image and opens the app with the tap's id, action
 * and payload, so that MainActivity hands them on.
 */
class NotificationEventReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val appIntent = Intent(context, MainActivity::class.java)
    appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    appIntent.putExtras(intent)
    context.startActivity(appIntent)
  }
}
