package app.event;

import app.liveevent.MappingCollector;
import uf.d_2;
import wf.c_2;

public final class EmitResultCont4 extends c_2 {
    public Object result;
    public int label;
    public final MappingCollector flow;

    public EmitResultCont4(MappingCollector flow, d_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
