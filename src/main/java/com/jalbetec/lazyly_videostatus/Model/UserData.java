/*
 * Holds the flat login answer; each of the four string fields stays null when the JSON lacks that
 * key, because Gson only sets keys it finds.
 */
package com.jalbetec.lazyly_videostatus.Model;

/**
 * The login answer, flat: {"status":"true","id":…,"username":…,"image":…}. Gson fills it.
 */
public class UserData {

    private String status;
    private String id;
    private String username;
    private String image;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}
