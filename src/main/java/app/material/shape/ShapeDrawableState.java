/*
 * Holds the appearance settings shared by MaterialShapeDrawable instances: colors, tint mode,
 * padding, scale, alpha, translation, shadow, paint style and shape. newDrawable builds a drawable
 * over this same state object, and the copy constructor makes a separate state from another one.
 */
package app.material.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import model.ShapeModel;

public class ShapeDrawableState extends Drawable.ConstantState {
    public int alpha;
    public float elevation;
    public ColorStateList fillColor;
    public Rect padding;
    public ColorStateList rippleColor;
    public float scaleX;
    public float scaleY;
    public int shadowOffset;
    public int shadowRadius;
    public SectionHeaderKt shapeAppearance;
    public ShapeModel shapeModel;
    public ColorStateList strokeColor;
    public Paint.Style style;
    public float translationX;
    public float translationY;
    public PorterDuff.Mode tintMode;

    /**
     * Starts from defaults: alpha 255, scale 1, no translation or shadow, SRC_IN tint mode,
     * FILL_AND_STROKE style and elevation 0. Colors, padding and model start as null, and only
     * shapeAppearance comes from the argument.
     */
    public ShapeDrawableState(SectionHeaderKt sectionHeaderKt) {
        this.fillColor = null;
        this.strokeColor = null;
        this.rippleColor = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.shadowRadius = 0;
        this.shadowOffset = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeAppearance = sectionHeaderKt;
        this.shapeModel = null;
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 declares no configuration kinds that this state depends on.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this);
        // Each call returns a separate drawable that still reads this same state object, flagged
        // as mutated before it is handed out.
        materialShapeDrawable.mutated = true;
        return materialShapeDrawable;
    }

    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        // Resets every field to its default first and then overwrites the fields from the source.
        this.fillColor = null;
        this.strokeColor = null;
        this.rippleColor = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.shadowRadius = 0;
        this.shadowOffset = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeAppearance = shapeDrawableState.shapeAppearance;
        this.shapeModel = shapeDrawableState.shapeModel;
        this.elevation = shapeDrawableState.elevation;
        // Colors, shapeAppearance and shapeModel are shared by reference with the source state.
        this.fillColor = shapeDrawableState.fillColor;
        this.strokeColor = shapeDrawableState.strokeColor;
        this.tintMode = shapeDrawableState.tintMode;
        this.rippleColor = shapeDrawableState.rippleColor;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.shadowOffset = shapeDrawableState.shadowOffset;
        this.scaleY = shapeDrawableState.scaleY;
        this.translationX = shapeDrawableState.translationX;
        this.translationY = shapeDrawableState.translationY;
        this.shadowRadius = shapeDrawableState.shadowRadius;
        this.style = shapeDrawableState.style;
        // Padding gets its own Rect, so editing one state's padding leaves the other's unchanged;
        // a null source padding stays null.
        if (shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }
}
