/*
 * Gives typed access to the views of the audio repository screen, whose root is a LinearLayout: a
 * ViewPager2, an AudioListTab, a back Toolbar, a title TextView and a status View. inflate builds
 * the layout from R.layout.activity_audio_repo and hands the result to bind; bind can also be
 * called on a view inflated elsewhere. bind looks up every child by ID once, so later access is a
 * plain field read. An instance is only built when all five views are found, and any absent view
 * ends in an exception naming its ID.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mz.voice.changer.R;
import com.mz.voice.changer.page.audiorepo.view.AudioListTab;

public final class ActivityAudioRepoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pagerAudioList;

  @NonNull
  public final AudioListTab tabAudioList;

  @NonNull
  public final Toolbar toolbarAudioListBack;

  @NonNull
  public final TextView tvVoicePacketListTitle;

  @NonNull
  public final View viewStatusAudioList;

  /**
   * Private, so every instance comes from bind, which has already checked that each view argument
   * is non-null.
   */
  private ActivityAudioRepoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 pagerAudioList, @NonNull AudioListTab tabAudioList,
      @NonNull Toolbar toolbarAudioListBack, @NonNull TextView tvVoicePacketListTitle,
      @NonNull View viewStatusAudioList) {
    this.rootView = rootView;
    this.pagerAudioList = pagerAudioList;
    this.tabAudioList = tabAudioList;
    this.toolbarAudioListBack = toolbarAudioListBack;
    this.tvVoicePacketListTitle = tvVoicePacketListTitle;
    this.viewStatusAudioList = viewStatusAudioList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioRepoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioRepoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters that fit it, and false stops the
    // inflater from attaching it; attaching is done by hand below. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_audio_repo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioRepoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. id always holds the
    // ID of the last lookup tried, which is the one that failed, so the code after the block can
    // name it.
    missingId: {
      id = R.id.pager_audio_list;
      ViewPager2 pagerAudioList = rootView.findViewById(id);
      if (pagerAudioList == null) {
        break missingId;
      }

      id = R.id.tab_audio_list;
      AudioListTab tabAudioList = rootView.findViewById(id);
      if (tabAudioList == null) {
        break missingId;
      }

      id = R.id.toolbar_audio_list_back;
      Toolbar toolbarAudioListBack = rootView.findViewById(id);
      if (toolbarAudioListBack == null) {
        break missingId;
      }

      id = R.id.tv_voice_packet_list_title;
      TextView tvVoicePacketListTitle = rootView.findViewById(id);
      if (tvVoicePacketListTitle == null) {
        break missingId;
      }

      id = R.id.view_status_audio_list;
      View viewStatusAudioList = rootView.findViewById(id);
      if (viewStatusAudioList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAudioRepoBinding((LinearLayout) rootView, pagerAudioList, tabAudioList,
          toolbarAudioListBack, tvVoicePacketListTitle, viewStatusAudioList);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing pager is
    // reported under the name pager_audio_list, not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
