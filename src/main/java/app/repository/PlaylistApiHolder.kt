/*
 * Wraps a UserApi instance under the PlaylistApiHolder type.
 */
package app.repository

import app.api.UserApi

class PlaylistApiHolder(val api: UserApi)
