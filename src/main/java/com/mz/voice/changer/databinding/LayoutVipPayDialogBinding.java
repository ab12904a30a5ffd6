/*
 * Holds a reference to the one required child, ll_pay_wechat, of the VIP pay dialog layout, under
 * a LinearLayout root. The inflate overloads load the layout and call bind, which looks that child
 * up and either builds the binding or throws.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVipPayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPayWechat;

  private LayoutVipPayDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPayWechat) {
    this.rootView = rootView;
    this.llPayWechat = llPayWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPayDialogBinding bind(@NonNull View rootView) {
    // With a single view there is no chain of lookups to track, so the ID is used directly both
    // for the search and for the error message.
    LinearLayout llPayWechat = rootView.findViewById(R.id.ll_pay_wechat);
    if (llPayWechat == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ll_pay_wechat);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout for this cast.
    return new LayoutVipPayDialogBinding((LinearLayout) rootView, llPayWechat);
  }
}
