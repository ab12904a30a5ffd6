/*
 * Binds the voice-record layout under a LinearLayout root: four ImageButtons, a time TextView and
 * a LottieAnimationView. inflate creates the tree and passes it to bind. bind checks the six child
 * IDs in a fixed nested order and builds the binding only when every one is present. Otherwise it
 * throws, naming the first ID that was not found. The private constructor sets every field once,
 * so the references always point into the one bound tree.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mz.voice.changer.R;

public final class FragmentVoiceRecordBinding implements ViewBinding {
    @NonNull
    public final ImageButton btRecordRe;
    @NonNull
    public final ImageButton btRecordSave;
    @NonNull
    public final ImageButton imageAudioList;
    @NonNull
    public final ImageButton imageRecordAction;
    /**
     * rootView stays private and is reached through getRoot(), typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textRecordTime;
    /**
     * The animation view is a third-party library type, so the layout must declare that exact
     * class under this ID for the lookup and assignment to work.
     */
    @NonNull
    public final LottieAnimationView viewLottieAnim;

    /**
     * All four ImageButton parameters share one type and are matched only by position, so
     * reordering the arguments in bind still compiles but swaps which button each field holds.
     * Keep this order in step with the call in bind.
     */
    private FragmentVoiceRecordBinding(@NonNull LinearLayout linearLayout, @NonNull ImageButton imageButton, @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3, @NonNull ImageButton imageButton4, @NonNull TextView textView, @NonNull LottieAnimationView lottieAnimationView) {
        this.rootView = linearLayout;
        this.btRecordRe = imageButton;
        this.btRecordSave = imageButton2;
        this.imageAudioList = imageButton3;
        this.imageRecordAction = imageButton4;
        this.textRecordTime = textView;
        this.viewLottieAnim = lottieAnimationView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here even with a parent; the check below adds the view, so it is
        // attached only once.
        View inflate = layoutInflater.inflate(R.layout.fragment_voice_record, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentVoiceRecordBinding bind(@NonNull View view) {
        ImageButton imageButton;
        ImageButton imageButton2;
        ImageButton imageButton3;
        ImageButton imageButton4;
        TextView textView;
        // i is updated before each of the six lookups, so on failure it holds the ID that came
        // back null. For example, a layout missing text_record_time passes four checks and reports
        // text_record_time.
        int i = R.id.bt_record_re;
        imageButton = view.findViewById(R.id.bt_record_re);
        if (imageButton != null) {
            i = R.id.bt_record_save;
            imageButton2 = view.findViewById(R.id.bt_record_save);
            if (imageButton2 != null) {
                i = R.id.image_audio_list;
                imageButton3 = view.findViewById(R.id.image_audio_list);
                if (imageButton3 != null) {
                    i = R.id.image_record_action;
                    imageButton4 = view.findViewById(R.id.image_record_action);
                    if (imageButton4 != null) {
                        i = R.id.text_record_time;
                        textView = view.findViewById(R.id.text_record_time);
                        if (textView != null) {
                            i = R.id.view_lottie_anim;
                            // The last lookup is declared inline because it is used only in the
                            // constructor call directly below.
                            LottieAnimationView lottieAnimationView = view.findViewById(R.id.view_lottie_anim);
                            if (lottieAnimationView != null) {
                                // Reached only when all six children are non-null. The root must
                                // be a LinearLayout, or the cast throws ClassCastException.
                                return new FragmentVoiceRecordBinding((LinearLayout) view, imageButton, imageButton2, imageButton3, imageButton4, textView, lottieAnimationView);
                            }
                        }
                    }
                }
            }
        }

        // Only the first missing ID is reported; any later IDs are never checked once one lookup
        // fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
