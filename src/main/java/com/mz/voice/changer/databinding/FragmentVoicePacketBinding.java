/*
 * Binds the voice-packet layout under a LinearLayout root and exposes an ImageButton, a ViewPager2
 * and a RecyclerView. inflate builds the tree and passes it to bind. bind finds the three children
 * in order and returns a binding only if all exist. Otherwise it throws with the first missing ID.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mz.voice.changer.R;

public final class FragmentVoicePacketBinding implements ViewBinding {
    @NonNull
    public final ImageButton imageAudioList;
    /**
     * A direct reference to the ViewPager2 lets callers attach an adapter without looking the view
     * up again.
     */
    @NonNull
    public final ViewPager2 pagerVoiceChange;
    @NonNull
    public final RecyclerView recycleVoiceOne;
    @NonNull
    private final LinearLayout rootView;

    private FragmentVoicePacketBinding(@NonNull LinearLayout linearLayout, @NonNull ImageButton imageButton, @NonNull ViewPager2 viewPager2, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.imageAudioList = imageButton;
        this.pagerVoiceChange = viewPager2;
        this.recycleVoiceOne = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVoicePacketBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentVoicePacketBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attach false and attaching below keeps the view from being added to the
        // parent twice.
        View inflate = layoutInflater.inflate(R.layout.fragment_voice_packet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentVoicePacketBinding bind(@NonNull View view) {
        ImageButton imageButton;
        ViewPager2 viewPager2;
        RecyclerView recyclerView;
        // i follows the lookup in progress. If image_audio_list is found but pager_voice_change is
        // not, i stays at pager_voice_change and that ID is reported.
        int i = R.id.image_audio_list;
        imageButton = view.findViewById(R.id.image_audio_list);
        if (imageButton != null) {
            i = R.id.pager_voice_change;
            viewPager2 = view.findViewById(R.id.pager_voice_change);
            if (viewPager2 != null) {
                i = R.id.recycle_voice_one;
                recyclerView = view.findViewById(R.id.recycle_voice_one);
                if (recyclerView != null) {
                    // Reached only when all three children are found. The root must be a
                    // LinearLayout, or the cast throws ClassCastException.
                    return new FragmentVoicePacketBinding((LinearLayout) view, imageButton, viewPager2, recyclerView);
                }
            }
        }

        // The resource name is looked up only on the failure path, turning the int ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
