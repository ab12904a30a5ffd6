/*
 * Gives typed access to a dialog layout, whose root is a FrameLayout. It holds a SeekBar, a View
 * next to it, three TextViews and a ConstraintLayout Guideline. inflate builds
 * R.layout.dialog_float_window_transparent and hands the root to bind. bind finds all six children
 * by ID in a fixed order and builds the binding only if none is missing. This class only holds
 * references; any link between the SeekBar and the View must be set up by its callers.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

/**
 * The IDs keep the exact spelling of the layout, including the camel-case appCompatTextView, which
 * becomes the field of the same name.
 */
public final class DialogFloatWindowTransparentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appCompatTextView;

  @NonNull
  public final TextView dialogLeftTv;

  @NonNull
  public final TextView dialogRightTv;

  @NonNull
  public final SeekBar floatWindowTransparentSeekBar;

  @NonNull
  public final View floatWindowTransparentView;

  @NonNull
  public final Guideline guideline;

  private DialogFloatWindowTransparentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appCompatTextView, @NonNull TextView dialogLeftTv,
      @NonNull TextView dialogRightTv, @NonNull SeekBar floatWindowTransparentSeekBar,
      @NonNull View floatWindowTransparentView, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.dialogLeftTv = dialogLeftTv;
    this.dialogRightTv = dialogRightTv;
    this.floatWindowTransparentSeekBar = floatWindowTransparentSeekBar;
    this.floatWindowTransparentView = floatWindowTransparentView;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatWindowTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatWindowTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so the returned view is always the dialog root;
    // addView attaches it only on request. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_float_window_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatWindowTransparentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block, leaving id at the ID that could not be found.
    missingId: {
      id = R.id.appCompatTextView;
      TextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.dialog_left_tv;
      TextView dialogLeftTv = rootView.findViewById(id);
      if (dialogLeftTv == null) {
        break missingId;
      }

      id = R.id.dialog_right_tv;
      TextView dialogRightTv = rootView.findViewById(id);
      if (dialogRightTv == null) {
        break missingId;
      }

      id = R.id.float_window_transparent_seek_bar;
      SeekBar floatWindowTransparentSeekBar = rootView.findViewById(id);
      if (floatWindowTransparentSeekBar == null) {
        break missingId;
      }

      id = R.id.float_window_transparent_view;
      View floatWindowTransparentView = rootView.findViewById(id);
      if (floatWindowTransparentView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is a View, so it is found like any other child and must be present even though
      // it draws nothing.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Built only when all six lookups succeeded; the cast requires the layout root to be a
      // FrameLayout.
      return new DialogFloatWindowTransparentBinding((FrameLayout) rootView, appCompatTextView,
          dialogLeftTv, dialogRightTv, floatWindowTransparentSeekBar, floatWindowTransparentView,
          guideline);
    }
    // The full resource name of the failed ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
