/*
 * Binds the voice-packet category layout, a FrameLayout root with a single RecyclerView child
 * exposed as recycleVoiceTwo. inflate builds the tree and calls bind. bind does the one lookup and
 * throws with the child's resource name if it is missing.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class FragmentVoicePacketCategoryBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recycleVoiceTwo;
    @NonNull
    private final FrameLayout rootView;

    private FragmentVoicePacketCategoryBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.recycleVoiceTwo = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVoicePacketCategoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the returned root is detached and must be added to a
        // container by the caller.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentVoicePacketCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, when given, only provides layout params here; attaching happens in the flag
        // check below.
        View inflate = layoutInflater.inflate(R.layout.fragment_voice_packet_category, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentVoicePacketCategoryBinding bind(@NonNull View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_voice_two);
        // With a single required child, the ID is used directly in the message instead of a
        // tracking variable.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycle_voice_two)));
        }
        // The cast requires the top view of the layout to be a FrameLayout, or it throws
        // ClassCastException.
        return new FragmentVoicePacketCategoryBinding((FrameLayout) view, recyclerView);
    }
}
