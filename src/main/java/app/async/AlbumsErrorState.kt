/*
 * Albums screen error state, which prints as Error(message=...).
 */
package app.async

data class AlbumsErrorState(
    val message: String,
) : AlbumsScreenState() {

    override fun toString(): String = "Error(message=$message)"
}
