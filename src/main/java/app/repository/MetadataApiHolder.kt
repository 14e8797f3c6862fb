/*
 * Wraps a MetadataApi instance so it can be injected as one object.
 */
package app.repository

import app.api.MetadataApi

class MetadataApiHolder(val api: MetadataApi)
