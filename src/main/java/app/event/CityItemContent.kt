/*
 * Draws one city row of a lazy list by looking up the city at the given index, working out whether
 * its id is in the selected set, and passing CityItem a toggle callback built as a
 * CityToggleAction. The four branches differ only in the constants passed to composer.R and the
 * mode number handed to CityToggleAction: switchId 0 gives mode 2, 1 gives 0, 2 gives 1, and any
 * other value gives 3. The callback stored in the composer is reused across calls unless a
 * composer check reports a change in the selection holder, the city or enabled, or the stored
 * value is y0.n_2.a.
 */
package app.event

import androidx.compose.foundation.lazy.a_2
import com.ixrolin.xiang.data.dto.CityDto
import kotlin.jvm.internal.Lambda

// Lazy-list item content for a selectable city row; switchId picks the toggle behaviour.
class CityItemContent(
    @JvmField val cities: List<CityDto>,
    @JvmField val selectedIds: y0.v0_2<Set<String>?>,
    @JvmField val enabled: Boolean,
    @JvmField val switchId: Int,
) : Lambda<Unit>(4), (a_2, Int, y0.o_2, Int) -> Unit {

    /**
     * Takes the item scope, the row index and the composer, plus a bit mask in changed that the
     * branch updates before deciding whether to skip.
     */
    override fun invoke(item: a_2, index: Int, composer: y0.o_2, changed: Int): Unit {
        when (switchId) {
            0 -> {

                var changed = changed
                // Bits 0x6 describe item: when neither is set, 4 is ORed in if composer.f(item)
                // returns true and 2 otherwise; bits 0x30 do the same for index with 32 and 16.
                if ((changed and 0x6) == 0) {
                    changed = changed or if (composer.f(item)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.d(index)) 32 else 16
                }
                // Skips the row only when bits 0x2, 0x10 and 0x80 are set, 0x1 is clear and
                // composer.x() is true; e.g. an incoming 0x80 plus 2 and 16 gives 0x92, which
                // matches.
                if ((changed and 0x93) == 0x92 && composer.x()) {
                    composer.K()
                } else {
                    // Throws IndexOutOfBoundsException when index is past the end of cities.
                    val bayCity = cities[index]
                    composer.R(458912456)
                    // A null selection set counts as not selected.
                    val selected = selectedIds.value?.contains(bayCity.id) ?: false
                    composer.R(-539380551)
                    // The three results are combined with a non-short-circuit or, so every check
                    // runs each time.
                    val cb = composer.f(selectedIds) or composer.f(
                        bayCity
                    ) or composer.g(enabled);
                    var x = composer.G()

                    // Rebuilds the toggle when any input changed or nothing usable is stored yet,
                    // then stores the new one through composer.b0.
                    if (cb || x == y0.n_2.a) {
                        x = CityToggleAction(bayCity, enabled, selectedIds, 2)
                        composer.b0(x)
                    }
                    val businessOutcome = x as () -> Unit
                    // The two composer.p(false) calls follow the two composer.R calls in order;
                    // keep them in this order when editing a branch.
                    composer.p(false)
                    CityItem(bayCity, selected, businessOutcome, composer, 0)
                    composer.p(false)
                }
                return Unit
            }

            1 -> {

                var changed = changed
                if ((changed and 0x6) == 0) {
                    changed = changed or if (composer.f(item)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.d(index)) 32 else 16
                }
                if ((changed and 0x93) == 0x92 && composer.x()) {
                    composer.K()
                } else {
                    val bayCity = cities[index]
                    composer.R(456707240)
                    val selected = selectedIds.value?.contains(bayCity.id) ?: false
                    composer.R(-539451687)
                    val cb = composer.f(selectedIds) or composer.f(
                        bayCity
                    ) or composer.g(enabled);
                    var x = composer.G()

                    if (cb || x == y0.n_2.a) {
                        // Same flow as branch 0, but the toggle is built with mode 0.
                        x = CityToggleAction(bayCity, enabled, selectedIds, 0)
                        composer.b0(x)
                    }
                    val businessOutcome = x as () -> Unit
                    composer.p(false)
                    CityItem(bayCity, selected, businessOutcome, composer, 0)
                    composer.p(false)
                }
                return Unit
            }

            2 -> {

                var changed = changed
                if ((changed and 0x6) == 0) {
                    changed = changed or if (composer.f(item)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.d(index)) 32 else 16
                }
                if ((changed and 0x93) == 0x92 && composer.x()) {
                    composer.K()
                } else {
                    val bayCity = cities[index]
                    composer.R(458090088)
                    val selected = selectedIds.value?.contains(bayCity.id) ?: false
                    composer.R(-539407079)
                    val cb = composer.f(selectedIds) or composer.f(
                        bayCity
                    ) or composer.g(enabled);
                    var x = composer.G()

                    if (cb || x == y0.n_2.a) {
                        // Same flow as branch 0, but the toggle is built with mode 1.
                        x = CityToggleAction(bayCity, enabled, selectedIds, 1)
                        composer.b0(x)
                    }
                    val businessOutcome = x as () -> Unit
                    composer.p(false)
                    CityItem(bayCity, selected, businessOutcome, composer, 0)
                    composer.p(false)
                }
                return Unit
            }

            else -> {

                var changed = changed
                if ((changed and 0x6) == 0) {
                    changed = changed or if (composer.f(item)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.d(index)) 32 else 16
                }
                if ((changed and 0x93) == 0x92 && composer.x()) {
                    composer.K()
                } else {
                    val bayCity = cities[index]
                    composer.R(1457388841)
                    val selected = selectedIds.value?.contains(bayCity.id) ?: false
                    composer.R(-1199908296)
                    val cb = composer.f(selectedIds) or composer.f(
                        bayCity
                    ) or composer.g(enabled);
                    var x = composer.G()

                    if (cb || x == y0.n_2.a) {
                        // Used for every switchId other than 0, 1 and 2; the toggle is built with
                        // mode 3.
                        x = CityToggleAction(bayCity, enabled, selectedIds, 3)
                        composer.b0(x)
                    }
                    val businessOutcome = x as () -> Unit
                    composer.p(false)
                    CityItem(bayCity, selected, businessOutcome, composer, 0)
                    composer.p(false)
                }
                return Unit
            }
        }
    }
}
