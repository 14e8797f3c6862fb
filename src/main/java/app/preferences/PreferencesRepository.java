package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;

import kotlinx.coroutines.flow.Flow;

// Exposes flows derived from the preferences DataStore.
public final class PreferencesRepository {

    public final DataStore dataStore;

    public final Flow<Boolean> storefrontFlow;

    public final Flow<Boolean> localeFlow;

    public PreferencesRepository(Context context) {
        super();

        dataStore = ConsentDataStores.get(context);

        // Both flows read the same DataStore: the privacy consent and the analytics switch.
        this.storefrontFlow = ConsentDataStores.flag(dataStore, ConsentDataStores.PRIVACY_ACCEPTED, false);

        this.localeFlow = ConsentDataStores.flag(dataStore, ConsentDataStores.ANALYTICS_ENABLED, true);
    }
}
