/*
 * Plays a vertically snapping feed of videos drawn from one of three server lists, picked by the
 * TAB value in TinyDB: the user's liked videos, their favourites, or a search on SEARCHKEY.
 * onCreate starts the matching request, and its onSuccess fills the matching list field and
 * adapter, then jumps to the stored POS. The scroll listener turns the scroll offset into a page
 * index. On each new page it releases the previous ExoPlayer and calls the matching Set_*Player,
 * which builds a player for that row and rebinds its controls. Like, favourite, share and save
 * taps post to the server or start a Fetch download.
 */
package com.jalbetec.lazyly_videostatus.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalbetec.lazyly_videostatus.Model.FavData;
import com.jalbetec.lazyly_videostatus.Model.LikeData;
import com.jalbetec.lazyly_videostatus.Model.ResList;
import com.jalbetec.lazyly_videostatus.Model.ResObj;
import com.jalbetec.lazyly_videostatus.Model.VideoData;
import com.jalbetec.lazyly_videostatus.R;
import com.jalbetec.lazyly_videostatus.Utils.App;
import com.jalbetec.lazyly_videostatus.Utils.DialogCallback;
import com.jalbetec.lazyly_videostatus.Utils.Server;
import com.jalbetec.lazyly_videostatus.Utils.TinyDB;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the ExoPlayer event listener. Each player built by a Set_*Player registers this
 * activity, so onPlayerStateChanged drives the pause icon and progress bar for whichever player is
 * current.
 */
public class VideoActivity extends AppCompatActivity implements Player.EventListener {

    ViewPager2 verticalViewPager;
    RecyclerView r_view;

    /**
     * Player for the page set up most recently, replaced on every Set_*Player call. The tap
     * listeners created there read this field at click time, not a captured copy, so a tap always
     * acts on the newest player.
     */
    SimpleExoPlayer player;
    /**
     * Set to the same object as player at the end of every Set_*Player call.
     * Release_Privious_Player, onStop and onDestroy act on it, and it is not cleared after a
     * release.
     */
    SimpleExoPlayer privious_player;

    ProgressBar progressBar;
    /**
     * Index of the page that owns the current player. Starting at -1 makes the first onScrolled
     * with page 0 count as a change, so the first row gets a player.
     */
    int currentPage = -1;
    /**
     * Pause icon from the activity layout, not from a row. It is shared by every page and toggled
     * both by onPlayerStateChanged and by the clickImg handlers built in Set_*Player.
     */
    ImageView pause_palyer;

    /**
     * Kept as a field so each Set_*Player can map a position to its row View. findViewByPosition
     * only returns rows that are currently laid out.
     */
    LinearLayoutManager layoutManager;
    LikeAdapter likeAdapter;
    FavAdapter favAdapter;
    SearchAdapter searchAdapter;
    /**
     * Lists from the last server reply for each tab. Set_*Player indexes these by page number, so
     * their order must match the rows held by the attached adapter.
     */
    List<LikeData> like_list;
    List<FavData> fav_list;
    List<VideoData> search_list;

    /**
     * Key-value store read for LOGIN, USERID, TAB, SEARCHKEY and POS. Only the values are read
     * here; this activity never writes them.
     */
    TinyDB db;
    FetchConfiguration fetchConfiguration;
    Fetch fetch;
    Request request;
    public File storageDir;

