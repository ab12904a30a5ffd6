/*
 * Holds typed references to one voice-change item under the project's SquareRelativeLayout root: a
 * selection image, an icon, a lock image and a name text view. The inflate overloads load the
 * layout and call bind, which finds the four children in order and builds the binding only if all
 * of them exist. getRoot returns the root with that specific type.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;
import com.mz.voice.changer.page.changer.view.SquareRelativeLayout;

public final class LayoutVoiceChangeItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView imageSelectVoiceChange;

  @NonNull
  public final ImageView imageVoiceChangeIcon;

  @NonNull
  public final ImageView ivSoundEffectLock;

  @NonNull
  public final TextView textVoiceChangeName;

  private LayoutVoiceChangeItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView imageSelectVoiceChange, @NonNull ImageView imageVoiceChangeIcon,
      @NonNull ImageView ivSoundEffectLock, @NonNull TextView textVoiceChangeName) {
    this.rootView = rootView;
    this.imageSelectVoiceChange = imageSelectVoiceChange;
    this.imageVoiceChangeIcon = imageVoiceChangeIcon;
    this.ivSoundEffectLock = ivSoundEffectLock;
    this.textVoiceChangeName = textVoiceChangeName;
  }

  /**
   * Returning SquareRelativeLayout rather than View narrows the ViewBinding return type, so
   * callers get the concrete root class without a cast.
   */
  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root, not the parent; the optional
    // addView that follows attaches it.
    View root = inflater.inflate(R.layout.layout_voice_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceChangeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null, and id then still holds that view's
    // ID. For example, it holds iv_sound_effect_lock if only the lock image is absent.
    missingId: {
      id = R.id.image_select_voice_change;
      ImageView imageSelectVoiceChange = rootView.findViewById(id);
      if (imageSelectVoiceChange == null) {
        break missingId;
      }

      id = R.id.image_voice_change_icon;
      ImageView imageVoiceChangeIcon = rootView.findViewById(id);
      if (imageVoiceChangeIcon == null) {
        break missingId;
      }

      id = R.id.iv_sound_effect_lock;
      ImageView ivSoundEffectLock = rootView.findViewById(id);
      if (ivSoundEffectLock == null) {
        break missingId;
      }

      id = R.id.text_voice_change_name;
      TextView textVoiceChangeName = rootView.findViewById(id);
      if (textVoiceChangeName == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a SquareRelativeLayout.
      return new LayoutVoiceChangeItemBinding((SquareRelativeLayout) rootView,
          imageSelectVoiceChange, imageVoiceChangeIcon, ivSoundEffectLock, textVoiceChangeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
