// Stand-in for Fetch2's Error: why a download failed.
package com.tonyodev.fetch2;

public class Error {

    private final Throwable throwable;

    public Error(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "Error{" + throwable + "}";
    }
}
