/*
 * Adds to a cursor-anchor builder the bounds of each text line that overlaps the focus target
 * vertically, and returns the builder. An empty target adds nothing.
 */
package app.input;

import android.view.inputmethod.CursorAnchorInfo;

import q1.FocusTarget;

import s2.TextLayout;

import s2.TextLineIndex;

public abstract class VisibleLineBoundsHelper {
    public static final CursorAnchorInfo.Builder addVisibleLineBounds(CursorAnchorInfo.Builder builder, TextLayout textLayout, FocusTarget focusTarget) {
        if (!focusTarget.isEmpty()) {
            float top = focusTarget.top;
            TextLineIndex textLineIndex = textLayout.lines;
            TextLineIndex secondLineIndex = textLayout.lines;
            int lineForY = textLineIndex.lineForY(top);
            int lastLineForY = secondLineIndex.lineForY(focusTarget.bottom);
            if (lineForY <= lastLineForY) {
                while (true) {
                    builder.addVisibleLineBounds(textLayout.getLineLeft(lineForY), secondLineIndex.lineTop(lineForY), textLayout.getLineRight(lineForY), secondLineIndex.lineBottom(lineForY));
                    if (lineForY == lastLineForY) {
                        break;
                    }
                    lineForY++;
                }
            }
        }
        return builder;
    }
}
