/*
 * Binds the layout_audio_list_tab layout, a LinearLayout root holding the text_change_save_item
 * and text_favorite_voice_item TextViews. inflate creates the views and defers to bind. bind
 * requires both IDs and throws a NullPointerException naming the first missing one, so a binding
 * it returns has both fields set.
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

public final class LayoutAudioListTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textChangeSaveItem;

  @NonNull
  public final TextView textFavoriteVoiceItem;

  private LayoutAudioListTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textChangeSaveItem, @NonNull TextView textFavoriteVoiceItem) {
    this.rootView = rootView;
    this.textChangeSaveItem = textChangeSaveItem;
    this.textFavoriteVoiceItem = textFavoriteVoiceItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioListTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tab row with no parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent after a detached inflate keeps the returned view the tab root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_audio_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioListTabBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.text_change_save_item;
      TextView textChangeSaveItem = rootView.findViewById(id);
      if (textChangeSaveItem == null) {
        break missingId;
      }

      id = R.id.text_favorite_voice_item;
      TextView textFavoriteVoiceItem = rootView.findViewById(id);
      if (textFavoriteVoiceItem == null) {
        break missingId;
      }

      return new LayoutAudioListTabBinding((LinearLayout) rootView, textChangeSaveItem,
          textFavoriteVoiceItem);
    }
    // If text_change_save_item is absent, the later lookup never runs, so the message names only
    // text_change_save_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
