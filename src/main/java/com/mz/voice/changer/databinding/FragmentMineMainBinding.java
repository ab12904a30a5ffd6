/*
 * Binds the "mine" screen layout under a NestedScrollView root: one avatar ImageView, twelve
 * MineItem rows, a RelativeLayout and three TextViews, seventeen children in all. inflate creates
 * the tree and passes it to bind. bind looks up the seventeen IDs one after another, each nested
 * inside the previous success. The binding is created only when every lookup returns non-null.
 * Otherwise one exception reports the first ID that was missing. All fields are final and assigned
 * once, so a binding stays tied to the tree it was built from.
 */
package com.mz.voice.changer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.mz.voice.changer.R;
import com.mz.voice.changer.page.main.view.MineItem;

public final class FragmentMineMainBinding implements ViewBinding {
    @NonNull
    public final ImageView imageAvatarMine;
    /**
     * The twelve MineItem fields share one type, so only their own IDs tell them apart; each is
     * found separately in bind.
     */
    @NonNull
    public final MineItem itemAdvanceSetting;
    @NonNull
    public final MineItem itemCheckNewVersion;
    @NonNull
    public final MineItem itemDelayTime;
    @NonNull
    public final MineItem itemFeedback;
    @NonNull
    public final MineItem itemFloatWindowChangeVoice;
    @NonNull
    public final MineItem itemMaxFloatWindowTransparent;
    @NonNull
    public final MineItem itemMinFloatWindowSize;
    @NonNull
    public final MineItem itemMineVip;
    @NonNull
    public final MineItem itemMineVoice;
    @NonNull
    public final MineItem itemNoiseReduction;
    @NonNull
    public final MineItem itemPrivacy;
    @NonNull
    public final MineItem itemVolume;
    @NonNull
    public final RelativeLayout relUserInfo;
    /**
     * rootView is kept private and reached through getRoot(), which returns it typed as
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextView textIdMine;
    @NonNull
    public final TextView textLogin;
    @NonNull
    public final TextView textNameMine;

    /**
     * The parameters are positional and mineItem through mineItem12 all share one type, so a
     * swapped argument in bind still compiles but wires a field to the wrong row. Adding or
     * removing a view means changing this parameter list, the assignments below and the call in
     * bind at the same position.
     */
    private FragmentMineMainBinding(@NonNull NestedScrollView nestedScrollView, @NonNull ImageView imageView, @NonNull MineItem mineItem, @NonNull MineItem mineItem2, @NonNull MineItem mineItem3, @NonNull MineItem mineItem4, @NonNull MineItem mineItem5, @NonNull MineItem mineItem6, @NonNull MineItem mineItem7, @NonNull MineItem mineItem8, @NonNull MineItem mineItem9, @NonNull MineItem mineItem10, @NonNull MineItem mineItem11, @NonNull MineItem mineItem12, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = nestedScrollView;
        this.imageAvatarMine = imageView;
        this.itemAdvanceSetting = mineItem;
        this.itemCheckNewVersion = mineItem2;
        this.itemDelayTime = mineItem3;
        this.itemFeedback = mineItem4;
        this.itemFloatWindowChangeVoice = mineItem5;
        this.itemMaxFloatWindowTransparent = mineItem6;
        this.itemMinFloatWindowSize = mineItem7;
        this.itemMineVip = mineItem8;
        this.itemMineVoice = mineItem9;
        this.itemNoiseReduction = mineItem10;
        this.itemPrivacy = mineItem11;
        this.itemVolume = mineItem12;
        this.relUserInfo = relativeLayout;
        this.textIdMine = textView;
        this.textLogin = textView2;
        this.textNameMine = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMineMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut for a detached tree: it passes a null parent and false, so the caller adds
        // getRoot() to a container itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentMineMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here even when a parent is given; the parent only supplies layout
        // params, and attaching is left to the check below.
        View inflate = layoutInflater.inflate(R.layout.fragment_mine_main, viewGroup, false);
        if (z) {
            // When z is true the new view is added to viewGroup as its last child before binding.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentMineMainBinding bind(@NonNull View view) {
        // The locals are declared up front so that each can be assigned inside its own nested
        // check and still reach the constructor call at the deepest level.
        TextView textView;
        RelativeLayout relativeLayout;
        MineItem mineItem;
        MineItem mineItem2;
        MineItem mineItem3;
        MineItem mineItem4;
        MineItem mineItem5;
        MineItem mineItem6;
        MineItem mineItem7;
        MineItem mineItem8;
        MineItem mineItem9;
        MineItem mineItem10;
        MineItem mineItem11;
        MineItem mineItem12;

        // i is reassigned before each lookup, so whenever a lookup fails it holds that lookup's
        // ID. The order of the checks decides which ID is reported when more than one is missing:
        // if both item_feedback and item_volume are absent, item_feedback is reported because it
        // is checked earlier.
        int i = R.id.image_avatar_mine;
        ImageView imageView = view.findViewById(R.id.image_avatar_mine);
        if (imageView != null) {
            i = R.id.item_advance_setting;
            mineItem = view.findViewById(R.id.item_advance_setting);
            if (mineItem != null) {
                i = R.id.item_check_new_version;
                mineItem2 = view.findViewById(R.id.item_check_new_version);
                if (mineItem2 != null) {
                    i = R.id.item_delay_time;
                    mineItem3 = view.findViewById(R.id.item_delay_time);
                    if (mineItem3 != null) {
                        i = R.id.item_feedback;
                        mineItem4 = view.findViewById(R.id.item_feedback);
                        if (mineItem4 != null) {
                            i = R.id.item_float_window_change_voice;
                            mineItem5 = view.findViewById(R.id.item_float_window_change_voice);
                            if (mineItem5 != null) {
                                i = R.id.item_max_float_window_transparent;
                                mineItem6 = view.findViewById(R.id.item_max_float_window_transparent);
                                if (mineItem6 != null) {
                                    i = R.id.item_min_float_window_size;
                                    mineItem7 = view.findViewById(R.id.item_min_float_window_size);
                                    if (mineItem7 != null) {
                                        i = R.id.item_mine_vip;
                                        mineItem8 = view.findViewById(R.id.item_mine_vip);
                                        if (mineItem8 != null) {
                                            i = R.id.item_mine_voice;
                                            mineItem9 = view.findViewById(R.id.item_mine_voice);
                                            if (mineItem9 != null) {
                                                i = R.id.item_noise_reduction;
                                                mineItem10 = view.findViewById(R.id.item_noise_reduction);
                                                if (mineItem10 != null) {
                                                    i = R.id.item_privacy;
                                                    mineItem11 = view.findViewById(R.id.item_privacy);
                                                    if (mineItem11 != null) {
                                                        i = R.id.item_volume;
                                                        mineItem12 = view.findViewById(R.id.item_volume);
                                                        if (mineItem12 != null) {
                                                            i = R.id.rel_user_info;
                                                            relativeLayout = view.findViewById(R.id.rel_user_info);
                                                            if (relativeLayout != null) {
                                                                i = R.id.text_id_mine;
                                                                textView = view.findViewById(R.id.text_id_mine);
                                                                if (textView != null) {
                                                                    i = R.id.text_login;
                                                                    TextView textView2 = view.findViewById(R.id.text_login);
                                                                    if (textView2 != null) {
                                                                        i = R.id.text_name_mine;
                                                                        TextView textView3 = view.findViewById(R.id.text_name_mine);
                                                                        if (textView3 != null) {
                                                                            // Reached only when all seventeen lookups succeed.
                                                                            // The root cast requires the layout's top view to be
                                                                            // a NestedScrollView, or it throws
                                                                            // ClassCastException.
                                                                            return new FragmentMineMainBinding((NestedScrollView) view, imageView, mineItem, mineItem2, mineItem3, mineItem4, mineItem5, mineItem6, mineItem7, mineItem8, mineItem9, mineItem10, mineItem11, mineItem12, relativeLayout, textView, textView2, textView3);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the int ID into its full resource name. For example, a layout
        // lacking item_volume passes the first twelve checks, leaves i equal to R.id.item_volume,
        // and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
