/*
 * Static helpers with no state of their own: integer scaling arithmetic, number-to-label lookups
 * for debug logs, and conversion between Android view visibility and small integer operation
 * states. The rest are one-line wrappers that build a string and log or return it.
 * visibilityToState and effectiveState return values in the same 2/3/4 numbering that
 * describeOperationState labels VISIBLE, GONE and INVISIBLE.
 */
package app.navigation;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import checks.IntChecks;
import cn.jpush.android.helper.Logger;
import enums.EnumOrdinals;
import layout.SpacerKt2;
import modifier.ModifierCompanion;
import androidx.navigation.NavController;
import resources.ResourceStrings;
import androidx.compose.runtime.Composer;
import text.TextUtils2;

/**
 * Shared view, logging and string-building helpers.
 */
public abstract class ViewUtils {

    /**
     * Formula: (viewportSize * scrollProgress / totalRange) + baseOffset
     */
    public static int scaleAndOffset(int viewportSize, int scrollProgress, int totalRange, int baseOffset) {
        // Multiplies before dividing so fractions are not lost early: 1080, 3, 10, 5 gives 3240 /
        // 10 = 324, plus 5 is 329. A totalRange of 0 throws ArithmeticException, and the int
        // product wraps if it exceeds the int range.
        return (viewportSize * scrollProgress / totalRange) + baseOffset;
    }

    public static void debugWithError(String prefix, String tag, Throwable error) {
        // Appending the Throwable uses its toString, class name plus message, unlike the
        // appendMessage helpers, which append only getMessage.
        Logger.d(tag, new StringBuilder(prefix).append(error).toString());
    }

    public static void appendMessageAndLogWw(Throwable error, StringBuilder builder, String tag) {
        // getMessage may be null, in which case StringBuilder appends the four letters null; the
        // caller's builder is changed in place and its full contents are logged.
        builder.append(error.getMessage());
        Logger.ww(tag, builder.toString());
    }

    public static void warnWithError(String prefix, String tag, Throwable error) {
        Logger.w(tag, new StringBuilder(prefix).append(error).toString());
    }

    public static void appendMessageAndWarn(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        Logger.w(tag, builder.toString());
    }

    /**
     * Label for a lifecycle impact value, used in debug logging.
     */
    public static String describeLifecycleImpact(int impact) {
        // 1 is NONE, 2 is ADDING and 3 is REMOVING; any other value returns the text "null", not a
        // null reference, so callers always get a non-null string.
        if (impact != 1) {
            if (impact != 2) {
                if (impact != 3) {
                    return "null";
                }
                return "REMOVING";
            }
            return "ADDING";
        }
        return "NONE";
    }

    /**
     * Label for an operation state, used in debug logging.
     */
    public static String describeOperationState(int operationState) {
        switch (operationState) {
            case 1: return "REMOVED";
            case 2: return "VISIBLE";
            case 3: return "GONE";
            case 4: return "INVISIBLE";
            default: return "null";
        }
    }

