// Stand-in for ExoPlayer's TrackSelectionArray: an empty type, only passed to listeners.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
