// Stand-in for TypefaceHelper's TypefaceCollection: one typeface, used for every style.
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;

public class TypefaceCollection {

    private final Typeface typeface;

    public TypefaceCollection(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
