// Stand-in for ExoPlayer's TrackGroupArray: an empty type, only passed to listeners.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