    /**
     * Binds search results into the video_layout2 row: a VideoView that plays on its own, the
     * title, three counters and the action icons. FavAdapter and LikeAdapter repeat this binding
     * for their own item types.
     */
    private class SearchAdapter extends BaseQuickAdapter<VideoData, BaseViewHolder> {
        public SearchAdapter() {
            super(R.layout.video_layout2);
        }
        /**
         * Last paused position in milliseconds, shared by every row this adapter binds. The latest
         * pause on any row sets it, and the resume branch of a clickImg tap seeks to it.
         */
        int stopPosition ;
        /**
         * Called for each row the RecyclerView binds or rebinds. Every call builds a new
         * MediaController and new listeners, which replace the ones left on the recycled views
         * from an earlier item.
         */
        @Override
        protected void convert(BaseViewHolder holder, VideoData item) {

            final VideoView mVideoView = holder.itemView.findViewById(R.id.videoView);
            ImageView clickImg = holder.itemView.findViewById(R.id.click_img);
            TextView titleTxt = holder.itemView.findViewById(R.id.txtTitle);
            ImageView play = holder.itemView.findViewById(R.id.pause);
            ImageView videobg = holder.itemView.findViewById(R.id.videobg);
            ImageView like = holder.itemView.findViewById(R.id.like_img);
            ImageView shareImg = holder.itemView.findViewById(R.id.share_img);
            ImageView fav = holder.itemView.findViewById(R.id.fav_img);
            ImageView saveImg = holder.itemView.findViewById(R.id.save_img);
            TextView saveTxt = holder.itemView.findViewById(R.id.save_txt);
            TextView like_txt = holder.itemView.findViewById(R.id.like_txt);
            TextView fav_txt = holder.itemView.findViewById(R.id.fav_txt);
            TextView share_txt = holder.itemView.findViewById(R.id.share_txt);
            ProgressBar mProgressBar = holder.itemView.findViewById(R.id.progressBar);
            ImageView dislike = holder.itemView.findViewById(R.id.dislike_img);
            ImageView unfav = holder.itemView.findViewById(R.id.unfav_img);

            // Applies the App's Gotham typeface to this row's text views, after the helper is
            // first run on the activity.
            TypefaceHelper.typeface(VideoActivity.this);

            TypefaceHelper.typeface(titleTxt, App.getGotham());
            TypefaceHelper.typeface(saveTxt, App.getGotham());
            TypefaceHelper.typeface(like_txt, App.getGotham());
            TypefaceHelper.typeface(fav_txt, App.getGotham());
            TypefaceHelper.typeface(share_txt, App.getGotham());


            titleTxt.setText(item.getName());
            MediaController controller;
            // Each binding gets its own MediaController anchored to this row's VideoView.
            // setVideoPath starts an asynchronous prepare that ends in onPrepared below.
            controller = new MediaController(VideoActivity.this);
                controller.setAnchorView(mVideoView);
                mVideoView.requestFocus();

                mVideoView.setMediaController(controller);
                mVideoView.setVideoPath(item.getVideo_url());


                // Counts arrive as strings and are shown as given, whether or not they equal "0".
                // The like and favourite taps later parse this text with Integer.parseInt, so it
                // must be plain integer text such as "12".
                like_txt.setText(item.getCount().getLike_count());

                if (item.getCount().getLike_count().equals("0")) {
                    like_txt.setText("0");
                } else {
                    like_txt.setText(item.getCount().getLike_count());
                }

                if (item.getCount().getFavorite_count().equals("0")) {
                    fav_txt.setText("0");
                } else {
                    fav_txt.setText(item.getCount().getFavorite_count());
                }

                if (item.getCount().getShare_count().equals("0")) {
                    share_txt.setText("0");
                } else {
                    share_txt.setText(item.getCount().getShare_count());
                }


                // Runs once the video at the item's URL is prepared. It hides the spinner and
                // placeholder image, starts playback and hides the play icon, so a bound row plays
                // without a tap.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mProgressBar.setVisibility(View.GONE);
                        videobg.setVisibility(View.GONE);
                        mp.start();
                        play.setVisibility(View.GONE);
                        // Adjust the size of the video
                        // so it fits on the screen
                        float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                        float screenProportion = (float) mVideoView.getWidth() / (float) mVideoView.getHeight();
                        float scale = videoProportion / screenProportion;

                        // Example: a 1280x720 video gives 1.778 and a 1080x1920 view gives 0.5625,
                        // so scale is about 3.16 and only X is stretched. A 720x1600 video gives
                        // 0.45, so scale is 0.8 and Y is stretched by 1.25. Equal proportions give
                        // exactly 1, and setScaleX(1) leaves the view as it is.
                        if (scale >= 1)
                            mVideoView.setScaleX(scale);
                        else
                            mVideoView.setScaleY(1 / scale);

                    }
                });


            // Calling start again from the completion callback replays the video from the
            // beginning, so the row loops for as long as it stays bound.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });

                // Uses the play icon's visibility as the playback state, where GONE means playing.
                // A pause records the position in stopPosition. A resume seeks to that shared
                // value before starting.
                clickImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (play.getVisibility() == View.GONE) {
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        } else {
                            mVideoView.seekTo(stopPosition);
                            mVideoView.start();
                            play.setVisibility(View.GONE);
                        }
                    }
                });

                // Each binding sends two requests that fetch the user's full liked and favourite
                // lists and scan them for this item. The replies arrive later and overwrite the
                // same icons and counters set above.
                getLikeVideo(item.getId(), like, dislike, like_txt);
                getFavVideo(item.getId(), fav, unfav, fav_txt);

                // The like image marks the liked state, since getLikeVideo shows it when the id is
                // in the user's liked list. A tap sends is_like 2, swaps to the dislike image and
                // lowers the shown count by one before the server answers.
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (db.getBoolean("LOGIN")) {
                            likeVideo(item.getId(), db.getString("USERID"), 2, like, dislike, like_txt);
                            dislike.setVisibility(View.VISIBLE);
                            like.setVisibility(View.GONE);
                            like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) - 1));

                        } else {
                            // Without LOGIN no request is sent. The tap only pauses the video and
                            // shows the play icon, just as a tap on the video does.
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        }

                    }
                });

                // The reverse of the like tap: it sends is_like 1, shows the like image and raises
                // the count by one, e.g. "7" becomes "8". The getLikeVideo refresh after a
                // successful post can then replace the count with the server's value.
                dislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (db.getBoolean("LOGIN")) {
                            likeVideo(item.getId(), db.getString("USERID"), 1, like, dislike, like_txt);
                            dislike.setVisibility(View.GONE);
                            like.setVisibility(View.VISIBLE);
                            like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) + 1));


                        } else {
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Favourites follow the same pattern. The fav image marks a favourite, so a tap
                // sends is_favorite 2, shows unfav and lowers fav_txt by one.
                fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (db.getBoolean("LOGIN")) {
                            favVideo(item.getId(), db.getString("USERID"), 2, fav, unfav, fav_txt);
                            unfav.setVisibility(View.VISIBLE);
                            fav.setVisibility(View.GONE);
                            fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) - 1));


                        } else {
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Marks the video as a favourite: it sends is_favorite 1, shows fav and adds one
                // to the parsed count.
                unfav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (db.getBoolean("LOGIN")) {
                            favVideo(item.getId(), db.getString("USERID"), 1, fav, unfav, fav_txt);
                            unfav.setVisibility(View.GONE);
                            fav.setVisibility(View.VISIBLE);
                            fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) + 1));

                        } else {
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Sharing starts with a download through ShareVideo. The share count changes only
                // after the server records the share, not at tap time as with likes and
                // favourites.
                shareImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (db.getBoolean("LOGIN")) {
                            ShareVideo(item.getVideo_url(), item.getName(), item.getId(), share_txt);

                        } else {
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Saves the video to a file named after item.getName(). DownloadVideo refuses,
                // without a message, any name whose path resolves outside its save folder.
                saveImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (db.getBoolean("LOGIN")) {
                            DownloadVideo(item.getVideo_url(), item.getName());

                        } else {
                            mVideoView.pause();
                            stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                            play.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

    }

    /**
     * Same binding as SearchAdapter, for FavData rows from the favourites reply. It keeps its own
     * stopPosition, separate from the other adapters.
     */
    private class FavAdapter extends BaseQuickAdapter<FavData, BaseViewHolder> {
        public FavAdapter() {
            super(R.layout.video_layout2);
        }
        /**
         * Pause position shared by all favourite rows, so resuming any row seeks to the position
         * saved by the latest pause on any of them.
         */
        int stopPosition ;
        /**
         * Rebuilds the controller and every listener on each bind. The item captured by the
         * lambdas is the one bound now, so taps on a recycled view act on its new item.
         */
        @Override
        protected void convert(BaseViewHolder holder, FavData item) {

            final VideoView mVideoView = holder.itemView.findViewById(R.id.videoView);
            ImageView clickImg = holder.itemView.findViewById(R.id.click_img);
            TextView titleTxt = holder.itemView.findViewById(R.id.txtTitle);
            ImageView play = holder.itemView.findViewById(R.id.pause);
            ImageView videobg = holder.itemView.findViewById(R.id.videobg);
            ImageView like = holder.itemView.findViewById(R.id.like_img);
            ImageView shareImg = holder.itemView.findViewById(R.id.share_img);
            ImageView fav = holder.itemView.findViewById(R.id.fav_img);
            ImageView saveImg = holder.itemView.findViewById(R.id.save_img);
            TextView saveTxt = holder.itemView.findViewById(R.id.save_txt);
            TextView like_txt = holder.itemView.findViewById(R.id.like_txt);
            TextView fav_txt = holder.itemView.findViewById(R.id.fav_txt);
            TextView share_txt = holder.itemView.findViewById(R.id.share_txt);
            ProgressBar mProgressBar = holder.itemView.findViewById(R.id.progressBar);
            ImageView dislike = holder.itemView.findViewById(R.id.dislike_img);
            ImageView unfav = holder.itemView.findViewById(R.id.unfav_img);

            TypefaceHelper.typeface(VideoActivity.this);

            TypefaceHelper.typeface(titleTxt, App.getGotham());
            TypefaceHelper.typeface(saveTxt, App.getGotham());
            TypefaceHelper.typeface(like_txt, App.getGotham());
            TypefaceHelper.typeface(fav_txt, App.getGotham());
            TypefaceHelper.typeface(share_txt, App.getGotham());


            titleTxt.setText(item.getName());
            MediaController controller;
            controller = new MediaController(VideoActivity.this);
            controller.setAnchorView(mVideoView);
            mVideoView.requestFocus();

            mVideoView.setMediaController(controller);
            mVideoView.setVideoPath(item.getVideo_url());


            // The counter text set here is the starting value for the ±1 changes the tap handlers
            // make, and it must parse as an integer.
            like_txt.setText(item.getCount().getLike_count());

            if (item.getCount().getLike_count().equals("0")) {
                like_txt.setText("0");
            } else {
                like_txt.setText(item.getCount().getLike_count());
            }

            if (item.getCount().getFavorite_count().equals("0")) {
                fav_txt.setText("0");
            } else {
                fav_txt.setText(item.getCount().getFavorite_count());
            }

            if (item.getCount().getShare_count().equals("0")) {
                share_txt.setText("0");
            } else {
                share_txt.setText(item.getCount().getShare_count());
            }


            // Autoplays on prepare and hides the loading views. The proportion step below then
            // stretches one axis to fill the view.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mProgressBar.setVisibility(View.GONE);
                    videobg.setVisibility(View.GONE);
                    mp.start();
                    play.setVisibility(View.GONE);
                    // Adjust the size of the video
                    // so it fits on the screen
                    float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                    float screenProportion = (float) mVideoView.getWidth() / (float) mVideoView.getHeight();
                    float scale = videoProportion / screenProportion;

                    // The same proportion check as in SearchAdapter: a scale of 1 or more widens
                    // the view by scale, and a smaller scale stretches it vertically by 1/scale.
                    if (scale >= 1)
                        mVideoView.setScaleX(scale);
                    else
                        mVideoView.setScaleY(1 / scale);

                }
            });


            // Loops the video by restarting it each time it completes.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });

            // Toggles playback for this row, using the play icon's visibility as the stored state.
            clickImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (play.getVisibility() == View.GONE) {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    } else {
                        mVideoView.seekTo(stopPosition);
                        mVideoView.start();
                        play.setVisibility(View.GONE);
                    }
                }
            });

            // Server refresh of this row's like and favourite icons and counts. Only a video found
            // in the user's lists changes the views.
            getLikeVideo(item.getId(), like, dislike, like_txt);
            getFavVideo(item.getId(), fav, unfav, fav_txt);

            // A tap on the liked icon sends 2, moves to the not-liked icon and lowers the count.
            // Logged-out users only get a pause.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        likeVideo(item.getId(), db.getString("USERID"), 2, like, dislike, like_txt);
                        dislike.setVisibility(View.VISIBLE);
                        like.setVisibility(View.GONE);
                        like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) - 1));

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }

                }
            });

            // A tap on the not-liked icon sends 1, moves to the liked icon and adds one to the
            // count.
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        likeVideo(item.getId(), db.getString("USERID"), 1, like, dislike, like_txt);
                        dislike.setVisibility(View.GONE);
                        like.setVisibility(View.VISIBLE);
                        like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) + 1));


                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Leaves the favourite state: it sends 2, shows unfav and subtracts one from fav_txt.
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        favVideo(item.getId(), db.getString("USERID"), 2, fav, unfav, fav_txt);
                        unfav.setVisibility(View.VISIBLE);
                        fav.setVisibility(View.GONE);
                        fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) - 1));


                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Enters the favourite state: it sends 1, shows fav and adds one to fav_txt.
            unfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (db.getBoolean("LOGIN")) {
                        favVideo(item.getId(), db.getString("USERID"), 1, fav, unfav, fav_txt);
                        unfav.setVisibility(View.GONE);
                        fav.setVisibility(View.VISIBLE);
                        fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) + 1));

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Download-then-share. The shared count is raised by ShareVideos once the server
            // accepts the share.
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        ShareVideo(item.getVideo_url(), item.getName(), item.getId(), share_txt);

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Starts a download of this item into the public save folder. Logged-out users only
            // pause the video.
            saveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (db.getBoolean("LOGIN")) {
                        DownloadVideo(item.getVideo_url(), item.getName());

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Same binding again, for LikeData rows from the liked-videos reply, with its own
     * stopPosition.
     */
    private class LikeAdapter extends BaseQuickAdapter<LikeData, BaseViewHolder> {
        public LikeAdapter() {
            super(R.layout.video_layout2);
        }
        /**
         * Pause position shared by every liked-video row this adapter binds.
         */
        int stopPosition ;
        /**
         * Binds one liked video. It has the same structure and rules as SearchAdapter.convert,
         * including the integer-text requirement on the counters.
         */
        @Override
        protected void convert(BaseViewHolder holder, LikeData item) {

            final VideoView mVideoView = holder.itemView.findViewById(R.id.videoView);
            ImageView clickImg = holder.itemView.findViewById(R.id.click_img);
            TextView titleTxt = holder.itemView.findViewById(R.id.txtTitle);
            ImageView play = holder.itemView.findViewById(R.id.pause);
            ImageView videobg = holder.itemView.findViewById(R.id.videobg);
            ImageView like = holder.itemView.findViewById(R.id.like_img);
            ImageView shareImg = holder.itemView.findViewById(R.id.share_img);
            ImageView fav = holder.itemView.findViewById(R.id.fav_img);
            ImageView saveImg = holder.itemView.findViewById(R.id.save_img);
            TextView saveTxt = holder.itemView.findViewById(R.id.save_txt);
            TextView like_txt = holder.itemView.findViewById(R.id.like_txt);
            TextView fav_txt = holder.itemView.findViewById(R.id.fav_txt);
            TextView share_txt = holder.itemView.findViewById(R.id.share_txt);
            ProgressBar mProgressBar = holder.itemView.findViewById(R.id.progressBar);
            ImageView dislike = holder.itemView.findViewById(R.id.dislike_img);
            ImageView unfav = holder.itemView.findViewById(R.id.unfav_img);

            TypefaceHelper.typeface(VideoActivity.this);

            TypefaceHelper.typeface(titleTxt, App.getGotham());
            TypefaceHelper.typeface(saveTxt, App.getGotham());
            TypefaceHelper.typeface(like_txt, App.getGotham());
            TypefaceHelper.typeface(fav_txt, App.getGotham());
            TypefaceHelper.typeface(share_txt, App.getGotham());


            titleTxt.setText(item.getName());
            MediaController controller;
            controller = new MediaController(VideoActivity.this);
            controller.setAnchorView(mVideoView);
            mVideoView.requestFocus();

            mVideoView.setMediaController(controller);
            mVideoView.setVideoPath(item.getVideo_url());


            like_txt.setText(item.getCount().getLike_count());

            if (item.getCount().getLike_count().equals("0")) {
                like_txt.setText("0");
            } else {
                like_txt.setText(item.getCount().getLike_count());
            }

            if (item.getCount().getFavorite_count().equals("0")) {
                fav_txt.setText("0");
            } else {
                fav_txt.setText(item.getCount().getFavorite_count());
            }

            if (item.getCount().getShare_count().equals("0")) {
                share_txt.setText("0");
            } else {
                share_txt.setText(item.getCount().getShare_count());
            }


            // On prepare it hides the spinner and placeholder, autoplays and hides the play icon,
            // then fits the video by the proportion rule below.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mProgressBar.setVisibility(View.GONE);
                    videobg.setVisibility(View.GONE);
                    mp.start();
                    play.setVisibility(View.GONE);
                    // Adjust the size of the video
                    // so it fits on the screen
                    float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                    float screenProportion = (float) mVideoView.getWidth() / (float) mVideoView.getHeight();
                    float scale = videoProportion / screenProportion;

                    // Scale is the video's width/height divided by the view's width/height. At 1
                    // or more X is scaled up; below 1 Y is scaled by its reciprocal.
                    if (scale >= 1)
                        mVideoView.setScaleX(scale);
                    else
                        mVideoView.setScaleY(1 / scale);

                }
            });


            // Restarts the finished video so the row keeps looping.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });

            // Pause stores the position in the adapter-wide stopPosition; play seeks back to it
            // and hides the play icon.
            clickImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (play.getVisibility() == View.GONE) {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    } else {
                        mVideoView.seekTo(stopPosition);
                        mVideoView.start();
                        play.setVisibility(View.GONE);
                    }
                }
            });

            // Two network lookups per bind set the icons from the server lists and may overwrite
            // the counters with server counts.
            getLikeVideo(item.getId(), like, dislike, like_txt);
            getFavVideo(item.getId(), fav, unfav, fav_txt);

            // Unlike: is_like 2, icon swap and count minus one, applied before the server replies.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        likeVideo(item.getId(), db.getString("USERID"), 2, like, dislike, like_txt);
                        dislike.setVisibility(View.VISIBLE);
                        like.setVisibility(View.GONE);
                        like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) - 1));

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Like: is_like 1, icon swap and count plus one, later refreshed by getLikeVideo on
            // success.
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        likeVideo(item.getId(), db.getString("USERID"), 1, like, dislike, like_txt);
                        dislike.setVisibility(View.GONE);
                        like.setVisibility(View.VISIBLE);
                        like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) + 1));


                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Remove favourite: is_favorite 2, icon swap and count minus one.
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        favVideo(item.getId(), db.getString("USERID"), 2, fav, unfav, fav_txt);
                        unfav.setVisibility(View.VISIBLE);
                        fav.setVisibility(View.GONE);
                        fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) - 1));


                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Add favourite: is_favorite 1, icon swap and count plus one.
            unfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (db.getBoolean("LOGIN")) {
                        favVideo(item.getId(), db.getString("USERID"), 1, fav, unfav, fav_txt);
                        unfav.setVisibility(View.GONE);
                        fav.setVisibility(View.VISIBLE);
                        fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) + 1));

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The share goes through a download into the app's files folder followed by a chooser,
            // handled by ShareVideo.
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.getBoolean("LOGIN")) {
                        ShareVideo(item.getVideo_url(), item.getName(), item.getId(), share_txt);

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Saves the video as name + .mp4 through DownloadVideo, for logged-in users only.
            saveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (db.getBoolean("LOGIN")) {
                        DownloadVideo(item.getVideo_url(), item.getName());

                    } else {
                        mVideoView.pause();
                        stopPosition = mVideoView.getCurrentPosition(); //stopPosition is an int
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Sets up the list and picks and starts one server request by TAB. It also installs the scroll
     * listener that turns each page change into a player setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        verticalViewPager =  findViewById(R.id.view_pager);
        r_view =  findViewById(R.id.r_view);

        // A vertical LinearLayoutManager kept in a field so each Set_*Player can look up row views
        // by adapter position.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        r_view.setLayoutManager(layoutManager);
        r_view.setHasFixedSize(false);

        progressBar = findViewById(R.id.progressBar);
        // The pause icon from the activity layout, not a row's icon, is the one
        // onPlayerStateChanged shows and hides.
        pause_palyer = findViewById(R.id.pause);

        //Makes the list snap one item at a time, like a pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(r_view);


        // All three adapters are created, but only the one matching TAB receives data and is
        // attached, in its request's onSuccess.
        likeAdapter = new LikeAdapter();
        favAdapter = new FavAdapter();
        searchAdapter = new SearchAdapter();

        db = new TinyDB(getApplicationContext());
        // TAB picks which list loads. An unset or unknown value matches no branch, so nothing
        // loads and the scroll listener never builds a player.
        if (db.getString("TAB").equals("LIKE")) {
            getLikeVideos();
        } else if (db.getString("TAB").equals("FAV")) {
            getFavVideos();
        } else if (db.getString("TAB").equals("SEARCH")) {
            getSearchVideo(db.getString("SEARCHKEY"));
        }

        // The only link between scrolling and playback. The player for a page is created here, not
        // when the adapter binds the row.
        r_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // RecyclerView also calls this with dx and dy of 0 after a layout pass changes the
            // visible range. That is how the first page, or the one reached by scrollToPosition,
            // gets a player without a drag.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //Find the currently displaying view's index.
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                // Integer division gives the page. With a 1920-pixel tall list, offsets 0 to 1919
                // give page 0 and offset 3900 gives page 2. During a drag the page changes only
                // when the offset crosses a whole multiple of the height.
                int height = recyclerView.getHeight();
                int page = scrollOffset/height;



                //Check if it is the same as the previous one.
                //Return if it matches: prevents re-instantiating the same player over and over again.
                if(page == currentPage)
                    return;

                // Release must come before Set. The setter overwrites privious_player with the new
                // player, so releasing afterwards would free the new player and leave the old one
                // running.
                currentPage = page;

                // TAB is read again here and must hold the same value as in onCreate. Otherwise
                // the setter indexes a list that was never filled.
                if (db.getString("TAB").equals("LIKE")) {
                    Release_Privious_Player();
                    Set_LikePlayer(currentPage);
                } else if (db.getString("TAB").equals("FAV")) {
                    Release_Privious_Player();
                    Set_FavPlayer(currentPage);
                } else if (db.getString("TAB").equals("SEARCH")) {
                    Release_Privious_Player();
                    Set_SearchPlayer(currentPage);
                }
            }
        });


    }

    /**
     * Posts the user id to the favourites endpoint. On a parsed reply it fills fav_list and
     * favAdapter, attaches favAdapter and jumps to the stored POS.
     */
    private void getFavVideos() {
        HttpParams params = new HttpParams();
        params.put("user_id", db.getString("USERID"));
        OkGo.<ResList<FavData>>post(Server.FAVDISPLAY)
                .params(params)
                .execute(new Callback<ResList<FavData>>() {
                    // Runs before onSuccess and reads the body once. Anything that is not a JSON
                    // object, or that Gson cannot map, is turned into null, which onSuccess treats
                    // as no data.
                    @Override
                     public ResList<FavData> convertResponse(okhttp3.Response response) throws Throwable {
                        try {
                            String serverResponse = response.body().string();
                            // Throws if the body is not JSON
                            new JSONObject(serverResponse);
                            return new GsonBuilder().create().fromJson(serverResponse, new TypeToken<ResList<FavData>>() {
                            }.getType());
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    public void onStart(com.lzy.okgo.request.base.Request<ResList<FavData>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }



                    // fav_list keeps the reply's own list, while addData appends to the adapter's
                    // data. Their indexes match only while the adapter starts empty, as it does on
                    // this single load from onCreate.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {
                        Log.e("RES", response.toString());
                        if (response.isSuccessful() && response.body() != null) {
                            fav_list = response.body().getData();
                            favAdapter.addData(fav_list);
                            r_view.setAdapter(favAdapter);
                            // Must follow setAdapter so the jump targets the rows just added. The
                            // layout that follows calls onScrolled, which creates the player for
                            // that page.
                            r_view.scrollToPosition(db.getInt("POS"));
                        }
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResList<FavData>> response) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });
    }

    /**
     * Loads the user's liked videos the same way and attaches likeAdapter. Set_LikePlayer reads
     * like_list, which is filled here.
     */
    private void getLikeVideos() {
        HttpParams params = new HttpParams();
        params.put("user_id", db.getString("USERID"));
        OkGo.<ResList<LikeData>>post(Server.LIKEDISPLAY)
                .params(params)
                .execute(new Callback<ResList<LikeData>>() {
                    // Parse step shared by every list request: one read of the body, a JSON-object
                    // check, then Gson mapping, with null on any failure.
                    @Override
                    public ResList<LikeData> convertResponse(okhttp3.Response response) throws Throwable {
                        try {
                            String serverResponse = response.body().string();
                            // Throws if the body is not JSON
                            new JSONObject(serverResponse);
                            return new GsonBuilder().create().fromJson(serverResponse, new TypeToken<ResList<LikeData>>() {
                            }.getType());
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    public void onStart(com.lzy.okgo.request.base.Request<ResList<LikeData>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }

                    // A null body, from a failed parse, skips the block, so no adapter is attached
                    // and the screen stays empty.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<LikeData>> response) {
                        Log.e("RES", response.toString());
                        if (response.isSuccessful() && response.body() != null) {
                            like_list = response.body().getData();
                            likeAdapter.addData(like_list);
                            r_view.setAdapter(likeAdapter);

                            // Jumps to the stored POS once likeAdapter holds the rows, so the
                            // page-change logic sets up that row's player.
                            r_view.scrollToPosition(db.getInt("POS"));
                        }
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResList<LikeData>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResList<LikeData>> response) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });
    }


    /**
     * Searches by the given text, sent as the name parameter, and attaches searchAdapter with the
     * results. Set_SearchPlayer later indexes search_list by page.
     */
    private void getSearchVideo(String s) {
        HttpParams params = new HttpParams();
        params.put("name", s);
        OkGo.<ResList<VideoData>>post(Server.SEARCH)
                .params(params)
                .execute(new Callback<ResList<VideoData>>() {
                    // Same conversion as the other list requests. A body that is not a JSON object
                    // gives null.
                    @Override
                    public ResList<VideoData> convertResponse(okhttp3.Response response) throws Throwable {
                        try {
                            String serverResponse = response.body().string();
                            // Throws if the body is not JSON
                            new JSONObject(serverResponse);
                            return new GsonBuilder().create().fromJson(serverResponse, new TypeToken<ResList<VideoData>>() {
                            }.getType());
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    public void onStart(com.lzy.okgo.request.base.Request<ResList<VideoData>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }

                    // Only a successful reply with a parsed body fills search_list and the
                    // adapter. Any other outcome leaves the list unattached.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<VideoData>> response) {
                        Log.e("RES", response.toString());
                        if (response.isSuccessful() && response.body() != null) {
                            search_list = response.body().getData();
                            searchAdapter.addData(search_list);
                            r_view.setAdapter(searchAdapter);
                            // Scrolls to POS after the search rows are in place, which triggers
                            // player setup for that page.
                            r_view.scrollToPosition(db.getInt("POS"));
                        }
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResList<VideoData>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResList<VideoData>> response) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });


    }

    /**
     * Builds an ExoPlayer for the favourite at position, attaches it to that row's PlayerView and
     * rebinds the row's counters and taps to act on it. Precondition: fav_list holds that index
     * and the row is laid out.
     */
    public void Set_FavPlayer(int position) {
        FavData item = fav_list.get(position);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // A new player is created for each page. The caller must already have released the old
        // one, because this assignment drops the field's last reference to it.
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "Lazy.ly"));

        // Streams the progressive file at the item's URL. The user agent string is built by
        // Util.getUserAgent from the Lazy.ly label.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.getVideo_url()));
        Log.d("resp", item.getVideo_url());
        player.prepare(mediaSource);
        // With a single source, REPEAT_MODE_ALL keeps replaying the same video.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Registers this activity so state changes drive the shared pause icon and progress bar.
        // Release_Privious_Player removes the registration.
        player.addListener(this);
        // Returns null when the row is not laid out, and every findViewById below depends on it.
        View itemView = layoutManager.findViewByPosition(position);

        PlayerView playerView = itemView.findViewById(R.id.playerview);
        ImageView clickImg = itemView.findViewById(R.id.click_img);
        TextView titleTxt = itemView.findViewById(R.id.txtTitle);
        ImageView videobg = itemView.findViewById(R.id.videobg);
        ImageView like = itemView.findViewById(R.id.like_img);
        ImageView shareImg = itemView.findViewById(R.id.share_img);
        ImageView fav = itemView.findViewById(R.id.fav_img);
        ImageView saveImg = itemView.findViewById(R.id.save_img);
        TextView saveTxt = itemView.findViewById(R.id.save_txt);
        TextView like_txt = itemView.findViewById(R.id.like_txt);
        TextView fav_txt = itemView.findViewById(R.id.fav_txt);
        TextView share_txt = itemView.findViewById(R.id.share_txt);
        ProgressBar mProgressBar = itemView.findViewById(R.id.progressBar);
        ImageView dislike = itemView.findViewById(R.id.dislike_img);
        ImageView unfav = itemView.findViewById(R.id.unfav_img);

        TypefaceHelper.typeface(VideoActivity.this);

        TypefaceHelper.typeface(titleTxt, App.getGotham());
        TypefaceHelper.typeface(saveTxt, App.getGotham());
        TypefaceHelper.typeface(like_txt, App.getGotham());
        TypefaceHelper.typeface(fav_txt, App.getGotham());
        TypefaceHelper.typeface(share_txt, App.getGotham());


        titleTxt.setText(item.getName());

        // Counts are shown as the server's strings. The tap handlers parse this text, so it must
        // be integer text.
        like_txt.setText(item.getCount().getLike_count());

        if (item.getCount().getLike_count().equals("0")) {
            like_txt.setText("0");
        } else {
            like_txt.setText(item.getCount().getLike_count());
        }

        if (item.getCount().getFavorite_count().equals("0")) {
            fav_txt.setText("0");
        } else {
            fav_txt.setText(item.getCount().getFavorite_count());
        }

        if (item.getCount().getShare_count().equals("0")) {
            share_txt.setText("0");
        } else {
            share_txt.setText(item.getCount().getShare_count());
        }


        // Hides ExoPlayer's own controls. Play and pause go through clickImg and the shared pause
        // icon instead.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        // Autoplay. The state change it causes makes onPlayerStateChanged hide the pause icon.
        player.setPlayWhenReady(true);
        // From here on, privious_player is this player, and the next page change releases it.
        privious_player = player;

        // The shared pause icon's visibility picks the toggle direction. onPlayerStateChanged
        // keeps that icon in step with playWhenReady.
        clickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (pause_palyer.getVisibility() == View.GONE) {
                    player.setPlayWhenReady(false);
                    pause_palyer.setVisibility(View.VISIBLE);
                } else {
                    player.setPlayWhenReady(true);
                    pause_palyer.setVisibility(View.GONE);
                }
            }
        });

        // Asks the server for the user's liked and favourite lists and updates this row's icons
        // and counts if the video is in them.
        getLikeVideo(item.getId(), like, dislike, like_txt);
        getFavVideo(item.getId(), fav, unfav, fav_txt);

        // Unlike from the player row: it sends 2, swaps icons and lowers the count. A logged-out
        // tap pauses instead.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.getBoolean("LOGIN")) {
                    likeVideo(item.getId(), db.getString("USERID"), 2, like, dislike, like_txt);
                    dislike.setVisibility(View.VISIBLE);
                    like.setVisibility(View.GONE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) - 1));

                } else {
                    // Not logged in: it only pauses, and onPlayerStateChanged then shows the pause
                    // icon.
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Like from the player row: it sends 1, swaps icons and adds one to like_txt.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.getBoolean("LOGIN")) {
                    likeVideo(item.getId(), db.getString("USERID"), 1, like, dislike, like_txt);
                    dislike.setVisibility(View.GONE);
                    like.setVisibility(View.VISIBLE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) + 1));


                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Removes the favourite: it sends 2, swaps to unfav and subtracts one from fav_txt.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    favVideo(item.getId(), db.getString("USERID"), 2, fav, unfav, fav_txt);
                    unfav.setVisibility(View.VISIBLE);
                    fav.setVisibility(View.GONE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) - 1));


                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Adds the favourite: it sends 1, swaps to fav and adds one to fav_txt.
        unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    favVideo(item.getId(), db.getString("USERID"), 1, fav, unfav, fav_txt);
                    unfav.setVisibility(View.GONE);
                    fav.setVisibility(View.VISIBLE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) + 1));

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Logged-in users share through a download and chooser. Others only pause playback.
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    ShareVideo(item.getVideo_url(), item.getName(), item.getId(), share_txt);

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Logged-in users download to the save folder. Others only pause playback.
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    DownloadVideo(item.getVideo_url(), item.getName());

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // After this method runs, player and privious_player point to the same object, so this tap
        // flips the current player's playWhenReady.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (player.getPlayWhenReady() == false) {
                    privious_player.setPlayWhenReady(true);
                } else {
                    privious_player.setPlayWhenReady(false);
                }

            }
        });

    }

    /**
     * Same setup as Set_FavPlayer for the liked list, reading like_list at position. The same
     * preconditions apply: the index exists and the row is laid out.
     */
    public void Set_LikePlayer(int position) {
        LikeData item = like_list.get(position);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // A fresh player is built for this page, and the previous one must already be released by
        // the caller.
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "Lazy.ly"));

        // Progressive media source for the video URL. The single item loops because of the repeat
        // mode set below.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.getVideo_url()));
        Log.d("resp", item.getVideo_url());
        player.prepare(mediaSource);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Ties this player's events to onPlayerStateChanged until the next page change removes the
        // listener.
        player.addListener(this);


        // The row must be on screen. findViewByPosition gives null for rows that are not laid out.
        View itemView = layoutManager.findViewByPosition(position);

        PlayerView playerView = itemView.findViewById(R.id.playerview);
        ImageView clickImg = itemView.findViewById(R.id.click_img);
        TextView titleTxt = itemView.findViewById(R.id.txtTitle);
        ImageView videobg = itemView.findViewById(R.id.videobg);
        ImageView like = itemView.findViewById(R.id.like_img);
        ImageView shareImg = itemView.findViewById(R.id.share_img);
        ImageView fav = itemView.findViewById(R.id.fav_img);
        ImageView saveImg = itemView.findViewById(R.id.save_img);
        TextView saveTxt = itemView.findViewById(R.id.save_txt);
        TextView like_txt = itemView.findViewById(R.id.like_txt);
        TextView fav_txt = itemView.findViewById(R.id.fav_txt);
        TextView share_txt = itemView.findViewById(R.id.share_txt);
        ProgressBar mProgressBar = itemView.findViewById(R.id.progressBar);
        ImageView dislike = itemView.findViewById(R.id.dislike_img);
        ImageView unfav = itemView.findViewById(R.id.unfav_img);

        TypefaceHelper.typeface(VideoActivity.this);

        TypefaceHelper.typeface(titleTxt, App.getGotham());
        TypefaceHelper.typeface(saveTxt, App.getGotham());
        TypefaceHelper.typeface(like_txt, App.getGotham());
        TypefaceHelper.typeface(fav_txt, App.getGotham());
        TypefaceHelper.typeface(share_txt, App.getGotham());


        titleTxt.setText(item.getName());

        // Shows server counts as text. The later ±1 updates parse this text as integers.
        like_txt.setText(item.getCount().getLike_count());

        if (item.getCount().getLike_count().equals("0")) {
            like_txt.setText("0");
        } else {
            like_txt.setText(item.getCount().getLike_count());
        }

        if (item.getCount().getFavorite_count().equals("0")) {
            fav_txt.setText("0");
        } else {
            fav_txt.setText(item.getCount().getFavorite_count());
        }

        if (item.getCount().getShare_count().equals("0")) {
            share_txt.setText("0");
        } else {
            share_txt.setText(item.getCount().getShare_count());
        }


        // Hides the built-in controller and binds the new player to this row's PlayerView.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // Remembers this player so the next page change can release it.
        privious_player = player;

        // Pauses or resumes the current player based on the shared icon's visibility, and keeps
        // the icon in step.
        clickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (pause_palyer.getVisibility() == View.GONE) {
                    player.setPlayWhenReady(false);
                    pause_palyer.setVisibility(View.VISIBLE);
                } else {
                    player.setPlayWhenReady(true);
                    pause_palyer.setVisibility(View.GONE);
                }
            }
        });

        // Refreshes this row's icons from the server lists. A match overwrites the count with the
        // server's value.
        getLikeVideo(item.getId(), like, dislike, like_txt);
        getFavVideo(item.getId(), fav, unfav, fav_txt);

        // Unlike: is_like 2, icon swap and count minus one. Logged-out users only get a pause.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.getBoolean("LOGIN")) {
                    likeVideo(item.getId(), db.getString("USERID"), 2, like, dislike, like_txt);
                    dislike.setVisibility(View.VISIBLE);
                    like.setVisibility(View.GONE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) - 1));

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Like: is_like 1, icon swap and count plus one.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.getBoolean("LOGIN")) {
                    likeVideo(item.getId(), db.getString("USERID"), 1, like, dislike, like_txt);
                    dislike.setVisibility(View.GONE);
                    like.setVisibility(View.VISIBLE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) + 1));


                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Removes the favourite with is_favorite 2 and lowers the count.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    favVideo(item.getId(), db.getString("USERID"), 2, fav, unfav, fav_txt);
                    unfav.setVisibility(View.VISIBLE);
                    fav.setVisibility(View.GONE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) - 1));


                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Adds the favourite with is_favorite 1 and raises the count.
        unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    favVideo(item.getId(), db.getString("USERID"), 1, fav, unfav, fav_txt);
                    unfav.setVisibility(View.GONE);
                    fav.setVisibility(View.VISIBLE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) + 1));

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Downloads to the app folder and opens the share chooser, for logged-in users.
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    ShareVideo(item.getVideo_url(), item.getName(), item.getId(), share_txt);

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Saves to the public folder for logged-in users. Others only pause.
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    DownloadVideo(item.getVideo_url(), item.getName());

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Toggles the current player. privious_player equals player at this point, so both names
        // refer to one object.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (player.getPlayWhenReady() == false) {
                    privious_player.setPlayWhenReady(true);
                } else {
                    privious_player.setPlayWhenReady(false);
                }

            }
        });

    }


    /**
     * Same setup for search results, reading search_list at position. The list must have been
     * filled by getSearchVideo and the row must be laid out.
     */
    public void Set_SearchPlayer(int position) {
        VideoData item = search_list.get(position);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // A new player is created for this page. Release_Privious_Player must run first so the old
        // one is freed.
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "Lazy.ly"));

        // Builds the media source from the search result's video URL.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.getVideo_url()));
        Log.d("resp", item.getVideo_url());
        player.prepare(mediaSource);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Routes this player's state changes to the shared icon and spinner.
        player.addListener(this);


        // Looks up the laid-out row for this page. A null here breaks every view lookup that
        // follows.
        View itemView = layoutManager.findViewByPosition(position);

        PlayerView playerView = itemView.findViewById(R.id.playerview);
        ImageView clickImg = itemView.findViewById(R.id.click_img);
        TextView titleTxt = itemView.findViewById(R.id.txtTitle);
        ImageView videobg = itemView.findViewById(R.id.videobg);
        ImageView like = itemView.findViewById(R.id.like_img);
        ImageView shareImg = itemView.findViewById(R.id.share_img);
        ImageView fav = itemView.findViewById(R.id.fav_img);
        ImageView saveImg = itemView.findViewById(R.id.save_img);
        TextView saveTxt = itemView.findViewById(R.id.save_txt);
        TextView like_txt = itemView.findViewById(R.id.like_txt);
        TextView fav_txt = itemView.findViewById(R.id.fav_txt);
        TextView share_txt = itemView.findViewById(R.id.share_txt);
        ProgressBar mProgressBar = itemView.findViewById(R.id.progressBar);
        ImageView dislike = itemView.findViewById(R.id.dislike_img);
        ImageView unfav = itemView.findViewById(R.id.unfav_img);

        TypefaceHelper.typeface(VideoActivity.this);

        TypefaceHelper.typeface(titleTxt, App.getGotham());
        TypefaceHelper.typeface(saveTxt, App.getGotham());
        TypefaceHelper.typeface(like_txt, App.getGotham());
        TypefaceHelper.typeface(fav_txt, App.getGotham());
        TypefaceHelper.typeface(share_txt, App.getGotham());


        titleTxt.setText(item.getName());

        // Counters start from the server's text. The tap handlers add or subtract one from the
        // parsed value.
        like_txt.setText(item.getCount().getLike_count());

        if (item.getCount().getLike_count().equals("0")) {
            like_txt.setText("0");
        } else {
            like_txt.setText(item.getCount().getLike_count());
        }

        if (item.getCount().getFavorite_count().equals("0")) {
            fav_txt.setText("0");
        } else {
            fav_txt.setText(item.getCount().getFavorite_count());
        }

        if (item.getCount().getShare_count().equals("0")) {
            share_txt.setText("0");
        } else {
            share_txt.setText(item.getCount().getShare_count());
        }


        // The row's PlayerView takes the new player with its controller hidden, and playback
        // starts at once.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // This player becomes the one the next scroll to another page releases.
        privious_player = player;

        // The shared pause icon decides between pause and resume, as in the other setters.
        clickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (pause_palyer.getVisibility() == View.GONE) {
                    player.setPlayWhenReady(false);
                    pause_palyer.setVisibility(View.VISIBLE);
                } else {
                    player.setPlayWhenReady(true);
                    pause_palyer.setVisibility(View.GONE);
                }
            }
        });

        // Server refresh of like and favourite state for this search result.
        getLikeVideo(item.getId(), like, dislike, like_txt);
        getFavVideo(item.getId(), fav, unfav, fav_txt);

        // Unlike with is_like 2. The count drops by one right away.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.getBoolean("LOGIN")) {
                    likeVideo(item.getId(), db.getString("USERID"), 2, like, dislike, like_txt);
                    dislike.setVisibility(View.VISIBLE);
                    like.setVisibility(View.GONE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) - 1));

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Like with is_like 1. The count rises by one right away.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.getBoolean("LOGIN")) {
                    likeVideo(item.getId(), db.getString("USERID"), 1, like, dislike, like_txt);
                    dislike.setVisibility(View.GONE);
                    like.setVisibility(View.VISIBLE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString()) + 1));


                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Favourite removal with is_favorite 2. The count drops by one.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    favVideo(item.getId(), db.getString("USERID"), 2, fav, unfav, fav_txt);
                    unfav.setVisibility(View.VISIBLE);
                    fav.setVisibility(View.GONE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) - 1));


                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Favourite addition with is_favorite 1. The count rises by one.
        unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    favVideo(item.getId(), db.getString("USERID"), 1, fav, unfav, fav_txt);
                    unfav.setVisibility(View.GONE);
                    fav.setVisibility(View.VISIBLE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString()) + 1));

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Share path through ShareVideo, or a pause when logged out.
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    ShareVideo(item.getVideo_url(), item.getName(), item.getId(), share_txt);

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Download path through DownloadVideo, or a pause when logged out.
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (db.getBoolean("LOGIN")) {
                    DownloadVideo(item.getVideo_url(), item.getName());

                } else {
                    player.setPlayWhenReady(false);

                }
            }
        });

        // Flips playWhenReady on the current player. The state change then updates the pause icon.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (player.getPlayWhenReady() == false) {
                    privious_player.setPlayWhenReady(true);
                } else {
                    privious_player.setPlayWhenReady(false);
                }

            }
        });

    }


    /**
     * Detaches this activity as listener and releases the player's resources. Removing the
     * listener means no later event from this player reaches onPlayerStateChanged, which serves
     * only the current page.
     */
    public void Release_Privious_Player()
    {
        if (privious_player!=null)
        {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Posts a like-state change with the same parameters as likeVideo but refreshes no views. Its
     * onSuccess does nothing.
     */
    private void dislikeVideo(String video_id, String user_id, int is_like) {
        Log.e("MM", user_id + " " + is_like + " " + video_id);
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("is_like", is_like);
        params.put("video_id", video_id);
        OkGo.<ResObj<String>>post(Server.LIKE)
                .params(params)
                .execute(new Callback<ResObj<String>>() {
                    @Override
                    public ResObj<String> convertResponse(okhttp3.Response response) throws Throwable {
                        // A non-2xx reply or an unparsable body becomes null, and nothing reads
                        // the result.
                        if (response.isSuccessful()) {
                            String serverResponse = response.body().string();
                            Gson gson = new Gson();
                            try {
                                return gson.fromJson(serverResponse, new TypeToken<ResObj<String>>() {
                                }.getType());
                            } catch (Exception e) {
                                Log.e("catch", e.toString());
                                return null;
                            }
                        } else return null;
                    }

                    public void onStart(com.lzy.okgo.request.base.Request<ResObj<String>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });
    }

    /**
     * Posts a favourite-state change. When the reply's status is the text true, in any case, it
     * logs the returned data and changes no views.
     */
    private void unfavVideo(String video_id, String user_id, int isfavorite) {

        HttpParams params = new HttpParams();
        params.put("user_id",user_id);
        params.put("is_favorite",isfavorite);
        params.put("video_id",video_id);
        OkGo.<ResObj<String>>post(Server.FAV)
                .params(params)
                .execute(new Callback<ResObj<String>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {
                        // The null check comes first because convertResponse returns null for
                        // non-2xx replies and for bodies Gson cannot parse.
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("true")) {
                            Log.e("FAVDATA", response.body().getData());
                        }
                    }

                    @Override
                    public ResObj<String> convertResponse(okhttp3.Response response) throws Throwable {
                        if (response.isSuccessful()) {
                            String serverResponse = response.body().string();
                            Gson gson = new Gson();
                            try {
                                return gson.fromJson(serverResponse, new TypeToken<ResObj<String>>() {
                                }.getType());
                            } catch (Exception e) {
                                Log.e("catch", e.toString());
                                return null;
                            }
                        } else return null;
                    }


                    public void onStart(com.lzy.okgo.request.base.Request<ResObj<String>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });
    }

    /**
     * Requests the user's whole favourites list and scans it for id. A match shows fav, hides
     * unfav and sets the count from the server. With no match, all three views keep their current
     * state.
     */
    private void getFavVideo(String id, ImageView fav, ImageView unfav, TextView fav_txt) {
        HttpParams params = new HttpParams();
        params.put("user_id", db.getString("USERID"));
        OkGo.<ResList<FavData>>post(Server.FAVDISPLAY)
                .params(params)
                .execute(new DialogCallback<ResList<FavData>>(this) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {
                        Log.e("RES", response.toString());
                        if (response.isSuccessful()) {

                            // Linear scan over the full reply: n favourites cost n id comparisons
                            // each time a row is bound or refreshed.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                if (response.body().getData().get(i).getId().equals(id)) {
                                    fav.setVisibility(View.VISIBLE);
                                    unfav.setVisibility(View.GONE);
                                    fav_txt.setText(response.body().getData().get(i).getCount().getFavorite_count());
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Requests the user's whole liked list and scans it for id. A match shows the like image,
     * hides dislike and sets like_txt to the server count. With no match, the views stay as they
     * are.
     */
    private void getLikeVideo(String id, ImageView like, ImageView dislike, TextView like_txt) {
        HttpParams params = new HttpParams();
        params.put("user_id", db.getString("USERID"));
        OkGo.<ResList<LikeData>>post(Server.LIKEDISPLAY)
                .params(params)
                .execute(new DialogCallback<ResList<LikeData>>(this) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<LikeData>> response) {
                        Log.e("RES", response.toString());
                        if (response.isSuccessful()) {

                            // Compares each returned id with the row's id as strings. Duplicate
                            // entries would simply set the same views again.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                if (response.body().getData().get(i).getId().equals(id)) {
                                    like.setVisibility(View.VISIBLE);
                                    dislike.setVisibility(View.GONE);
                                    like_txt.setText(response.body().getData().get(i).getCount().getLike_count());
                                }
                            }

                        }
                    }
                });

    }

    /**
     * Posts user_id, video_id and is_like to the like endpoint. Callers send 1 when the row enters
     * the liked state and 2 when it leaves it. On success it rereads the liked list so the row
     * follows the server.
     */
    private void likeVideo(String video_id, String user_id, int is_like, ImageView like, ImageView dislike, TextView like_txt) {
        Log.e("MM", user_id + " " + is_like + " " + video_id);
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("is_like", is_like);
        params.put("video_id", video_id);
        OkGo.<ResObj<String>>post(Server.LIKE)
                .params(params)
                .execute(new Callback<ResObj<String>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                        // The refresh changes views only when the video is in the liked list.
                        // After an unlike it is absent, so the icons and count set by the tap
                        // remain.
                        getLikeVideo(video_id, like, dislike, like_txt);
                    }

                    @Override
                    public ResObj<String> convertResponse(okhttp3.Response response) throws Throwable {
                        // Only 2xx replies are parsed. Others, and bodies Gson rejects, become
                        // null, yet onSuccess still triggers the refresh.
                        if (response.isSuccessful()) {
                            String serverResponse = response.body().string();
                            Gson gson = new Gson();
                            try {
                                return gson.fromJson(serverResponse, new TypeToken<ResObj<String>>() {
                                }.getType());
                            } catch (Exception e) {
                                Log.e("catch", e.toString());
                                return null;
                            }
                        } else return null;
                    }

                    public void onStart(com.lzy.okgo.request.base.Request<ResObj<String>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }


                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });
    }


    /**
     * Posts is_favorite with the user and video ids, then on success rereads the favourites list
     * through getFavVideo to resync this row.
     */
    private void favVideo(String video_id, String user_id, int isfavorite, ImageView fav, ImageView unfav, TextView fav_txt) {
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("is_favorite", isfavorite);
        params.put("video_id", video_id);
        OkGo.<ResObj<String>>post(Server.FAV)
                .params(params)
                .execute(new Callback<ResObj<String>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {
                        // After a removal the video is no longer in the list, so the refresh
                        // leaves the tap's icon swap and count in place.
                        getFavVideo(video_id, fav, unfav, fav_txt);
                    }

                    @Override
                    public ResObj<String> convertResponse(okhttp3.Response response) throws Throwable {
                        if (response.isSuccessful()) {
                            String serverResponse = response.body().string();
                            Gson gson = new Gson();
                            try {
                                return gson.fromJson(serverResponse, new TypeToken<ResObj<String>>() {
                                }.getType());
                            } catch (Exception e) {
                                Log.e("catch", e.toString());
                                return null;
                            }
                        } else return null;
                    }


                    public void onStart(com.lzy.okgo.request.base.Request<ResObj<String>, ? extends com.lzy.okgo.request.base.Request> request) {
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResObj<String>> response) {

                    }

                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

                    }

                    @Override
                    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

                    }
                });
    }

    /**
     * Shows a non-cancellable loading dialog and downloads url through Fetch to name + .mp4 in a
     * fixed public folder. On completion it swaps to a short save animation. A failed path check
     * closes the dialog without a message; Fetch errors go through downloadFailed.
     */
    private void DownloadVideo(String url, String name) {

        AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
        View v = getLayoutInflater().inflate(R.layout.progress_dialog, null);
        builder.setView(v);
        final AlertDialog alertDialog1 = builder.create();
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called before show, as window features must be requested before the dialog's content is
        // installed.
        alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the transparent dialog at full
        // brightness.
        alertDialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        builder.setCancelable(true);
        // The user cannot dismiss this dialog. Only the path check below, onCompleted or a failed
        // download closes it.
        alertDialog1.setCancelable(false);
        alertDialog1.show();


        // Each call builds its own configuration with up to 10 parallel downloads. The Fetch
        // obtained from it is local and is closed by the path check, onCompleted or
        // downloadFailed.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(getApplicationContext())
                .setDownloadConcurrentLimit(10)
                .build();

        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);


