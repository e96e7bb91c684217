package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the unserved YouTube player: plays nothing; it shows the id of the video it was
 * asked to load.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer, YouTubePlayer.Provider {

    private TextView screen;
    private String videoId;

    /**
     * Unlike the YouTube library, which checks the key and connects to the YouTube service, this
     * stub ignores the key and reports success at once, handing itself over as the player.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(0xFF000000);
        screen.setTextColor(0xFFFFFFFF);
        show();
        return screen;
    }

    private void show() {
        if (screen != null) {
            screen.setText(videoId == null ? "" : "Video " + videoId);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        // no full screen here
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        // no full screen here
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        show();
    }

    @Override
    public void play() {
        show();
    }

    @Override
    public void release() {
        videoId = null;
        show();
    }
}
