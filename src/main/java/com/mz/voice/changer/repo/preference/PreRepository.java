package com.mz.voice.changer.repo.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.mz.voice.changer.repo.IRepository;

/**
 * The user's settings, kept in SharedPreferences. Callers use both the property and the getter
 * form, so every setting has a plain getter and setter.
 */
public class PreRepository implements IRepository {
    private static final String NAME = "voice_changer_settings";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_SHOW_FLOAT_WINDOW = "show_float_window";
    private static final String KEY_NOISE_REDUCTION = "noise_reduction";
    private static final String KEY_VOLUME = "volume";
    private static final String KEY_DELAY_TIME = "delay_time_in_second";
    private static final String KEY_FLOAT_WINDOW_ICON_SIZE = "float_window_icon_size";
    private static final String KEY_FLOAT_WINDOW_TRANSPARENT = "float_window_transparent";
    private static final String KEY_ACTIVE_KEY = "active_key";
    private static final String KEY_VOICE_SHARE_HELP_FIRST = "voice_share_help_first";

    private final SharedPreferences preferences;

    public PreRepository(Context context) {
        // Renaming this file or any key below loses what users already stored, since every read
        // then falls back to its default.
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void init() {
    }

    // One stored consent: "seen" is agreed, "no agree" is its negation.
    public boolean isSeePrivacy() {
        // Defaults to false, so a fresh install counts as not having agreed.
        return preferences.getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public void setSeePrivacy(boolean value) {
        // apply() writes to disk in the background, but the next getter already sees the new
        // value.
        preferences.edit().putBoolean(KEY_AGREE_PRIVACY, value).apply();
    }

    public boolean isNoAgreePrivacy() {
        // Has no key of its own, so it can never disagree with isSeePrivacy.
        return !isSeePrivacy();
    }

    public void setNoAgreePrivacy(boolean value) {
        // setNoAgreePrivacy(false) stores agreed = true.
        setSeePrivacy(!value);
    }

    public boolean isShowFloatWindow() {
        return preferences.getBoolean(KEY_SHOW_FLOAT_WINDOW, false);
    }

    public void setShowFloatWindow(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_FLOAT_WINDOW, value).apply();
    }

    /** Index into R.array.noise_reduction. */
    public int getNoiseReduction() {
        return preferences.getInt(KEY_NOISE_REDUCTION, 0);
    }

    public void setNoiseReduction(int value) {
        preferences.edit().putInt(KEY_NOISE_REDUCTION, value).apply();
    }

    /** Index into R.array.volume; the last entry is the default level. */
    public int getVolume() {
        // Defaults to 3; the volume dialog shows this as its default entry.
        return preferences.getInt(KEY_VOLUME, 3);
    }

    public void setVolume(int value) {
        preferences.edit().putInt(KEY_VOLUME, value).apply();
    }

    public int getDelayTimeInSecond() {
        // Defaults to 3 seconds; 0 means play without delay.
        return preferences.getInt(KEY_DELAY_TIME, 3);
    }

    public void setDelayTimeInSecond(int value) {
        preferences.edit().putInt(KEY_DELAY_TIME, value).apply();
    }

    /** Index into R.array.float_window_icon_size. */
    public int getFloatWindowIconSize() {
        return preferences.getInt(KEY_FLOAT_WINDOW_ICON_SIZE, 1);
    }

    public void setFloatWindowIconSize(int value) {
        preferences.edit().putInt(KEY_FLOAT_WINDOW_ICON_SIZE, value).apply();
    }

    /** Opacity of the float window panel, 0..1. */
    public float getFloatWindowTransparent() {
        // Defaults to 1.0, fully opaque.
        return preferences.getFloat(KEY_FLOAT_WINDOW_TRANSPARENT, 1.0f);
    }

    public void setFloatWindowTransparent(float value) {
        preferences.edit().putFloat(KEY_FLOAT_WINDOW_TRANSPARENT, value).apply();
    }

    /** The VIP key the server gave; empty when not active. */
    public String getActiveKey() {
        // The empty default stands for no active key.
        return preferences.getString(KEY_ACTIVE_KEY, "");
    }

    public void setActiveKey(String value) {
        preferences.edit().putString(KEY_ACTIVE_KEY, value).apply();
    }

    /** True once the user asked not to see the share tips again. */
    public boolean getVoiceShareHelpFirst() {
        return preferences.getBoolean(KEY_VOICE_SHARE_HELP_FIRST, false);
    }

    public void setVoiceShareHelpFirst(boolean value) {
        preferences.edit().putBoolean(KEY_VOICE_SHARE_HELP_FIRST, value).apply();
    }
}
