/*
 * Provides three shared composable content functions that differ only by kind. Each is invoked
 * with a Composer and change flags, and it either skips its group or renders one of three elements
 * chosen by kind.
 */
package app.person.ui;

import com.ixrolin.xiang.cn.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.coroutine.g8_2;
import app.ui.coroutine.m3_2;

public final class ContentLambda implements Function2 {
    public static final ContentLambda SuggestionsContent = new ContentLambda(0);
    public static final ContentLambda SearchContent = new ContentLambda(1);
    public static final ContentLambda DefaultContent = new ContentLambda(2);
    /**
     * Fixed per instance: 0 selects the placeholder text, 1 the r0.a_2 element, and any other
     * value, such as DefaultContent's 2, the rf.b_2 element.
     */
    public final int kind;

    public ContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags equal 2 and the composer can skip, the group is
        // skipped and nothing renders. For example, 6 & 3 = 2 may skip, but 1 & 3 = 1 always
        // renders. The cast assumes the Composer is a ComposerImpl.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        int kind = this.kind;
        if (kind == 0) {
            // Kind 0 resolves the search_suggestions_placeholder string through the composer and
            // hands it to g8_2.b.
            g8_2.b(de.a_2.X(composer, R.string.search_suggestions_placeholder), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else if (kind != 1) {
            m3_2.b(rf.b_2.o(), null, null, 0L, composer, 48, 12);
        } else {
            m3_2.b(r0.a_2.w(), null, null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
