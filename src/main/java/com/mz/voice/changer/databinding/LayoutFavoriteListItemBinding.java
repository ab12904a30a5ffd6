/*
 * Holds the views of the layout_favorite_list_item row: favorite and share image buttons, a play
 * image, and name and time TextViews under a LinearLayout root. inflate creates the row and passes
 * it to bind. bind looks up the five IDs in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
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

public final class LayoutFavoriteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btFavoriteItem;

  /**
   * Typed as ImageView rather than ImageButton, so any ImageView found under bt_play_favorite_item
   * satisfies the lookup, including an ImageButton.
   */
  @NonNull
  public final ImageView btPlayFavoriteItem;

  @NonNull
  public final ImageButton btShareFavoriteItem;

  @NonNull
  public final TextView textNameFavoriteItem;

  @NonNull
  public final TextView textTimeFavoriteItem;

  private LayoutFavoriteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btFavoriteItem, @NonNull ImageView btPlayFavoriteItem,
      @NonNull ImageButton btShareFavoriteItem, @NonNull TextView textNameFavoriteItem,
      @NonNull TextView textTimeFavoriteItem) {
    this.rootView = rootView;
    this.btFavoriteItem = btFavoriteItem;
    this.btPlayFavoriteItem = btPlayFavoriteItem;
    this.btShareFavoriteItem = btShareFavoriteItem;
    this.textNameFavoriteItem = textNameFavoriteItem;
    this.textTimeFavoriteItem = textTimeFavoriteItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, leaving the caller to decide where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the row rather than the parent. With
    // attachToParent true the row is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_favorite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoriteListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bt_favorite_item;
      ImageButton btFavoriteItem = rootView.findViewById(id);
      if (btFavoriteItem == null) {
        break missingId;
      }

      id = R.id.bt_play_favorite_item;
      ImageView btPlayFavoriteItem = rootView.findViewById(id);
      if (btPlayFavoriteItem == null) {
        break missingId;
      }

      id = R.id.bt_share_favorite_item;
      ImageButton btShareFavoriteItem = rootView.findViewById(id);
      if (btShareFavoriteItem == null) {
        break missingId;
      }

      id = R.id.text_name_favorite_item;
      TextView textNameFavoriteItem = rootView.findViewById(id);
      if (textNameFavoriteItem == null) {
        break missingId;
      }

      id = R.id.text_time_favorite_item;
      TextView textTimeFavoriteItem = rootView.findViewById(id);
      if (textTimeFavoriteItem == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new LayoutFavoriteListItemBinding((LinearLayout) rootView, btFavoriteItem,
          btPlayFavoriteItem, btShareFavoriteItem, textNameFavoriteItem, textTimeFavoriteItem);
    }
    // id holds the last ID assigned. For example, it is R.id.bt_share_favorite_item when that
    // button is missing, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
