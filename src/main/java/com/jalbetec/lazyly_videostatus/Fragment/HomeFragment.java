/*
 * Shows a vertically snapping feed of videos in which the row under the scroll position plays
 * through ExoPlayer, and lets a signed-in user like, favourite, share or save that video.
 * onCreateView fetches the list with OkGo into data_list and the adapter, and a scroll listener
 * turns the scroll offset into a page index that drives Release_Privious_Player followed by
 * Set_Player. Set_Player builds a new player, binds the visible row's views, asks the server for
 * the user's likes and favourites, and wires every button. Those buttons read the TinyDB keys
 * "LOGIN" and "USERID", which loginWithGoogle writes after a Google or Facebook sign-in passes
 * through registerWithGoogle. Save and share download the file with Fetch behind a progress
 * dialog.
 */
package com.jalbetec.lazyly_videostatus.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalbetec.lazyly_videostatus.Activity.No_net_Screen;
import com.jalbetec.lazyly_videostatus.Model.FavData;
import com.jalbetec.lazyly_videostatus.Model.LikeData;
import com.jalbetec.lazyly_videostatus.Model.ResList;
import com.jalbetec.lazyly_videostatus.Model.ResObj;
import com.jalbetec.lazyly_videostatus.Model.UserData;
import com.jalbetec.lazyly_videostatus.Model.VideoData;
import com.jalbetec.lazyly_videostatus.R;
import com.jalbetec.lazyly_videostatus.Utils.App;
import com.jalbetec.lazyly_videostatus.Utils.DialogCallback;
import com.jalbetec.lazyly_videostatus.Utils.Server;
import com.jalbetec.lazyly_videostatus.Utils.TinyDB;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * The fragment is its own ExoPlayer event listener, so each player made in Set_Player reports
 * state changes to onPlayerStateChanged, which drives the shared pause icon and spinner.
 */
public class HomeFragment extends Fragment implements Player.EventListener {

