/*
 * Binds the layout_float_window_min layout, a FrameLayout root holding a float_window_min
 * ImageView and a nested float_window_max subtree. bind finds the nested view and hands it to
 * LayoutFloatWindowMaxNewBinding.bind. The outer binding then exposes the inner binding as a
 * field, and a failure in the inner lookups throws from the inner bind.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutFloatWindowMinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a full binding rather than a view. Its getRoot() is the view found under
   * float_window_max.
   */
  @NonNull
  public final LayoutFloatWindowMaxNewBinding floatWindowMax;

  @NonNull
  public final ImageView floatWindowMin;

  @NonNull
  public final FrameLayout llContent;

  private LayoutFloatWindowMinBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutFloatWindowMaxNewBinding floatWindowMax, @NonNull ImageView floatWindowMin,
      @NonNull FrameLayout llContent) {
    this.rootView = rootView;
    this.floatWindowMax = floatWindowMax;
    this.floatWindowMin = floatWindowMin;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatWindowMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatWindowMinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_float_window_min, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatWindowMinBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.float_window_max;
      // Fetched as a plain View so it can be passed to the nested binding's bind.
      View floatWindowMax = rootView.findViewById(id);
      if (floatWindowMax == null) {
        break missingId;
      }
      // This runs before float_window_min is checked, so a missing view inside the nested layout
      // throws the nested NullPointerException even if float_window_min is also absent.
      LayoutFloatWindowMaxNewBinding binding_floatWindowMax = LayoutFloatWindowMaxNewBinding.bind(floatWindowMax);

      id = R.id.float_window_min;
      // The nested layout also has a float_window_min view. findViewById returns the first match
      // in a depth-first walk from rootView, so which ImageView lands here depends on child order.
      ImageView floatWindowMin = rootView.findViewById(id);
      if (floatWindowMin == null) {
        break missingId;
      }

      // llContent is the root itself; rootView and llContent are the same object.
      FrameLayout llContent = (FrameLayout) rootView;

      return new LayoutFloatWindowMinBinding((FrameLayout) rootView, binding_floatWindowMax,
          floatWindowMin, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
