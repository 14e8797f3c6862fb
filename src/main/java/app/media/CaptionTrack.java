/*
 * Serves a fixed cue list as a single event at time zero, and separately parses caption-service
 * descriptions from a byte payload into Formats. kind picks the timing answers: kind 1 returns its
 * cues at any time, while every other kind returns nothing before zero and the cues from zero on.
 */
package app.media;

import app.music.playback.MusicTrack;
import stream.SampleData;
import format.Format;
import format.FormatBuilder;
import format.MimeTypes;
import charset.Charsets;
import util.Assertions;
import util.ParsableByteArray;
import app.ui3.CueDecoder;
import subtitle.SubtitleParser;
import decoder.SubtitleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CaptionTrack implements SubtitleSource, CueDecoder, SubtitleParser {

    public final List cues;
    /**
     * Only 1 has its own branches; 0, 4 and any other value behave alike.
     */
    public final int kind;

    public CaptionTrack(int kind, List cues) {
        this.kind = kind;
        this.cues = cues;
    }

    @Override public long getFirstTimeUs(int representationIndex) {
        // Always returns 0, but every kind except 1 also requires index 0.
        switch (kind) {
            case 0: {
                common.Assertions.checkArgument(representationIndex == 0);
                return 0;
            }
            case 1: return 0;
            default: {
                common.Assertions.checkArgument(representationIndex == 0);
                return 0;
            }
        }
    }

    @Override public List getCuesAt(long timeUs) {
        switch (kind) {
            case 0: return (timeUs < 0) ? Collections.EMPTY_LIST : cues;
            case 1: return cues;
            default: return (timeUs < 0) ? Collections.EMPTY_LIST : cues;
        }
    }

    @Override public int nextEventTimeIndex(long timeUs) {
        switch (kind) {
            // A negative time means the single event at index 0 is still ahead; -1 means no event
            // is left.
            case 0: return (timeUs < 0) ? 0 : -1;
            case 1: return -1;
            default: return (timeUs < 0) ? 0 : -1;
        }
    }

    @Override public int getEventCount() {
        switch (kind) {
            case 0: return 1;
            case 1: return 1;
            default: return 1;
        }
    }

    @Override public int previousEventTimeIndex(long timeUs) {
        return timeUs < 0 ? -1 : 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    @Override public Iterator cueIterator() {
        return cues.iterator();
    }

    @Override public long getCueTimeUs(int representationIndex) {
        Assertions.checkArgument(representationIndex == 0);
        return 0;
    }

    @Override public List getCues(long timeUs) {
        return timeUs < 0 ? Collections.emptyList() : cues;
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    public List parseCaptionData(SampleData data) {
        // The payload must be a byte array laid out as entries, each a tag byte, a length byte and
        // that many bytes.
        final ParsableByteArray buffer = new ParsableByteArray((byte[]) data.payload);

        // With no 0x86 entry, including an empty payload, the current cues come back unchanged.
        // Each 0x86 entry replaces parsed, so the last one wins.
        List parsed = this.cues;

        while (buffer.bytesLeft() > 0) {
            // tag and payload length of the next entry
            final int code = buffer.readUnsignedByte();
            final int length = buffer.readUnsignedByte();
            // setPosition(tail) below skips unknown tags and any unread bytes of a known one.
            final int tail = buffer.position + length;
            switch (code) {
                case 0x86: {
                    parsed = new ArrayList();
                    // Only the low five bits count, so at most 31 services are read.
                    final int count = buffer.readUnsignedByte() & 0x1F;
                    for (int i = 0; i < count; i++) {
                        final String language = buffer.readString(3, Charsets.DEFAULT);
                        final int flags = buffer.readUnsignedByte();
                        final boolean service = (flags & 0x80) != 0;
                        final String mime = service ? "application/cea-708" : "application/cea-608";
                        // The top flag bit picks the 708 type, with the low six bits as the
                        // channel; otherwise the 608 type is used on channel 1.
                        final int channel = service ? flags & 0x3f : 1;

                        final boolean easy = (buffer.readUnsignedByte() & 0x40) != 0;

                        buffer.skipBytes(1);

                        final List initData;
                        // Only 708 services get initialization data: one byte, 1 when bit 0x40 of
                        // the next byte is set and 0 otherwise.
                        if (service) {
                            final byte[] data2;
                            if (easy) {
                                data2 = new byte[]{1};
                            } else {
                                data2 = new byte[]{0};
                            }
                            initData = Collections.singletonList(data2);
                        } else {
                            initData = null;
                        }

                        // Example: entry 0x86, length 7, then bytes 0x01, eng, 0x85, 0x40 and one
                        // skipped byte give one 708 Format with language eng, channel 5 and init
                        // data {1}.
                        final FormatBuilder format = new FormatBuilder();
                        format.sampleMimeType = MimeTypes.normalize(mime);
                        format.language = language;
                        format.accessibilityChannel = channel;
                        format.initializationData = initData;

                        parsed.add(new Format (format));
                    }
                    break;
                }
            }
            buffer.setPosition(tail);
        }

        return parsed;
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    @Override public int getCueCount() {
        return 1;
    }

    /**
     * Kind 4 takes the default branches and so acts like kind 0. The list is an unmodifiable view,
     * so later changes to the passed list still show through.
     */
    public CaptionTrack(ArrayList cues) {
        this.kind = 4;
        this.cues = Collections.unmodifiableList(cues);
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    @Override public String describe(Object item) {
        // item must be a MusicTrack or the cast throws; a null id becomes the text <null>.
        final String id = ((MusicTrack) item).appleMusicAlbumId;
        return id == null ? "<null>" : id;
    }

}