    /**
     * Builds the fragment with an empty argument bundle; nothing in this class reads the arguments
     * back.
     */
    public static HomeFragment newInstance(){
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Last value passed to setUserVisibleHint, read by onResume to decide whether to restart
     * playback.
     */
    boolean is_visible_to_user ;
    /**
     * The player for the page most recently set up; tap handlers created in Set_Player capture
     * this field, not a local, so they act on whatever player it holds at the moment of the tap.
     */
    SimpleExoPlayer player;
    /**
     * Copy of the current player kept so the next page change, onStop, onResume or onDestroy can
     * pause or release it.
     */
    SimpleExoPlayer privious_player;
    /**
     * Fragment-level spinner from the root layout, toggled by buffering state; Set_Player declares
     * a row-level spinner of the same name that is never used.
     */
    ProgressBar progressBar ;
    /**
     * Login dialog content, inflated once in onCreateView and reused by every showDialog call.
     */
    View dialogLayout;

    AlertDialog alertDialog;
    View view;
    DataAdapter adapter;
    TinyDB db;
    CallbackManager mCallbackManager;
    ViewPager2 verticalViewPager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the page whose player is active; -1 means none yet, so the first onScrolled call at
     * offset 0 (page 0) differs from it and starts playback.
     */
    int currentPage = -1;
    /**
     * Rebuilt on every ad request in Show_add, so only the newest interstitial is referenced.
     */
    private InterstitialAd interstitial;


    /**
     * Installs a VM policy with no checks enabled, which replaces whatever VM policy the process
     * had before this fragment was created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Steps run in a fixed order: views and the adapter are created, the list request is sent, the
     * scroll and refresh listeners are attached, the login dialog and Google client are built, and
     * finally connectivity is checked. When there is no network the no-network screen is started
     * and the host activity is finished.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        verticalViewPager = view.findViewById(R.id.view_pager);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        likeani= view.findViewById(R.id.like_ani);
        adapter = new DataAdapter();
        db = new TinyDB(getActivity());
        builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater1 = getLayoutInflater();
        data_list = new ArrayList<>();
        r_view = view.findViewById(R.id.r_view);
        layoutManager = new LinearLayoutManager(getContext());
        r_view.setLayoutManager(layoutManager);
        r_view.setHasFixedSize(false);
        progressBar = view.findViewById(R.id.progressBar);
        pause_palyer = view.findViewById(R.id.pause);
        // Snaps scrolling so that one full-height row settles in view at a time, which keeps the
        // offset-to-page division in onScrolled landing on whole pages.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(r_view);

        getData();
        r_view.scrollToPosition(1);

        // Page changes are detected only here; onScrollStateChanged adds nothing beyond the
        // default behaviour.
        r_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // The page index is the total vertical offset divided by the list height, rounded
            // down. With a height of 1200 px, offsets 0 to 1199 give page 0 and 2400 gives page 2.
            // Only a change of index swaps players, so small scrolls within a page never recreate
            // the player.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int y = recyclerView.computeVerticalScrollOffset();
                int position = y / recyclerView.getHeight();
                if(position != currentPage) {
                    currentPage = position;
                    Release_Privious_Player();
                    Set_Player(currentPage);
                }
            }
        });

        // Resetting currentPage to -1 makes the next scroll callback count as a page change even
        // when it lands on the same index as before, so the player is rebuilt for the refreshed
        // list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = -1;
                getData();
            }
        });


        // builder for alertdialog login
        dialogLayout = inflater1.inflate(R.layout.login_dialog,null);
        builder.setView(dialogLayout);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setCancelable(true);
        alertDialog.setCancelable(true);




        //Google login api setup
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);



        // A second getData call is made here when connected, after the unconditional one above.
        if(isConnected()){
            getData();
        }else {
            Intent in = new Intent(getContext(), No_net_Screen.class);
            startActivity(in);
            getActivity().finish();
        }


        return view;
    }



    /**
     * Loads the video list asynchronously. Conversion runs off the UI thread and onSuccess fills
     * data_list and the adapter; onFinish stops the pull-to-refresh indicator whether or not the
     * request worked.
     */
    private void getData() {
        OkGo.<ResList<VideoData>>get(Server.VIDEOS)
                .execute(new Callback<ResList<VideoData>>() {
                    @Override
                    public ResList<VideoData> convertResponse(Response response) throws Throwable {
                        // Any read or parse failure yields null instead of throwing, and onSuccess
                        // then leaves the current list as it is because of its null check.
                        try {
                            String string = response.body().string();
                            JSONObject jsonObject = new JSONObject(string);
                            Gson gson = new GsonBuilder()
                                    .create();
                           return gson.fromJson(string, new TypeToken<ResList<VideoData>>() {}.getType());
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    @Override
                    public void onStart(Request<ResList<VideoData>, ? extends Request> request) {

                    }

                    // Only a successful response with a parsed body replaces the list: the adapter
                    // is cleared, refilled from data_list, and attached to the RecyclerView.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<VideoData>> response) {
                        Log.e("RES",response.toString());
                        if(response.isSuccessful() && response.body() != null){
                            data_list = response.body().getData();
                            adapter.getData().clear();
                            adapter.addData(data_list);
                            Collections.shuffle(data_list);
                            r_view.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ResList<VideoData>> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResList<VideoData>> response) {

                    }

                    // Called at the end of both successful and failed requests, so the refresh
                    // spinner never stays on after a refresh.
                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }
                });
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A missing network or any exception, including a null activity, yields false.
     */
    public boolean isConnected() {
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isAvailable;
    }

    /**
     * Builds and starts playback for row pos and binds that row's controls, so the row at pos must
     * already be laid out, because findViewByPosition returns null for a row that is not attached.
     * An interstitial is requested on every fifth call: count runs 1, 2, 3, 4, 5, and at 5 the ad
     * is shown and count returns to 0.
     */
    public void Set_Player(int pos){
        count++;
        if(count>4){
            Show_add();
            count =0;
        }

        // The row's data comes from data_list at the same index the scroll listener computed.
        VideoData data = data_list.get(pos);
        // Each page gets a fresh player whose media is streamed from the video URL;
        // REPEAT_MODE_ALL loops the clip until the page changes.
        TrackSelector trackSelector = new DefaultTrackSelector();
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(),"Lazy.ly"));
        MediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(data.getVideo_url()));
        Log.d("resp",data.getVideo_url());
        player.prepare(mediaSource);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);
        View view1 = layoutManager.findViewByPosition(pos);
        PlayerView playerView = view1.findViewById(R.id.playerview);
        ImageView clickImg = view1.findViewById(R.id.click_img);
        TextView txtTitle = view1.findViewById(R.id.txtTitle);
        ImageView videobg = view1.findViewById(R.id.videobg);
        ImageView like_img= view1.findViewById(R.id.like_img);
        ImageView share_img= view1.findViewById(R.id.share_img);
        ImageView fav_img= view1.findViewById(R.id.fav_img);
        ImageView save_img= view1.findViewById(R.id.save_img);
        TextView save_txt= view1.findViewById(R.id.save_txt);
        TextView like_txt= view1.findViewById(R.id.like_txt);
        TextView fav_txt= view1.findViewById(R.id.fav_txt);
        TextView share_txt= view1.findViewById(R.id.share_txt);
        ProgressBar progressBar= view1.findViewById(R.id.progressBar);
        ImageView dislike_img= view1.findViewById(R.id.dislike_img);
        ImageView unfav_img= view1.findViewById(R.id.unfav_img);

