/*
 * Gives typed access to the main screen, whose root is a RelativeLayout holding a MainBottomNav, a
 * ViewPager2 and a status View. inflate builds R.layout.activity_main and passes the root to bind.
 * bind resolves the three children by ID and either returns a fully populated binding or throws,
 * naming the first ID it could not find.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mz.voice.changer.R;
import com.mz.voice.changer.page.main.view.MainBottomNav;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MainBottomNav navBottomMain;

  @NonNull
  public final ViewPager2 pagerMain;

  @NonNull
  public final View viewStatusMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull MainBottomNav navBottomMain, @NonNull ViewPager2 pagerMain,
      @NonNull View viewStatusMain) {
    this.rootView = rootView;
    this.navBottomMain = navBottomMain;
    this.pagerMain = pagerMain;
    this.viewStatusMain = viewStatusMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the same result as
    // letting the inflater attach. It also guarantees that the returned root is the layout's own
    // root view and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first one that fails; id keeps that failing ID
    // for the error message.
    missingId: {
      id = R.id.nav_bottom_main;
      MainBottomNav navBottomMain = rootView.findViewById(id);
      if (navBottomMain == null) {
        break missingId;
      }

      id = R.id.pager_main;
      ViewPager2 pagerMain = rootView.findViewById(id);
      if (pagerMain == null) {
        break missingId;
      }

      id = R.id.view_status_main;
      View viewStatusMain = rootView.findViewById(id);
      if (viewStatusMain == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, navBottomMain, pagerMain,
          viewStatusMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
