/*
 * Keeps the suspended state of SearchViewModel.loadSuggestions. When resumed, it stores the result
 * in pendingResult and calls loadSuggestions again with itself.
 */
package app.person.ui;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public List labels;
    public SearchViewModel owner;
    public Object pendingResult;
    public final SearchViewModel model;
    public boolean loading;
    public String subtitle;
    public String title;
    public int labelState;

    public SaveContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.model = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingResult = obj;
        this.labelState |= Integer.MIN_VALUE;
        // loadSuggestions is re-entered with false for its flag, and the sign bit on labelState
        // marks the resume.
        return SearchViewModel.loadSuggestions(this.model, false, this);
    }
}
