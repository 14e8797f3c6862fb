/*
 * Holds every argument of one TimelineComposables.dayGroupList call and repeats that call on each
 * invoke with the supplied Composer. The object and boolean fields are forwarded unchanged in
 * declaration order. The six trailing ints are split: four pass through updateChangedFlags and two
 * are passed as stored. No field changes after construction, so repeated invocations make
 * identical calls.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.Visibility;
import c0.Supplier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class ManyArgComposable implements Function2 {
    public final List items;
    public final boolean enabled;
    public final boolean checked;
    public final Function2 content;
    public final boolean selected;
    public final String title;
    public final String subtitle;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 leadingIcon;
    public final Function1 trailingIcon;
    public final Function1 header;
    public final Function1 footer;
    public final Function0 onValueChange;
    public final Function1 value;
    public final Function1 label;
    public final Function1 hint;
    public final Function1 background;
    public final Function1 contentColor;
    public final Function1 border;
    public final Function2 onDismiss;
    public final Function1 modifier;
    public final EventChannel colors;
    public final String tag;
    public final String description;
    public final Visibility state;
    public final boolean loading;
    public final Function1 startPadding;
    public final Function1 endPadding;
    public final Function1 topPadding;
    public final Function0 actions;
    public final String actionLabel;
    public final Function0 actionIcon;
    public final Modifier shape;
    public final Supplier typography;
    /**
     * The six trailing ints are used only as the last arguments of the call. count, width, height
     * and columns go through updateChangedFlags; rows and maxLines are passed as stored.
     */
    public final int count;
    public final int width;
    public final int height;
    public final int columns;
    public final int rows;
    public final int maxLines;

    /**
     * All values are stored by reference, so any change made to the items list after construction
     * is seen by dayGroupList on the next invoke.
     */
    public ManyArgComposable(List items, boolean enabled, boolean checked, Function2 content, boolean selected, String title, String subtitle, Function1 onClick, Function1 onLongClick, Function1 leadingIcon, Function1 trailingIcon, Function1 header, Function1 footer, Function0 onValueChange, Function1 value, Function1 label, Function1 hint, Function1 background, Function1 contentColor, Function1 border, Function2 onDismiss, Function1 modifier, EventChannel colors, String tag, String description, Visibility state, boolean loading, Function1 startPadding, Function1 endPadding, Function1 topPadding, Function0 actions, String actionLabel, Function0 actionIcon, Modifier shape, Supplier typography, int count, int width, int height, int columns, int rows, int maxLines) {
        this.items = items;
        this.enabled = enabled;
        this.checked = checked;
        this.content = content;
        this.selected = selected;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.header = header;
        this.footer = footer;
        this.onValueChange = onValueChange;
        this.value = value;
        this.label = label;
        this.hint = hint;
        this.background = background;
        this.contentColor = contentColor;
        this.border = border;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.colors = colors;
        this.tag = tag;
        this.description = description;
        this.state = state;
        this.loading = loading;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.topPadding = topPadding;
        this.actions = actions;
        this.actionLabel = actionLabel;
        this.actionIcon = actionIcon;
        this.shape = shape;
        this.typography = typography;
        this.count = count;
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.rows = rows;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        // Only count gets its lowest bit forced on, so a count of 8 becomes 9 before conversion.
        // width, height and columns are converted as stored.
        int countFlags = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
        int widthFlags = RecomposeScopeImplKt.updateChangedFlags(this.width);
        int heightFlags = RecomposeScopeImplKt.updateChangedFlags(this.height);
        // After composer the order is countFlags, widthFlags, heightFlags, the converted columns,
        // then rows and maxLines unchanged. Swapping any of these moves the values into other
        // parameters of dayGroupList. Its result is not used, because invoke always returns
        // Unit.INSTANCE.
        TimelineComposables.dayGroupList(this.items, this.enabled, this.checked, this.content, this.selected, this.title, this.subtitle, this.onClick, this.onLongClick, this.leadingIcon, this.trailingIcon, this.header, this.footer, this.onValueChange, this.value, this.label, this.hint, this.background, this.contentColor, this.border, this.onDismiss, this.modifier, this.colors, this.tag, this.description, this.state, this.loading, this.startPadding, this.endPadding, this.topPadding, this.actions, this.actionLabel, this.actionIcon, this.shape, this.typography, composer, countFlags, widthFlags, heightFlags, RecomposeScopeImplKt.updateChangedFlags(this.columns), this.rows, this.maxLines);
        return Unit.INSTANCE;
    }
}
