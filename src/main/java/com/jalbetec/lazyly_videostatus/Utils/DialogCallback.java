/*
 * Shows a spinner dialog around an OkGo request, from onStart to onFinish, and turns the raw
 * response body into T by reading the type argument of the subclass's generic superclass.
 * convertResponse therefore works only on a subclass that fixes T. The error, cache and progress
 * hooks are empty here, so an error does nothing beyond what onFinish does.
 */
package com.jalbetec.lazyly_videostatus.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Request callback that shows a loading dialog while the request runs and parses the body with
 * Gson into the type argument of the anonymous subclass, e.g. new DialogCallback<ResList<X>>(…){}.
 * Callers override only onSuccess.
 */
public abstract class DialogCallback<T> implements Callback<T> {

    private ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading...");
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Reads the first type argument of the direct superclass: for new
        // DialogCallback<ResList<X>>(a){} that is ResList<X>. A raw subclass makes this cast
        // throw, and a subclass that passes T through yields only a type variable.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The guard keeps a repeated onStart on the same callback from calling show on a dialog
        // that is already up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCacheSuccess(Response<T> response) {

    }

    @Override
    public void onError(Response<T> response) {

    }

    @Override
    public void onFinish() {
        // Dismisses only a showing dialog, so onFinish is harmless if the dialog was never shown
        // or is already gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadProgress(Progress progress) {

    }

    @Override
    public void downloadProgress(Progress progress) {

    }
}
