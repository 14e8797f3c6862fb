/*
 * Failed-load variant of AdminState, printing as Error(message=…) in toString.
 */
package app.events3

data class AdminErrorState(
    val message: String
) : AdminState() {
    override fun toString(): String {
        return "Error(message=${this.component1()})"
    }
}
