/*
 * Holds typed references to the voice save dialog's views under a FrameLayout root: a type image
 * and four text views for title, content, action and share. The inflate overloads load the layout
 * and pass the root to bind. bind finds the five children in order and either builds the binding
 * or throws naming the first one missing.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVoiceSaveDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageTypeVoiceSave;

  @NonNull
  public final TextView textActionVoiceSave;

  @NonNull
  public final TextView textContentVoiceSave;

  @NonNull
  public final TextView textShareVoiceSave;

  @NonNull
  public final TextView textTitleVoiceSave;

  private LayoutVoiceSaveDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageTypeVoiceSave, @NonNull TextView textActionVoiceSave,
      @NonNull TextView textContentVoiceSave, @NonNull TextView textShareVoiceSave,
      @NonNull TextView textTitleVoiceSave) {
    this.rootView = rootView;
    this.imageTypeVoiceSave = imageTypeVoiceSave;
    this.textActionVoiceSave = textActionVoiceSave;
    this.textContentVoiceSave = textContentVoiceSave;
    this.textShareVoiceSave = textShareVoiceSave;
    this.textTitleVoiceSave = textTitleVoiceSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would make the inflater return the parent. The layout is
    // therefore inflated detached and added afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_voice_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceSaveDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and the block is left on the first null. For instance, a
    // layout missing text_share_voice_save passes the first three checks, skips
    // text_title_voice_save and reports text_share_voice_save.
    missingId: {
      id = R.id.image_type_voice_save;
      ImageView imageTypeVoiceSave = rootView.findViewById(id);
      if (imageTypeVoiceSave == null) {
        break missingId;
      }

      id = R.id.text_action_voice_save;
      TextView textActionVoiceSave = rootView.findViewById(id);
      if (textActionVoiceSave == null) {
        break missingId;
      }

      id = R.id.text_content_voice_save;
      TextView textContentVoiceSave = rootView.findViewById(id);
      if (textContentVoiceSave == null) {
        break missingId;
      }

      id = R.id.text_share_voice_save;
      TextView textShareVoiceSave = rootView.findViewById(id);
      if (textShareVoiceSave == null) {
        break missingId;
      }

      id = R.id.text_title_voice_save;
      TextView textTitleVoiceSave = rootView.findViewById(id);
      if (textTitleVoiceSave == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout or the cast fails.
      return new LayoutVoiceSaveDialogBinding((FrameLayout) rootView, imageTypeVoiceSave,
          textActionVoiceSave, textContentVoiceSave, textShareVoiceSave, textTitleVoiceSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
