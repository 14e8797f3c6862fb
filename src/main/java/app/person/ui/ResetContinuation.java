/*
 * Keeps the suspended state of SearchViewModel.performSearch. On resume it stores the incoming
 * result and calls performSearch again with this frame.
 */
package app.person.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public String query;
    public SearchViewModel owner;
    public final SearchViewModel model;
    public int labelState;
    public Object result;

    public ResetContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.model = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        // On this re-entry, performSearch receives null for its second argument, and labelState
        // carries the resume bit.
        return SearchViewModel.performSearch(this.model, null, this);
    }
}
