/*
 * Fetches video search results from the server, shows them as a two-column grid of thumbnails with
 * like counts, and opens VideoActivity when a tile is tapped. onCreateView builds the views and
 * calls getData with an empty query at once. It calls getData again with the text field's contents
 * when the search icon is tapped, or when Enter or D-pad center is pressed. getData posts the
 * query through OkGo and, on a successful reply, refills the shared adapter and records the query
 * in search_key. DataAdapter binds each VideoData to a tile. Two private helpers queue file
 * downloads through the Fetch library, and one of them opens a share chooser once its download
 * completes.
 */
package com.jalbetec.lazyly_videostatus.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalbetec.lazyly_videostatus.Activity.VideoActivity;
import com.jalbetec.lazyly_videostatus.Model.ResList;
import com.jalbetec.lazyly_videostatus.Model.VideoData;
import com.jalbetec.lazyly_videostatus.R;
import com.jalbetec.lazyly_videostatus.Utils.App;
import com.jalbetec.lazyly_videostatus.Utils.DialogCallback;
import com.jalbetec.lazyly_videostatus.Utils.Server;
import com.jalbetec.lazyly_videostatus.Utils.TinyDB;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.util.List;

public class SearchFragment extends Fragment {

    /**
     * Target file of the latest download request; DownloadVideo and ShareVideo each overwrite it
     * before building their Request.
     */
    public File storageDir;
    View view;
    /**
     * request, fetchConfiguration and fetch are rebuilt on every call of DownloadVideo or
     * ShareVideo, with a configuration that allows up to ten concurrent downloads.
     */
    Request request;
    FetchConfiguration fetchConfiguration;
    Fetch fetch;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    EditText search_txt;
    TinyDB db;
    ImageView search_img;
    /**
     * Created once per onCreateView; getData clears and refills this same adapter instead of
     * building a new one for each reply.
     */
    DataAdapter adapter;
    ViewPager2 verticalViewPager;
    TextView no_data;
    // The query whose results the grid shows.
    String search_key = "";

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a Bundle even though it holds
     * no values.
     */
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_search, container, false);

        recyclerView = view.findViewById(R.id.r_view);
        no_data=view.findViewById(R.id.no_data);
        search_txt = view.findViewById(R.id.edit_txt);
        search_img = view.findViewById(R.id.search_img);
        verticalViewPager = view.findViewById(R.id.view_pager);
        adapter = new DataAdapter();
        // The span count of 2 lays the results out two per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);


        TypefaceHelper.typeface(getActivity());
        db = new TinyDB(getActivity());



        TypefaceHelper.typeface(search_txt, App.getGotham());
        TypefaceHelper.typeface(no_data, App.getGotham());
        // Fills the grid before the user types anything; what appears first depends on the
        // server's reply to an empty name.
        getData("");

        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The field's text is sent as it is, without trimming, so surrounding spaces reach
                // the server.
                getData(search_txt.getText().toString());


            }
        });

        search_txt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each key press delivers ACTION_DOWN and then ACTION_UP, so matching only
                // ACTION_DOWN runs one search per press. Returning true consumes that event, and
                // every other key returns false so normal editing goes on.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                    getData(search_txt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // VideoActivity gets no intent extras. Its inputs travel through TinyDB under SEARCHKEY,
        // TAB and POS, and all three are written before the activity starts. SEARCHKEY is the
        // query of the grid's current list, and POS is the tile's index in that list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                db.putString("SEARCHKEY",search_key);
                db.putString("TAB","SEARCH");
                db.putInt("POS",position);
                Intent intent=new Intent(getContext(), VideoActivity.class);
                 startActivity(intent);

            }
        });


        return view;

    }




    /**
     * Sends s as the form field name to Server.SEARCH. Only onSuccess is overridden here, so when
     * the request fails the grid keeps its old list and search_key keeps the old query. s is final
     * because the anonymous callback captures it.
     */
    private void getData(final String s) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("name", s);

        OkGo.<ResList<VideoData>>post(Server.SEARCH)
                .params(httpParams)
                .execute(new DialogCallback<ResList<VideoData>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResList<VideoData>> response) {

                        Log.e("RES", response.body().getData().toString());

                        if (response.isSuccessful()) {


                           // The list and search_key change together and only on success, so a
                           // later tap's POS always indexes the list that was fetched for
                           // SEARCHKEY.
                           adapter.getData().clear();
                           adapter.addData(response.body().getData());
                           search_key = s;
                            // This is the only place the adapter is attached to the RecyclerView,
                            // so the grid stays empty until the first successful reply.
                            recyclerView.setAdapter(adapter);

                            // For example, a reply with zero items shows no_data, while a reply
                            // with 4 items hides it and fills two rows of two tiles.
                            if(recyclerView.getAdapter().getItemCount()==0){
                                no_data.setVisibility(View.VISIBLE);

                            }
                            else {
                                no_data.setVisibility(View.GONE);
                            }
                        }

                    }
                });

    }

    /**
     * Builds a new dialog from login_dialog on each call, makes it cancelable, shows it, and wires
     * the close icon to hide it.
     */
    private void showDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.login_dialog, null);
        builder.setView(v);
        final ImageView close = v.findViewById(R.id.close);
        final AlertDialog alertDialog = builder.create();
        // Clearing the window background to transparent leaves only the inflated layout visible,
        // without the default dialog frame behind it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setCancelable(true);
        alertDialog.setCancelable(true);

        alertDialog.show();


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() only makes the dialog invisible; it is not dismissed, and the next
                // showDialog call builds a fresh one.
                alertDialog.hide();
            }
        });


    }

    /**
     * Queues a download of the URL passed in img to a .mp4 file named after s, at high priority
     * and on any network type. Enqueue success and failure are only logged, and in the listener
     * only onProgress acts, by updating a ProgressBar created in this method.
     */
    private void DownloadVideo(String img,String s) {

        final ProgressBar progressBar=new ProgressBar(getContext());
        fetchConfiguration = new FetchConfiguration.Builder(getContext())
                .setDownloadConcurrentLimit(10)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);



        // For example, s = "clip1" gives /storage/emulated/0/Lazy.ly/clip1.mp4; s goes into the
        // path verbatim.
        storageDir = new File("/storage/emulated/0/Lazy.ly/"+s+".mp4");

        request = new Request(img, String.valueOf(storageDir));
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);


        // The first Func runs when Fetch accepts the request and the second when enqueueing fails;
        // both only write to the log.
        fetch.enqueue(request, new Func<Request>() {
            @Override
            public void call(Request result) {
                Log.e("Call", String.valueOf(result));

            }
        }, new Func<Error>() {
            @Override
            public void call(Error error) {
                Log.e("Call2", String.valueOf(error));

            }
        });




        // The listener is registered after enqueue on the Fetch instance obtained just above.
        fetch.addListener(new FetchListener() {
            @Override
            public void onQueued(Download download, boolean b) {

            }

            @Override
            public void onWaitingNetwork(Download download) {

            }

            @Override
            public void onCompleted(Download download) {



            }

            @Override
            public void onError(Download download, Error error, Throwable throwable) {

            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onProgress(Download download, long l, long l1) {
                progressBar.setIndeterminate(true);
                progressBar.setProgress(download.getProgress());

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
            public void onAdded(Download download) {

            }
        });

    }

    /**
     * Downloads url into the app's external files directory as <s>.mp4, and when Fetch reports
     * completion it opens a share chooser that carries the file as EXTRA_STREAM.
     */
    private void ShareVideo(String url,String s) {



        fetchConfiguration = new FetchConfiguration.Builder(getContext())
                .setDownloadConcurrentLimit(10)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        request=null;


        // For example, s = "clip1" gives .../com.jalbetec.lazyly_videostatus/files/clip1.mp4 under
        // /storage/emulated/0/Android/data.
        storageDir = new File("/storage/emulated/0/Android/data/com.jalbetec.lazyly_videostatus/files/"+s+".mp4");
        request = new Request(url, String.valueOf(storageDir));
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);

        fetch.enqueue(request, new Func<Request>() {
            @Override
            public void call(Request result) {
                Log.e("Call", String.valueOf(result));

            }
        }, new Func<Error>() {
            @Override
            public void call(Error error) {
                Log.e("Call2", String.valueOf(error));

            }
        });

        fetch.addListener(new FetchListener() {
            @Override
            public void onQueued(Download download, boolean b) {

            }

            @Override
            public void onWaitingNetwork(Download download) {

            }

            @Override
            public void onCompleted(Download download) {

                // download.getFile() is the path given to the Request above, so the shared stream
                // points at the file just written.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("mp4/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(download.getFile())));

                // createChooser lets the user pick the receiving app every time, under the title
                // "Share Video".
                startActivity(Intent.createChooser(shareIntent, "Share Video"));

            }

            @Override
            public void onError(Download download, Error error, Throwable throwable) {

            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onProgress(Download download, long l, long l1) {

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
            public void onAdded(Download download) {

            }
        });


    }

    /**
     * Reads the display height in pixels from the fragment's resources; the fragment must be
     * attached, or getResources() throws IllegalStateException.
     */
    public int getDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Like getDisplayHeight, but returns the width in pixels, and it has the same rule that the
     * fragment must be attached.
     */
    public int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes its host activity.
        getActivity().finish();
    }



    /**
     * Inflates search_videos for each tile. convert runs for every row that is bound, recycled
     * rows included, so it sets both the image and the text each time.
     */
    private class DataAdapter extends BaseQuickAdapter<VideoData, BaseViewHolder> {


        public DataAdapter() {
            super(R.layout.search_videos);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoData item) {
            ImageView cat_img = helper.itemView.findViewById(R.id.cat_img);
            TextView like_txt = helper.itemView.findViewById(R.id.like_txt);
            TypefaceHelper.typeface(getActivity());
            TypefaceHelper.typeface(like_txt, App.getGotham());

            // Glide.with(getActivity()) ties the image request to the activity's lifecycle, so the
            // load stops when that activity is destroyed.
            Glide.with(getActivity()).load(item.getImg_url()).into(cat_img);
            // getCount() must not be null for any item. The like_count string is joined as it is,
            // so "12" renders as "12 Likes".
            like_txt.setText(item.getCount().getLike_count()+" Likes");

        }
    }


}
