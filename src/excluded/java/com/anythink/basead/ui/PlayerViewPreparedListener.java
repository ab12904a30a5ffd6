/*
 * Handles the media player's prepared event: it stores the clip length in k, passes it to J when J
 * is set, derives 25, 50 and 75 percent marks, then seeks to the saved position or starts
 * playback.
 */
package com.anythink.basead.ui;

import android.media.MediaPlayer;

import com.anythink.core.common.g.e;

final class PlayerViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerView playerView;

    PlayerViewPreparedListener(PlayerView view) {
        this.playerView = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        e.a(PlayerView.TAG, "MediaPlayer onPrepared()...");
        PlayerView.access$6600(this.playerView);
        this.playerView.k = this.playerView.a_4.getDuration();
        if (this.playerView.J != null) {
            this.playerView.J.setDuration(this.playerView.k);
        }
        // Quartile positions used for progress tracking
        this.playerView.l = Math.round(this.playerView.k * 0.25f);
        this.playerView.m = Math.round(this.playerView.k * 0.5f);
        this.playerView.n = Math.round(this.playerView.k * 0.75f);
        // Resume from the saved position if there is one, otherwise start playback
        if (this.playerView.j > 0) {
            this.playerView.a_4.seekTo(this.playerView.j);
        } else {
            this.playerView.start();
        }
    }
}
