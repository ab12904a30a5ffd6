/*
 * Binds layout_share_tips_dialog, a LinearLayout root holding a CheckBox, a nested LinearLayout, a
 * Button and a ShareHelpVideoView, each kept in a final field. inflate hands the inflated root to
 * bind, which resolves the four children in order and throws naming the first missing one, so
 * callers never see a null field.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;
import com.mz.voice.changer.common.sharevoice.ShareHelpVideoView;

public final class LayoutShareTipsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkNotShow;

  @NonNull
  public final LinearLayout llTipsImage;

  @NonNull
  public final Button textAction;

  @NonNull
  public final ShareHelpVideoView videoShareTips;

  private LayoutShareTipsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkNotShow, @NonNull LinearLayout llTipsImage,
      @NonNull Button textAction, @NonNull ShareHelpVideoView videoShareTips) {
    this.rootView = rootView;
    this.checkNotShow = checkNotShow;
    this.llTipsImage = llTipsImage;
    this.textAction = textAction;
    this.videoShareTips = videoShareTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the new root for bind. The parent only supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is check box, nested layout, button, video view, and a break leaves id at
    // the first one found null.
    missingId: {
      id = R.id.check_not_show;
      CheckBox checkNotShow = rootView.findViewById(id);
      if (checkNotShow == null) {
        break missingId;
      }

      id = R.id.ll_tips_image;
      LinearLayout llTipsImage = rootView.findViewById(id);
      if (llTipsImage == null) {
        break missingId;
      }

      id = R.id.text_action;
      // textAction is typed as a Button, so the view with ID text_action must be a Button or a
      // subclass, or this assignment throws ClassCastException.
      Button textAction = rootView.findViewById(id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.video_share_tips;
      ShareHelpVideoView videoShareTips = rootView.findViewById(id);
      if (videoShareTips == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new LayoutShareTipsDialogBinding((LinearLayout) rootView, checkNotShow, llTipsImage,
          textAction, videoShareTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
