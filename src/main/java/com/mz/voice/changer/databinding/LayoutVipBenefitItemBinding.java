/*
 * Holds typed references to one VIP benefit item: an image plus description and title text views
 * inside a LinearLayout root. The inflate overloads load the layout and delegate to bind. bind
 * checks each of the three views in turn and fails with the missing view's resource name instead
 * of returning a partial binding.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVipBenefitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVipBenefitItem;

  @NonNull
  public final TextView textVipBenefitItemDesc;

  @NonNull
  public final TextView textVipBenefitItemTitle;

  private LayoutVipBenefitItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageVipBenefitItem, @NonNull TextView textVipBenefitItemDesc,
      @NonNull TextView textVipBenefitItemTitle) {
    this.rootView = rootView;
    this.imageVipBenefitItem = imageVipBenefitItem;
    this.textVipBenefitItemDesc = textVipBenefitItemDesc;
    this.textVipBenefitItemTitle = textVipBenefitItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipBenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the item's own root. If the inflater
    // attached it, it would return the parent, which bind would then search instead.
    View root = inflater.inflate(R.layout.layout_vip_benefit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipBenefitItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID that came back null.
    // With the image present but the description missing, the title is never searched.
    missingId: {
      id = R.id.image_vip_benefit_item;
      ImageView imageVipBenefitItem = rootView.findViewById(id);
      if (imageVipBenefitItem == null) {
        break missingId;
      }

      id = R.id.text_vip_benefit_item_desc;
      TextView textVipBenefitItemDesc = rootView.findViewById(id);
      if (textVipBenefitItemDesc == null) {
        break missingId;
      }

      id = R.id.text_vip_benefit_item_title;
      TextView textVipBenefitItemTitle = rootView.findViewById(id);
      if (textVipBenefitItemTitle == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout.
      return new LayoutVipBenefitItemBinding((LinearLayout) rootView, imageVipBenefitItem,
          textVipBenefitItemDesc, textVipBenefitItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