        // Applies the app's Gotham typeface to the title and the four counter labels of this row.
        TypefaceHelper.typeface(getActivity());
        TypefaceHelper.typeface(txtTitle, App.getGotham());
        TypefaceHelper.typeface(save_txt, App.getGotham());
        TypefaceHelper.typeface(like_txt, App.getGotham());
        TypefaceHelper.typeface(fav_txt, App.getGotham());
        TypefaceHelper.typeface(share_txt, App.getGotham());


        txtTitle.setText(data.getName());

        // Counts arrive as strings and are shown as they are; the toggle handlers below parse
        // these labels as integers, so they must hold plain numbers.
        like_txt.setText(data.getCount().getLike_count());

        if(data.getCount().getLike_count().equals("0")){
            like_txt.setText("0");
        }else {like_txt.setText(data.getCount().getLike_count());}

        if(data.getCount().getFavorite_count().equals("0")){
            fav_txt.setText("0");
        }else {fav_txt.setText(data.getCount().getFavorite_count());}

        if(data.getCount().getShare_count().equals("0")){
            share_txt.setText("0");
        }else {share_txt.setText(data.getCount().getShare_count());}


        // Hides ExoPlayer's built-in controls; playback is controlled only through the tap
        // gestures on clickImg.
        playerView.setUseController(false);
        playerView.setPlayer(player);


