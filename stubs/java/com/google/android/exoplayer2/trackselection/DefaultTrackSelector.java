// Stand-in for ExoPlayer's DefaultTrackSelector: an empty type; no tracks are selected.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
