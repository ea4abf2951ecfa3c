package com.jalbetec.lazyly_videostatus.Utils;

import android.app.Application;
import android.graphics.Typeface;

import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * The application: loads the Gotham font from assets once and makes it the default typeface
 * collection of TypefaceHelper.
 */
public class App extends Application {

    private static TypefaceCollection gotham;

    @Override
    public void onCreate() {
        super.onCreate();
        gotham = new TypefaceCollection(Typeface.createFromAsset(getAssets(), "fonts/Gotham.ttf"));
        TypefaceHelper.init(gotham);
    }

    public static TypefaceCollection getGotham() {
        return gotham;
    }
}
