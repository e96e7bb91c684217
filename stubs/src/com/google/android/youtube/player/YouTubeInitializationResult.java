package com.google.android.youtube.player;

/** Stand-in for the unserved YouTube player API: why a player could not start. */
public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
