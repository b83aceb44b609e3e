/*
 * Launches MainActivity under Robolectric and checks what the start leaves behind. The React
 * context holds both native modules and has the launched activity as current. Each later intent
 * that carries extras is rebroadcast as a NotificationEvent with the same extras.
 */
package com.telterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void startCreatesBothModulesWithMainActivityCurrent() {
    MainActivity activity = TestApp.launch(new Intent()).get();

    assertTrue(activity.getApplication() instanceof MainApplication);
    ReactApplicationContext context = TestApp.reactContext(activity);
    assertNotNull(context.getNativeModule("SharedPreferencesModule"));
    assertNotNull(context.getNativeModule("NotificationAlert"));
    // Checks that setup's resume made the launched activity the context's current one.
    assertSame(activity, context.getCurrentActivity());
    assertEquals("telterex", activity.getMainComponentName());
    System.out.println("Started " + activity.getMainComponentName() + " with modules "
        + context.getNativeModule("SharedPreferencesModule").getName() + " and "
        + context.getNativeModule("NotificationAlert").getName() + ", current activity "
        + context.getCurrentActivity().getClass().getSimpleName());
  }

  @Test
  public void newIntentWithExtrasIsBroadcastAsNotificationEvent() {
    ActivityController<MainActivity> controller = TestApp.launch(new Intent());
    // An intent with no extras produces no broadcast, which is why exactly one broadcast is
    // expected from the two new intents.
    controller.newIntent(new Intent());
    controller.newIntent(new Intent().putExtra("action", "stop").putExtra("id", 3));

    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    assertEquals(1, sent.size());
    assertEquals("NotificationEvent", sent.get(0).getAction());
    assertEquals("stop", sent.get(0).getStringExtra("action"));
    // getIntExtra falls back to 0, so an absent id would fail this check rather than pass
    // silently.
    assertEquals(3, sent.get(0).getIntExtra("id", 0));
  }
}
