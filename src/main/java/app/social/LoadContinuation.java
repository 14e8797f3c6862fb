/*
 * A coroutine continuation for FollowSuggestionsViewModel.loadSuggestions that keeps the
 * function's state while it is suspended. On resumption, invokeSuspend records the result, flags
 * the label and calls loadSuggestions again with this same object so it can continue where it
 * stopped.
 */
package app.social;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public FollowSuggestionsViewModel search;
    public String tag;
    public Object result;
    public int label;
    public final FollowSuggestionsViewModel self;

    public LoadContinuation(FollowSuggestionsViewModel followSuggestionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.self = followSuggestionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return FollowSuggestionsViewModel.loadSuggestions(this.self, null, this);
    }
}
