/*
 * Replays a SocialComposables.SocialHeader call with a captured query, active flag, title,
 * FollowRelation, query-change callback, action flag, action and modifier. The generic invoke
 * casts its arguments to Composer and Integer, calls the typed invoke and returns Unit.
 */
package app.social;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchFieldLambda implements Function2 {
    public final boolean $active;
    public final q_2 $modifier;
    public final String $query;
    public final boolean $actionEnabled;
    public final String $title;
    public final FollowRelation $relation;
    public final Function1 $onQueryChange;
    public final Function0 $onAction;

    /**
     * The arguments are stored in the order SocialHeader takes them, so the call below mirrors the
     * constructor.
     */
    public SearchFieldLambda(String str, boolean z, String str2, FollowRelation followRelation, Function1 function1, boolean z2, Function0 action, q_2 modifier, int i) {
        this.$query = str;
        this.$active = z;
        this.$title = str2;
        this.$relation = followRelation;
        this.$onQueryChange = function1;
        this.$actionEnabled = z2;
        this.$onAction = action;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The flags are always the constant 12582913 passed through updateChangedFlags, never
        // values read from a field.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12582913);
        SocialComposables.SocialHeader(this.$query, this.$active, this.$title, this.$relation, this.$onQueryChange, this.$actionEnabled, this.$onAction, this.$modifier, composer, changed);
    }
}
