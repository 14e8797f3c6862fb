package app.navigation;

/**
 * EventCollector casts every collected event to this type before navigating.
 */
public interface NavigationEvent {
    // Marker interface.
}
