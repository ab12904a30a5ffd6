/*
 * Wraps the item_mine layout, whose ConstraintLayout root holds an icon, title and subtitle
 * TextViews, a right-hand icon, a switch and a bottom divider, and exposes each one as a final
 * field. inflate builds the view tree and hands it to bind. bind checks six IDs in a fixed order
 * and throws a NullPointerException naming the first absent one, so a binding it returns has every
 * field non-null.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class ItemMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView imageIcItemMine;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SwitchCompat switchSwitch;

  @NonNull
  public final TextView textSubTitleItemMine;

  @NonNull
  public final TextView textTitleItemMine;

  private ItemMineBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView imageIcItemMine, @NonNull ImageView rightIcon,
      @NonNull SwitchCompat switchSwitch, @NonNull TextView textSubTitleItemMine,
      @NonNull TextView textTitleItemMine) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.imageIcItemMine = imageIcItemMine;
    this.rightIcon = rightIcon;
    this.switchSwitch = switchSwitch;
    this.textSubTitleItemMine = textSubTitleItemMine;
    this.textTitleItemMine = textTitleItemMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller is responsible for adding getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned view the layout root rather than
    // the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      // bottomDivider is looked up as a plain View, so any view type under that ID satisfies the
      // check.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.image_ic_item_mine;
      ImageView imageIcItemMine = rootView.findViewById(id);
      if (imageIcItemMine == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.switch_switch;
      // The found view is assigned to SwitchCompat, so a view of another class under this ID fails
      // with ClassCastException rather than the missing-view exception.
      SwitchCompat switchSwitch = rootView.findViewById(id);
      if (switchSwitch == null) {
        break missingId;
      }

      id = R.id.text_sub_title_item_mine;
      TextView textSubTitleItemMine = rootView.findViewById(id);
      if (textSubTitleItemMine == null) {
        break missingId;
      }

      id = R.id.text_title_item_mine;
      TextView textTitleItemMine = rootView.findViewById(id);
      if (textTitleItemMine == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemMineBinding((ConstraintLayout) rootView, bottomDivider, imageIcItemMine,
          rightIcon, switchSwitch, textSubTitleItemMine, textTitleItemMine);
    }
    // For example, if right_icon is absent, id was last set to R.id.right_icon, so that name is
    // reported even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
