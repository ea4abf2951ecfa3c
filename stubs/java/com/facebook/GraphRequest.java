// Stand-in for the Facebook SDK's GraphRequest: the "me" request is answered, on the main looper,
// from the profile the login screen handed back in the AccessToken; no network. The "fields"
// parameter (comma-separated) picks among id, first_name, last_name, email; without it all four.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject object = answerMe();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(object, new GraphResponse(object));
                }
            }
        });
    }

    private JSONObject answerMe() {
        String fields = parameters == null ? null : parameters.getString("fields");
        // With no fields parameter this stub answers all four fields, while the Graph API's
        // default for me is id and name; any requested name other than these four, such as name,
        // is left out here.
        if (fields == null) {
            fields = "id,first_name,last_name,email";
        }
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                String value = valueOf(name);
                if (value != null) {
                    object.put(name, value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return object;
    }

    private String valueOf(String field) {
        switch (field) {
            case "id":
                return accessToken.getUserId();
            case "first_name":
                return accessToken.getFirstName();
            case "last_name":
                return accessToken.getLastName();
            case "email":
                return accessToken.getEmail();
            default:
                return null;
        }
    }
}
