// Stand-in for ExoPlayer's DataSource: a marker type with a Factory marker; reads nothing.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
