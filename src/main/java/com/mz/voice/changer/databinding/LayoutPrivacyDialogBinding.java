/*
 * Binds layout_privacy_dialog, a LinearLayout root holding agree and disagree MaterialButtons and
 * a content TextView, to final fields. Both inflate overloads go through bind, which checks the
 * three children in order and throws for the first absent one, so a binding never carries a null
 * view.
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

import com.google.android.material.button.MaterialButton;
import com.mz.voice.changer.R;

public final class LayoutPrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btAgree;

  @NonNull
  public final MaterialButton btDisagree;

  @NonNull
  public final TextView textPrivacyContent;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private LayoutPrivacyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btAgree, @NonNull MaterialButton btDisagree,
      @NonNull TextView textPrivacyContent) {
    this.rootView = rootView;
    this.btAgree = btAgree;
    this.btDisagree = btDisagree;
    this.textPrivacyContent = textPrivacyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the flag below decides that, and a non-null parent is needed
    // when it is true.
    View root = inflater.inflate(R.layout.layout_privacy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is agree, disagree, content, so with both buttons absent the error names bt_agree.
    missingId: {
      id = R.id.bt_agree;
      MaterialButton btAgree = rootView.findViewById(id);
      if (btAgree == null) {
        break missingId;
      }

      id = R.id.bt_disagree;
      MaterialButton btDisagree = rootView.findViewById(id);
      if (btDisagree == null) {
        break missingId;
      }

      id = R.id.text_privacy_content;
      TextView textPrivacyContent = rootView.findViewById(id);
      if (textPrivacyContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutPrivacyDialogBinding((LinearLayout) rootView, btAgree, btDisagree,
          textPrivacyContent);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
