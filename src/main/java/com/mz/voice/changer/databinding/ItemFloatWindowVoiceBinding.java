/*
 * Binds a list-item layout for the floating window: a FrameLayout root holding an ImageView and
 * two TextViews. inflate builds the tree and passes it to bind. bind finds the three children in
 * order and builds the binding only if all exist. Otherwise it throws with the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class ItemFloatWindowVoiceBinding implements ViewBinding {
    @NonNull
    public final ImageView imgIc;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvVoice;

    /**
     * The two TextView parameters share one type and are matched by position: the first becomes
     * tvDuration and the second tvVoice. Swapping them in bind would compile but cross the fields.
     */
    private ItemFloatWindowVoiceBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = frameLayout;
        this.imgIc = imageView;
        this.tvDuration = textView;
        this.tvVoice = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFloatWindowVoiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemFloatWindowVoiceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_float_window_voice, viewGroup, false);
        // When z is true the view is added to viewGroup after inflating with attach false, so it
        // is never added twice.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemFloatWindowVoiceBinding bind(@NonNull View view) {
        ImageView imageView;
        TextView textView;
        // i follows the current lookup. If img_ic and tv_duration are found but tv_voice is not, i
        // ends at tv_voice and that ID is reported.
        int i = R.id.img_ic;
        imageView = view.findViewById(R.id.img_ic);
        if (imageView != null) {
            i = R.id.tv_duration;
            textView = view.findViewById(R.id.tv_duration);
            if (textView != null) {
                i = R.id.tv_voice;
                TextView textView2 = view.findViewById(R.id.tv_voice);
                if (textView2 != null) {
                    // Reached only when all three lookups succeed. The root must be a FrameLayout,
                    // or the cast throws ClassCastException.
                    return new ItemFloatWindowVoiceBinding((FrameLayout) view, imageView, textView, textView2);
                }
            }
        }

        // getResourceName is called only on this failure path, turning the int ID into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
