/*
 * Shows and keeps up an ongoing timer notification for a foreground service that React Native code
 * starts. startService copies fields from a ReadableMap into an Intent. onStartCommand builds the
 * notification with buildNotification and passes it to startForeground. When the action is "stop",
 * it also posts a Runnable that rebuilds and re-posts the notification at each minute boundary.
 * buildNotification fills a RemoteViews layout from the "ViewJson" JSON array, and hoursToMin and
 * formatElapsedTime convert between "H:MM" strings and minute counts. Every start, every type-3
 * entry whose action is not "stop", and onDestroy clear the shared handler's callbacks.
 */
package com.telterex.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.telterex.MainActivity
import com.telterex.R

import java.util.Date
import java.util.Locale

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONObject

class ForegroundService : Service() {
  /**
   * Set when a "stop" start schedules the per-minute refresh; nulled by onDestroy or by a type-3
   * entry whose action is not "stop".
   */
  var handler: Handler? = null
  private var minuteIntervalRunnable: Runnable? = null
  /**
   * The channel creation and the builder both use this ID, so the two must stay the same.
   */
  private val CHANNEL_ID = "255"

   /**
    * Goes through the JSON entries in order, and each entry's "type" picks what it changes in the
    * view. State such as action and BalanceTime carries from earlier entries to later ones.
    */
   fun buildNotification(intent:Intent?,balanceValue:String?):Notification {
     val title: String? = intent?.getStringExtra("title")
     val body: String? = intent?.getStringExtra("body")
     var action: String? = intent?.getStringExtra("action")
     // This is null only when the intent is null; a missing extra gives 0.
     val id:Int? = intent?.getIntExtra("id", 0)
     val ViewJSON:String? = intent?.getStringExtra("ViewJson")



    // A missing or malformed ViewJson makes this constructor throw, so no notification is built.
    var jsonArray = JSONArray(ViewJSON)
     ////////// CUSTOM VIEW START ///////////


     var bitmap: Bitmap? = null
     var notifView = RemoteViews(packageName, R.layout.notification_view)
     var Jobj:JSONObject? = null
     var AType:Int? = null
     // "0:00" makes hoursToMin return 0. A type-3 entry sees the real balance only if the type-2
     // entry at index 2 comes before it.
     var BalanceTime:String= "0:00";


    for (i in 0 until jsonArray.length()) {
      Jobj = jsonArray.getJSONObject(i)
      AType=Jobj?.getInt("type")
       // Runs on every iteration, so the icon stays hidden whatever the array holds.
       notifView.setViewVisibility(R.id.imageIcon,View.GONE)

      // Type 1 holds a Base64 image. Its "action" replaces the intent's action for later entries
      // and for the click intent built below.
      if(AType==1){
        val encodedImage: String = Jobj.getString("uri")
        action = Jobj.getString("action")
         Log.d("Tag Uri", encodedImage)
         Log.d("Tag Uri 11", action)

        val imageBytes: ByteArray = Base64.decode(encodedImage, Base64.DEFAULT)
        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        notifView.setImageViewBitmap(R.id.imageView, bitmap)
      }else if(AType==2){
        // Type-2 entries are placed by position: index 0 fills offset, 1 fills start time, 2 fills
        // balance. A type-2 entry at any other index changes nothing.
        if(i==0){
          // The name "none" hides both the offset value and its label.
          if(Jobj.getString("name")=="none"){
            notifView.setViewVisibility(R.id.offset,View.GONE)
            notifView.setViewVisibility(R.id.offsetLabel,View.GONE)
          }else{
            notifView.setViewVisibility(R.id.offset,View.VISIBLE)
            notifView.setViewVisibility(R.id.offsetLabel,View.VISIBLE)
            notifView.setTextViewText(R.id.offset,Jobj.getString("name"))
            if(Jobj.has("label")){
                notifView.setTextViewText(R.id.offsetLabel,Jobj.getString("label"))
            }
          }
        }
        if(i==1){
          notifView.setTextViewText(R.id.startTime,Jobj.getString("name"))
          if(Jobj.has("label")){
            notifView.setTextViewText(R.id.startTimeLabel,Jobj.getString("label"))
          }
        }
        if(i==2){
          notifView.setTextViewText(R.id.balance,Jobj.getString("name"))
          BalanceTime=Jobj.getString("name")
          if(Jobj.has("label")){
            notifView.setTextViewText(R.id.balanceLabel,Jobj.getString("label"))
          }
        }
      }else if(AType==3){
          // "stop" starts a chronometer that counts up from the timestamp in "timeDiff" and
          // updates the balance text.
          if(action?.equals("stop", ignoreCase = false) == true){
                Jobj.getString("ZeroTime")
                val timeDiff:String? = Jobj.getString("timeDiff")
                  val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
                   val calendar = Calendar.getInstance()

                  var startTimeDate: Date? = null
                  try {
                      // If parsing fails, calendar stays at the current time, so the chronometer
                      // starts near 00:00:00 and startTimeDate stays null.
                      startTimeDate = sdf.parse(timeDiff)
                      calendar.time = startTimeDate // Set the calendar time to the parsed start time
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }

                  val currentTime = Calendar.getInstance().time

                  // Calculate the absolute time difference
                  val timeDiffs = currentTime.time - calendar.timeInMillis
                  val timeDiff1 = abs(timeDiffs)

                  val baseTime = SystemClock.elapsedRealtime()

                   Log.d("Current minute: 123123",timeDiff+" - - "+calendar.time+" - - "+currentTime )
                   // Adjust elapsed time to start time
                   calendar.timeInMillis = baseTime - timeDiff1
                  notifView.setViewVisibility(R.id.timer, View.VISIBLE)
                  notifView.setTextColor(R.id.timer , resources.getColor(R.color.mediumturquoise));
                  notifView.setChronometerCountDown(R.id.timer,false)
                  notifView.setChronometer(R.id.timer,calendar.timeInMillis,"%tH:%tM:%tS",true)

                  val newCurrentTime = Calendar.getInstance().time
                  // A null startTimeDate falls back to 0 here, but the result is not shown because
                  // of the check below.
                  val diffMilliseconds = newCurrentTime.time - (startTimeDate?.time ?: 0)

                  // Convert milliseconds to minutes
                  val minDiff = abs(diffMilliseconds) / 60000

                  // Adds the balance in minutes to the whole minutes elapsed. Example: BalanceTime
                  // "-0:30" gives -30, plus 45 elapsed minutes gives 15, which formats as "00:15".
                  val totalTime: Long =hoursToMin(BalanceTime) + minDiff


                  val formattedElapsedTime = formatElapsedTime(totalTime)


                  if (startTimeDate != null) {
                    notifView.setTextViewText(R.id.balance,formattedElapsedTime)
                  } else {
                      println("Failed to parse start time.")
                  }




          }else{

            Log.d("Log D ",(handler != null).toString() +" --- "+(minuteIntervalRunnable != null).toString())

                // Any other action hides the timer and stops the per-minute refresh.
                notifView.setViewVisibility(R.id.timer,View.INVISIBLE)
                notifView.setTextColor(R.id.timer , Color.TRANSPARENT);
                handler?.removeCallbacksAndMessages(null)
                handler=null
          }

      }
    }
     ////////// CUSTOM VIEW END ///////////

    val notifFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // FLAG_IMMUTABLE exists from API 23 on. FLAG_UPDATE_CURRENT makes each rebuild with request
      // code 0 replace the extras of the existing PendingIntent.
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
      PendingIntent.FLAG_UPDATE_CURRENT
    }

