/*
 * Inflates each generated view binding and checks its root and child fields. Then it shows that
 * bind fails with a NullPointerException naming the first required view it cannot find.
 */
package com.telterex.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void eachLayoutInflatesIntoItsBinding() {
    MyWidgetBinding widget = MyWidgetBinding.inflate(inflater);
    // The widget binding's root is the parent of liMain, while the two notification bindings use
    // linearLayout itself as their root.
    assertSame(widget.getRoot(), widget.liMain.getParent());
    NotificationViewBinding timer = NotificationViewBinding.inflate(inflater);
    assertSame(timer.getRoot(), timer.linearLayout);
    NotificationViewNowBinding alert = NotificationViewNowBinding.inflate(inflater);
    assertSame(alert.getRoot(), alert.linearLayout);
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    NotificationViewNowBinding alert = NotificationViewNowBinding.inflate(inflater);
    ((ViewGroup) alert.txtAlertNotify.getParent()).removeView(alert.txtAlertNotify);
    NullPointerException missing =
        assertThrows(NullPointerException.class, () -> NotificationViewNowBinding.bind(alert.getRoot()));
    assertEquals("Missing required view with ID: com.telterex:id/txtAlertNotify", missing.getMessage());

    NullPointerException none = assertThrows(NullPointerException.class,
        () -> MyWidgetBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication())));
    assertEquals("Missing required view with ID: com.telterex:id/activityLabel", none.getMessage());
  }
}
