/*
 * Binds a layout whose root view is itself a RecyclerView, so there are no children to look up.
 * bind casts the same view twice, which makes getRoot() and recyclerVoiceChange the same object.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class FragmentVoiceChangeListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerVoiceChange;
    @NonNull
    private final RecyclerView rootView;

    /**
     * bind passes the same instance for both parameters, so rootView and recyclerVoiceChange refer
     * to one view and changes through either are seen through both.
     */
    private FragmentVoiceChangeListBinding(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.recyclerVoiceChange = recyclerView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVoiceChangeListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentVoiceChangeListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_voice_change_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentVoiceChangeListBinding bind(@NonNull View view) {
        // In place of an ID lookup, the only check is that the view itself is non-null. A root
        // that is not a RecyclerView throws ClassCastException at the cast.
        if (view != null) {
            return new FragmentVoiceChangeListBinding((RecyclerView) view, (RecyclerView) view);
        }
        // The message names the root rather than a child ID, because the root is the only view
        // this binding needs.
        throw new NullPointerException("rootView");
    }
}
