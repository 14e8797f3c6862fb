/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package app.playback2;

public interface PlaybackListener {}
