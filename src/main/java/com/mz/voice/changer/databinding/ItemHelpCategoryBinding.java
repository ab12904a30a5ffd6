/*
 * Binds a help-category item layout whose root is itself a TextView. bind casts that single view
 * and uses it both as the root and as helpTvCategory, so there is no child lookup.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;

public final class ItemHelpCategoryBinding implements ViewBinding {
    @NonNull
    public final TextView helpTvCategory;
    @NonNull
    private final TextView rootView;

    /**
     * bind passes the same TextView for both parameters, so rootView and helpTvCategory are one
     * object; setting text through either changes the root.
     */
    private ItemHelpCategoryBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.helpTvCategory = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemHelpCategoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemHelpCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_help_category, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemHelpCategoryBinding bind(@NonNull View view) {
        // The only check is that the view itself is non-null. A root that is not a TextView throws
        // ClassCastException at the cast.
        if (view != null) {
            TextView textView = (TextView) view;
            return new ItemHelpCategoryBinding(textView, textView);
        }
        // The message names the root because it is the only required view; no child ID exists to
        // report.
        throw new NullPointerException("rootView");
    }
}
