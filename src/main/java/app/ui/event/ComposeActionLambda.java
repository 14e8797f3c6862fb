/*
 * Adapts three composable calls to a two-argument function. The selector fixed at construction
 * decides whether invoke renders PerformerAvatar, PaddedText or ViewMoreButton, and content is
 * cast to match that choice. invoke needs the Composer as its first argument and ignores the
 * second, and each path returns Unit.
 */
package app.ui.event;

import app.favorites.ui.FavoritesUiKt;
import app.social.FavoritesComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ComposeActionLambda implements Function2 {

    public final int selector;
    public final Object content;
    public final float weight;
    public final int changedBits;
    public final int defaultBits;

    /**
     * This constructor always selects case 0 and does not store the trailing int. Its argument
     * order differs from the other constructor: changedBits comes before weight here.
     */
    public ComposeActionLambda(String content, int changedBits,
            float weight, int defaultBits, int unused) {
        this.selector = 0;
        this.content = content;
        this.changedBits = changedBits;
        this.weight = weight;
        this.defaultBits = defaultBits;
    }

    /**
     * Selectors 0 and 1 need a String content. Any other selector needs a Function0, or invoke
     * throws ClassCastException.
     */
    public ComposeActionLambda(Object content, float weight, int changedBits,
            int defaultBits, int selector) {
        this.selector = selector;
        this.content = content;
        this.weight = weight;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0: {
                String name = (String) content;
                Composer $composer = (Composer) p1;
                int $changed1 = y0.e_2.Z(3505);
                EventDetailComposablesKt.PerformerAvatar(name, changedBits,
                    weight, defaultBits, $composer, $changed1);
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) content;
                Composer $composer = (Composer) p1;
                // OR-ing 1 sets the lowest bit before the value goes through Z; for example,
                // changedBits 4 becomes 5.
                int $changed1 = y0.e_2.Z(changedBits | 1);
                FavoritesComposables.PaddedText(text, weight,
                    $composer, $changed1, defaultBits);
                return Unit.INSTANCE;
            }
            default: {
                Function0 action = (Function0) content;
                Composer $composer = (Composer) p1;
                int $changed1 = y0.e_2.Z(changedBits | 1);
                FavoritesUiKt.ViewMoreButton(action, weight,
                    $composer, $changed1, defaultBits);
                return Unit.INSTANCE;
            }
        }
    }
}