        // Routes every touch on the transparent overlay through a GestureDetector so single and
        // double taps can be told apart.
        clickImg.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    // A single tap flips between paused and playing, using the shared pause icon's
                    // visibility as the current state: hidden means playing.
                    if(pause_palyer.getVisibility() == View.GONE){
                        player.setPlayWhenReady(false);
                        pause_palyer.setVisibility(View.VISIBLE);
                    }else {
                        player.setPlayWhenReady(true);
                        pause_palyer.setVisibility(View.GONE);
                    }
                    return true;
                }

                // A double tap toggles the like. When like_img is visible the video counts as
                // liked, so the server is sent 2 and the label drops by one (for example "12"
                // becomes "11"); otherwise it is sent 1 and the label rises by one. Users who are
                // not logged in get the video paused and the login dialog instead.
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // By the time a tap arrives, privious_player has been set to this page's
                    // player, so this resumes a paused video before the like animation plays.
                    if(player.getPlayWhenReady()==false){
                        privious_player.setPlayWhenReady(true);
                    }

                    // The animation shows at once because the first onTick fires when the timer
                    // starts, and onFinish hides it again after one second.
                    CountDownTimer timer = new CountDownTimer(1000,1000) {
                        @Override
                        public void onTick(long l) {
                            likeani.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            likeani.setVisibility(View.GONE);

                        }
                    }.start();

                    if(like_img.getVisibility()== View.VISIBLE){
                        if(db.getBoolean("LOGIN")){
                            likeVideo(data.getId(),db.getString("USERID"),2,like_img,dislike_img,like_txt);
                            dislike_img.setVisibility(View.VISIBLE);
                            like_img.setVisibility(View.GONE);
                            like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString())-1));
                        }else {player.setPlayWhenReady(false);
                            showDialog();
                        }

                    }else {
                        if(db.getBoolean("LOGIN")){
                            likeVideo(data.getId(),db.getString("USERID"),1,like_img,dislike_img,like_txt);
                            dislike_img.setVisibility(View.GONE);
                            like_img.setVisibility(View.VISIBLE);
                            like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString())+1));
                        }else {player.setPlayWhenReady(false);
                            showDialog();}


                    }
                    // Returns the base listener's result after the like state has been handled.
                    return super.onDoubleTap(e);
                }
            });


            // Returning true consumes every touch, so the overlay never passes events on to the
            // views below it.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // gesture detector built above needs to receive the touch from MotionEvent
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        // Starts playback and records this player so the next page change, onStop or onDestroy can
        // pause or release it.
        player.setPlayWhenReady(true);
        privious_player = player;

        // The user id comes from TinyDB and may be empty before login; the same params object is
        // reused for both lookup requests.
        HttpParams httpParams1 = new HttpParams();
        httpParams1.put("user_id", db.getString("USERID"));

        // Walks the user's liked videos looking for one whose id and name both match this row.
        // Each non-matching entry passed on the way sets the row to not liked, and a match sets it
        // to liked, shows the server's count and stops the loop. An empty list leaves the icons as
        // the layout defines them.
        OkGo.<ResList<LikeData>>post(Server.LIKEDISPLAY)
                .params(httpParams1)
                .execute(new DialogCallback<ResList<LikeData>>(getActivity()) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<LikeData>> response) {
                        Log.e("RES",response.toString());
                        if(response.isSuccessful()){
                            for (int i=0 ; i<response.body().getData().size();i++){
                                if(response.body().getData().get(i).getId().equals(data.getId())
                                        && response.body().getData().get(i).getName().equals(data.getName())){
                                    like_img.setVisibility(View.VISIBLE);
                                    dislike_img.setVisibility(View.GONE);
                                    like_txt.setText(response.body().getData().get(i).getCount().getLike_count());
                                    break;
                                } else {
                                    like_img.setVisibility(View.GONE);
                                    dislike_img.setVisibility(View.VISIBLE);
                                }



                            }
                        }
                    }
                });

        // Same walk as the like lookup, but matching on id alone: a match marks the video
        // favourited and shows the server's favourite count.
        OkGo.<ResList<FavData>>post(Server.FAVDISPLAY)
                .params(httpParams1)
                .execute(new DialogCallback<ResList<FavData>>(getActivity()) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {
                        Log.e("RES",response.toString());
                        if(response.isSuccessful()){

                            for (int i=0 ; i<response.body().getData().size();i++){

                                if(response.body().getData().get(i).getId().equals(data.getId())){

                                    fav_img.setVisibility(View.VISIBLE);
                                    unfav_img.setVisibility(View.GONE);
                                    fav_txt.setText(response.body().getData().get(i).getCount().getFavorite_count());
                                    break;

                                    }else {
                                    fav_img.setVisibility(View.GONE);
                                    unfav_img.setVisibility(View.VISIBLE) ;
                                }
                            }
                        }
                    }
                });


        // Tapping the filled like icon unlikes: the server gets 2, the icons swap at once and the
        // label drops by one before likeVideo's follow-up lookup can adjust it.
        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(db.getBoolean("LOGIN")){
                    likeVideo(data.getId(),db.getString("USERID"),2,like_img,dislike_img,like_txt);
                    dislike_img.setVisibility(View.VISIBLE);
                    like_img.setVisibility(View.GONE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString())-1));
                }else {player.setPlayWhenReady(false);
                       showDialog();}
            }
        });


        // Tapping the empty like icon likes: the server gets 1, the icons swap and the label rises
        // by one.
        dislike_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(db.getBoolean("LOGIN")){
                    likeVideo(data.getId(),db.getString("USERID"),1,like_img,dislike_img,like_txt);
                    dislike_img.setVisibility(View.GONE);
                    like_img.setVisibility(View.VISIBLE);
                    like_txt.setText(String.valueOf(Integer.parseInt(like_txt.getText().toString())+1));
                }else {player.setPlayWhenReady(false);
                    showDialog();}
            }
        });

        // Tapping the filled favourite icon removes the favourite (2 to the server), swaps the
        // icons and drops the favourite count by one.
        fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(db.getBoolean("LOGIN")){
                    favVideo(data.getId(),db.getString("USERID"),2,fav_img,unfav_img,fav_txt);
                    unfav_img.setVisibility(View.VISIBLE);
                    fav_img.setVisibility(View.GONE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString())-1));
                }else {player.setPlayWhenReady(false);
                    showDialog();}
            }
        });

        // Tapping the empty favourite icon adds the favourite (1 to the server), swaps the icons
        // and raises the count by one.
        unfav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(db.getBoolean("LOGIN")){
                    favVideo(data.getId(),db.getString("USERID"),1,fav_img,unfav_img,fav_txt);
                    unfav_img.setVisibility(View.GONE);
                    fav_img.setVisibility(View.VISIBLE);
                    fav_txt.setText(String.valueOf(Integer.parseInt(fav_txt.getText().toString())+1));
                }else {player.setPlayWhenReady(false);
                    showDialog();}
            }
        });

        // Sharing needs a login because the share is reported to the server with the stored user
        // id once the download completes.
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(db.getBoolean("LOGIN")){
                    ShareVideo(data.getVideo_url(),data.getName(),data.getId(),share_txt);}
                else {player.setPlayWhenReady(false); showDialog();}
            }
        });

        // Saving downloads the clip into a public folder named after the video.
        save_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(db.getBoolean("LOGIN")){
                    DownloadVideo(data.getVideo_url(),data.getName());}
                else {player.setPlayWhenReady(false);
                    showDialog();}
            }
        });

    }

    /**
     * Counts page setups since the last interstitial; Set_Player resets it to 0 after each ad.
     */
    int count = 0;
    LottieAnimationView likeani;
    ImageView pause_palyer;
    /**
     * Request code that lets onActivityResult pick out the Google sign-in result.
     */
    private final static int RC_SIGN_IN = 1;
    AlertDialog.Builder builder;
    LinearLayoutManager layoutManager;
    RecyclerView r_view;
    List<VideoData> data_list;

    /**
     * Starts Mobile Ads initialisation, then loads a new interstitial and shows it from
     * onAdLoaded, so the ad appears only after it has finished loading.
     */
    private void Show_add() {
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getActivity().getResources().getString(R.string.my_Interstitial_Add));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    /**
     * Shows the ad only if it has loaded; otherwise nothing happens.
     */
    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Follows the pager's visibility hint by playing the current video when the page becomes
     * visible and pausing it when hidden; before any player exists only the flag is stored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        is_visible_to_user = isVisibleToUser;

        if(privious_player != null && isVisibleToUser) {
            privious_player.setPlayWhenReady(true);
        }else if(privious_player != null && !isVisibleToUser) {
            privious_player.setPlayWhenReady(false);
        }
    }

    /**
     * The listener is removed before release so the released player no longer drives the shared
     * pause icon and spinner. The field is left pointing at the released player until Set_Player
     * replaces it.
     */
    public void Release_Privious_Player(){
        if(privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }


    // getting all fav video
    private void getFavVideos(String video_id,
                                ImageView fav_img,
                                ImageView unfav_img,
                                TextView fav_txt){

        HttpParams httpParams1 = new HttpParams();
        httpParams1.put("user_id", db.getString("USERID"));

        OkGo.<ResList<FavData>>post(Server.FAVDISPLAY)
                .params(httpParams1)
                .execute(new DialogCallback<ResList<FavData>>(getActivity()) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {
                        Log.e("RES",response.toString());
                        if(response.isSuccessful()){

                            for (int i=0 ; i<response.body().getData().size();i++){
                                if(response.body().getData().get(i).getId().equals(video_id)){
                                    fav_img.setVisibility(View.VISIBLE);
                                    unfav_img.setVisibility(View.GONE);
                                    fav_txt.setText(response.body().getData().get(i).getCount().getFavorite_count());

                                }
                            }
                        }
                    }
                });



    }

    // getting all like video
    private void getLikeVideos(String video_id,
                              ImageView like_img,
                              ImageView dislike_img,
                              TextView like_txt){

        HttpParams httpParams1 = new HttpParams();
        httpParams1.put("user_id", db.getString("USERID"));

        OkGo.<ResList<LikeData>>post(Server.LIKEDISPLAY)
                .params(httpParams1)
                .execute(new DialogCallback<ResList<LikeData>>(getActivity()) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<LikeData>> response) {
                        Log.e("RES",response.toString());
                        if(response.isSuccessful()){

                            for (int i=0 ; i<response.body().getData().size();i++){
                                if(response.body().getData().get(i).getId().equals(video_id)) {
                                    like_img.setVisibility(View.VISIBLE);
                                    dislike_img.setVisibility(View.GONE);
                                    like_txt.setText(response.body().getData().get(i).getCount().getLike_count());
                                }
                            }
                        }
                    }
                });

    }

    // like or unlike a video
    private void likeVideo(String video_id, String user_id, int isLike,
                           ImageView like_img,
                           ImageView dislike_img,
                           TextView like_txt) {

        Log.e("MM",user_id +" "+isLike+" "+video_id);
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", user_id);
        httpParams.put("is_like", isLike);
        httpParams.put("video_id", video_id);

        OkGo.<ResObj<String>>post(Server.LIKE)
                .params(httpParams)
                .execute(new Callback<ResObj<String>>() {
                    @Override
                    public ResObj<String> convertResponse(Response response) throws Throwable {
                        // Non-2xx responses and unparseable bodies both become null, which
                        // onSuccess does not inspect.
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            try {
                                Gson gson = new Gson();
                                return gson.fromJson(string, new TypeToken<ResObj<String>>() {
                                }.getType());
                            } catch (Exception e) {
                                Log.e("catch",e.toString());
                                return null;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onStart(Request<ResObj<String>, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {
                        getLikeVideos(video_id,like_img,dislike_img,like_txt);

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
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }
                });
    }

    // fav videos
    private void favVideo(String video_id, String user_id, int fav,
                          ImageView fav_img,
                          ImageView unfav_img,
                          TextView fav_txt) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", user_id);
        httpParams.put("is_favorite", fav);
        httpParams.put("video_id", video_id);

                    OkGo.<ResObj<String>>post(Server.FAV)
                            .params(httpParams)
                            .execute(new Callback<ResObj<String>>() {
                                @Override
                                public ResObj<String> convertResponse(Response response) throws Throwable {
                                    if (response.isSuccessful()) {
                                        String string = response.body().string();
                                        try {
                                            Gson gson = new Gson();
                                            return gson.fromJson(string, new TypeToken<ResObj<String>>() {
                                            }.getType());
                                        } catch (Exception e) {
                                            Log.e("catch",e.toString());
                                            return null;
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                public void onStart(Request<ResObj<String>, ? extends Request> request) {

                                }

                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {

                                    getFavVideos(video_id,fav_img,unfav_img,fav_txt);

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
                                public void uploadProgress(Progress progress) {

                                }

                                @Override
                                public void downloadProgress(Progress progress) {

                                }
                            });


    }

 //alert dialog for login
    private void showDialog(){
            TextView textView1 = dialogLayout.findViewById(R.id.txt1);
            TextView textView2 = dialogLayout.findViewById(R.id.txt2);
            ImageView close = dialogLayout.findViewById(R.id.close);
            ImageView google_login = dialogLayout.findViewById(R.id.google_login);
            ImageView fb_login = dialogLayout.findViewById(R.id.fb_login);
            alertDialog.show();

        TypefaceHelper.typeface(getActivity());
        TypefaceHelper.typeface(textView1, App.getGotham());
        TypefaceHelper.typeface(textView2, App.getGotham());

        close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.hide();
                }
            });

            google_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            });

        fb_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logOut();
                Loginwith_FB();


            }
        });


      }

    //  download video
    private void DownloadVideo(String url, String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = getLayoutInflater().inflate(R.layout.progress_dialog,null);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        builder.setCancelable(true);
        dialog.setCancelable(false);
        dialog.show();

        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(getContext())
                .setDownloadConcurrentLimit(10)
                .build();
        Fetch instance = Fetch.Impl.getInstance(fetchConfiguration);
        // The target is the video name made path-segment-only by toFileName plus ".mp4"; a second
        // save of the same name targets the same path.
        File file1 = new File("/storage/emulated/0/Lazy.ly/"+toFileName(fileName)+".mp4");
        final com.tonyodev.fetch2.Request request = new com.tonyodev.fetch2.Request(url, String.valueOf(file1));
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        // The first callback runs when the request is queued, and only logs; the second runs when
        // queueing fails.
        instance.enqueue(request, new Func<com.tonyodev.fetch2.Request>() {
            @Override
            public void call(@NonNull com.tonyodev.fetch2.Request request) {
                Log.e("Call", String.valueOf(request));
            }
        }, new Func<com.tonyodev.fetch2.Error>() {
            @Override
            public void call(@NonNull com.tonyodev.fetch2.Error error) {
                Log.e("Call2", String.valueOf(error.getThrowable()));
                downloadFailed(instance, dialog);
            }
        });
        instance.addListener(new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {

            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {

            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @org.jetbrains.annotations.Nullable Throwable throwable) {
                downloadFailed(instance, dialog);

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            // Closes this Fetch instance, then builds a second dialog from the same layout with
            // the save animation showing in place of the loading one. The timer hides it after one
            // second, and the local name dialog here refers to this new dialog, not the progress
            // one.
            @Override
            public void onCompleted(@NotNull Download download) {
                instance.close();

                dialog.hide();
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View inflate = getLayoutInflater().inflate(R.layout.progress_dialog,null);
                builder.setView(inflate);
                LottieAnimationView save_ani = inflate.findViewById(R.id.save_ani);
                LottieAnimationView loading_ani = inflate.findViewById(R.id.loading_ani);
                save_ani.setVisibility(View.VISIBLE);
                loading_ani.setVisibility(View.GONE);


                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                builder.setCancelable(true);
                dialog.setCancelable(true);
                dialog.show();

                CountDownTimer timer = new CountDownTimer(1000,1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        save_ani.setVisibility(View.GONE);
                        dialog.hide();
                    }
                }.start();
            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onAdded(@NotNull Download download) {

            }
        });
    }

    //  download video for share
    private void ShareVideo(String url, String name,String video_id, TextView share_txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = getLayoutInflater().inflate(R.layout.progress_dialog,null);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        builder.setCancelable(true);
        dialog.setCancelable(false);
        dialog.show();

        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(getContext())
                .setDownloadConcurrentLimit(10)
                .build();
        Fetch instance = Fetch.Impl.getInstance(fetchConfiguration);
        // Shared files go to the app-specific external directory so they can be exposed through
        // the FileProvider below.
        File file1 = new File("/storage/emulated/0/Android/data/com.jalbetec.lazyly_videostatus/files/"+toFileName(name)+".mp4");
        final com.tonyodev.fetch2.Request request = new com.tonyodev.fetch2.Request(url, String.valueOf(file1));
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        instance.enqueue(request, new Func<com.tonyodev.fetch2.Request>() {
            @Override
            public void call(@NonNull com.tonyodev.fetch2.Request request) {
                Log.e("Call", String.valueOf(request));
            }
        }, new Func<com.tonyodev.fetch2.Error>() {
            @Override
            public void call(@NonNull com.tonyodev.fetch2.Error error) {
                Log.e("Call2", String.valueOf(error));
                downloadFailed(instance, dialog);
            }
        });
        instance.addListener(new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {

            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {

            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @org.jetbrains.annotations.Nullable Throwable throwable) {
                downloadFailed(instance, dialog);

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            // The FileProvider authority must match a provider declared for this app, and the read
            // grant lets the receiving app open the content URI. The share is counted as soon as
            // the chooser is opened, whether or not the user finishes the share.
            @Override
            public void onCompleted(@NotNull Download download) {
                instance.close();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("*/*");
                Uri uri = FileProvider.getUriForFile(getActivity(), "com.jalbetec.lazyly_videostatus.provider", new File(download.getFile()));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                Log.e("VIDEOURL", uri.toString());
                startActivity(Intent.createChooser(shareIntent,"Share Video"));
                ShareVideos(db.getString("USERID"),video_id,"1",share_txt);
                dialog.dismiss();
            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onAdded(@NotNull Download download) {

            }
        });
    }


    // keeps a video name to a single path segment
    private static String toFileName(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    // a download failed or could not be queued: releases its Fetch, closes its dialog and says so
    private void downloadFailed(Fetch instance, AlertDialog dialog) {
        instance.close();
        dialog.dismiss();
        Toast.makeText(getContext(), "Download failed", Toast.LENGTH_SHORT).show();
    }

    // reports a share and bumps the share counter
    private void ShareVideos(String user_id,
                             String video_id,
                             String is_share,
                             TextView share_txt){

        HttpParams httpParams1 = new HttpParams();
        httpParams1.put("user_id", user_id);
        httpParams1.put("video_id",video_id );
        httpParams1.put("is_share",is_share);

        OkGo.<ResList<FavData>>post(Server.SHARE)
                .params(httpParams1)
                .execute(new DialogCallback<ResList<FavData>>(getActivity()) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResList<FavData>> response) {
                        Log.e("RES",response.toString());
                        if(response.isSuccessful()){
                            Log.e("RES",response.toString());
                           share_txt.setText(String.valueOf(Integer.parseInt(share_txt.getText().toString())+1));

                            }

                    }
                });



    }

    /////////////////////////////////////////////// login with Facebook ///////////////////////////////////////////////
    public void Loginwith_FB(){
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookAccessToken(loginResult.getAccessToken());
                Log.e("resp_token",""+loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Toast.makeText(getContext(), "Login Cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("resp",""+error.toString());

            }
        });
    }

    /**
     * Requests the profile fields, then sends the profile id in the email slot of
     * registerWithGoogle and builds the picture URL from that same id, so a Facebook user is keyed
     * by id rather than by email address.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e("resp",object.toString());

                        String firstName = object.optString("first_name");
                        String lastName = object.optString("last_name");
                        String email = object.optString("id");

                        String imageURL = "https://graph.facebook.com/" + email + "/picture?type=normal";
                        Log.e("INFO",firstName+" "+lastName+"  "+email+" "+imageURL);
                        registerWithGoogle(email,lastName,firstName,firstName+" "+lastName,Uri.parse(imageURL));
                    }
                });
        Bundle paramaters = new Bundle();
        paramaters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(paramaters);
        request.executeAsync();
    }

   // google signup
    GoogleSignInClient mGoogleSignInClient;
    GoogleSignInOptions gso ;

    /**
     * Google results are picked out by RC_SIGN_IN; every result is also forwarded to the Facebook
     * callback manager once a Facebook login has created one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        if(mCallbackManager != null)
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; the status code is
     * logged and no registration happens.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            registerWithGoogle(account.getEmail(), account.getFamilyName(), account.getGivenName(), account.getDisplayName(), account.getPhotoUrl());
        } catch (ApiException e) {
            Log.w("ERROR", "signInResult:failed code=" + e.getStatusCode());
    }
    }

    /**
     * Shared sign-up step for both Google and Facebook. The server replies with a status and a
     * message, and the user goes on to loginWithGoogle either when the status is "true" (compared
     * ignoring case) or when the message is exactly "Username already exists!". Any other reply
     * leaves the user logged out with the dialog still open.
     */
    private void registerWithGoogle(String email, String lastName, String firstName
            , String userName, Uri phUrl) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("email", email);
        httpParams.put("first_name", firstName);
        httpParams.put("last_name", lastName);
        httpParams.put("username", userName);
        httpParams.put("image", String.valueOf(phUrl));
        OkGo.<ResObj<String>>post(Server.SIGNUP)
                .params(httpParams)
                .execute(new Callback<ResObj<String>>() {
                    @Override
                    public ResObj<String> convertResponse(Response response) throws Throwable {
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            try {
                                Gson gson = new Gson();
                                return gson.fromJson(string, new TypeToken<ResObj<String>>() {
                                }.getType());
                            } catch (Exception e) {
                                Log.e("catch",e.toString());
                                return null;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onStart(Request<ResObj<String>, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResObj<String>> response) {
                        // A null body means conversion failed or the response was not successful;
                        // without this check getStatus would throw.
                        if (response.body() == null) return;
                        if(response.body().getStatus().equalsIgnoreCase("true")){
                            loginWithGoogle(email);
                            closeDialog();
                        }else if (response.body().getMessage().equals("Username already exists!")){
                            loginWithGoogle(email);
                            closeDialog();
                        }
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
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }
                });
    }

    /**
     * Hides the login dialog rather than dismissing it, so showDialog can show the same instance
     * again.
     */
    private void closeDialog() {
        alertDialog.hide();
    }

    /**
     * Fetches the account by email with an empty mobile field. On a "true" status it stores the
     * username, image, user id and LOGIN flag in TinyDB; the like, favourite, share and save
     * handlers read LOGIN and USERID from there.
     */
    private void loginWithGoogle(String email) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("email", email);
            httpParams.put("mobile", "");
            OkGo.<UserData>get(Server.LOGIN)
                    .params(httpParams)
                    .execute(new Callback<UserData>() {
                        @Override
                        public UserData convertResponse(Response response) throws Throwable {
                            if (response.isSuccessful()) {
                                String string = response.body().string();
                                try {
                                    Gson gson = new Gson();
                                    return gson.fromJson(string, new TypeToken<UserData>(){
                                    }.getType());
                                } catch (Exception e) {
                                    Log.e("catch",e.toString());
                                    return null;
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onStart(Request<UserData, ? extends Request> request) {

                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<UserData> response) {
                            if(response.body() != null && response.body().getStatus().equalsIgnoreCase("true")){
                                db.putString("USERNAME", response.body().getUsername());
                                db.putString("USERPROFILE",response.body().getImage());
                                db.putString("USERID",response.body().getId());
                                db.putBoolean("LOGIN",true);

                            }
                        }

                        @Override
                        public void onCacheSuccess(com.lzy.okgo.model.Response<UserData> response) {

                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<UserData> response) {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void uploadProgress(Progress progress) {

                        }

                        @Override
                        public void downloadProgress(Progress progress) {

                        }
                    });
    }


    /**
     * Height of the whole display in pixels, not of this fragment's view.
     */
    public int getDisplayHeight(){
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getDisplayWidth(){
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Finishes the host activity whenever this fragment is destroyed, and releases the last
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().finish();
            if(privious_player!= null) {
                privious_player.release();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes playback only when the pager last reported this page as visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(privious_player != null && is_visible_to_user)
            privious_player.setPlayWhenReady(true);
    }

    /**
     * Pauses without releasing, so returning to the screen can resume the same player in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(privious_player != null)
        privious_player.setPlayWhenReady(false);
    }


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
     * The pause icon mirrors playWhenReady, and the fragment-level spinner shows while buffering
     * and hides when ready. Idle and ended states leave the spinner as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if(playWhenReady){
            pause_palyer.setVisibility(View.GONE);
        }else {
            pause_palyer.setVisibility(View.VISIBLE);
        }

        if (playbackState == Player.STATE_BUFFERING ) {
            progressBar.setVisibility(View.VISIBLE);
        }else if (playbackState == Player.STATE_READY) {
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
     * Binds nothing in convert: each row only inflates video_layout, and the visible row is filled
     * in by Set_Player when its page becomes current.
     */
    private class DataAdapter extends BaseQuickAdapter<VideoData, BaseViewHolder>{
        int stopPosition;



        /**
         * Every item uses the video_layout row, which supplies the player view, overlay and action
         * buttons that Set_Player looks up.
         */
        public DataAdapter() {
            super(R.layout.video_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoData item) {

        }

    }


}
