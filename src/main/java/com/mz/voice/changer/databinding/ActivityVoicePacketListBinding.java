/*
 * Gives typed access to the voice packet list screen, whose root is a LinearLayout. It holds an
 * ImageButton, a loading ImageView, a RecyclerView for the packets, a Toolbar, a title TextView
 * and a status View. inflate builds R.layout.activity_voice_packet_list and calls bind. bind
 * resolves the six children by ID, stops at the first that is missing and throws with its name, so
 * a returned binding always has all fields set.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

/**
 * image_audio_list and tv_voice_packet_list_title are also bound by other screens' bindings. Each
 * binding looks IDs up only under its own root, so the shared names do not clash.
 */
public final class ActivityVoicePacketListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageAudioList;

  @NonNull
  public final ImageView imageLoad;

  @NonNull
  public final RecyclerView recyclerVoicePack;

  @NonNull
  public final Toolbar toolbarVoicePacket;

  @NonNull
  public final TextView tvVoicePacketListTitle;

  @NonNull
  public final View viewStatusVoiceList;

  private ActivityVoicePacketListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageAudioList, @NonNull ImageView imageLoad,
      @NonNull RecyclerView recyclerVoicePack, @NonNull Toolbar toolbarVoicePacket,
      @NonNull TextView tvVoicePacketListTitle, @NonNull View viewStatusVoiceList) {
    this.rootView = rootView;
    this.imageAudioList = imageAudioList;
    this.imageLoad = imageLoad;
    this.recyclerVoicePack = recyclerVoicePack;
    this.toolbarVoicePacket = toolbarVoicePacket;
    this.tvVoicePacketListTitle = tvVoicePacketListTitle;
    this.viewStatusVoiceList = viewStatusVoiceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePacketListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePacketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that the value returned is the layout root;
    // addView then attaches it. Passing attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_voice_packet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicePacketListBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early on any failed lookup; id then holds that lookup's ID for the message
    // built after the block.
    missingId: {
      id = R.id.image_audio_list;
      ImageButton imageAudioList = rootView.findViewById(id);
      if (imageAudioList == null) {
        break missingId;
      }

      id = R.id.image_load;
      ImageView imageLoad = rootView.findViewById(id);
      if (imageLoad == null) {
        break missingId;
      }

      id = R.id.recycler_voice_pack;
      // The RecyclerView is only located here; no adapter or layout manager is set on it.
      RecyclerView recyclerVoicePack = rootView.findViewById(id);
      if (recyclerVoicePack == null) {
        break missingId;
      }

      id = R.id.toolbar_voice_packet;
      Toolbar toolbarVoicePacket = rootView.findViewById(id);
      if (toolbarVoicePacket == null) {
        break missingId;
      }

      id = R.id.tv_voice_packet_list_title;
      TextView tvVoicePacketListTitle = rootView.findViewById(id);
      if (tvVoicePacketListTitle == null) {
        break missingId;
      }

      id = R.id.view_status_voice_list;
      View viewStatusVoiceList = rootView.findViewById(id);
      if (viewStatusVoiceList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must use one as its root element.
      return new ActivityVoicePacketListBinding((LinearLayout) rootView, imageAudioList, imageLoad,
          recyclerVoicePack, toolbarVoicePacket, tvVoicePacketListTitle, viewStatusVoiceList);
    }
    // getResourceName gives the full name of the failed ID, which is then added to the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