//adding download
        final File file = new File("/storage/emulated/0/Lazy.ly/" + name + ".mp4");
        // The check compares canonical paths. A name such as ../x resolves to
        // /storage/emulated/0/x.mp4, which lacks the folder prefix, so it is refused before any
        // download starts.
        if (!isInsideFolder(file, new File("/storage/emulated/0/Lazy.ly/"))) {
            fetch.close();
            alertDialog1.dismiss();
            return;
        }

        // The canonical-checked file path is the download target.
        Request request = new Request(url, String.valueOf(file));  //Pass the file path to save the file
        request.setPriority(Priority.HIGH); //Pass the download priority
        // NetworkType.ALL lets the download run over any available connection.
        request.setNetworkType(NetworkType.ALL);

        // enqueue only reports whether queuing worked. Progress and completion arrive through the
        // listener added below.
        fetch.enqueue(request, new Func<Request>() {
            @Override
            public void call(Request result) {
                //Request enqueued successfully.
                Log.e("Call", String.valueOf(result));
            }
        }, new Func<com.tonyodev.fetch2.Error>() {
            @Override
            public void call(com.tonyodev.fetch2.Error error) {
                //An error occurred, which can be inspected here.
                Log.e("Call2", String.valueOf(error.getThrowable()));
                // A request that cannot be queued closes Fetch and the loading dialog and shows
                // the failure toast.
                downloadFailed(fetch, alertDialog1);
            }
        })
        ;
        // Of all these callbacks, only onCompleted and onError act; every other event is ignored.
        final FetchListener fetchListener = new FetchListener() {
                    @Override
                    public void onAdded(Download download) {
                    }

                    @Override
                    public void onQueued(Download download, boolean waitingOnNetwork) {

                    }


                    @Override
                    public void onCompleted(Download download) {
                        // Fetch is closed as soon as the file is complete, since this call created
                        // its own instance.
                        fetch.close();
                        alertDialog1.hide();
                        alertDialog1.dismiss();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(VideoActivity.this);
                        View v1 = getLayoutInflater().inflate(R.layout.progress_dialog, null);
                        builder1.setView(v1);
                        final LottieAnimationView save_ani = v1.findViewById(R.id.save_ani);
                        final LottieAnimationView loading_ani = v1.findViewById(R.id.loading_ani);
                        // The second dialog reuses the same layout but shows the save animation in
                        // place of the loading one.
                        save_ani.setVisibility(View.VISIBLE);
                        loading_ani.setVisibility(View.GONE);
                        final AlertDialog alertDialog2 = builder1.create();
                        alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        builder1.setCancelable(true);
                        alertDialog2.setCancelable(true);
                        alertDialog2.show();
                        // The interval equals the total time, so the work sits in onFinish, about
                        // one second after start, which hides the animation and the dialog.
                        new CountDownTimer(1000, 1000) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                save_ani.setVisibility(View.GONE);
                                alertDialog2.hide();
                            }
                        }.start();
                    }

                    @Override
                    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                    }

                    @Override
                    public void onPaused(Download download) {

                    }


                    @Override
                    public void onResumed(Download download) {

                    }

                    @Override
                    public void onCancelled(Download download) {

                    }

                    @Override
                    public void onRemoved(Download download) {

                    }

                    @Override
                    public void onDeleted(Download download) {

                    }


                    @Override
                    public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                        // A failed transfer releases Fetch, closes the loading dialog and shows a
                        // toast.
                        downloadFailed(fetch, alertDialog1);
                    }

                    @Override
                    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
                    }

                    @Override
                    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                    }

                    @Override
                    public void onWaitingNetwork(Download download) {
                    }

                };

        // Attached after enqueue. It receives events for downloads run by this Fetch instance.
        fetch.addListener(fetchListener);

    }

    /**
     * Downloads the video into the app's external files folder, offers it through a share chooser
     * via FileProvider, then records the share with the server, which raises the row's share
     * count.
     */
    private void ShareVideo(String url, String name, String video_id, TextView share_txt) {


        AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
        View v = getLayoutInflater().inflate(R.layout.progress_dialog, null);
        builder.setView(v);
        final AlertDialog alertDialog1 = builder.create();
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        builder.setCancelable(true);
        // The user cannot dismiss this dialog. Only the path check, onCompleted or a failed download
        // closes it.
        alertDialog1.setCancelable(false);
        alertDialog1.show();


        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(getApplicationContext())
                .setDownloadConcurrentLimit(10)
                .build();

        // A separate Fetch per share, closed on completion, on failure or by the path check.
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);


