/*
 * Stores the suspended state of SearchViewModel.load. When resumed, it keeps the incoming result
 * in pendingResult and calls load again with itself.
 */
package app.person.ui;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Serializable key;
    public SearchViewModel owner;
    public Object pendingResult;
    public final SearchViewModel model;
    public boolean loading;
    public List items;
    public Object result;
    public int labelState;

    public LoadContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.model = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingResult = obj;
        this.labelState |= Integer.MIN_VALUE;
        // load is re-entered with null for its three object arguments and false for its flag. The
        // sign bit on labelState marks the call as a resume.
        return this.model.load(null, null, null, false, this);
    }

}
