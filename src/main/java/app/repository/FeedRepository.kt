package app.repository

import app.api.FeedApi

class FeedRepository(
    private val feedApi: FeedApi,
) {
}
