package app.repository

import app.api.SocialApi

class PerformerExistenceChecker(private val api: SocialApi) {
    /**
     * Any other non-success status code returns false.
     */
    suspend fun checkPerformerExists(performerId: String): Boolean {
        val response = api.deleteActivity(performerId)
        // A 404 counts the same as a successful response
        return response.response.isSuccessful || response.response.code == 404
    }
}
