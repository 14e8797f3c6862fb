package app.event;

// Marker interface without members.
public interface EmptyEffect {
}
