/*
 * Wraps a SubscriptionApi instance under the PerformerApiHolder type.
 */
package app.repository

import app.api.SubscriptionApi

class PerformerApiHolder(val api: SubscriptionApi)
