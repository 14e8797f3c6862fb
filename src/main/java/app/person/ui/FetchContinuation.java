/*
 * Carries the suspended state of SearchViewModel.loadComposers. It stores the resumed result and
 * re-enters that method with this object.
 */
package app.person.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public SearchViewModel owner;
    public final SearchViewModel model;
    public int labelState;
    public Object value;

    public FetchContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.model = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit on labelState marks this call to loadComposers as a resume rather than a
        // fresh start.
        this.labelState |= Integer.MIN_VALUE;
        return SearchViewModel.loadComposers(this.model, this);
    }
}
