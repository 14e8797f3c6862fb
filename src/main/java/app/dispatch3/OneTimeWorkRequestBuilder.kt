/*
 * Builds one-time work requests by taking the id, work spec and tags held by the shared builder
 * base and wrapping them in a OneTimeWorkRequest.
 */
package app.dispatch3

import java.util.UUID

class OneTimeWorkRequestBuilder : WorkRequestBuilder {
    constructor(workerClass: Class<*>) : super(workerClass)

    // The int argument is ignored.
    constructor(workerClass: Class<*>, flag: Int) : super(workerClass)

    override fun buildInternal(): WorkRequest {
        return OneTimeWorkRequest(id as UUID, workSpec as o8.q_2, tags as Set<*>)
    }

    override fun getThisObject(): WorkRequestBuilder {
        return this
    }
}
