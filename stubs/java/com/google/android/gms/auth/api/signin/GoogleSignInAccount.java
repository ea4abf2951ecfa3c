// Stand-in for Google Sign-In's GoogleSignInAccount: the profile fields the sign-in screen handed back.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike the library's account, this stub declares no getId or getIdToken.
 */
public class GoogleSignInAccount {

    private final String email;
    private final String givenName;
    private final String familyName;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String email, String givenName, String familyName, String displayName, Uri photoUrl) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
