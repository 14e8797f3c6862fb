/*
 * Republishes the repository's storefrontFlow as consentState for whoever reads consent.
 */
package app.core

import app.preferences.PreferencesRepository

class ConsentHolder(consent: PreferencesRepository) {
    val consentState = consent.storefrontFlow
}
