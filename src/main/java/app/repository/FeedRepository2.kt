package app.repository

import app.api.FeedApi

/** Repository over the concert-feed [FeedApi]. */
class FeedRepository(private val feedApi: FeedApi)
