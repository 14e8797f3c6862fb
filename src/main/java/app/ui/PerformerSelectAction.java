package app.ui;

import com.ixrolin.xiang.data.dto.PerformerProfileDto;

public final class PerformerSelectAction implements dg.a_2 {
    public final int mode;
    public final dg.c_2 callback;
    public final PerformerProfileDto dto;

    public PerformerSelectAction(dg.c_2 callback, PerformerProfileDto dto, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dto = dto;
    }

    @Override
    public final Object invoke() {
        // Every mode passes the profile's mbid to the callback as it is, null included; a null dto
        // throws NullPointerException.
        switch (mode) {
            case 0: {
                String mbid = dto.mbid;
                callback.invoke(mbid);
                break;
            }
            case 1: {
                String mbid = dto.mbid;
                callback.invoke(mbid);
                break;
            }
            default: {
                String mbid = dto.mbid;
                callback.invoke(mbid);
                break;
            }
        }
        return qf.x_2.a;
    }
}
