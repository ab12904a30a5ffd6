/*
 * Holds typed references to the views of one voice packet item under a RelativeLayout root:
 * collect and share icons with their counts, the name, a content row, and two progress bars.
 * Either inflate overload loads the layout and calls bind. bind searches all eight children in a
 * fixed order, stops at the first missing one and reports it by resource name, so a returned
 * binding never has a null field.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVoicePackerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVoiceCollect;

  @NonNull
  public final ImageView ivVoiceShare;

  @NonNull
  public final LinearLayout llVoicePacketContent;

  @NonNull
  public final ProgressBar progressVoicePacketPlay;

  @NonNull
  public final TextView tvVoiceCollectPeopleNumber;

  @NonNull
  public final TextView tvVoiceName;

  @NonNull
  public final TextView tvVoiceSharePeopleNumber;

  @NonNull
  public final ProgressBar voicePlayLoading;

  private LayoutVoicePackerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVoiceCollect, @NonNull ImageView ivVoiceShare,
      @NonNull LinearLayout llVoicePacketContent, @NonNull ProgressBar progressVoicePacketPlay,
      @NonNull TextView tvVoiceCollectPeopleNumber, @NonNull TextView tvVoiceName,
      @NonNull TextView tvVoiceSharePeopleNumber, @NonNull ProgressBar voicePlayLoading) {
    this.rootView = rootView;
    this.ivVoiceCollect = ivVoiceCollect;
    this.ivVoiceShare = ivVoiceShare;
    this.llVoicePacketContent = llVoicePacketContent;
    this.progressVoicePacketPlay = progressVoicePacketPlay;
    this.tvVoiceCollectPeopleNumber = tvVoiceCollectPeopleNumber;
    this.tvVoiceName = tvVoiceName;
    this.tvVoiceSharePeopleNumber = tvVoiceSharePeopleNumber;
    this.voicePlayLoading = voicePlayLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoicePackerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoicePackerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built for it. Attaching is left to the
    // addView below, so the view handed to bind is always the item root and never the parent.
    View root = inflater.inflate(R.layout.layout_voice_packer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoicePackerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID to id, and a null result breaks out of the block with that
    // ID kept. For example, when the first four views exist and tv_voice_collect_people_number
    // does not, the remaining three searches are skipped and the message names
    // tv_voice_collect_people_number.
    missingId: {
      id = R.id.iv_voice_collect;
      ImageView ivVoiceCollect = rootView.findViewById(id);
      if (ivVoiceCollect == null) {
        break missingId;
      }

      id = R.id.iv_voice_share;
      ImageView ivVoiceShare = rootView.findViewById(id);
      if (ivVoiceShare == null) {
        break missingId;
      }

      id = R.id.ll_voice_packet_content;
      LinearLayout llVoicePacketContent = rootView.findViewById(id);
      if (llVoicePacketContent == null) {
        break missingId;
      }

      id = R.id.progress_voice_packet_play;
      ProgressBar progressVoicePacketPlay = rootView.findViewById(id);
      if (progressVoicePacketPlay == null) {
        break missingId;
      }

      id = R.id.tv_voice_collect_people_number;
      TextView tvVoiceCollectPeopleNumber = rootView.findViewById(id);
      if (tvVoiceCollectPeopleNumber == null) {
        break missingId;
      }

      id = R.id.tv_voice_name;
      TextView tvVoiceName = rootView.findViewById(id);
      if (tvVoiceName == null) {
        break missingId;
      }

      id = R.id.tv_voice_share_people_number;
      TextView tvVoiceSharePeopleNumber = rootView.findViewById(id);
      if (tvVoiceSharePeopleNumber == null) {
        break missingId;
      }

      id = R.id.voice_play_loading;
      ProgressBar voicePlayLoading = rootView.findViewById(id);
      if (voicePlayLoading == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a RelativeLayout for the
      // cast.
      return new LayoutVoicePackerItemBinding((RelativeLayout) rootView, ivVoiceCollect,
          ivVoiceShare, llVoicePacketContent, progressVoicePacketPlay, tvVoiceCollectPeopleNumber,
          tvVoiceName, tvVoiceSharePeopleNumber, voicePlayLoading);
    }
    // getResourceName gives the readable package, type and entry name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
