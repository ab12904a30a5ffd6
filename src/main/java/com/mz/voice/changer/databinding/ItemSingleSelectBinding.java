/*
 * Holds the radio button, label and root of the item_single_select layout for a single-choice row.
 * inflate creates the tree and passes it to bind. bind finds the two children by ID, treats the
 * root LinearLayout as wrapperDialogSingle, and throws a NullPointerException naming the first
 * absent ID.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class ItemSingleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton dialogItemRadioButton;

  @NonNull
  public final TextView dialogItemTextView;

  @NonNull
  public final LinearLayout wrapperDialogSingle;

  private ItemSingleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton dialogItemRadioButton, @NonNull TextView dialogItemTextView,
      @NonNull LinearLayout wrapperDialogSingle) {
    this.rootView = rootView;
    this.dialogItemRadioButton = dialogItemRadioButton;
    this.dialogItemTextView = dialogItemTextView;
    this.wrapperDialogSingle = wrapperDialogSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is built detached and its XML layout params are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the view by hand means the returned root is the row, not
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleSelectBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.dialog_item_radio_button;
      RadioButton dialogItemRadioButton = rootView.findViewById(id);
      if (dialogItemRadioButton == null) {
        break missingId;
      }

      id = R.id.dialog_item_text_view;
      TextView dialogItemTextView = rootView.findViewById(id);
      if (dialogItemTextView == null) {
        break missingId;
      }

      // wrapperDialogSingle is the root view itself, not a child lookup, so it cannot be missing.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout wrapperDialogSingle = (LinearLayout) rootView;

      return new ItemSingleSelectBinding((LinearLayout) rootView, dialogItemRadioButton,
          dialogItemTextView, wrapperDialogSingle);
    }
    // Only the radio button ID or the text view ID can reach this point, whichever was checked
    // first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
