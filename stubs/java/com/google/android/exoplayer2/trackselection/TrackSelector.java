// Stand-in for ExoPlayer's TrackSelector: an empty base type; no tracks are selected.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
