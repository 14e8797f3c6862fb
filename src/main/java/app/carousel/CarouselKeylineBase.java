/*
 * Empty abstract base; the debug decoration casts each keyline entry to it.
 */
package app.carousel;

public abstract class CarouselKeylineBase {
}
