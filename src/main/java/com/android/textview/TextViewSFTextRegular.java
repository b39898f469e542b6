/*
 * Text view that, when built from a layout, loads its typeface from the FONT asset; FONT is public
 * so the radio button reads the same path.
 */
package com.android.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the app's regular text font from assets/font.
 */
public class TextViewSFTextRegular extends AppCompatTextView {

    public static final String FONT = "font/sf_text_regular.ttf";

    public TextViewSFTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), FONT));
    }
}
