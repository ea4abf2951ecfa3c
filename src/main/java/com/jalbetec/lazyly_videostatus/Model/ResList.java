package com.jalbetec.lazyly_videostatus.Model;

import java.util.List;

/**
 * A list answer from the server: {"status":"true","message":"…","data":[…]}. Gson fills it.
 */
public class ResList<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
