/*
 * Binds the window_share_voice layout: it keeps the root LinearLayout, a cancel button and two
 * share text views, all looked up by ID. The inflate overloads inflate the layout detached,
 * optionally add it to the given parent, then pass it to bind. bind checks the views in order
 * (cancel, then the two share targets) and stops at the first one absent from the tree.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class WindowShareVoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button tvVoiceShareCancel;

    @NonNull
    public final TextView tvVoiceShareQq;

    @NonNull
    public final TextView tvVoiceShareWeixin;

    private WindowShareVoiceBinding(@NonNull LinearLayout rootView,
            @NonNull Button tvVoiceShareCancel, @NonNull TextView tvVoiceShareQq,
            @NonNull TextView tvVoiceShareWeixin) {
        this.rootView = rootView;
        this.tvVoiceShareCancel = tvVoiceShareCancel;
        this.tvVoiceShareQq = tvVoiceShareQq;
        this.tvVoiceShareWeixin = tvVoiceShareWeixin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowShareVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; the caller places the root, for
        // example into a popup window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowShareVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterward keeps bind working on the inflated root
        // rather than on the parent. attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.window_share_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowShareVoiceBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding that view's ID, so only
        // one throw site is needed for all three checks.
        missingId: {
            id = R.id.tv_voice_share_cancel;
            Button tvVoiceShareCancel = (Button) rootView.findViewById(id);
            if (tvVoiceShareCancel == null) {
                break missingId;
            }

            id = R.id.tv_voice_share_qq;
            TextView tvVoiceShareQq = (TextView) rootView.findViewById(id);
            if (tvVoiceShareQq == null) {
                break missingId;
            }

            id = R.id.tv_voice_share_weixin;
            TextView tvVoiceShareWeixin = (TextView) rootView.findViewById(id);
            if (tvVoiceShareWeixin == null) {
                break missingId;
            }

            // Reached only when all three views exist; the root is cast to LinearLayout.
            return new WindowShareVoiceBinding((LinearLayout) rootView, tvVoiceShareCancel,
                    tvVoiceShareQq, tvVoiceShareWeixin);
        }
        // The ID is turned into its resource name so the exception text shows a readable name
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
