/*
 * Exposes the three TextViews of the layout_advance_dialog layout under its ConstraintLayout root.
 * Callers either inflate, which builds the tree and calls bind, or call bind on a view that is
 * already inflated. bind looks up appCompatTextView, need_for_help and open in that order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class LayoutAdvanceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appCompatTextView;

  @NonNull
  public final TextView needForHelp;

  @NonNull
  public final TextView open;

  private LayoutAdvanceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appCompatTextView, @NonNull TextView needForHelp, @NonNull TextView open) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.needForHelp = needForHelp;
    this.open = open;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the dialog root. When attachToParent is true the root
    // is added to parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_advance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvanceDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.appCompatTextView;
      // Each lookup searches rootView and all its descendants, so an ID on a nested view still
      // counts as present.
      TextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.need_for_help;
      TextView needForHelp = rootView.findViewById(id);
      if (needForHelp == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      // Reaching this point means all three views were found. The ConstraintLayout cast fails with
      // ClassCastException for any other root type.
      return new LayoutAdvanceDialogBinding((ConstraintLayout) rootView, appCompatTextView,
          needForHelp, open);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
