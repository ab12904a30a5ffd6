/*
 * Binds the help screen layout, a LinearLayout root with one RecyclerView child, and exposes that
 * child as helpRcv. inflate builds the view tree and hands it to bind. bind does the single lookup
 * and fails fast with the missing ID's resource name when the child is absent.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class FragmentHelpMainBinding implements ViewBinding {
    @NonNull
    public final RecyclerView helpRcv;
    @NonNull
    private final LinearLayout rootView;

    private FragmentHelpMainBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.helpRcv = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentHelpMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with attach false gives a detached tree, so the caller must add getRoot()
        // to a container itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentHelpMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_help_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentHelpMainBinding bind(@NonNull View view) {
        RecyclerView recyclerView = view.findViewById(R.id.help_rcv);
        // Only one child is required, so the ID is used directly and no tracking variable is
        // needed for the message.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.help_rcv)));
        }
        return new FragmentHelpMainBinding((LinearLayout) view, recyclerView);
    }
}
