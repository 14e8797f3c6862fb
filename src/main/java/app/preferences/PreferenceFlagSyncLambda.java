/*
 * Suspend edit block that writes one boolean, enabled, into a DataStore MutablePreferences.
 * Variant 0 writes it under newYearModeKey, and any other variant writes it under
 * personalizedPushEnabledKey. The constructor builds a template with no editor; create copies it
 * with the editor passed in. invoke then runs that copy straight through, since neither branch
 * suspends.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences.Key;

import kotlin.Unit;

// Lambda: preference flag persistence
public final class PreferenceFlagSyncLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Only 0 is checked; create turns every other value into 1, so copies use just two variants.
     */
    public final int variant;
    public final boolean enabled;
    /**
     * Null on a constructed template and set only by create, so invokeSuspend must run on a copy.
     */
    public Object editor;

    public PreferenceFlagSyncLambda(boolean enabled, kotlin.coroutines.Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.enabled = enabled;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0: {
                PreferenceFlagSyncLambda lambda = new PreferenceFlagSyncLambda(this.enabled, continuation, 0);
                lambda.editor = obj;
                return lambda;
            }
            default: {
                PreferenceFlagSyncLambda lambda = new PreferenceFlagSyncLambda(this.enabled, continuation, 1);
                lambda.editor = obj;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        int variant = this.variant;
        androidx.datastore.preferences.core.MutablePreferences editor = (androidx.datastore.preferences.core.MutablePreferences) obj;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        switch (variant) {
            case 0: {
                // A fresh copy per call keeps the editor off the shared template; the result of
                // invokeSuspend is discarded and Unit is returned.
                PreferenceFlagSyncLambda lambda = (PreferenceFlagSyncLambda) create(editor, cont);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                PreferenceFlagSyncLambda lambda = (PreferenceFlagSyncLambda) create(editor, cont);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean value = this.enabled;
        switch (variant) {
            case 0: {
                // Rethrows if the resume value carries a failure, before any write happens.
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.datastore.preferences.core.MutablePreferences editor = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
                Key storefrontKey = PreferenceKeys.storefrontKey;
                // Overwrites any earlier value; for example, enabled false stores false rather
                // than removing the entry.
                editor.set(PreferenceKeys.newYearModeKey, value);
                return unit;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.datastore.preferences.core.MutablePreferences editor = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
                Key storefrontKey = PreferenceKeys.storefrontKey;
                editor.set(PreferenceKeys.personalizedPushEnabledKey, value);
                return unit;
            }
        }
    }
}
