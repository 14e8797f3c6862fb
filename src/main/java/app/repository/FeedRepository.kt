/*
 * Holds a FeedApi and defines no operations of its own.
 */
package app.repository

import app.api.FeedApi

class FeedRepository(
    val feedApi: FeedApi,
) {
}
