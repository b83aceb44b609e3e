/*
 * Binds the notification_view_now layout, giving typed access to seven required children found by
 * ID and to the LinearLayout root, which is also exposed as linearLayout. Both inflate methods
 * build the tree and defer to bind. bind stops at the first missing view and throws a
 * NullPointerException naming it, so a returned binding has every field non-null.
 */
package com.telterex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telterex.R;

public final class NotificationViewNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView overtimeLabel;

  @NonNull
  public final Chronometer overtimeTimer;

  @NonNull
  public final TextView plannedLabel;

  @NonNull
  public final TextView plannedValue;

  @NonNull
  public final TextView txtAlertNotify;

  @NonNull
  public final TextView txtTimeAlert;

  /**
   * Private: only bind creates instances, and only after all lookups succeed.
   */
  private NotificationViewNowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView overtimeLabel,
      @NonNull Chronometer overtimeTimer, @NonNull TextView plannedLabel,
      @NonNull TextView plannedValue, @NonNull TextView txtAlertNotify,
      @NonNull TextView txtTimeAlert) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.overtimeLabel = overtimeLabel;
    this.overtimeTimer = overtimeTimer;
    this.plannedLabel = plannedLabel;
    this.plannedValue = plannedValue;
    this.txtAlertNotify = txtAlertNotify;
    this.txtTimeAlert = txtTimeAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout params come from parent while
    // the returned view stays the layout root. addView then attaches it when asked, and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.notification_view_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewNowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order, and id always holds the one being tried, so a break leaves it
    // naming the first missing view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so it is cast here. Because this comes
      // after the imageView check, a missing imageView is reported before a root of the wrong type
      // would throw ClassCastException.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.overtimeLabel;
      TextView overtimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (overtimeLabel == null) {
        break missingId;
      }

      id = R.id.overtimeTimer;
      Chronometer overtimeTimer = ViewBindings.findChildViewById(rootView, id);
      if (overtimeTimer == null) {
        break missingId;
      }

      id = R.id.plannedLabel;
      TextView plannedLabel = ViewBindings.findChildViewById(rootView, id);
      if (plannedLabel == null) {
        break missingId;
      }

      id = R.id.plannedValue;
      TextView plannedValue = ViewBindings.findChildViewById(rootView, id);
      if (plannedValue == null) {
        break missingId;
      }

      id = R.id.txtAlertNotify;
      TextView txtAlertNotify = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertNotify == null) {
        break missingId;
      }

      id = R.id.txtTimeAlert;
      TextView txtTimeAlert = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeAlert == null) {
        break missingId;
      }

      return new NotificationViewNowBinding((LinearLayout) rootView, imageView, linearLayout,
          overtimeLabel, overtimeTimer, plannedLabel, plannedValue, txtAlertNotify, txtTimeAlert);
    }
    // getResourceName gives the full package:id/name form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
