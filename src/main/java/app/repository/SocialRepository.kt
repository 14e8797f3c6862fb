package app.repository

import app.api.SocialApi

/**
 * Social graph and activity reads for the social screens. The api is public; the screens call
 * SocialApi directly for follows, likes, favourites and profile events.
 */
class SocialRepository(val api: SocialApi)
