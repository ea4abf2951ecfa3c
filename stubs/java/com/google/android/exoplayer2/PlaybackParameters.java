// Stand-in for ExoPlayer's PlaybackParameters: an empty type, only passed to listeners.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