    /**
     * Apply an operation state to the view.
     * - REMOVED: remove the view from its parent container
     * - VISIBLE / GONE / INVISIBLE: set the matching view visibility
     */
    public static final void applyVisibility(View view, int operationState) {
        // The state is mapped through EnumOrdinals.ordinal first, so the cases match ordinals 0 to
        // 3 rather than the state numbers, and an ordinal outside that range leaves the view
        // untouched.
        switch (EnumOrdinals.ordinal(operationState)) {
            case 0x00: {
                // A view with no parent is skipped without logging, so removing an already
                // detached view does nothing.
                ViewGroup container = (ViewGroup) view.getParent();
                if (container != null) {
                    // Messages are built only when FragmentManager logging is on at level 2,
                    // Log.VERBOSE, so the string work is skipped otherwise.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Removing view " + view + " from container " + container);
                    }
                    container.removeView(view);
                }
                break;
            }
            case 0x01: {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 0x02: {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                break;
            }
            case 0x03: {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Convert a View visibility constant to an operation state.
     * View.VISIBLE -> 2 (VISIBLE), View.GONE -> 3 (GONE), View.INVISIBLE -> 4 (INVISIBLE).
     * Throws IllegalArgumentException for unknown values.
     */
    public static int visibilityToState(int visibility) {
        // Reverse of the VISIBLE, GONE and INVISIBLE labels in describeOperationState; REMOVED (1)
        // is never produced here.
        switch (visibility) {
            case View.VISIBLE:   return 2;
            case View.GONE:      return 3;
            case View.INVISIBLE: return 4;
            default:
                throw new IllegalArgumentException(TextUtils2.concat(visibility, "Unknown visibility "));
        }
    }

    /**
     * Get the effective operation state of a view.
     * If alpha is 0 and visibility is VISIBLE, the view is treated as INVISIBLE.
     */
    public static int effectiveState(View view) {
        // The alpha test needs exactly 0.0f: alpha 0.01 with VISIBLE gives 2, while alpha 0 with
        // GONE still gives 3, because only VISIBLE is overridden.
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4; // INVISIBLE
        }
        return visibilityToState(view.getVisibility());
    }

    public static int sizeSum(int value, int first, int second) {
        return androidx.datastore.preferences.protobuf.m.s(value) + first + second;
    }

    public static int otherSizeSum(int value, int first, int second, int third) {
        return androidx.datastore.preferences.protobuf.m.t(value) + first + second + third;
    }

    public static String concatLong(long value, String prefix) {
        // The prefix comes first in the output even though it is the second argument: 42 with
        // "id=" gives "id=42".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        // Returns the whole builder contents, including anything it held before, not just the two
        // appended parts.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Emits a spacer for the sized modifier, then loads a string resource.
     */
    public static String spacerThenString(ModifierCompanion modifier, float size, Composer composer, int resId,
            Composer stringComposer) {
        // The spacer is emitted into composer while the string is read through stringComposer;
        // callers may pass the same composer for both.
        SpacerKt2.spacer(androidx.compose.foundation.layout.d_2.e(modifier, size), composer);
        return ResourceStrings.load(stringComposer, resId);
    }

    public static StringBuilder buildWithTwoInts(int first, int second, String prefix, String middle, String suffix) {
        // Order is prefix, first, middle, second, suffix: 3, 4, "[", ",", "]" gives "[3,4]".
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder buildWithInt(int value, String prefix, String first, String second, String suffix) {
        // Unlike buildWithTwoInts, the int goes after both middle strings, just before suffix: 7,
        // "a", "b", "c", "d" gives "abc7d".
        return new StringBuilder(prefix).append(first).append(second).append(value).append(suffix);
    }

    public static StringBuilder buildFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void validateIndices(int x, int y, int z, int v, int w) {
        IntChecks.check(x);
        IntChecks.check(y);
        IntChecks.check(z);
        IntChecks.check(v);
        IntChecks.check(w);
    }

    public static void appendMessageAndLogCommons(Exception error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        cn.jiguang.commons.w.a_2.f(tag, builder.toString());
    }

    public static void appendMessageAndLogCommonsWithCause(Exception error, StringBuilder builder, String tag,
            Exception cause) {
        builder.append(error.getMessage());
        // cause is passed alongside the message rather than appended, so error supplies the text
        // and cause is handed over separately.
        cn.jiguang.commons.w.a_2.a(tag, builder.toString(), cause);
    }

    public static void debugConcat(String prefix, String message, String tag) {
        Logger.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void reportJiguangWithError(String prefix, String tag, Throwable error) {
        cn.jiguang.w.f_2.l(tag, new StringBuilder(prefix).append(error).toString());
    }

    /**
     * Appends four strings to the builder.
     */
    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Appends two booleans, each followed by a string, to the builder.
     */
    public static void appendBoolsAndStrings(StringBuilder sb, boolean b1, String s1, boolean b2, String s2) {
        sb.append(b1);
        sb.append(s1);
        sb.append(b2);
        sb.append(s2);
    }

    public static void appendMessageAndLogJiguang(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        cn.jiguang.w.f_2.i(tag, builder.toString());
    }

    public static void endThreeGroups(Composer composer, boolean first, boolean second, boolean third) {
        // Closes three nested groups, innermost first; each flag goes to the group it ends, in
        // argument order.
        composer.endGroup(first);
        composer.endGroup(second);
        composer.endGroup(third);
    }

    public static boolean endStartAndCheckChanged(Composer composer, boolean flag, int key,
            NavController navController) {
        // Closes the current group before opening one keyed by key; changed then compares
        // navController with the value stored at that spot in the previous composition and reports
        // whether it differs.
        composer.endGroup(flag);
        composer.startGroup(key);
        return composer.changed(navController);
    }

    public static int divideScaleAndOffset(int value, int divisor, int factor, int offset) {
        // Divides first, so the remainder is dropped before scaling: 7, 2, 10, 1 gives 3 * 10 + 1
        // = 31. A divisor of 0 throws ArithmeticException.
        return value / divisor * factor + offset;
    }

    public static void appendMessageAndReportCommons(Exception error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        cn.jiguang.commons.w.a_2.c(tag, builder.toString());
    }

    public static void logJiguangWithError(String prefix, String tag, Throwable error) {
        cn.jiguang.w.f_2.i(tag, new StringBuilder(prefix).append(error).toString());
    }

    public static void appendThrowableMessageAndLogCommons(Throwable error, StringBuilder builder, String tag) {
        // Takes any Throwable, whereas appendMessageAndLogCommons takes only Exception; both pass
        // the built message to the same method.
        builder.append(error.getMessage());
        cn.jiguang.commons.w.a_2.f(tag, builder.toString());
    }
}
