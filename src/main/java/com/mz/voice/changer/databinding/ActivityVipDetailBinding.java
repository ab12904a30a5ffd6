/*
 * Gives typed access to the VIP detail screen, whose root is a FrameLayout. It holds a close
 * ImageView, a content RelativeLayout and seven TextViews for the title, the description, the
 * price parts and the activation text. inflate builds R.layout.activity_vip_detail and calls bind.
 * bind finds all nine children by ID before it creates the binding, so callers never see a binding
 * with a null field. Every public field is final and set once in the constructor, so the
 * references stay fixed for the life of the binding.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

/**
 * Holds references only; it sets no text or listeners, and it stays valid for as long as the
 * inflated view tree it was bound to.
 */
public final class ActivityVipDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageVipClose;

  @NonNull
  public final RelativeLayout rlContentVip;

  @NonNull
  public final TextView textActiveVip;

  @NonNull
  public final TextView textContentActive;

  @NonNull
  public final TextView textVipDesc;

  @NonNull
  public final TextView textVipPrice;

  @NonNull
  public final TextView textVipPriceDiscountTag;

  @NonNull
  public final TextView textVipPriceUnit;

  @NonNull
  public final TextView textVipTitle;

  private ActivityVipDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageVipClose, @NonNull RelativeLayout rlContentVip,
      @NonNull TextView textActiveVip, @NonNull TextView textContentActive,
      @NonNull TextView textVipDesc, @NonNull TextView textVipPrice,
      @NonNull TextView textVipPriceDiscountTag, @NonNull TextView textVipPriceUnit,
      @NonNull TextView textVipTitle) {
    this.rootView = rootView;
    this.imageVipClose = imageVipClose;
    this.rlContentVip = rlContentVip;
    this.textActiveVip = textActiveVip;
    this.textContentActive = textContentActive;
    this.textVipDesc = textVipDesc;
    this.textVipPrice = textVipPrice;
    this.textVipPriceDiscountTag = textVipPriceDiscountTag;
    this.textVipPriceUnit = textVipPriceUnit;
    this.textVipTitle = textVipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout parameters, and the root is not added to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the returned view is always the layout
    // root; the manual addView then attaches it when asked. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches rootView and all of its descendants. Lookups go in a fixed order and
    // stop at the first miss. If both text_vip_price and text_vip_title were absent, only
    // text_vip_price would be reported, because it is checked first.
    missingId: {
      id = R.id.image_vip_close;
      // findViewById returns the found view cast to the declared type; a view with this ID but of
      // an incompatible class throws ClassCastException rather than leading to the missing-ID
      // branch.
      ImageView imageVipClose = rootView.findViewById(id);
      if (imageVipClose == null) {
        break missingId;
      }

      id = R.id.rl_content_vip;
      RelativeLayout rlContentVip = rootView.findViewById(id);
      if (rlContentVip == null) {
        break missingId;
      }

      id = R.id.text_active_vip;
      TextView textActiveVip = rootView.findViewById(id);
      if (textActiveVip == null) {
        break missingId;
      }

      id = R.id.text_content_active;
      TextView textContentActive = rootView.findViewById(id);
      if (textContentActive == null) {
        break missingId;
      }

      id = R.id.text_vip_desc;
      TextView textVipDesc = rootView.findViewById(id);
      if (textVipDesc == null) {
        break missingId;
      }

      id = R.id.text_vip_price;
      TextView textVipPrice = rootView.findViewById(id);
      if (textVipPrice == null) {
        break missingId;
      }

      id = R.id.text_vip_price_discount_tag;
      TextView textVipPriceDiscountTag = rootView.findViewById(id);
      if (textVipPriceDiscountTag == null) {
        break missingId;
      }

      id = R.id.text_vip_price_unit;
      TextView textVipPriceUnit = rootView.findViewById(id);
      if (textVipPriceUnit == null) {
        break missingId;
      }

      id = R.id.text_vip_title;
      TextView textVipTitle = rootView.findViewById(id);
      if (textVipTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast to FrameLayout, so the
      // layout root must be one.
      return new ActivityVipDetailBinding((FrameLayout) rootView, imageVipClose, rlContentVip,
          textActiveVip, textContentActive, textVipDesc, textVipPrice, textVipPriceDiscountTag,
          textVipPriceUnit, textVipTitle);
    }
    // id still holds the ID that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
