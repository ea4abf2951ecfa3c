// Stand-in for Fetch2's Download: the state of one request's download.
package com.tonyodev.fetch2;

public class Download {

    private final Request request;
    private volatile int progress;

    Download(Request request) {
        this.request = request;
    }

    public String getFile() {
        return request.getFile();
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }
}
