/*
 * Holds typed references to the views of the single-select dialog layout, whose root is a
 * FrameLayout. Both inflate overloads load the layout and pass its root to bind. bind finds every
 * child by ID and builds the object only when all five are present. bind also accepts a root that
 * was inflated elsewhere.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutSingleSelectDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogLeftTv;

  @NonNull
  public final RecyclerView dialogRcv;

  @NonNull
  public final TextView dialogRightTv;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Guideline guideline;

  private LayoutSingleSelectDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogLeftTv, @NonNull RecyclerView dialogRcv,
      @NonNull TextView dialogRightTv, @NonNull TextView dialogTitle, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.dialogLeftTv = dialogLeftTv;
    this.dialogRcv = dialogRcv;
    this.dialogRightTv = dialogRightTv;
    this.dialogTitle = dialogTitle;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params. False is passed whatever
    // attachToParent says, and any attaching happens in the addView below, after which bind runs
    // on the same root.
    View root = inflater.inflate(R.layout.layout_single_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view. For example, if dialog_left_tv and dialog_rcv are found but dialog_right_tv is
    // not, the message names dialog_right_tv and the last two lookups never run.
    missingId: {
      id = R.id.dialog_left_tv;
      TextView dialogLeftTv = rootView.findViewById(id);
      if (dialogLeftTv == null) {
        break missingId;
      }

      id = R.id.dialog_rcv;
      RecyclerView dialogRcv = rootView.findViewById(id);
      if (dialogRcv == null) {
        break missingId;
      }

      id = R.id.dialog_right_tv;
      TextView dialogRightTv = rootView.findViewById(id);
      if (dialogRightTv == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout; another root type fails this cast with a
      // ClassCastException.
      return new LayoutSingleSelectDialogBinding((FrameLayout) rootView, dialogLeftTv, dialogRcv,
          dialogRightTv, dialogTitle, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
