/*
 * Gives typed access to the voice changer screen, whose root is a LinearLayout. It holds two
 * ImageButtons, a ViewPager2, a VoiceChangeModeTab, two TextViews, a Toolbar, a status View and a
 * VoicePlayStatusView. inflate builds R.layout.activity_voice_changer and passes the root to bind.
 * bind resolves all nine children, including the custom tab and play-status views, by ID in a
 * fixed order. It returns a binding only when every one is present and otherwise throws, naming
 * the first missing ID.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mz.voice.changer.R;
import com.mz.voice.changer.page.changer.view.VoiceChangeModeTab;
import com.mz.voice.changer.page.changer.view.VoicePlayStatusView;

/**
 * The ID image_audio_list also appears in the voice packet list binding; this does not conflict,
 * because each binding searches only the view tree it was given.
 */
public final class ActivityVoiceChangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageAudioList;

  @NonNull
  public final ImageButton imageChangeSave;

  @NonNull
  public final ViewPager2 pagerChange;

  @NonNull
  public final VoiceChangeModeTab tabVoiceChangeMode;

  @NonNull
  public final TextView textTimeVoiceChange;

  @NonNull
  public final TextView titleChangerSelect;

  @NonNull
  public final Toolbar toolbarVoice;

  @NonNull
  public final View viewStatusChange;

  @NonNull
  public final VoicePlayStatusView viewVoicePlay;

  private ActivityVoiceChangerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageAudioList, @NonNull ImageButton imageChangeSave,
      @NonNull ViewPager2 pagerChange, @NonNull VoiceChangeModeTab tabVoiceChangeMode,
      @NonNull TextView textTimeVoiceChange, @NonNull TextView titleChangerSelect,
      @NonNull Toolbar toolbarVoice, @NonNull View viewStatusChange,
      @NonNull VoicePlayStatusView viewVoicePlay) {
    this.rootView = rootView;
    this.imageAudioList = imageAudioList;
    this.imageChangeSave = imageChangeSave;
    this.pagerChange = pagerChange;
    this.tabVoiceChangeMode = tabVoiceChangeMode;
    this.textTimeVoiceChange = textTimeVoiceChange;
    this.titleChangerSelect = titleChangerSelect;
    this.toolbarVoice = toolbarVoice;
    this.viewStatusChange = viewStatusChange;
    this.viewVoicePlay = viewVoicePlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no layout parameters from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout parameters; the attach step is done
    // separately, so the root returned by inflate is always passed to bind. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChangerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a check breaks out of the block, id names the
    // view that was not found.
    missingId: {
      id = R.id.image_audio_list;
      ImageButton imageAudioList = rootView.findViewById(id);
      if (imageAudioList == null) {
        break missingId;
      }

      id = R.id.image_change_save;
      ImageButton imageChangeSave = rootView.findViewById(id);
      if (imageChangeSave == null) {
        break missingId;
      }

      id = R.id.pager_change;
      ViewPager2 pagerChange = rootView.findViewById(id);
      if (pagerChange == null) {
        break missingId;
      }

      id = R.id.tab_voice_change_mode;
      // The custom tab is found like any other view, so the view with this ID must be a
      // VoiceChangeModeTab or a subclass, or the assignment throws ClassCastException.
      VoiceChangeModeTab tabVoiceChangeMode = rootView.findViewById(id);
      if (tabVoiceChangeMode == null) {
        break missingId;
      }

      id = R.id.text_time_voice_change;
      TextView textTimeVoiceChange = rootView.findViewById(id);
      if (textTimeVoiceChange == null) {
        break missingId;
      }

      id = R.id.title_changer_select;
      TextView titleChangerSelect = rootView.findViewById(id);
      if (titleChangerSelect == null) {
        break missingId;
      }

      id = R.id.toolbar_voice;
      Toolbar toolbarVoice = rootView.findViewById(id);
      if (toolbarVoice == null) {
        break missingId;
      }

      id = R.id.view_status_change;
      View viewStatusChange = rootView.findViewById(id);
      if (viewStatusChange == null) {
        break missingId;
      }

      id = R.id.view_voice_play;
      // The same type rule applies to the play-status view: it must be a VoicePlayStatusView.
      VoicePlayStatusView viewVoicePlay = rootView.findViewById(id);
      if (viewVoicePlay == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views; the root must be a
      // LinearLayout for the cast to succeed.
      return new ActivityVoiceChangerBinding((LinearLayout) rootView, imageAudioList,
          imageChangeSave, pagerChange, tabVoiceChangeMode, textTimeVoiceChange, titleChangerSelect,
          toolbarVoice, viewStatusChange, viewVoicePlay);
    }
    // Builds the exception text from the full resource name of the failed ID, so the log shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
