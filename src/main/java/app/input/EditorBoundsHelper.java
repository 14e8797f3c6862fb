/*
 * Attaches editor bounds to a cursor-anchor builder and returns that builder. The rectangle
 * converted from the focus target is used as both the editor bounds and the handwriting bounds.
 */
package app.input;

import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorBoundsInfo;

import q1.FocusTarget;

import r1.ColorCompanion;

public abstract class EditorBoundsHelper {
    public static final CursorAnchorInfo.Builder addEditorBoundsInfo(CursorAnchorInfo.Builder builder, FocusTarget focusTarget) {
        return builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(ColorCompanion.toRect(focusTarget)).setHandwritingBounds(ColorCompanion.toRect(focusTarget)).build());
    }
}
