/*
 * Loads the asset graphics.otf once as a Typeface and shares it through a single instance. The
 * context is only used on the first call, and getTypeFace returns null until getInstance has run.
 */
package com.Fennera.Document.Scannner.Images.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class Camscan_OpenSans{

    private static Typeface typeface;
    private static Camscan_OpenSans instance;

    public static Camscan_OpenSans getInstance(Context context) {
        // Locking on the class keeps two threads from both seeing null and loading the font twice.
        synchronized(Camscan_OpenSans.class)
        {
            if (instance == null) {
                instance = new Camscan_OpenSans();
                typeface=Typeface.createFromAsset(context.getResources().getAssets(),
                        "graphics.otf");
            }
            return instance;
        }
    }

    public Typeface getTypeFace(){
        return typeface;
    }

}
