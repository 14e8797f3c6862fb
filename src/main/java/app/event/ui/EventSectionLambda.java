/*
 * Renders one of several event sections for a single EventDto. The variant, fixed when the object
 * is built, chooses which EventUiKt composable runs. In the generic invoke every branch is
 * identical: it casts the Composer, unboxes the Integer, calls the typed invoke and returns Unit.
 * The typed invoke does the real dispatch and passes the captured flags with bit 0 set.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.EventDto;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EventSectionLambda implements Function2 {
    public final int $changed;
    public final EventDto $event;
    public final int variant;

    /**
     * The second int is the captured change flags and the third is the variant. For example, new
     * EventSectionLambda(e, 6, 3) renders MorePlayingTonight with flags 6 | 1 = 7.
     */
    public EventSectionLambda(EventDto eventDto, int i, int i2) {
        this.variant = i2;
        this.$event = eventDto;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            case 1:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            case 2:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            case 3:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            case 4:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            case 5:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
        }
    }

    public final void invoke(Composer composer, int i) {
        int i2 = this.variant;
        // Variants 1 and 2 both map to SeriesDetails, and 4 and 5 both map to SeriesSummary.
        // Variant 0 and any value not listed, negatives included, map to EventRowItem.
        switch (i2) {
            case 0:
                EventUiKt.EventRowItem(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
            case 1:
                EventUiKt.SeriesDetails(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
            case 2:
                EventUiKt.SeriesDetails(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
            case 3:
                EventUiKt.MorePlayingTonight(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
            case 4:
                EventUiKt.SeriesSummary(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
            case 5:
                EventUiKt.SeriesSummary(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
            default:
                EventUiKt.EventRowItem(this.$event, composer, y0.e_2.Z(this.$changed | 1));
                return;
        }
    }
}
