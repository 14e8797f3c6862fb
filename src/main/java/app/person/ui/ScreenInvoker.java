/*
 * Captures the state, flag, lists and callbacks of a search screen. When invoked with a Composer,
 * it forwards all of them to SearchComponentsKt.searchContent. The constructor fixes every
 * argument, so each invoke passes the same values plus two flag words derived from the stored
 * ints.
 */
package app.person.ui;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.search.ui.SearchComponentsKt;

public final class ScreenInvoker implements Function2 {
    public final boolean enabled;
    public final List history;
    public final Function0 onBack;
    public final Function0 onDismiss;
    public final Function1 onLoadMore;
    public final Function1 onRefresh;
    public final Function1 onSearch;
    public final Function1 onSelect;
    public final Function1 onSubmit;
    public final int subtitleRes;
    public final List suggestions;
    public final int titleRes;
    public final ScreenState state;
    public final List items;

    /**
     * Argument order is state, enabled, onBack, onSearch, onSelect, suggestions, onLoadMore,
     * onDismiss, items, history, onRefresh, onSubmit, then two ints. invoke passes them to
     * searchContent in this same order, so both must change together.
     */
    public ScreenInvoker(ScreenState screenState, boolean z, Function0 function0, Function1 function1, Function1 function12, List list, Function1 function13, Function0 function02, List list2, List list3, Function1 function14, Function1 function15, int i, int i2) {
        this.state = screenState;
        this.enabled = z;
        this.onBack = function0;
        this.onSearch = function1;
        this.onSelect = function12;
        this.suggestions = list;
        this.onLoadMore = function13;
        this.onDismiss = function02;
        this.items = list2;
        this.history = list3;
        this.onRefresh = function14;
        this.onSubmit = function15;
        this.titleRes = i;
        this.subtitleRes = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // titleRes has its lowest bit forced on, so 6 | 1 = 7 and 7 stays 7, while subtitleRes is
        // used as is. Both pass through updateChangedFlags before reaching searchContent's last
        // two parameters.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.titleRes | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.subtitleRes);
        SearchComponentsKt.searchContent(this.state, this.enabled, this.onBack, this.onSearch, this.onSelect, this.suggestions, this.onLoadMore, this.onDismiss, this.items, this.history, this.onRefresh, this.onSubmit, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
