package com.apple.android.music.playback.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

/**
 * Exceptions pertaining to media player playback.
 */
@SuppressWarnings("serial")
public final class MediaPlayerException extends Exception implements Externalizable {

    /**
     * The type for this exception is not known.  Check {@link MediaPlayerException#getCause() } for more details.
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * There was an IO error during playback.
     */
    public static final int TYPE_IO = 1;

    /**
     * A DRM issue occurred.
     */
    public static final int TYPE_DRM = 2;

    /**
     * There was an issue with the playback queue.
     */
    public static final int TYPE_PLAYBACK_QUEUE = 3;

    /**
     * Playback lease issue.
     */
    public static final int TYPE_PLAYBACK_LEASE = 4;

    /**
     * Playback error occurred on Chromecast device.
     */
    public static final int TYPE_CHROMECAST_ERROR = 5;

    /**
     * Verify age needed to play explicit content.
     */
    public static final int TYPE_EXPLICIT_VERIFY_AGE = 6;

    /**
     * Error code returned when no specific error code is known.
     */
    public static final int ERROR_UNKNOWN = Integer.MIN_VALUE;

    /**
     * The no-arg constructor leaves this at TYPE_UNKNOWN until readExternal overwrites it.
     */
    private int type = TYPE_UNKNOWN;
    /**
     * Created lazily by addExtra, so it stays null until the first extra is added and is written
     * as null in that case.
     */
    private Map<String, String> extras;

    /**
     * Creates a media player exception with a specific type and with a specific throwable causing the issue.
     *
     * @param type  The type of error that occurred.
     * @param cause The throwable that caused issue.
     */
    public MediaPlayerException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    /**
     * Externalizable needs a public no-arg constructor; deserialization creates the instance here,
     * then readExternal fills type, cause and extras.
     */
    public MediaPlayerException() {
        super();
    }

    /**
     * Adds an extra for this exception.
     *
     * @param key   A key for this extra.
     * @param value An extra for this exception.
     */
    public void addExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // A repeated key replaces the earlier value.
        extras.put(key, value);
    }

    /**
     * Represents a component specific error code based on what {@link MediaPlayerException#TYPE_DRM} represents.
     *
     * @return A component specific error code or {@link MediaPlayerException#ERROR_UNKNOWN} if this error is not of
     * type {@link MediaPlayerException#TYPE_DRM} or its cause carries no component error code.
     */
    public int getComponentErrorCode() {
        Throwable cause = this.getCause();
        // Both the type and the cause class must match; a DRM exception with any other cause still
        // yields ERROR_UNKNOWN.
        if (type == MediaPlayerException.TYPE_DRM) {
            if (cause instanceof PlaybackCodeException) {
                return ((PlaybackCodeException) cause).getComponentErrorCode();
            }
        }

        return MediaPlayerException.ERROR_UNKNOWN;
    }

    /**
     * Gets the type of exception.
     *
     * @return The type of exception.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Chooses where to read the code from based on type; a cause of the wrong class for that type
     * yields ERROR_UNKNOWN. For example, TYPE_PLAYBACK_QUEUE with a PlaybackQueueException cause
     * returns 1, and with a QueueItemProviderException cause returns 2.
     */
    public int getErrorCode() {
        Throwable cause = this.getCause();

        if (type == MediaPlayerException.TYPE_DRM) {
            if (cause instanceof PlaybackCodeException) {
                return ((PlaybackCodeException) cause).getErrorCode();
            }
        } else if (type == MediaPlayerException.TYPE_PLAYBACK_QUEUE) {
            if (cause instanceof PlaybackQueueException) {
                return ((PlaybackQueueException) cause).getErrorCode();
            } else if (cause instanceof QueueItemProviderException) {
                return ((QueueItemProviderException) cause).getErrorCode();
            }
        } else if (type == MediaPlayerException.TYPE_EXPLICIT_VERIFY_AGE) {
            if (cause instanceof ErrorConditionException) {
                return ((ErrorConditionException) cause).getErrorCode();
            }
        } else {
            // Every other type, including TYPE_IO and TYPE_UNKNOWN, reads the code from an
            // ErrorConditionException cause.
            if (cause instanceof ErrorConditionException) {
                return ((ErrorConditionException) cause).getErrorCode();
            }
        }

        return MediaPlayerException.ERROR_UNKNOWN;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Read order must match writeExternal: type, then cause, then extras.
        this.type = in.readInt();
        try {
            Throwable cause = (Throwable) in.readObject();
            this.extras = (HashMap<String, String>) in.readObject();
            // The instance comes from the no-arg constructor, so its cause is still unset and
            // initCause can run once here; a null cause leaves it unset.
            if (cause != null) {
                this.initCause(cause);
            }
        } catch (IOException ioe) {
            throw ioe;
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // This order defines the stream layout that readExternal reads back.
        out.writeInt(this.type);
        try {
            out.writeObject(this.getCause());
            out.writeObject(this.extras);
        } catch (IOException ioe) {
            throw ioe;
        }
    }
}
