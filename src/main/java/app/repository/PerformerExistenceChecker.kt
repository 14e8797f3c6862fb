package app.repository

import app.api.SocialApi

class PerformerExistenceChecker(val api: SocialApi) {
    /**
     * Any other non-success status code returns false.
     */
    suspend fun checkPerformerExists(performerId: String): Boolean {
        val response = api.deleteActivity(performerId)
        // A 404 counts the same as a successful response
        return response.isSuccessful || response.code() == 404
    }
}
