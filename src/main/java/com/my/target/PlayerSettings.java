/*
 * Mutable option set for the built-in ad player, obtained through create() and starting from the
 * DEFAULT_ constants. It holds texts for the close, replay and close-delay actions, plus flags for
 * mute, controls, close, back button and replay, and a close delay. Setters store values as given,
 * with no validation or null checks, so any range rules belong to the code that reads these
 * settings.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * Settings object that provides means to configure the appearance and behavior of built-in ad player
 */
public final class PlayerSettings {

    /**
     * Field initializers can use constants declared further down because those are static
     * compile-time constants, already set before any instance exists.
     */
    @NonNull
    private String closeActionText = DEFAULT_CLOSE_TEXT;
    @NonNull
    private String replayActionText = DEFAULT_REPLAY_TEXT;
    @NonNull
    private String closeDelayActionText = DEFAULT_CLOSE_DELAY_TEXT;

    private boolean autoMute = DEFAULT_AUTO_MUTE;
    private boolean showPlayerControls = DEFAULT_SHOW_PLAYER_CONTROLS;
    private boolean allowClose = DEFAULT_ALLOW_CLOSE;
    private float allowCloseDelay = DEFAULT_ALLOW_CLOSE_DELAY;
    private boolean allowBackButton = DEFAULT_ALLOW_BACK_BUTTON;
    private boolean allowReplay = DEFAULT_ALLOW_REPLAY;

    /**
     * Private, so create() is the only way to build an instance.
     */
    private PlayerSettings() {}

    @NonNull
    public static PlayerSettings create() {
        return new PlayerSettings();
    }

    @NonNull
    public String getCloseActionText() {
        return closeActionText;
    }

    @NonNull
    public String getReplayActionText() {
        return replayActionText;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public boolean isAutoMute() {
        return autoMute;
    }

    public boolean isShowPlayerControls() {
        return showPlayerControls;
    }

    public void setCloseActionText(@NonNull String closeActionText) {
        this.closeActionText = closeActionText;
    }

    public void setReplayActionText(@NonNull String replayActionText) {
        this.replayActionText = replayActionText;
    }

    public void setAutoMute(boolean autoMute) {
        this.autoMute = autoMute;
    }

    public void setShowPlayerControls(boolean showPlayerControls) {
        this.showPlayerControls = showPlayerControls;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    /**
     * Any float is accepted, including negative values.
     */
    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public boolean isAllowBackButton() {
        return allowBackButton;
    }

    public void setAllowBackButton(boolean allowBackButton) {
        this.allowBackButton = allowBackButton;
    }

    public boolean isAllowReplay() {
        return allowReplay;
    }

    public void setAllowReplay(boolean allowReplay) {
        this.allowReplay = allowReplay;
    }

    public float getAllowCloseDelay() {
        return allowCloseDelay;
    }

    @NonNull
    public String getCloseDelayActionText() {
        return closeDelayActionText;
    }

    /**
     * A replacement text should keep a format specifier if the reader formats it the same way as
     * the default.
     */
    public void setCloseDelayActionText(@NonNull String closeDelayActionText) {
        this.closeDelayActionText = closeDelayActionText;
    }

    public static final boolean DEFAULT_ALLOW_BACK_BUTTON = true;
    public static final boolean DEFAULT_ALLOW_REPLAY = true;
    public static final float DEFAULT_ALLOW_CLOSE_DELAY = 0f;
    @NonNull
    public static final String DEFAULT_CLOSE_TEXT = "Close";
    @NonNull
    public static final String DEFAULT_REPLAY_TEXT = "Replay";
    /**
     * %d accepts only integral arguments, so a caller formatting this text must convert the float
     * delay to an integer, or String.format throws.
     */
    @NonNull
    public static final String DEFAULT_CLOSE_DELAY_TEXT = "Ad can be skipped after %ds";
    public static final boolean DEFAULT_AUTO_MUTE = false;
    public static final boolean DEFAULT_SHOW_PLAYER_CONTROLS = true;
    public static final boolean DEFAULT_ALLOW_CLOSE = true;
}
