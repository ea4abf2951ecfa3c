// Stand-in for TypefaceHelper: sets a collection's typeface on every TextView of a view tree.
package com.norbsoft.typefacehelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceHelper {

    private static TypefaceCollection defaultCollection;

    /** The collection that typeface(Activity) applies. */
    public static void init(TypefaceCollection collection) {
        defaultCollection = collection;
    }

    /** Applies the default collection to the activity's whole content view. */
    public static void typeface(Activity activity) {
        if (activity != null && defaultCollection != null) {
            typeface(activity.findViewById(android.R.id.content), defaultCollection);
        }
    }

    public static void typeface(View view, TypefaceCollection collection) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(collection.getTypeface());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                typeface(group.getChildAt(i), collection);
            }
        }
    }
}
