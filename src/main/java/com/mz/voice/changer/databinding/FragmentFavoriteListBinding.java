/*
 * Holds direct references to the favorite-list layout's RecyclerView and SwipeRefreshLayout under
 * a FrameLayout root, so callers avoid repeated view lookups. Both inflate overloads pass the
 * inflated tree to bind. bind looks up each child by ID in a fixed order and either builds the
 * binding or throws, naming the first missing ID. The fields are final and set once in the private
 * constructor, so an instance always points into the one view tree it was bound from.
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

public final class FragmentFavoriteListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerFavorite;
    @NonNull
    public final SwipeRefreshLayout refreshFavoriteList;
    @NonNull
    private final FrameLayout rootView;

    private FragmentFavoriteListBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = frameLayout;
        this.recyclerFavorite = recyclerView;
        this.refreshFavoriteList = swipeRefreshLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets the parent supply layout params, and the
        // flag check below does the attaching, so the view is added at most once.
        View inflate = layoutInflater.inflate(R.layout.fragment_favorite_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentFavoriteListBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefreshLayout;
        // i always holds the ID being looked up, so the exception below names the child that was
        // absent. For example, if the RecyclerView is found but the refresh layout is not, i ends
        // as refresh_favorite_list.
        int i = R.id.recycler_favorite;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_favorite);
        if (recyclerView != null) {
            i = R.id.refresh_favorite_list;
            swipeRefreshLayout = view.findViewById(R.id.refresh_favorite_list);
            if (swipeRefreshLayout != null) {
                // The cast requires the layout's top view to be a FrameLayout; any other root type
                // throws ClassCastException here.
                return new FragmentFavoriteListBinding((FrameLayout) view, recyclerView, swipeRefreshLayout);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