    val notification: Notification
    val contentIntent: PendingIntent
    // Except while "loading", tapping the image sends a broadcast to NotificationEventReceiver
    // with the current action and the whole JSON as payload.
    if(action != "loading") {
      val actionIntent = Intent(this, NotificationEventReceiver::class.java)
      actionIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
      actionIntent.putExtra("id", id)
      actionIntent.putExtra("action", action)
      actionIntent.putExtra("payload", ViewJSON)
      val  actionPendingIntent =
        PendingIntent.getBroadcast(this, 0, actionIntent, notifFlag)
      notifView.setOnClickPendingIntent(R.id.imageView, actionPendingIntent)
    }

    // Tapping the notification body opens MainActivity with action "DA".
    val defaultIntent = Intent(this, MainActivity::class.java)
    defaultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    defaultIntent.putExtra("id", id)
    defaultIntent.putExtra("action", "DA")
    defaultIntent.putExtra("payload", ViewJSON)
    contentIntent = PendingIntent.getActivity(this, 0, defaultIntent, notifFlag)

    // This runs on every build. Creating a channel that already exists does not reset it, so a
    // changed importance or sound here only reaches new channels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        CHANNEL_ID,
        "TimerNotification",
        NotificationManager.IMPORTANCE_HIGH
      )

      channel.description = "Notification Timer"
      channel.enableLights(true)
      channel.setSound(
        Uri.parse("android.resource://$packageName/${R.raw.notification_event}"),
        null
      )
      channel.lightColor = Color.RED
      channel.setShowBadge(false)
      val manager = getSystemService(NotificationManager::class.java)
      manager?.createNotificationChannel(channel)
    }


    // Silent, ongoing and low priority, so each minute's re-post updates the notification without
    // sound or vibration.
    notification =     NotificationCompat.Builder(this, CHANNEL_ID)
      .setAutoCancel(false)
      .setOngoing(true)
      .setSmallIcon(resources.getIdentifier("ic_notification", "mipmap", packageName))
      .setContentTitle(title)
      .setContentText(body)

      .setSilent(true)
      .setSound(
        Uri.parse("android.resource://$packageName/${R.raw.notification_event}")
      )
      .setVibrate(longArrayOf(100L))
      .setCustomContentView(notifView)
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .setPriority(NotificationCompat.PRIORITY_LOW)
      .setContentIntent(contentIntent)
      .build()
    // These two flags keep the user from swiping the notification away or clearing it.
    notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
    notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
    return notification
  }

  /**
   * Turns a signed minute count into "HH:MM", keeping the sign in front. Examples: 135 gives
   * "02:15", -75 gives "-01:15", 1500 gives "25:00", because hours are not capped.
   */
  fun formatElapsedTime(remainingTime: Long): String {
    val isNegative = remainingTime < 0
    val absoluteRemainingTime = abs(remainingTime)

    val hours = absoluteRemainingTime / 60
    val minutes = absoluteRemainingTime % 60

    val formattedTime = String.format("%02d:%02d", hours, minutes)

    return if (isNegative) "-$formattedTime" else formattedTime
  }


   /**
    * Turns "H:MM" into signed minutes, with the sign taken from a leading "-". Examples: "2:05"
    * gives 125, "-1:30" gives -90, and exactly "0:00" or null gives 0. A string with no colon or
    * with non-digits throws.
    */
   fun hoursToMin(hours:String?): Int {
       return  if(hours!="0:00")  {
           val splitTime= hours?.split(':')
           val calVariable :Int
           val isSingleDigit=if (splitTime != null) splitTime[1].toInt()==0 else false
              if(isSingleDigit){
                calVariable = (if (splitTime != null) splitTime[0].toInt() else 0) * 60
              }else{
                calVariable =  abs((if (splitTime != null) splitTime[0].toInt() else 0) * 60) + (if (splitTime != null) splitTime[1].toInt() else 0)

              }
                if(hours!=null && hours.startsWith("-")) {
                      -abs(calVariable);
                } else {
                      calVariable;
                }

        }else{
            0;
        }
    }
  /**
   * The system calls this for each startService request.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
     val id = intent?.getIntExtra("id", 0)
      val stringAction = intent?.getStringExtra("action").toString();
          Log.e("Current minute:",""+intent?.getStringExtra("ViewJson"))
      // Clears any earlier refresh first, so repeated starts do not stack Runnables.
      handler?.removeCallbacksAndMessages(null)
                if(stringAction=="stop"){
                  Log.e("Current minute:",""+(stringAction=="stop"))
                  // Binds to the current thread's looper, which for service callbacks is the main
                  // thread.
                  handler = Handler()
                    minuteIntervalRunnable = object : Runnable {
                        override fun run() {
                            val calendar = Calendar.getInstance()
                            val currentMinute = calendar.get(Calendar.MINUTE)
                            Log.e("Current minute:",""+intent?.getStringExtra("action")+" - - "+currentMinute)
                           // Uses this start's intent each time. The same extras are reused, and
                           // only the clock-based times change.
                           val notification =  buildNotification(intent,"ReCall")
                                   val notificationManager =
                          getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(id!!, notification)

                            // Waits until the next minute boundary. Example: at second 42 the
                            // delay is 18000 ms.
                            val secondsUntilNextMinute = (60 - calendar.get(Calendar.SECOND)) * 1000L
                            handler!!.postDelayed(this, secondsUntilNextMinute)
                        }
                    }

                    // The first run is queued on the same looper, so it runs after the
                    // startForeground call below and replaces that notification under the same id.
                    handler!!.post(minuteIntervalRunnable!!)
                }




      val notification =  buildNotification(intent,null)
      // startForeground must run on every start, because startForegroundService requires it soon
      // after.
      startForeground(id!!, notification)
      // The service is not recreated after its process is killed.
      return START_NOT_STICKY
  }

  /**
   * Binding is not supported.
   */
  override fun onBind(intent: Intent): IBinder? {
    return null
  }
  /**
   * Stops the refresh so no Runnable posts notifications after the service is destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    Log.d("Log D ",("onDestroy "+ (handler != null).toString() +" --- "+(minuteIntervalRunnable != null).toString()))
    handler?.removeCallbacksAndMessages(null)
    handler=null
  }
  companion object {
    @JvmStatic
    fun startService(context: ReactApplicationContext, objectData: ReadableMap) {

      val startIntent = Intent(context, ForegroundService::class.java)
      val title = objectData.getString("title")
      val body = objectData.getString("body")
      val payload = objectData.getString("payload")
       val action = objectData.getString("action")
       val id = objectData.getInt("id")
       val ViewJSON = objectData.getString("ViewJson")


       Log.e("Notification Called", objectData.toString())
      try {
        // The try block lets a missing or non-boolean "remove" entry simply be skipped.
        val remove = objectData.getBoolean("remove")
        startIntent.putExtra("remove", remove)
      }catch (exc:Exception){}
       startIntent.putExtra("id", id)
       startIntent.putExtra("title", title)
      startIntent.putExtra("body", body)
      startIntent.putExtra("action", action)
      startIntent.putExtra("payload", payload)
      startIntent.putExtra("ViewJson", ViewJSON)
      // Starts the service as a foreground service, which onStartCommand then satisfies by calling
      // startForeground.
      ContextCompat.startForegroundService(context, startIntent)
    }

    @JvmStatic
    fun stopService(context: ReactApplicationContext) {
      val stopIntent = Intent(context, ForegroundService::class.java)
      context.stopService(stopIntent)
    }
  }
}
