/*
 * Holds typed references to the views of the VIP account binding layout: two text inputs, five
 * LinearLayout rows and two text views, all under a LinearLayout root. Either inflate overload
 * loads the layout, optionally adds it to the parent and calls bind. bind checks that all nine
 * views exist before calling the private constructor. Callers reach the views through the public
 * final fields and getRoot.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutVipAccountBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final LinearLayout llBindMobile;

  @NonNull
  public final LinearLayout llBindOther;

  @NonNull
  public final LinearLayout llBindPassword;

  @NonNull
  public final LinearLayout llBindQq;

  @NonNull
  public final LinearLayout llBindWechat;

  @NonNull
  public final TextView textBindActive;

  @NonNull
  public final TextView textBindSwitch;

  private LayoutVipAccountBindBinding(@NonNull LinearLayout rootView, @NonNull EditText editName,
      @NonNull EditText editPwd, @NonNull LinearLayout llBindMobile,
      @NonNull LinearLayout llBindOther, @NonNull LinearLayout llBindPassword,
      @NonNull LinearLayout llBindQq, @NonNull LinearLayout llBindWechat,
      @NonNull TextView textBindActive, @NonNull TextView textBindSwitch) {
    this.rootView = rootView;
    this.editName = editName;
    this.editPwd = editPwd;
    this.llBindMobile = llBindMobile;
    this.llBindOther = llBindOther;
    this.llBindPassword = llBindPassword;
    this.llBindQq = llBindQq;
    this.llBindWechat = llBindWechat;
    this.textBindActive = textBindActive;
    this.textBindSwitch = textBindSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent shape the layout params. If the
    // inflater attached the view itself, it would return the parent instead of the layout root.
    // The attach is therefore done separately below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.layout_vip_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipAccountBindBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first null. Because id is overwritten
    // before each search, it holds the ID that failed. For example, a layout lacking only
    // ll_bind_qq gets past the first five checks and throws naming ll_bind_qq.
    missingId: {
      id = R.id.edit_name;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = rootView.findViewById(id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.ll_bind_mobile;
      LinearLayout llBindMobile = rootView.findViewById(id);
      if (llBindMobile == null) {
        break missingId;
      }

      id = R.id.ll_bind_other;
      LinearLayout llBindOther = rootView.findViewById(id);
      if (llBindOther == null) {
        break missingId;
      }

      id = R.id.ll_bind_password;
      LinearLayout llBindPassword = rootView.findViewById(id);
      if (llBindPassword == null) {
        break missingId;
      }

      id = R.id.ll_bind_qq;
      LinearLayout llBindQq = rootView.findViewById(id);
      if (llBindQq == null) {
        break missingId;
      }

      id = R.id.ll_bind_wechat;
      LinearLayout llBindWechat = rootView.findViewById(id);
      if (llBindWechat == null) {
        break missingId;
      }

      id = R.id.text_bind_active;
      TextView textBindActive = rootView.findViewById(id);
      if (textBindActive == null) {
        break missingId;
      }

      id = R.id.text_bind_switch;
      TextView textBindSwitch = rootView.findViewById(id);
      if (textBindSwitch == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the cast requires the root passed in to be a
      // LinearLayout.
      return new LayoutVipAccountBindBinding((LinearLayout) rootView, editName, editPwd,
          llBindMobile, llBindOther, llBindPassword, llBindQq, llBindWechat, textBindActive,
          textBindSwitch);
    }
    // The thrown NullPointerException carries the resource name of the failing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
