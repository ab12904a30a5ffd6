/*
 * Wraps layout_main_bottom_nav, a FrameLayout root holding one BottomNavigationView, so callers
 * reach the navigation view through a final field. inflate passes the new root to bind, which
 * returns an instance only if that view exists and throws otherwise.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mz.voice.changer.R;

public final class LayoutMainBottomNavBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView viewNavBottomMain;

  private LayoutMainBottomNavBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView viewNavBottomMain) {
    this.rootView = rootView;
    this.viewNavBottomMain = viewNavBottomMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attachment is done by the addView below when the
    // flag is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break here means view_nav_bottom_main is missing.
    missingId: {
      id = R.id.view_nav_bottom_main;
      BottomNavigationView viewNavBottomMain = rootView.findViewById(id);
      if (viewNavBottomMain == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutMainBottomNavBinding((FrameLayout) rootView, viewNavBottomMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
