package app.repository

import app.api.FeedApi

/** Repository over the concert-feed [FeedApi]. */
class FeedRepository2(val api: FeedApi)
