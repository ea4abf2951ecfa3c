// Stand-in for the Facebook SDK's LoginManager: opens the login screen by Intent and reads its answer;
// no Facebook server is contacted.
// Login screen Intent: action ACTION_LOGIN ("com.facebook.login.LOGIN"), started for REQUEST_CODE (64206),
// with the requested permissions as a string-array-list extra EXTRA_PERMISSIONS ("permissions").
// Its result Intent carries string extras:
//   "id"         (EXTRA_ID)          - required on RESULT_OK; missing/empty gives onError
//   "first_name" (EXTRA_FIRST_NAME)
//   "last_name"  (EXTRA_LAST_NAME)
//   "email"      (EXTRA_EMAIL)
// RESULT_OK with an id -> onSuccess; RESULT_CANCELED -> onCancel; anything else -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";

    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken currentAccessToken;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        currentAccessToken = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String id = data == null ? null : data.getStringExtra(EXTRA_ID);
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(id)) {
                    currentAccessToken = new AccessToken(id,
                            data.getStringExtra(EXTRA_FIRST_NAME),
                            data.getStringExtra(EXTRA_LAST_NAME),
                            data.getStringExtra(EXTRA_EMAIL));
                    callback.onSuccess(new LoginResult(currentAccessToken));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Login screen returned no user id"));
                }
            }
        });
    }
}
