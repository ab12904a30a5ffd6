/*
 * Binds the layout_float_window_max_new layout under a FrameLayout root. The root holds an image,
 * float_window_countdown and float_window_enter_app TextViews, a float_window_min ImageView, a
 * RecyclerView, an inner FrameLayout with the outer ID, and an AudioListTab. inflate builds the
 * tree and calls bind, which resolves seven IDs in a fixed order and throws a NullPointerException
 * naming the first absent one. LayoutFloatWindowMinBinding.bind also calls this bind on a nested
 * view, so the class serves both standalone inflation and an embedded subtree.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;
import com.mz.voice.changer.page.audiorepo.view.AudioListTab;

public final class LayoutFloatWindowMaxNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appCompatImageView;

  @NonNull
  public final TextView floatWindowCountdown;

  @NonNull
  public final TextView floatWindowEnterApp;

  @NonNull
  public final ImageView floatWindowMin;

  @NonNull
  public final RecyclerView floatWindowRcv;

  /**
   * outer is found by its ID rather than taken from the root, so some view under rootView must
   * carry that ID; it is not assumed to be the root.
   */
  @NonNull
  public final FrameLayout outer;

  /**
   * The assignment casts the found view to AudioListTab, so another widget under
   * tab_voice_category throws ClassCastException.
   */
  @NonNull
  public final AudioListTab tabVoiceCategory;

  private LayoutFloatWindowMaxNewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView appCompatImageView, @NonNull TextView floatWindowCountdown,
      @NonNull TextView floatWindowEnterApp, @NonNull ImageView floatWindowMin,
      @NonNull RecyclerView floatWindowRcv, @NonNull FrameLayout outer,
      @NonNull AudioListTab tabVoiceCategory) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.floatWindowCountdown = floatWindowCountdown;
    this.floatWindowEnterApp = floatWindowEnterApp;
    this.floatWindowMin = floatWindowMin;
    this.floatWindowRcv = floatWindowRcv;
    this.outer = outer;
    this.tabVoiceCategory = tabVoiceCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatWindowMaxNewBinding inflate(@NonNull LayoutInflater inflater) {
    // When this layout is reached through LayoutFloatWindowMinBinding, bind is called on the
    // existing subtree instead, and no inflation happens here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatWindowMaxNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view this layout's root. attachToParent true adds
    // the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_float_window_max_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatWindowMaxNewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.appCompatImageView;
      // Lookups search only the subtree starting at rootView, so when bind receives an embedded
      // view, only that view and its descendants are searched.
      ImageView appCompatImageView = rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.float_window_countdown;
      TextView floatWindowCountdown = rootView.findViewById(id);
      if (floatWindowCountdown == null) {
        break missingId;
      }

      id = R.id.float_window_enter_app;
      TextView floatWindowEnterApp = rootView.findViewById(id);
      if (floatWindowEnterApp == null) {
        break missingId;
      }

      id = R.id.float_window_min;
      ImageView floatWindowMin = rootView.findViewById(id);
      if (floatWindowMin == null) {
        break missingId;
      }

      id = R.id.float_window_rcv;
      RecyclerView floatWindowRcv = rootView.findViewById(id);
      if (floatWindowRcv == null) {
        break missingId;
      }

      id = R.id.outer;
      FrameLayout outer = rootView.findViewById(id);
      if (outer == null) {
        break missingId;
      }

      id = R.id.tab_voice_category;
      AudioListTab tabVoiceCategory = rootView.findViewById(id);
      if (tabVoiceCategory == null) {
        break missingId;
      }

      // The root cast comes last. When the call comes from LayoutFloatWindowMinBinding, rootView
      // is the view found under float_window_max, so that view must be a FrameLayout.
      return new LayoutFloatWindowMaxNewBinding((FrameLayout) rootView, appCompatImageView,
          floatWindowCountdown, floatWindowEnterApp, floatWindowMin, floatWindowRcv, outer,
          tabVoiceCategory);
    }
    // getResourceName resolves id against rootView's resources; for example, a missing
    // RecyclerView reports the float_window_rcv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
