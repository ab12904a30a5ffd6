/*
 * Gives typed fields for layout_privacy_dialog_refuse_agree: its LinearLayout root and two
 * MaterialButtons, bt_agree_back and bt_disagree_privacy. inflate builds the views without
 * attaching them, adds the root to the parent only when attachToParent is set, then passes it to
 * bind. bind resolves the buttons by id in that order and throws for the first one not found.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mz.voice.changer.R;

/**
 * Typed view holder for layout_privacy_dialog_refuse_agree: the two buttons of the refuse dialog.
 */
public final class LayoutPrivacyDialogRefuseAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btAgreeBack;

  @NonNull
  public final MaterialButton btDisagreePrivacy;

  private LayoutPrivacyDialogRefuseAgreeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btAgreeBack, @NonNull MaterialButton btDisagreePrivacy) {
    this.rootView = rootView;
    this.btAgreeBack = btAgreeBack;
    this.btDisagreePrivacy = btDisagreePrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyDialogRefuseAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyDialogRefuseAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_privacy_dialog_refuse_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyDialogRefuseAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and leaves id naming the lookup that
    // failed.
    missingId: {
      id = R.id.bt_agree_back;
      MaterialButton btAgreeBack = rootView.findViewById(id);
      if (btAgreeBack == null) {
        break missingId;
      }

      id = R.id.bt_disagree_privacy;
      MaterialButton btDisagreePrivacy = rootView.findViewById(id);
      if (btDisagreePrivacy == null) {
        break missingId;
      }

      // The root is cast, so a root other than a LinearLayout throws ClassCastException.
      return new LayoutPrivacyDialogRefuseAgreeBinding((LinearLayout) rootView, btAgreeBack,
          btDisagreePrivacy);
    }
    // getResourceName turns the numeric id into package:id/name for the message. For example, the
    // message ends in id/bt_disagree_privacy when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
