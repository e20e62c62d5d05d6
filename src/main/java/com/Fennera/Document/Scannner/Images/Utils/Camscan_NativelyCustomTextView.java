/*
 * A TextView that sets the shared Camscan_OpenSans typeface in all three constructors. It
 * therefore shows the same font whether it is created in code or inflated from XML, with or
 * without a default style.
 */
package com.Fennera.Document.Scannner.Images.Utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Camscan_NativelyCustomTextView extends AppCompatTextView {

	public Camscan_NativelyCustomTextView(Context context) {
		super(context);
		// The first view to run this loads the font from assets, and every later view reuses that
		// same Typeface object.
		setTypeface(Camscan_OpenSans.getInstance(context).getTypeFace());
	}

	public Camscan_NativelyCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Camscan_OpenSans.getInstance(context).getTypeFace());
	}

	public Camscan_NativelyCustomTextView(Context context, AttributeSet attrs,
										  int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Camscan_OpenSans.getInstance(context).getTypeFace());
	}

}
