/*
 * Text view that sets a font asset from the customFont attribute through the shared FontCache,
 * falling back to fonts/Roboto-Regular.ttf when the attribute is missing. Every constructor chains
 * into the three-argument one, and a view built with no attributes, as from the one-argument
 * constructor, keeps its default typeface.
 */
package com.apple.android.sdk.authentication.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ixrolin.xiang.cn.R;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // see if there is any app-defined typeface for this
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomTextView);

            String fontName = a.getString(R.styleable.CustomTextView_customFont);
            a.recycle();

            // if no custom font... use regular font
            if(fontName == null)
                fontName = "fonts/Roboto-Regular.ttf";

            // Unlike CustomTextButton, this has no edit-mode check, so the font also loads when
            // the view is in edit mode.
            Typeface myTypeface = FontCache.getTypeface(context, fontName);
            setTypeface(myTypeface);
        }

    }

}
