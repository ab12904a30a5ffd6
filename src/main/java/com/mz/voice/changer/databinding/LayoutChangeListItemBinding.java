/*
 * Gives typed access to one row of the layout_change_list_item layout. The row has delete,
 * edit-name and share image buttons, a play image, and name and time TextViews, all under a
 * LinearLayout root that also serves as llContainerChangeList. inflate produces the row and calls
 * bind. bind resolves the six child IDs in order and throws a NullPointerException naming the
 * first absent one, so every field of a binding it returns is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutChangeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btDeleteVoice;

  @NonNull
  public final ImageButton btEditVoiceName;

  @NonNull
  public final ImageButton btShareVoiceName;

  @NonNull
  public final ImageView imagePlayVoice;

  @NonNull
  public final LinearLayout llContainerChangeList;

  @NonNull
  public final TextView textNameVoice;

  @NonNull
  public final TextView textTimeVoice;

  private LayoutChangeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btDeleteVoice, @NonNull ImageButton btEditVoiceName,
      @NonNull ImageButton btShareVoiceName, @NonNull ImageView imagePlayVoice,
      @NonNull LinearLayout llContainerChangeList, @NonNull TextView textNameVoice,
      @NonNull TextView textTimeVoice) {
    this.rootView = rootView;
    this.btDeleteVoice = btDeleteVoice;
    this.btEditVoiceName = btEditVoiceName;
    this.btShareVoiceName = btShareVoiceName;
    this.imagePlayVoice = imagePlayVoice;
    this.llContainerChangeList = llContainerChangeList;
    this.textNameVoice = textNameVoice;
    this.textTimeVoice = textTimeVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's XML layout params are not turned into LayoutParams until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned view the row root. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_change_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bt_delete_voice;
      // Assigning to ImageButton casts the found view, so a different widget under this ID throws
      // ClassCastException instead of being reported missing.
      ImageButton btDeleteVoice = rootView.findViewById(id);
      if (btDeleteVoice == null) {
        break missingId;
      }

      id = R.id.bt_edit_voice_name;
      ImageButton btEditVoiceName = rootView.findViewById(id);
      if (btEditVoiceName == null) {
        break missingId;
      }

      id = R.id.bt_share_voice_name;
      ImageButton btShareVoiceName = rootView.findViewById(id);
      if (btShareVoiceName == null) {
        break missingId;
      }

      id = R.id.image_play_voice;
      ImageView imagePlayVoice = rootView.findViewById(id);
      if (imagePlayVoice == null) {
        break missingId;
      }

      // llContainerChangeList is the root itself and needs no lookup. The cast sits mid-sequence,
      // so a root that is not a LinearLayout throws ClassCastException after the button checks
      // pass but before the text checks run.
      LinearLayout llContainerChangeList = (LinearLayout) rootView;

      id = R.id.text_name_voice;
      TextView textNameVoice = rootView.findViewById(id);
      if (textNameVoice == null) {
        break missingId;
      }

      id = R.id.text_time_voice;
      TextView textTimeVoice = rootView.findViewById(id);
      if (textTimeVoice == null) {
        break missingId;
      }

      // rootView and llContainerChangeList are passed as the same object.
      return new LayoutChangeListItemBinding((LinearLayout) rootView, btDeleteVoice, btEditVoiceName,
          btShareVoiceName, imagePlayVoice, llContainerChangeList, textNameVoice, textTimeVoice);
    }
    // For example, if bt_edit_voice_name is missing, id holds R.id.bt_edit_voice_name and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
