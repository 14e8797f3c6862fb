package app.curated;

import app.liveevent.MappingCollector;

import uf.d_2;

import wf.c_2;

public final class EmitContinuationTwo extends c_2 {
    public int label;
    public Object result;
    public final MappingCollector collector;

    public EmitContinuationTwo(MappingCollector collector, d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters emit with this same frame and a null value.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
