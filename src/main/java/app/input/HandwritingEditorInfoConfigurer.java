/*
 * Declares on an EditorInfo which handwriting gestures the editor accepts and which of those it
 * can preview. Seven gesture classes are accepted. The four classes from HandwritingGestures also
 * support previews, while join-or-split, insert and remove-space are accepted without preview.
 * Each call builds a fresh gesture list.
 */
package app.input;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;

import java.util.ArrayList;
import java.util.Arrays;

import app.startup.HandwritingGestures;

import app.ui3.ComposeScreensKt;

public final class HandwritingEditorInfoConfigurer {
    public static final HandwritingEditorInfoConfigurer INSTANCE = new HandwritingEditorInfoConfigurer();

    public final void applyHandwritingGestures(EditorInfo editorInfo) {
        editorInfo.setSupportedHandwritingGestures(new ArrayList(Arrays.asList(new Class[]{HandwritingGestures.selectGestureClass(), HandwritingGestures.deleteGestureClass(), HandwritingGestures.selectRangeGestureClass(), HandwritingGestures.deleteRangeGestureClass(), JoinOrSplitGesture.class, InsertGesture.class, RemoveSpaceGesture.class})));
        editorInfo.setSupportedHandwritingGesturePreviews(ComposeScreensKt.setOf(new Class[]{HandwritingGestures.selectGestureClass(), HandwritingGestures.deleteGestureClass(), HandwritingGestures.selectRangeGestureClass(), HandwritingGestures.deleteRangeGestureClass()}));
    }
}
