/*
 * Wraps one inflated copy of the my_widget layout and gives typed, non-null access to twenty-seven
 * of its child views plus its LinearLayout root. Both inflate methods build the view tree from the
 * layout resource and hand it to bind, which is also the entry point for a tree that was inflated
 * elsewhere. bind looks up every required child by ID in a fixed order and passes them all to the
 * private constructor, so a binding object only exists once every view has been found. The fields
 * are final and set once, so each binding stays tied to the single tree it was bound from.
 */
package com.telterex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telterex.R;

public final class MyWidgetBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityLabel;

  @NonNull
  public final TextView activityValue;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView companyLabel;

  @NonNull
  public final TextView companyValue;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final TextView groupValue;

  @NonNull
  public final ImageView imgCompany;

  @NonNull
  public final ImageView imgStartStop;

  @NonNull
  public final LinearLayout liMain;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout linC;

  @NonNull
  public final LinearLayout linD;

  @NonNull
  public final LinearLayout linGroup;

  @NonNull
  public final LinearLayout linLin1;

  @NonNull
  public final LinearLayout linLin2;

  @NonNull
  public final TextView offset;

  @NonNull
  public final TextView offsetLabel;

  @NonNull
  public final RelativeLayout rel2;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView userNameLabel;

  @NonNull
  public final TextView userNameValue;

  /**
   * Private so that instances come only from bind, after each view has been checked for null; it
   * stores the references as given and does no checks of its own.
   */
  private MyWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView activityLabel,
      @NonNull TextView activityValue, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull TextView companyLabel, @NonNull TextView companyValue,
      @NonNull TextView groupLabel, @NonNull TextView groupValue, @NonNull ImageView imgCompany,
      @NonNull ImageView imgStartStop, @NonNull LinearLayout liMain, @NonNull LinearLayout lin1,
      @NonNull LinearLayout linC, @NonNull LinearLayout linD, @NonNull LinearLayout linGroup,
      @NonNull LinearLayout linLin1, @NonNull LinearLayout linLin2, @NonNull TextView offset,
      @NonNull TextView offsetLabel, @NonNull RelativeLayout rel2, @NonNull ImageView scan,
      @NonNull ImageView setting, @NonNull TextView startTime, @NonNull TextView startTimeLabel,
      @NonNull Chronometer timer, @NonNull TextView userNameLabel,
      @NonNull TextView userNameValue) {
    this.rootView = rootView;
    this.activityLabel = activityLabel;
    this.activityValue = activityValue;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.companyLabel = companyLabel;
    this.companyValue = companyValue;
    this.groupLabel = groupLabel;
    this.groupValue = groupValue;
    this.imgCompany = imgCompany;
    this.imgStartStop = imgStartStop;
    this.liMain = liMain;
    this.lin1 = lin1;
    this.linC = linC;
    this.linD = linD;
    this.linGroup = linGroup;
    this.linLin1 = linLin1;
    this.linLin2 = linLin2;
    this.offset = offset;
    this.offsetLabel = offsetLabel;
    this.rel2 = rel2;
    this.scan = scan;
    this.setting = setting;
    this.startTime = startTime;
    this.startTimeLabel = startTimeLabel;
    this.timer = timer;
    this.userNameLabel = userNameLabel;
    this.userNameValue = userNameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed more narrowly than the View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static MyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, is passed only so the inflater can build layout params for the root from
    // the XML. Attaching is always false here and is done separately below, so the inflater
    // returns the layout's own root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.my_widget, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added to parent before bind runs, so if a required child is missing, the
    // exception leaves this method after the root has already been attached.
    return bind(root);
  }

  @NonNull
  public static MyWidgetBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails it still holds that ID, and the
    // code after the block reports it.
    int id;
    // Each break leaves this labeled block early and skips the return, so control reaches the
    // throw only when a lookup returned null. ViewBindings.findChildViewById searches the root's
    // descendants, not the root itself.
    missingId: {
      id = R.id.activityLabel;
      // The result is cast to the variable's type, so a view that has this ID but is of another
      // class throws ClassCastException instead of the missing-view error.
      TextView activityLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.activityValue;
      TextView activityValue = ViewBindings.findChildViewById(rootView, id);
      if (activityValue == null) {
        break missingId;
      }

      // The lookups run in this order, so when several views are absent only the first is
      // reported; for example, if balance and timer are both missing, id is R.id.balance at the
      // break and the message names balance.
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

      id = R.id.companyLabel;
      TextView companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.companyValue;
      TextView companyValue = ViewBindings.findChildViewById(rootView, id);
      if (companyValue == null) {
        break missingId;
      }

      id = R.id.groupLabel;
      TextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.groupValue;
      TextView groupValue = ViewBindings.findChildViewById(rootView, id);
      if (groupValue == null) {
        break missingId;
      }

      id = R.id.imgCompany;
      ImageView imgCompany = ViewBindings.findChildViewById(rootView, id);
      if (imgCompany == null) {
        break missingId;
      }

      id = R.id.imgStartStop;
      ImageView imgStartStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStartStop == null) {
        break missingId;
      }

      id = R.id.liMain;
      LinearLayout liMain = ViewBindings.findChildViewById(rootView, id);
      if (liMain == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.linC;
      LinearLayout linC = ViewBindings.findChildViewById(rootView, id);
      if (linC == null) {
        break missingId;
      }

      id = R.id.linD;
      LinearLayout linD = ViewBindings.findChildViewById(rootView, id);
      if (linD == null) {
        break missingId;
      }

      id = R.id.linGroup;
      LinearLayout linGroup = ViewBindings.findChildViewById(rootView, id);
      if (linGroup == null) {
        break missingId;
      }

      id = R.id.linLin1;
      LinearLayout linLin1 = ViewBindings.findChildViewById(rootView, id);
      if (linLin1 == null) {
        break missingId;
      }

      id = R.id.linLin2;
      LinearLayout linLin2 = ViewBindings.findChildViewById(rootView, id);
      if (linLin2 == null) {
        break missingId;
      }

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

      id = R.id.rel2;
      RelativeLayout rel2 = ViewBindings.findChildViewById(rootView, id);
      if (rel2 == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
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

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      id = R.id.userNameValue;
      TextView userNameValue = ViewBindings.findChildViewById(rootView, id);
      if (userNameValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other class throws
      // ClassCastException even though every child was found.
      return new MyWidgetBinding((LinearLayout) rootView, activityLabel, activityValue, balance,
          balanceLabel, companyLabel, companyValue, groupLabel, groupValue, imgCompany,
          imgStartStop, liMain, lin1, linC, linD, linGroup, linLin1, linLin2, offset, offsetLabel,
          rel2, scan, setting, startTime, startTimeLabel, timer, userNameLabel, userNameValue);
    }
    // getResourceName turns the int ID back into its full name of the form package:id/name, so the
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException, so a caller that catches only other exception
    // types will not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
