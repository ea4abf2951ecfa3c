// Stand-in for Google Sign-In's GoogleSignIn: no Google service is contacted.
// The sign-in screen (GoogleSignInClient.getSignInIntent()) answers with a result Intent whose
// string extras hold the account:
//   "email"       (EXTRA_EMAIL)        - required; without it sign-in counts as cancelled
//   "givenName"   (EXTRA_GIVEN_NAME)
//   "familyName"  (EXTRA_FAMILY_NAME)
//   "displayName" (EXTRA_DISPLAY_NAME)
//   "photoUrl"    (EXTRA_PHOTO_URL)    - parsed to a Uri; absent gives a null photo Uri
// A null Intent or one without an email gives a failed Task with new ApiException(12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_FAMILY_NAME = "familyName";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    /** Status code of the ApiException when sign-in was cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (TextUtils.isEmpty(email)) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        return Task.forResult(new GoogleSignInAccount(
                email,
                data.getStringExtra(EXTRA_GIVEN_NAME),
                data.getStringExtra(EXTRA_FAMILY_NAME),
                data.getStringExtra(EXTRA_DISPLAY_NAME),
                photoUrl == null ? null : Uri.parse(photoUrl)));
    }
}
