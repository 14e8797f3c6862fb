/*
 * Queues play activity events in a ReportingDatabase and sends the pending ones to a fixed HTTPS
 * endpoint as a single gzip-compressed JSON POST. record inserts events, and flushPendingEvents
 * loads the whole queue, builds the body through buildPayload and the write helpers, and posts it.
 * The queue is cleared only after a 200 response. One PlaybackAuthProvider is shared by the
 * database, the request headers and every event object, and it supplies the user agent and both
 * tokens. isReportable is a separate filter on event type and end reason.
 */
package com.apple.android.music.playback.reporting;

import android.util.Base64;
import android.util.JsonWriter;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class PlayActivityReporter {

    /**
     * Persistent store of events waiting to be sent; it is built from the same auth provider and
     * released only through close().
     */
    private final ReportingDatabase queue;

    private final PlaybackAuthProvider authProvider;

    /**
     * Every flush posts to this one fixed endpoint.
     */
    private static final String URL = "https://universal-activity-service.itunes.apple.com/play";

    public PlayActivityReporter(PlaybackAuthProvider authProvider) {
        this.authProvider = authProvider;
        queue = new ReportingDatabase(authProvider);
    }

    /**
     * Get the interval at which reports are flushed, in milliseconds.
     */
    public long getFlushIntervalMillis() {
        // always flush play activity after 90 seconds
        return 1000 * 90;
    }

    /**
     * Queue for reporting the provided event.
     */
    public void record(PlayActivityEvent event) {

        // Null events are dropped silently and are never queued.
        if (event == null) {
            return;
        }

        // queue the event for reporting:
        new StringBuilder("Recording play activity event: ").append(event);
        // Inserting is the only effect here; the event leaves the device on a later
        // flushPendingEvents call.
        queue.insert(event);
    }

    public void close() {
        queue.close();
    }

    /**
     * The event must be non-null. Any event type other than 0 or 1 is never reportable.
     */
    public boolean isReportable(PlayActivityEvent event) {

        // Events of type 1 are always reported:
        if (event.eventType == 1) {
            return true;
        }
        // Events of type 0 are only reported with end reason 3:
        return event.eventType == 0 && event.endReasonType == 3;
    }

    /**
     * Load all pending reportable events from the DB and attempt to send them to the backend.
     */
    public void flushPendingEvents() {

        // Every pending event goes out in one request, so a large backlog produces one large
        // payload.
        List<PlayActivityEvent> events = queue.loadEvents();
        // A null or empty result means there is nothing to send, so no connection is opened.
        if (events == null || events.isEmpty()) {
            return;
        }

        String.format("Sending %d play activity events", events.size());

        HttpURLConnection conn = null;
        OutputStream out = null;

        try {

            // The payload is built before connecting so that its exact length is known for
            // fixed-length streaming.
            byte[] bytes = buildPayload(events, authProvider);
            URL url = new URL(URL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Connect and read each time out after ten seconds; a timeout throws, is swallowed
            // below, and leaves the queue untouched.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("User-Agent", authProvider.getUserAgent());
            conn.setRequestProperty("Content-Type", "application/json");
            // This must match buildPayload, which gzips the JSON body.
            conn.setRequestProperty("Content-Encoding", "gzip");
            // The same tokens are also written into every event object by writeEvent.
            conn.addRequestProperty("Authorization", "Bearer " + authProvider.getDeveloperToken());
            conn.addRequestProperty("X-Apple-Music-User-Token", authProvider.getUserToken());
            conn.setDoOutput(true);
            // No response body is read; only the status code decides the outcome.
            conn.setDoInput(false);
            // Fixed-length mode streams the body without buffering it and requires that exactly
            // bytes.length bytes are written.
            conn.setFixedLengthStreamingMode(bytes.length);

            // send the request:
            out = conn.getOutputStream();
            out.write(bytes);
            // Closing here completes the request body before getResponseCode; the finally block
            // may close it a second time.
            out.close();

            int status = conn.getResponseCode();
            // Any other status, including other 2xx codes, returns without clearing, so the events
            // stay in the queue.
            if (status != 200) {
                return;
            }

            // if we get a success response, clear the events queue:
            try {
                // This clears the whole queue; if clearing fails the error is ignored and the
                // events stay stored.
                queue.clearEvents();
            } catch (Exception ignored) {
            }

        } catch (Exception ignored) {
        } finally {
            // The finally block runs on every path, including the early return on a non-200 status
            // or an exception thrown by write.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Produces gzip-compressed UTF-8 JSON shaped as {client_id, event_type, data:[...]}, with one
     * object per event in list order.
     */
    private static byte[] buildPayload(List<PlayActivityEvent> events, PlaybackAuthProvider authProvider) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(baos);
        // The writer chain is JSON to UTF-8 characters, then a buffer, then gzip, then memory;
        // bytes reach baos only after every layer has been flushed.
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(new BufferedOutputStream(gzipOut), "UTF-8"));

        writer.beginObject();
        writer.name("client_id").value("ANDROID");
        writer.name("event_type").value("SDK_PLAY");
        writer.name("data");
        writer.beginArray();

        for (final PlayActivityEvent evt : events) {
            writeEvent(writer, evt, authProvider);
        }
        writer.endArray();
        writer.endObject();

        // The order matters: flush pushes the buffered JSON into gzip, finish writes the gzip
        // trailer, and only then does baos hold a complete stream. Reading it earlier would give
        // truncated output.
        writer.flush();
        gzipOut.finish();
        // A ByteArrayOutputStream keeps its contents after close, so toByteArray below still sees
        // the data.
        writer.close();

        return baos.toByteArray();
    }

    /**
     * Serializes play event into a JSON object.
     */
    private static void writeEvent(JsonWriter writer, PlayActivityEvent event, PlaybackAuthProvider authProvider) throws IOException {

        writer.beginObject();
        writer.name("event-type").value(event.eventType);
        writer.name("ids");
        writeIds(writer, event);

        // For container type 0 the container-ids object is left out; container-type itself is
        // still written below.
        if (event.containerType != 0) {
            writer.name("container-ids");
            writeContainerIds(writer, event);
        }

        // Type 1 events carry a reason hint type instead of an end position and end reason
        // type.
        if (event.eventType == 1) {
            writer.name("event-reason-hint-type").value(event.reasonHintType);
        }

        writer.name("container-type").value(event.containerType);
        writer.name("device-name").value("");

        // A duration of zero or less is omitted.
        if (event.itemDuration > 0) {
            writer.name("media-duration-in-milliseconds").value(event.itemDuration);
        }

        // end position and reason are omitted for events of type 1:
        if (event.eventType != 1) {
            writer.name("end-position-in-milliseconds").value(event.itemEndPosition);
            writer.name("end-reason-type").value(event.endReasonType);
        }

        writer.name("feature-name").value(event.featureName);
        writer.name("media-type").value(event.itemMediaType);
        // This is the age of the event when the payload is built, not when it was recorded. For
        // example, an event stamped 5000 ms before the flush is sent as 5000.
        writer.name("milliseconds-since-play").value(System.currentTimeMillis() - event.timestamp);
        writer.name("offline").value(event.offline);
        writer.name("source-type").value(0);
        writer.name("start-position-in-milliseconds").value(event.itemStartPosition);

        writer.name("type").value(event.itemType);
        // The offset is converted from milliseconds to seconds, and integer division truncates.
        // For example, 19800000 becomes 19800.
        writer.name("utc-offset-in-seconds").value(event.timeZoneOffset / 1000);
        writer.name("sb-enabled").value(true);
        // sessionId must be non-null because toString is called on it directly.
        writer.name("persistent-id").value(event.sessionId.toString());

        if(event.recommendationId != null) {
            writer.name("reco-data").value(event.recommendationId);
        }

        // Null or empty extras leave out the track-info key entirely.
        if (event.extras != null && !event.extras.isEmpty()) {
            writer.name("track-info");
            writeTrackInfo(writer, event);
        }

        if (event.timedMetadata != null) {
            // The raw bytes are Base64-encoded with DEFAULT flags, which insert line breaks;
            // JsonWriter escapes them inside the string.
            writer.name("timed-metadata").value(Base64.encodeToString(event.timedMetadata, Base64.DEFAULT));
        }

        // build-version carries the provider's user agent string.
        writer.name("build-version").value(authProvider.getUserAgent());
        writer.name("private-enabled").value(event.privateEnabled);
        writer.name("bundle-id").value(event.clientAppPackageName);
        writer.name("bundle-version").value(event.clientAppVersion);
        writer.name("developer-token").value(authProvider.getDeveloperToken());
        writer.name("user-token").value(authProvider.getUserToken());

        writer.endObject();
    }

    private static void writeContainerIds(JsonWriter writer, PlayActivityEvent event) throws IOException {

        writer.beginObject();

        // Each container type writes its own id keys; a type other than 1 to 5 produces an empty
        // object.
        switch (event.containerType) {
            case 3:
                // A zero adam id or a null cloud album id is skipped, so this object can be empty.
                if (event.containerAdamId != 0) {
                    writer.name("album-adam-id").value(event.containerAdamId);
                }
                if (event.containerCloudAlbumId != null) {
                    writer.name("cloud-album-id").value(event.containerCloudAlbumId);
                }
                break;

            case 2:
                // A nonzero cloud playlist id takes precedence; otherwise the global id is written
                // without any check.
                if (event.playlistCloudId != 0) {
                    writer.name("cloud-playlist-id").value(event.playlistCloudId);
                } else {
                    writer.name("global-playlist-id").value(event.playlistGlobalId);
                }

                if (event.playlistVersionHash != null && !event.playlistVersionHash.isEmpty()) {
                    writer.name("playlist-version-hash").value(event.playlistVersionHash);
                }
                break;

            case 1:
                // The station id is always written, and the hash only when it is non-null.
                writer.name("station-id").value(event.stationId);
                if (event.stationHash != null) {
                    writer.name("station-hash").value(event.stationHash);
                }
                break;

            case 5:
                // Types 5 and 4 both reuse containerAdamId under different keys and write it even
                // when it is zero.
                writer.name("season-id").value(event.containerAdamId);
                break;

            case 4:
                writer.name("artist-adam-id").value(event.containerAdamId);
                break;
        }

        writer.endObject();
    }

    /**
     * Id keys are chosen by precedence: container type 1 first, then item type 8, then the general
     * case. The first two cases each write a single key.
     */
    private static void writeIds(JsonWriter writer, PlayActivityEvent event) throws IOException {

        long subscriptionAdamId = event.itemSubscriptionId;
        long cloudId = event.itemCloudId;

        writer.beginObject();

        // A type-1 container sends the subscription id as radio-adam-id whatever the item type is.
        if (event.containerType == 1) {
            writer.name("radio-adam-id").value(subscriptionAdamId);

        } else if (event.itemType == 8) {
            writer.name("auc-adam-id").value(subscriptionAdamId);

        } else {

            // Type 11 writes show-adam-id even when the id is zero. A nonzero id also appears as
            // subscription-adam-id; for example, 42 yields both keys with the value 42.
            if (event.itemType == 11) {
                writer.name("show-adam-id").value(subscriptionAdamId);
            }

            // A zero id counts as absent and is skipped, so the ids object can be empty.
            if (event.itemPurchaseId != 0) {
                writer.name("purchased-adam-id").value(event.itemPurchaseId);
            }

            if (subscriptionAdamId != 0) {
                writer.name("subscription-adam-id").value(subscriptionAdamId);
            }

            if (cloudId != 0) {
                writer.name("cloud-id").value(cloudId);
            }

        }

        writer.endObject();
    }

    /**
     * Copies extras into a flat JSON object keyed by each key's toString, in the map's iteration
     * order.
     */
    private static void writeTrackInfo(JsonWriter writer, PlayActivityEvent event) throws IOException {

        Map<?, ?> trackInfo = event.extras;

        writer.beginObject();

        for (Object key : trackInfo.keySet()) {

            writer.name(key.toString());

            // Only String, Number and Boolean values are kept; any other type, such as a nested
            // map or list, is written as null instead of failing.
            final Object value = trackInfo.get(key);
            if (value == null) {
                writer.nullValue();
            } else if (value instanceof String) {
                writer.value((String) value);
            } else if (value instanceof Number) {
                // JsonWriter rejects NaN or infinite numbers unless it is lenient; such a value
                // throws, aborts the payload, and the flush swallows the error.
                writer.value((Number) value);
            } else if (value instanceof Boolean) {
                writer.value(((Boolean)value).booleanValue());
            } else {
                writer.nullValue();
            }
        }

        writer.endObject();
    }
}
