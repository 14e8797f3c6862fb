/*
 * Wraps a CatalogApi instance so it can be passed around as one object.
 */
package app.repository

import app.api.CatalogApi

class CatalogApiHolder(val api: CatalogApi)
