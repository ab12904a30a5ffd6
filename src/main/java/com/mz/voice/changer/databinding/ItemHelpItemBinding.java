/*
 * Holds typed references to the views of the item_help_item layout so callers need no repeated
 * lookups. Both inflate overloads lead into bind, which looks up each required child by ID and
 * stops with a NullPointerException naming the first missing ID; otherwise it builds the holder,
 * with the root also serving as helpItemWrapper.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class ItemHelpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat helpItemWrapper;

  @NonNull
  public final ImageView helpRightIcon;

  @NonNull
  public final TextView helpTvItem;

  private ItemHelpItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat helpItemWrapper, @NonNull ImageView helpRightIcon,
      @NonNull TextView helpTvItem) {
    this.rootView = rootView;
    this.helpItemWrapper = helpItemWrapper;
    this.helpRightIcon = helpRightIcon;
    this.helpTvItem = helpTvItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes have no container to produce LayoutParams
    // from, so they are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards keeps the returned view the layout
    // root; passing true to inflate would return the parent instead. When attachToParent is true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The root itself is the wrapper, so this cast throws ClassCastException if the layout's
      // root is not a LinearLayoutCompat, and helpItemWrapper and rootView end up as the same
      // object.
      LinearLayoutCompat helpItemWrapper = (LinearLayoutCompat) rootView;

      id = R.id.help_right_icon;
      ImageView helpRightIcon = rootView.findViewById(id);
      if (helpRightIcon == null) {
        break missingId;
      }

      id = R.id.help_tv_item;
      TextView helpTvItem = rootView.findViewById(id);
      if (helpTvItem == null) {
        break missingId;
      }

      return new ItemHelpItemBinding((LinearLayoutCompat) rootView, helpItemWrapper, helpRightIcon,
          helpTvItem);
    }
    // id still holds the last ID assigned, which is the first one found missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
