/*
 * Answers one of three queries about the held state, picked by kind: a pair of an item index and a
 * count, whether state.d.b or state.d.c is above zero, or a float.
 */
package app.event;

import android.support.v4.media.session.h_2;
import dg.a_2;
import java.util.List;

public final class StateQueries implements a_2 {
    public final d0.b0_2 state;
    public final int kind;

    public StateQueries(d0.b0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                d0.s_2 layoutInfo = this.state.h();
                d0.t_2 item = (d0.t_2) rf.m.i0((List) layoutInfo.j);
                // When rf.m.i0 returns null for the list, the index falls back to -1.
                Integer index = item != null ? item.a : -1;
                Integer count = layoutInfo.m_2;
                return new qf.h_2(index, count);
            }
            case 1: {
                d0.b0_2 state = this.state;
                return state.d.b.m() > 0 || state.d.c.m() > 0;
            }
            default: {
                // 0 at the top, the offset within the second item scaled by 220 and clamped, 1 beyond it
                d0.u_2 position = this.state.d;
                // Dividing by 220.0F gives float division: with b at 1 and c at 110, the value
                // passed to h_2.p is 0.5; b at 0 or below gives 0, and b of 2 or more gives 1.
                return position.b.m() <= 1
                        ? position.b.m() == 1 ? h_2.p(position.c.m() / 220.0F, 0.0F, 1.0F) : 0.0F
                        : 1.0F;
            }
        }
    }
}
