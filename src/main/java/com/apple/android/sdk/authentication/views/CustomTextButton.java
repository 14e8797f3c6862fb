/*
 * Button that applies a font asset named by the customFont attribute of the CustomTextView
 * styleable, loading it through the shared FontCache. Every constructor chains into the
 * three-argument one, and the typeface is set only when attributes exist, the font attribute is
 * present and the view is not in edit mode.
 */
package com.apple.android.sdk.authentication.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ixrolin.xiang.cn.R;

import androidx.appcompat.widget.AppCompatButton;

public class CustomTextButton extends AppCompatButton {

    public CustomTextButton(Context context) {
        this(context, null);
    }

    public CustomTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String fontName = a.getString(R.styleable.CustomTextView_customFont);
            // Recycled right after reading, since only the font name is needed from here on.
            a.recycle();

            if (!this.isInEditMode() && fontName != null) {
                Typeface myTypeface = FontCache.getTypeface(context, fontName);
                setTypeface(myTypeface);
            }
        }
    }

}
