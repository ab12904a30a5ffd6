/*
 * Gives typed access to the web screen, whose root is a LinearLayout holding a FrameLayout web
 * container and a Toolbar. inflate builds R.layout.activity_web and calls bind. The binding has no
 * separate feedback child: flFeedbackContainer and the root returned by getRoot are the same
 * object, so changes made through either affect the same view.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flFeedbackContainer;

  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final Toolbar toolBar;

  private ActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flFeedbackContainer, @NonNull FrameLayout flWebContainer,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.flFeedbackContainer = flFeedbackContainer;
    this.flWebContainer = flWebContainer;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater, so bind always receives the
    // layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the feedback container.
    LinearLayout flFeedbackContainer = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing-ID check. Only the two real children are searched for
    // after that.
    int id;
    missingId: {
      id = R.id.fl_web_container;
      FrameLayout flWebContainer = rootView.findViewById(id);
      if (flWebContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the same object ends up in both the root
      // field and flFeedbackContainer.
      return new ActivityWebBinding((LinearLayout) rootView, flFeedbackContainer, flWebContainer,
          toolBar);
    }
    // id holds whichever of the two lookups failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
