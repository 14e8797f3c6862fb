/*
 * A zero-argument action that passes the performer's mbid from the dto to the callback and returns
 * Unit. All three mode branches run the same steps, so mode does not change the outcome.
 */
package app.ui;

import com.ixrolin.xiang.data.dto.PerformerProfileDto;

public final class PerformerSelectAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 callback;
    public final PerformerProfileDto dto;

    public PerformerSelectAction(kotlin.jvm.functions.Function1 callback, PerformerProfileDto dto, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dto = dto;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The mbid is read when invoke runs, not when the action is built.
                String mbid = dto.getMbid();
                callback.invoke(mbid);
                break;
            }
            case 1: {
                String mbid = dto.getMbid();
                callback.invoke(mbid);
                break;
            }
            default: {
                String mbid = dto.getMbid();
                callback.invoke(mbid);
                break;
            }
        }
        // Unit is returned whatever the callback returns, so the callback's result is discarded.
        return kotlin.Unit.INSTANCE;
    }
}