//adding download
        final File file = new File("/storage/emulated/0/Android/data/com.jalbetec.lazyly_videostatus/files/"+ name + ".mp4");
        // Same canonical-path guard as DownloadVideo, applied to the app's files folder. A name
        // that escapes it ends the share silently.
        if (!isInsideFolder(file, new File("/storage/emulated/0/Android/data/com.jalbetec.lazyly_videostatus/files/"))) {
            fetch.close();
            alertDialog1.dismiss();
            return;
        }

        Request request = new Request(url, String.valueOf(file));  //Pass the file path to save the file
        request.setPriority(Priority.HIGH); //Pass the download priority
        request.setNetworkType(NetworkType.ALL);

        fetch.enqueue(request, new Func<Request>() {
            @Override
            public void call(Request result) {
                //Request enqueued successfully.
                Log.e("Call", String.valueOf(result));
            }
        }, new Func<com.tonyodev.fetch2.Error>() {
            @Override
            public void call(com.tonyodev.fetch2.Error error) {
                //An error occurred, which can be inspected here.
                Log.e("Call2", String.valueOf(error));
                // A queuing failure closes Fetch and the dialog and reports the failed download.
                downloadFailed(fetch, alertDialog1);
            }
        })
        ;
        final FetchListener fetchListener = new FetchListener() {
            @Override
            public void onAdded(Download download) {
            }

            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {

            }


            // The order is: close Fetch, launch the chooser, record the share, close the dialog.
            // The share is recorded when the chooser opens, whether or not a target is picked.
            @Override
            public void onCompleted(Download download) {
                fetch.close();

                Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                // Grants the receiving app read access to the content URI so it can open the file.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intentShareFile.setType("*/*");
                File videoFile = new File(download.getFile());
                // The authority must match a provider declared for the app, and its paths must
                // cover this folder. Otherwise getUriForFile throws IllegalArgumentException.
                Uri videoURI = FileProvider.getUriForFile(VideoActivity.this,
                        "com.jalbetec.lazyly_videostatus.provider", videoFile);
                intentShareFile.putExtra(Intent.EXTRA_STREAM, videoURI);
                Log.e("VIDEOURL", String.valueOf(videoURI));

                startActivity(Intent.createChooser(intentShareFile, "Share Video"));

                // is_share is sent as the string 1 with the stored user id.
                ShareVideos(db.getString("USERID"), video_id, "1", share_txt);
                alertDialog1.dismiss();
            }

            @Override
            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            }

            @Override
            public void onPaused(Download download) {

            }


            @Override
            public void onResumed(Download download) {

            }

            @Override
            public void onCancelled(Download download) {

            }

            @Override
            public void onRemoved(Download download) {

            }

            @Override
            public void onDeleted(Download download) {

            }


            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                // Any transfer error goes through the same cleanup as a queuing failure.
                downloadFailed(fetch, alertDialog1);
            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            }

            @Override
            public void onWaitingNetwork(Download download) {
            }

        };


        // Registered after enqueue. onCompleted then triggers the chooser.
        fetch.addListener(fetchListener);

    }


    /**
     * True only when file's canonical path starts with folder's canonical path plus a separator.
     * The separator stops /x/Lazy.lyOther from matching /x/Lazy.ly. getCanonicalPath resolves ..
     * and links, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File file, File folder) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A download failed or could not be queued: releases its Fetch, closes its loading dialog and
     * says so.
     */
    private void downloadFailed(Fetch fetch, AlertDialog dialog) {
        // Order matters for callers: Fetch is closed before the dialog goes, so one call ends both
        // the download and its UI.
        fetch.close();
        dialog.dismiss();
        Toast.makeText(VideoActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Records a share for video_id. On a successful HTTP reply it adds one to the shown share
     * count without checking the reply body's content.
     */
    private void ShareVideos(String user_id, String video_id, String isshare, TextView share_txt) {
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("video_id", video_id);
        params.put("is_share", isshare);
        OkGo.<ResList<FavData>>post(Server.SHARE)
                .params(params)
                .execute(new DialogCallback<ResList<FavData>>(this) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {
                        Log.e("RES", response.toString());
                        if (response.isSuccessful()) {
                            Log.e("RES", response.toString());
                            // Parses the current text, so share_txt must hold plain integer text;
                            // for example, 4 becomes 5.
                            share_txt.setText(String.valueOf(Integer.parseInt(share_txt.getText().toString()) + 1));
                        }
                    }
                });
    }

    /**
     * This and the other empty Player.EventListener callbacks satisfy the interface and take no
     * action.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Runs only for the current player, since each earlier one had this listener removed.
     * playWhenReady false shows the pause icon. Buffering shows the spinner and ready hides it;
     * idle and ended leave the spinner unchanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady) {
            pause_palyer.setVisibility(View.GONE);
        } else {
            pause_palyer.setVisibility(View.VISIBLE);
        }
        if (playbackState == Player.STATE_BUFFERING)
            progressBar.setVisibility(View.VISIBLE);
        else if (playbackState == Player.STATE_READY) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Releases the last page's player when the activity is destroyed. Earlier players were
     * released on each page change.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            privious_player.release();
        }
    }


    /**
     * Pauses without releasing, so the player keeps its media and position. onPlayerStateChanged
     * then shows the pause icon, and a tap on the row resumes playback.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (privious_player!=null)
        {
            privious_player.setPlayWhenReady(false);
        }
    }
}
