/*
 * Gives typed fields for the layout_help_question_8 page: its ScrollView root, title text, toolbar
 * and status bar view. inflate builds the view tree and hands its root to bind, which looks the
 * three children up by id and fails on the first one absent. HelpDetailActivity reads these fields
 * when item_type is 8.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

/**
 * Holds the views of layout_help_question_8; every field is resolved once in bind, so none is ever
 * null after construction.
 */
public final class LayoutHelpQuestion8Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final Toolbar helpToolbar;

  @NonNull
  public final View viewStatusMain;

  private LayoutHelpQuestion8Binding(@NonNull ScrollView rootView, @NonNull TextView helpTitle,
      @NonNull Toolbar helpToolbar, @NonNull View viewStatusMain) {
    this.rootView = rootView;
    this.helpTitle = helpTitle;
    this.helpToolbar = helpToolbar;
    this.viewStatusMain = viewStatusMain;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelpQuestion8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpQuestion8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout root, which is added to the parent by hand
    // only when asked. attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_help_question_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpQuestion8Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return, and reaches the throw
    // below with id still holding the id that failed.
    missingId: {
      id = R.id.help_title;
      TextView helpTitle = rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      Toolbar helpToolbar = rootView.findViewById(id);
      if (helpToolbar == null) {
        break missingId;
      }

      id = R.id.view_status_main;
      View viewStatusMain = rootView.findViewById(id);
      if (viewStatusMain == null) {
        break missingId;
      }

      return new LayoutHelpQuestion8Binding((ScrollView) rootView, helpTitle, helpToolbar,
          viewStatusMain);
    }
    // Example: with help_toolbar absent, the message ends in the resource name
    // com.mz.voice.changer:id/help_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
