/*
 * ProfileRowStub variant carrying a message, printing as Error(message=…) in toString.
 */
package app.events3

data class FeedbackErrorState(
    val message: String
) : ProfileRowStub() {
    override fun toString(): String {
        return "Error(message=${this.component1()})"
    }
}
