/*
 * Holds typed references to the two tab labels, background sound and human sound, of a
 * LinearLayout-rooted tab layout. Inflation feeds the root to bind. bind finds both text views by
 * ID and throws naming the first absent one rather than returning a binding with a null field.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVoiceChangeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBackgroundSoundTab;

  @NonNull
  public final TextView textHumanSoundTab;

  private LayoutVoiceChangeTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textBackgroundSoundTab, @NonNull TextView textHumanSoundTab) {
    this.rootView = rootView;
    this.textBackgroundSoundTab = textBackgroundSoundTab;
    this.textHumanSoundTab = textHumanSoundTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceChangeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceChangeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voice_change_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceChangeTabBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If text_background_sound_tab is found but
    // text_human_sound_tab is not, the break leaves id at text_human_sound_tab for the message.
    missingId: {
      id = R.id.text_background_sound_tab;
      TextView textBackgroundSoundTab = rootView.findViewById(id);
      if (textBackgroundSoundTab == null) {
        break missingId;
      }

      id = R.id.text_human_sound_tab;
      TextView textHumanSoundTab = rootView.findViewById(id);
      if (textHumanSoundTab == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutVoiceChangeTabBinding((LinearLayout) rootView, textBackgroundSoundTab,
          textHumanSoundTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
