/*
 * Holds typed references to a voice packet category title: an indicator view and a title text view
 * under a LinearLayout root. The inflate overloads load the layout and call bind, which checks
 * both children by ID and throws with the missing one's name.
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

public final class LayoutVoicePacketCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class placed under iv_voice_one_tab_indicator in the layout
   * satisfies both the lookup and the field.
   */
  @NonNull
  public final View ivVoiceOneTabIndicator;

  @NonNull
  public final TextView tvVoiceOneTitle;

  private LayoutVoicePacketCategoryTitleBinding(@NonNull LinearLayout rootView,
      @NonNull View ivVoiceOneTabIndicator, @NonNull TextView tvVoiceOneTitle) {
    this.rootView = rootView;
    this.ivVoiceOneTabIndicator = ivVoiceOneTabIndicator;
    this.tvVoiceOneTitle = tvVoiceOneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoicePacketCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoicePacketCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voice_packet_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoicePacketCategoryTitleBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched. If the indicator is found and tv_voice_one_title is not, the
    // exception names tv_voice_one_title.
    missingId: {
      id = R.id.iv_voice_one_tab_indicator;
      View ivVoiceOneTabIndicator = rootView.findViewById(id);
      if (ivVoiceOneTabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_voice_one_title;
      TextView tvVoiceOneTitle = rootView.findViewById(id);
      if (tvVoiceOneTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new LayoutVoicePacketCategoryTitleBinding((LinearLayout) rootView,
          ivVoiceOneTabIndicator, tvVoiceOneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
