// Stand-in for ExoPlayer's Timeline: an empty type, only passed to listeners.
package com.google.android.exoplayer2;

public class Timeline {
}
