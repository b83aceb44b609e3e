/*
 * Binds the notification_view layout. Both inflate methods build the tree and pass it to bind,
 * which finds nine required children by ID and hands them, along with the LinearLayout root, to
 * the private constructor. The linearLayout field is not looked up; it is the root itself, so it
 * and getRoot return the same object. Lookups stop at the first absent view, and bind then throws
 * naming that ID, so a binding never holds a null field.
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

public final class NotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView; set from the cast in bind rather than by a lookup.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView offset;

  @NonNull
  public final TextView offsetLabel;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final Chronometer timer;

  private NotificationViewBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull ImageView imageIcon, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView offset, @NonNull TextView offsetLabel,
      @NonNull TextView startTime, @NonNull TextView startTimeLabel, @NonNull Chronometer timer) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.imageIcon = imageIcon;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.offset = offset;
    this.offsetLabel = offsetLabel;
    this.startTime = startTime;
    this.startTimeLabel = startTimeLabel;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so the inflater returns the layout's root rather
    // than parent, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's ID, and the code
    // after the block turns it into the error message.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceLabel;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the view named by the root's own ID is
      // taken by casting the root. A root that is not a LinearLayout throws ClassCastException
      // here, before the remaining lookups run.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.offset;
      TextView offset = ViewBindings.findChildViewById(rootView, id);
      if (offset == null) {
        break missingId;
      }

      id = R.id.offsetLabel;
      TextView offsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (offsetLabel == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeLabel;
      TextView startTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new NotificationViewBinding((LinearLayout) rootView, balance, balanceLabel, imageIcon,
          imageView, linearLayout, offset, offsetLabel, startTime, startTimeLabel, timer);
    }
    // For example, if offset is absent but the four views looked up before it exist, id equals
    // R.id.offset here and the message names offset by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
