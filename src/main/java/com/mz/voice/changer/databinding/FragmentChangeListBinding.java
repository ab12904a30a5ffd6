/*
 * Gives typed access to a list fragment layout, whose root is a FrameLayout holding a
 * SwipeRefreshLayout and a RecyclerView. inflate builds R.layout.fragment_change_list and passes
 * the root to bind. bind finds both views by ID and either returns a complete binding or throws,
 * naming the missing ID.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class FragmentChangeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerChange;

  @NonNull
  public final SwipeRefreshLayout refreshChangeList;

  private FragmentChangeListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerChange, @NonNull SwipeRefreshLayout refreshChangeList) {
    this.rootView = rootView;
    this.recyclerChange = recyclerChange;
    this.refreshChangeList = refreshChangeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind always gets the fragment's own root, even when a
    // parent is supplied. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_change_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeListBinding bind(@NonNull View rootView) {
    int id;
    // recycler_change is checked before refresh_change_list, so if both are missing, only
    // recycler_change is reported.
    missingId: {
      id = R.id.recycler_change;
      RecyclerView recyclerChange = rootView.findViewById(id);
      if (recyclerChange == null) {
        break missingId;
      }

      id = R.id.refresh_change_list;
      SwipeRefreshLayout refreshChangeList = rootView.findViewById(id);
      if (refreshChangeList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentChangeListBinding((FrameLayout) rootView, recyclerChange,
          refreshChangeList);
    }
    // The failed ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
