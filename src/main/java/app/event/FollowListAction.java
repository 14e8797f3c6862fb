/*
 * Forwards a value read from a state holder to the onResult callback, with kind choosing how the
 * value is read. Kinds 0 to 2 pass the raw value as a Set, Boolean or String. Kinds 3 and up wrap
 * the profile user's handle in a Route$FollowList.
 */
package app.event;

import com.ixrolin.xiang.data.dto.UserDto;
import com.ixrolin.xiang.ui.navigation.Route$FollowList;

import app.event.ui.InputDialog;
import app.social.SocialComposables;
import app.social.ProfileState;

import java.util.Set;

// Passes the current state value, or a follow-list route built from it, to onResult.
public final class FollowListAction implements dg.a_2 {
    public final int kind;
    public final dg.c_2 onResult;
    public final y0.v0_2 state;

    public FollowListAction(dg.c_2 onResult, y0.v0_2 state, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.state = state;
    }

    /**
     * Same fields as the other constructor with the first two parameters swapped. Both give
     * identical behavior for equal arguments.
     */
    public FollowListAction(y0.v0_2 state, dg.c_2 onResult, int kind) {
        this.kind = kind;
        this.state = state;
        this.onResult = onResult;
    }

    @Override
    public Object invoke() {
        int dispatch = this.kind;
        qf.x_2 unit = qf.x_2.a;
        dg.c_2 onResult = this.onResult;
        y0.f2_2 state = this.state;
        switch (dispatch) {
            case 0:
                // The cast is unchecked, so a value of another type only fails later, where the
                // set is used.
                onResult.invoke((Set<String>) state.getValue());
                return unit;
            case 1:
                // Unboxing means a null state value throws NullPointerException here before
                // onResult is called.
                boolean isFollowingState = (Boolean) state.getValue();
                onResult.invoke(Boolean.valueOf(isFollowingState));
                return unit;
            case 2:
                int i18 = InputDialog.NO_FLAGS;
                onResult.invoke((String) state.getValue());
                return unit;
            case 3:
                float f = SocialComposables.ContentPadding;
                // Kinds 3 and 4 cast the value to ProfileState. If user or its handle is null,
                // onResult is never called and the action does nothing.
                UserDto userDto = ((ProfileState) state.getValue()).user;
                if (userDto != null) {
                    String handle = userDto.handle;
                    if (handle != null) {
                        onResult.invoke(new Route$FollowList(handle, "following"));
                        return unit;
                    }
                }
                return unit;
            // Kind 4 and any other unmatched kind build the "followers" route; only kind 3 builds
            // "following".
            default:
                float f2 = SocialComposables.ContentPadding;
                UserDto userDto2 = ((ProfileState) state.getValue()).user;
                if (userDto2 != null) {
                    String handle2 = userDto2.handle;
                    if (handle2 != null) {
                        onResult.invoke(new Route$FollowList(handle2, "followers"));
                        return unit;
                    }
                }
                return unit;
        }
    }
}
