/*
 * Wraps an inflated layout_voice_two_item view tree and holds typed references to its two image
 * views and its name text, each found once by ID. Both inflate methods end in bind, and a caller
 * that already has the view can call bind directly. bind either returns a binding with every field
 * set, or throws a NullPointerException naming the first ID it could not find.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVoiceTwoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivVoiceTwo;

    @NonNull
    public final ImageView ivVoiceTwoLock;

    @NonNull
    public final TextView textVoiceChangeName;

    private LayoutVoiceTwoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVoiceTwo,
            @NonNull ImageView ivVoiceTwoLock, @NonNull TextView textVoiceChangeName) {
        this.rootView = rootView;
        this.ivVoiceTwo = ivVoiceTwo;
        this.ivVoiceTwoLock = ivVoiceTwoLock;
        this.textVoiceChangeName = textVoiceChangeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVoiceTwoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVoiceTwoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand, so the returned root is
        // the inflated view and not the parent. The parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_voice_two_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVoiceTwoItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path, and id keeps
        // the last ID tried so the message names the view that was missing.
        missingId: {
            id = R.id.iv_voice_two;
            ImageView ivVoiceTwo = (ImageView) rootView.findViewById(id);
            if (ivVoiceTwo == null) {
                break missingId;
            }

            id = R.id.iv_voice_two_lock;
            ImageView ivVoiceTwoLock = (ImageView) rootView.findViewById(id);
            if (ivVoiceTwoLock == null) {
                break missingId;
            }

            id = R.id.text_voice_change_name;
            TextView textVoiceChangeName = (TextView) rootView.findViewById(id);
            if (textVoiceChangeName == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here, after all three lookups have succeeded.
            return new LayoutVoiceTwoItemBinding((LinearLayout) rootView, ivVoiceTwo, ivVoiceTwoLock,
                    textVoiceChangeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
