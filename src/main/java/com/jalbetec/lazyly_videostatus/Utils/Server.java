/*
 * Builds the backend endpoint URLs once, at class load, by appending each path to BASE.
 */
package com.jalbetec.lazyly_videostatus.Utils;

/**
 * The backend's addresses. BASE points at this machine, where the backend stand-in
 * (stubs/backend) listens.
 */
public class Server {

    /**
     * BASE must end with a slash, since each endpoint is joined straight onto it, as in BASE +
     * "like".
     */
    public static final String BASE = "http://localhost:8080/";

    public static final String VIDEOS = BASE + "videos";
    public static final String SEARCH = BASE + "search";
    public static final String LIKE = BASE + "like";
    public static final String FAV = BASE + "favorite";
    public static final String LIKEDISPLAY = BASE + "like_display";
    public static final String FAVDISPLAY = BASE + "favorite_display";
    public static final String SHARE = BASE + "share";
    public static final String SIGNUP = BASE + "signup";
    public static final String LOGIN = BASE + "login";
}
