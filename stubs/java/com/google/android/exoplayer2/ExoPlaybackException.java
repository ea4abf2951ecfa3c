// Stand-in for ExoPlayer's ExoPlaybackException: an empty exception type, only passed to listeners.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
