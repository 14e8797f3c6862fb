package app.preferences;

import android.content.Context;

import app.liveevent.TransformingFlow;

import app.nowplaying.like.DataStore;

import sg.Flow;

// Exposes flows derived from the preferences DataStore.
public final class PreferencesRepository {

    public final DataStore dataStore;

    public final TransformingFlow storefrontFlow;

    public final TransformingFlow localeFlow;

    public PreferencesRepository(Context context) {
        super();

        // Resolves the DataStore through its property delegate, passing index 0 of
        // delegatedProperties as the property.
        dataStore = (DataStore) ConsentDataStores.dataStoreDelegate
                .getValue(context, ConsentDataStores.delegatedProperties[0]);

        // Both flows wrap the same DataStore data stream and differ only in the integer passed to
        // TransformingFlow.
        Flow sourceFlow = dataStore.getData();
        this.storefrontFlow = new TransformingFlow(sourceFlow, 18);

        Flow localeSource = dataStore.getData();
        this.localeFlow = new TransformingFlow(localeSource, 19);
    }
}
