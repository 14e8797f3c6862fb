/*
 * Suspend edit block that stores the set values into a DataStore MutablePreferences, with variant
 * choosing the key. Variant 0 uses the followed city ids key, 1 the podcast languages key, 2 and 3
 * the pinned medals key, and any other value the seen badge types key. Variant 0 converts its
 * numbers to strings first; the other variants store the set as passed. As with the flag lambda,
 * the constructor builds a template with no editor and create copies it with an editor. invoke
 * then runs the copy to completion.
 */
package app.preferences;

import app.badges.PinnedMedalRepository;
import app.badges.ProfileBadgeViewModel;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.datastore.preferences.core.Preferences.Key;

import kotlin.Unit;

// Lambda: stores a set under a preference key; the variant selects the key
public final class PreferenceListSyncLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * create keeps 0 to 3 and maps any other value, negative ones included, to 4, which
     * invokeSuspend's default branch handles.
     */
    public final int variant;
    /**
     * Passed by reference into each copy that create makes; variants 1 to 4 hand this same
     * reference to editor.set.
     */
    public final Set values;
    /**
     * Null until create sets it, so invokeSuspend needs a copy built by create.
     */
    public Object editor;

    public PreferenceListSyncLambda(Set values, kotlin.coroutines.Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.values = values;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0: {
                PreferenceListSyncLambda lambda = new PreferenceListSyncLambda(this.values, continuation, 0);
                lambda.editor = obj;
                return lambda;
            }
            case 1: {
                PreferenceListSyncLambda lambda = new PreferenceListSyncLambda(this.values, continuation, 1);
                lambda.editor = obj;
                return lambda;
            }
            case 2: {
                PreferenceListSyncLambda lambda = new PreferenceListSyncLambda(this.values, continuation, 2);
                lambda.editor = obj;
                return lambda;
            }
            case 3: {
                PreferenceListSyncLambda lambda = new PreferenceListSyncLambda(this.values, continuation, 3);
                lambda.editor = obj;
                return lambda;
            }
            default: {
                PreferenceListSyncLambda lambda = new PreferenceListSyncLambda(this.values, continuation, 4);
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
                // Each call builds a new copy bound to this editor and runs it once; the result of
                // invokeSuspend is dropped and Unit is returned.
                PreferenceListSyncLambda lambda = (PreferenceListSyncLambda) create(editor, cont);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                PreferenceListSyncLambda lambda = (PreferenceListSyncLambda) create(editor, cont);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                PreferenceListSyncLambda lambda = (PreferenceListSyncLambda) create(editor, cont);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                PreferenceListSyncLambda lambda = (PreferenceListSyncLambda) create(editor, cont);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                PreferenceListSyncLambda lambda = (PreferenceListSyncLambda) create(editor, cont);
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
        Set values = this.values;
        switch (variant) {
            case 0: {
                // Rethrows a failure carried by the resume value before anything is written.
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.datastore.preferences.core.MutablePreferences editor = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
                Key storefrontKey = PreferenceKeys.storefrontKey;
                Key followedCityIdsKey = PreferenceKeys.followedCityIdsKey;
                Iterable iterable = values;
                // Presized to the set's size, or to 10 if the iterable were not a collection.
                List mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    // Each element must be a Number, or the cast throws. intValue truncates, so 7
                    // and 7L both give "7". A Long past the int range wraps before conversion, so
                    // 4294967297L becomes "1".
                    mapped.add(String.valueOf(((Number) iterator.next()).intValue()));
                }
                // toSet merges duplicates made by the mapping: {7, 7L} maps to ["7", "7"] and is
                // stored as {"7"}. An empty input stores an empty set, not a removal.
                editor.set(followedCityIdsKey, CollectionsKt.toSet(mapped));
                return unit;
            }
            case 1: {
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.datastore.preferences.core.MutablePreferences editor = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
                Key storefrontKey = PreferenceKeys.storefrontKey;
                // Stored as passed with no conversion, so the elements must already be Strings to
                // match this key's Set<String> type.
                editor.set(PreferenceKeys.podcastLanguagesKey, values);
                return unit;
            }
            case 2: {
                kotlin.ResultKt.throwOnFailure(obj);
                ((androidx.datastore.preferences.core.MutablePreferences)this.editor).set(PinnedMedalRepository.PINNED_MEDALS_KEY, values);
                return unit;
            }
            case 3: {
                kotlin.ResultKt.throwOnFailure(obj);
                ((androidx.datastore.preferences.core.MutablePreferences)this.editor).set(PinnedMedalRepository.PINNED_MEDALS_KEY, values);
                return unit;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);
                ((androidx.datastore.preferences.core.MutablePreferences)this.editor).set(ProfileBadgeViewModel.SEEN_BADGE_TYPES_KEY, values);
                return unit;
            }
        }
    }
}
