// Stand-in for ExoPlayer's PlayerView: a black FrameLayout that holds a Player; draws no video or controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** No controls are drawn either way. */
    public void setUseController(boolean useController) {
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
