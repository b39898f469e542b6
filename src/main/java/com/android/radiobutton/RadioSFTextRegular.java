/*
 * Radio button that, when built from a layout, sets its typeface from the font asset named in
 * TextViewSFTextRegular.FONT, so it shares that font file with the text view.
 */
package com.android.radiobutton;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.android.textview.TextViewSFTextRegular;

/**
 * A RadioButton in the app's regular text font from assets/font.
 */
public class RadioSFTextRegular extends AppCompatRadioButton {

    public RadioSFTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), TextViewSFTextRegular.FONT));
    }
}
