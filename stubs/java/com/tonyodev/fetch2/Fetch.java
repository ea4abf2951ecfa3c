// Stand-in for the Fetch2 download manager: really downloads each request's url to its file off
// the main thread, and tells the listeners on the main thread. Every instance is in the one default
// namespace, so each open instance's listeners hear every download, until close().
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class Fetch {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The listeners of every open instance: the default namespace's. */
    private static final List<FetchListener> NAMESPACE_LISTENERS = new CopyOnWriteArrayList<>();

    private final ExecutorService executor;
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "fetch");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        NAMESPACE_LISTENERS.add(listener);
        return this;
    }

    /** Releases this instance: its listeners hear no more downloads and its threads end. */
    public void close() {
        NAMESPACE_LISTENERS.removeAll(listeners);
        listeners.clear();
        executor.shutdown();
    }

    /** Queues the download; func hears the queued request, func2 a request that cannot be queued. */
    public Fetch enqueue(final Request request, final Func<Request> func, final Func<Error> func2) {
        final Download download = new Download(request);
        if (request.getUrl() == null || request.getFile() == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    func2.call(new Error(new IllegalArgumentException("url and file are needed")));
                }
            });
            return this;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                func.call(request);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request's priority and network type play no part here, unlike Fetch2,
                    // which honours both.
                    save(request);
                    // Progress jumps from 0 straight to 100 once the file is saved, unlike Fetch2,
                    // which raises it as bytes arrive and calls onProgress each time.
                    download.setProgress(100);
                    tell(download, null);
                } catch (IOException e) {
                    tell(download, e);
                }
            }
        });
        return this;
    }

    private void save(Request request) throws IOException {
        okhttp3.Request call = new okhttp3.Request.Builder().url(request.getUrl()).build();
        try (Response response = CLIENT.newCall(call).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.getUrl());
            }
            File file = new File(request.getFile());
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    private void tell(final Download download, final IOException failure) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : NAMESPACE_LISTENERS) {
                    if (failure == null) {
                        // Eta and speed are fixed zeros here, and onProgress comes just once,
                        // right before onCompleted, where Fetch2 passes its own estimates.
                        listener.onProgress(download, 0, 0);
                        listener.onCompleted(download);
                    } else {
                        listener.onError(download, new Error(failure), failure);
                    }
                }
            }
        });
    }
}
