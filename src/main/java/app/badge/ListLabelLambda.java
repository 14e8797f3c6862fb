package app.badge;

import app.status.LiveStatus;

import java.util.ArrayList;

public final class ListLabelLambda implements dg.e_2 {
    public final int kind;
    public final ArrayList items;
    public final String label;

    public ListLabelLambda(ArrayList items, String label, int flag, int kind) {
        this.kind = kind;
        this.items = items;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        y0.o_2 composer = (y0.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Every branch gets the same items and label and a mask built from 1. Kind 4 and above, or
        // a negative kind, renders the empty state.
        switch (kind) {
            case 0:
                LiveStatus.renderHeader(this.items, this.label, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 1:
                LiveStatus.renderBody(this.items, this.label, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 2:
                LiveStatus.renderFooter(this.items, this.label, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 3:
                LiveStatus.renderRow(this.items, this.label, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            default:
                LiveStatus.renderEmpty(this.items, this.label, composer, y0.e_2.Z(1));
                return qf.x_2.a;
        }
    }
}
