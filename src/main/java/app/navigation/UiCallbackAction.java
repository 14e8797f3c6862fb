/*
 * Bundles the arguments for one of six composables and calls that composable when Compose invokes
 * this lambda with a Composer. The fields item, detail and extra are typed Object and are cast in
 * invoke to what the chosen composable expects, so a caller choosing kind must supply matching
 * objects. flag and action always go to the composable as given, and every call returns
 * Unit.INSTANCE.
 */
package app.navigation;

import com.ixrolin.xiang.data.dto.ComposerWorkDto;
import com.ixrolin.xiang.data.dto.EventDto;
import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto;
import com.ixrolin.xiang.data.dto.EventWorkDto;
import com.ixrolin.xiang.data.dto.UserPublicCardDto;

import app.composer2.WorkComponentsKt;
import app.event2.EventWorkListKt;
import app.events2.MyEventsKt;
import app.social.ProfileState;
import app.ui.event.EventDetailComposablesKt;
import app.ui.event.Identifiable;
import app.ui2.SocialScreenComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import screens.ScreenEffects;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class UiCallbackAction implements Function2 {
    /**
     * Kinds 0 to 4 each map to one composable; any other value renders UserPublicCard.
     */
    public final int kind;
    public final Object item;
    public final boolean flag;
    public final Function0 action;
    public final Object detail;
    public final Object extra;

    /**
     * Fixes kind 0: item and detail are the two Function1 callbacks, and extra is the
     * MainViewModel.
     */
    public UiCallbackAction(Function1 item, Function0 action, boolean flag, Function1 detail, MainViewModel mainViewModel, int changed) {
        this.kind = 0;
        this.item = item;
        this.flag = flag;
        this.action = action;
        this.detail = detail;
        this.extra = mainViewModel;
    }

    /**
     * Takes kind from the caller. It differs from the next constructor only in parameter order,
     * with detail before flag here and after action there.
     */
    public UiCallbackAction(Object item, Object detail, boolean flag, Function0 action, Function0 extra, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.flag = flag;
        this.action = action;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * For example, kind 3 needs item to be an EventDto and both detail and extra to be Function0
     * values for confirm and dismiss; otherwise invoke throws ClassCastException.
     */
    public UiCallbackAction(Object item, boolean flag, Function0 action, Object detail, Object extra, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.flag = flag;
        this.action = action;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * Fixes kind 4 with the Integer in detail and the String in extra, matching the casts in that
     * branch of invoke.
     */
    public UiCallbackAction(Identifiable identifiable, Integer num, String str, boolean flag, Function0 action, int changed) {
        this.kind = 4;
        this.item = identifiable;
        this.flag = flag;
        this.action = action;
        this.detail = num;
        this.extra = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        switch (this.kind) {
            case 0:
                // In every branch the first argument must be a Composer.
                Composer composer = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenEffects.MainScreen((Function1) this.item, this.action, this.flag, (Function1) this.detail, (MainViewModel) this.extra, composer, changed);
                break;
            case 1:
                // Kind 1 expects item to be an EventWorkDto, detail an EventRecordingCandidateDto,
                // and extra a second Function0, which is passed after action.
                EventRecordingCandidateDto eventRecordingCandidateDto = (EventRecordingCandidateDto) this.detail;
                Function0 onSecondary = (Function0) this.extra;
                Composer composer2 = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EventWorkListKt.RecordingWorkCard((EventWorkDto) this.item, eventRecordingCandidateDto, this.flag, this.action, onSecondary, composer2, changed);
                break;
            case 2:
                // Kind 2 passes detail as the Modifier and extra as the ProfileState.
                Modifier modifier = (Modifier) this.detail;
                ProfileState profileState = (ProfileState) this.extra;
                Composer composer3 = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                WorkComponentsKt.WorkCard((ComposerWorkDto) this.item, this.flag, this.action, modifier, profileState, composer3, changed);
                break;
            case 3:
                Function0 onConfirm = (Function0) this.detail;
                Function0 onDismiss = (Function0) this.extra;
                Composer composer4 = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                MyEventsKt.showRemoveDialog((EventDto) this.item, this.flag, this.action, onConfirm, onDismiss, composer4, changed);
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EventDetailComposablesKt.WorkListItem((Identifiable) this.item, (Integer) this.detail, (String) this.extra, this.flag, this.action, composer5, changed);
                break;
            default:
                // Any unlisted kind expects a UserPublicCardDto item, a String detail and a
                // Function0 extra; a null detail passes through the cast unchanged.
                String str = (String) this.detail;
                Function0 onOpen = (Function0) this.extra;
                Composer composer6 = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SocialScreenComposables.UserPublicCard((UserPublicCardDto) this.item, str, this.flag, this.action, onOpen, composer6, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
