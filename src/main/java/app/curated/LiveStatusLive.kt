/*
 * Holds the list of cities for the live status, with equality and hashing based only on that list.
 */
package app.curated


internal class LiveStatusLive(
    val cities: List<Any>,
) : LiveStatus() {
    /**
     * Two instances whose lists compare equal are equal and hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveStatusLive) return false

        if (cities != other.cities) return false

        return true
    }

    override fun hashCode(): Int {
        return cities.hashCode()
    }

    override fun toString(): String {
        return "Live(cities=$cities)"
    }
}
