/*
 * Scans a local MP4 file's atom tree to pull per-track key data out of audio sample entries and
 * record it on an OfflineAssetInfo. extract first runs isValidFile over the start of the input to
 * reject files without an accepted brand or with c_2.L or c_2.N atoms. It then drives a two-state
 * loop: readAtomHeader pushes containers on atomStack and picks leaves to buffer, readLeafAtom
 * reads or skips payloads, and processEndedAtoms closes containers whose end is reached. itemData
 * and itemUuid are shared fields filled by parseSampleEntries and moved into the per-track maps
 * when a c_2.E container closes.
 */
package com.apple.android.music.playback.asset;

import android.net.Uri;
import android.util.SparseArray;

import com.apple.android.music.playback.model.OfflineAssetInfo;

import i9.t_2;

import ia.e_2;
import ia.g_2;

import ja.f_2;
import ja.j_2;

import o9.b_2;
import o9.c_2;
import o9.n_2;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

public final class Mp4MetadataReader {

    /**
     * Atom types compared against child atoms of sample entries: "UUID" marks the atom copied into
     * itemUuid, and "itun" is the value isItunesEntry looks for.
     */
    private static final int uuidAtomType = j_2.j("UUID");
    private static final int itunAtomType = j_2.j("itun");

    /**
     * Parse loop states; only closing a c_2.C container in processEndedAtoms sets
     * STATE_END_OF_INPUT.
     */
    private static final int STATE_READING_ATOM_HEADER = 1;
    private static final int STATE_READING_ATOM_PAYLOAD = 2;
    private static final int STATE_END_OF_INPUT = 3;
    private final File file;
    /**
     * Bytes in the current atom's header, 8 or 16 with an extended size; 0 means the next header
     * has not been decoded yet.
     */
    private int headerSize = 0;
    private long atomSize;
    private int atomType;
    /**
     * Holds up to 16 header bytes so an extended size fits after the first 8.
     */
    private f_2 atomHeaderBuffer;
    /**
     * The whole current leaf atom when its type is kept (see isMetadataKey), or null when its
     * payload is to be skipped.
     */
    private f_2 leafBuffer;
    /**
     * Open containers, innermost on top, each carrying its end position so processEndedAtoms knows
     * when to close it.
     */
    private Stack<o9.a_2> atomStack;
    /**
     * Key atoms copied from the latest sample entries; empty until found and reset after each
     * c_2.E container closes.
     */
    private byte[] itemData;
    private byte[] itemUuid;
    /**
     * Track number to copied key atoms; uuidByTrack gets an entry whenever dataByTrack does,
     * possibly an empty array.
     */
    private SparseArray<byte[]> dataByTrack;
    private SparseArray<byte[]> uuidByTrack;
    private int state;

    public Mp4MetadataReader(File file) {
        this.file = file;
    }

    public void extract(final OfflineAssetInfo info) throws IOException, InterruptedException {

        final e_2 dataSpec = new e_2(Uri.fromFile(file), 0);
        final g_2 dataSource = new g_2();

        try {
            dataSource.a(dataSpec);

            // Per-parse state is recreated on every call, so keys from an earlier extract do not
            // carry into this one.
            atomStack = new Stack<o9.a_2>();
            itemData = new byte[0];
            itemUuid = new byte[0];
            dataByTrack = new SparseArray<>();
            uuidByTrack = new SparseArray<>();

            final m9.a_2 input = new m9.a_2(dataSource, 0, file.length());

            /**
             * If the input file is not a valid .mp4, do not extract any keys.
             */
            if (!isValidFile(input))
                return;

            // Parsing starts at the first atom header with no header decoded yet.
            state = STATE_READING_ATOM_HEADER;
            headerSize = 0;
            atomHeaderBuffer = new f_2(16);

            // Ends only when a c_2.C container closes; no other path sets STATE_END_OF_INPUT.
            while (state != STATE_END_OF_INPUT) {
                switch (state) {
                    case STATE_READING_ATOM_HEADER:
                        readAtomHeader(input);
                        break;
                    case STATE_READING_ATOM_PAYLOAD:
                        readLeafAtom(input);
                    default:
                        break;
                }
            }

            // dataByTrack only holds non-empty arrays, so every stored track gets a protection
            // type: 3 when its "UUID" atom was also found, otherwise 6. A track with a 40-byte
            // data atom and no UUID atom gets setKeys(track, data, empty array) and type 6.
            for (int i = 0, size = dataByTrack.size(); i < size; i++) {
                int key = dataByTrack.keyAt(i);
                final byte[] value = dataByTrack.get(key);
                final byte[] uuidValue = uuidByTrack.get(key);

                info.setKeys(key, value, uuidValue);
                if (value != null && value.length > 0 && uuidValue != null && uuidValue.length > 0) {
                    info.setProtectionType(3);
                } else if (value != null && value.length > 0){
                    info.setProtectionType(6);
                }
            }
        } finally {
            // Runs whether parsing finishes, throws or the file is rejected.
            dataSource.b();
        }
    }

    /**
     * Walks atom headers from the start of the input, descending into c_2.C instead of skipping
     * it, and rejects a malformed size or a c_2.L or c_2.N atom. Returns true only if at least one
     * c_2.b atom listing a compatible brand is met before the search limit.
     */
    private static boolean isValidFile(m9.c_2 input) throws IOException, InterruptedException {
        new o9.m();
        int[] compatibleBrands = n_2.a;
        m9.a_2 defaultInput = (m9.a_2) input;
        long inputLength = defaultInput.b;
        // Search limit: the input length when known and at most 4096, else 4096; a 1000-byte file
        // is searched up to 1000 bytes, an unknown-length or larger file up to 4096.
        int bytesToSearch = (int) (inputLength == -1 || inputLength > 4096 ? 4096 : inputLength);

        int bytesSearched = 0;
        boolean fileTypeFound = false;
        f_2 scratch = new f_2(64);

        while (bytesSearched < bytesToSearch) {
            // Read the next atom header.
            int headerSize = 8;
            scratch.b(headerSize);
            defaultInput.f(scratch.a, 0, headerSize, false);
            long atomSize = scratch.m();
            int atomType = scratch.n();
            if (atomSize == 1) {
                // The extended atom size is contained in the next 8 bytes.
                headerSize += 8;
                defaultInput.f(scratch.a, 8, 8, false);
                scratch.e(16);
                atomSize = scratch.r();
            } else if (atomSize == 0) {
                // The atom extends to the end of the stream.
                long endPosition = defaultInput.b;
                if (endPosition != -1) {
                    // Arithmetic example: with defaultInput.b at 1000, defaultInput.c at 208 and
                    // an 8-byte header, atomSize = 1000 - 208 + 8 = 800.
                    atomSize = endPosition - defaultInput.c + headerSize;
                }
            }

            // A size smaller than its own header cannot be walked, so the file is rejected.
            if (atomSize < headerSize) {
                return false;
            }

            bytesSearched += headerSize;

            // For c_2.C only the header is counted, so the next iteration reads its first child
            // rather than skipping its payload.
            if (atomType != c_2.C) {
                if (atomType == c_2.L || atomType == c_2.N) {
                    // Fragmented files are not accepted.
                    return false;
                } else if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                    // We have searched enough data.
                    break;
                }

                // The payload counts toward the limit and is then either read (c_2.b) or skipped,
                // keeping the next header read in step.
                int atomDataSize = (int) (atomSize - headerSize);
                bytesSearched += atomDataSize;
                if (atomType == c_2.b) {
                    // We need to check that this is an MP4 file.
                    if (atomDataSize < 8) {
                        return false; // Should contain major brand and minor version.
                    }
                    scratch.b(atomDataSize);
                    defaultInput.f(scratch.a, 0, atomDataSize, false);
                    boolean foundGoodFileType = false;
                    // Each 4-byte word is tested except word 1; a 16-byte payload tests words 0, 2
                    // and 3, and trailing bytes short of a word are ignored.
                    int numCompatibleBrands = atomDataSize / 4;
                    for (int i = 0; i < numCompatibleBrands && !foundGoodFileType; i++) {
                        if (i == 1) {
                            // This index refers to the minor version, not to a brand, so skip it.
                            scratch.g(4);
                        } else if (isCompatibleBrand(scratch.n())) {
                            foundGoodFileType = true;
                        }
                    }
                    // A later non-matching c_2.b atom does not undo an earlier match.
                    if (!foundGoodFileType && !fileTypeFound) {
                        return false;
                    }
                    fileTypeFound = true;
                } else if (atomDataSize != 0) {
                    defaultInput.e(atomDataSize, false);
                }
            }
        }

        return fileTypeFound;
    }

    /**
     * Accepts a brand whose top 24 bits equal j_2.j("3gp"), whatever its last byte, or any value
     * listed in n_2.a.
     */
    private static boolean isCompatibleBrand(int brand) {
        if (brand >>> 8 == j_2.j("3gp")) {
            return true;
        }
        for (int compatibleBrand : n_2.a) {
            if (compatibleBrand == brand) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the payload chosen in readAtomHeader: a kept leaf is read into leafBuffer after its
     * header bytes and added to the innermost open container's W0 list, any other payload is
     * skipped. Either way, containers that end where this atom ends are then closed.
     */
    private void readLeafAtom(m9.c_2 input) throws IOException, InterruptedException {

        long atomPayloadSize = atomSize - headerSize;
        m9.a_2 defaultInput = (m9.a_2) input;
        long atomEndPosition = defaultInput.c + atomPayloadSize;

        if (leafBuffer != null) {
            defaultInput.c(leafBuffer.a, headerSize, (int) atomPayloadSize, false);
            // A kept leaf with no open container is read but dropped.
            if (!atomStack.isEmpty()) {
                o9.a_2 atomContainer = atomStack.peek();
                final b_2 leafAtom = new b_2(atomType, leafBuffer);
                atomContainer.W0.add(leafAtom);
            }
        } else {
            defaultInput.d((int) atomPayloadSize);
        }

        processEndedAtoms(atomEndPosition);
    }

    /**
     * Reads a buffered c_2.P leaf: positions after its 8-byte header, reads one value, skips 8
     * bytes when c_2.a of it is 0 and 16 otherwise, and returns the value that follows.
     */
    private int readTrackNumber(b_2 leaf) {
        final f_2 data = leaf.V0;
        data.f(8);
        int fullAtom = data.n();
        data.g(c_2.a(fullAtom) == 0 ? 8 : 16);
        return data.n();
    }

    /**
     * Decodes the next header and picks the next step: containers are pushed with their end
     * position and the loop stays on headers, c_2.P and c_2.U leaves get a buffer sized to the
     * whole atom, and other atoms are marked for skipping.
     */
    private void readAtomHeader(m9.c_2 input) throws IOException, InterruptedException {
        m9.a_2 defaultInput = (m9.a_2) input;
        defaultInput.a(atomHeaderBuffer.a, 0, 8);

        if (headerSize == 0) {
            headerSize = 8;
            atomHeaderBuffer.f(0);
            atomSize = atomHeaderBuffer.m();
            atomType = atomHeaderBuffer.n();
        }

        // Extended size: the 8 bytes after the first 8 replace atomSize and the header grows to
        // 16.
        if (atomSize == 1) {
            defaultInput.c(atomHeaderBuffer.a, 8, 8, false);
            headerSize += 8;
            atomSize = atomHeaderBuffer.r();
        } else if (atomSize == 0) {
            long endPosition = defaultInput.b;
            atomSize = endPosition - defaultInput.c + headerSize;
        }

        if (atomSize < headerSize) {
            throw new t_2("Invalid atom size");
        }

        if (isContainerAtom(atomType)) {
            long atomPayloadSize = atomSize - headerSize;
            long atomEndPosition = defaultInput.c + atomPayloadSize;
            atomStack.add(new o9.a_2(atomType, atomEndPosition));
            // An empty container, such as size 8 with an 8-byte header, ends where it starts, so
            // it is closed at once rather than waiting for a child that never comes.
            if (atomSize == headerSize) {
                // This container only contains an atom header, so no need to deal with leaf atom now.
                processEndedAtoms(atomEndPosition);
                return;
            }
            state = STATE_READING_ATOM_HEADER;
            headerSize = 0;
        } else if (isMetadataKey(atomType)) {
            // leafBuffer is an int-sized array and must not outrun the input, so larger or
            // truncated leaves abort the parse with t_2.
            if (atomSize > Integer.MAX_VALUE || atomSize - headerSize > defaultInput.b - defaultInput.c) {
                throw new t_2("Invalid atom size");
            }
            leafBuffer = new f_2((int) atomSize);
            // Only the first 8 header bytes are copied; the payload lands at offset headerSize in
            // readLeafAtom.
            System.arraycopy(atomHeaderBuffer.a, 0, leafBuffer.a, 0, 8);
            state = STATE_READING_ATOM_PAYLOAD;
        } else {
            leafBuffer = null;
            state = STATE_READING_ATOM_PAYLOAD;
        }
    }

    /**
     * Pops every open container whose end equals the given position, so nested containers sharing
     * an end close together, innermost first, each joining its parent's X0 list. Closing c_2.C
     * stops the parse, closing c_2.H scans its c_2.U leaf for key atoms, and closing c_2.E files
     * those keys under its track number. Because the keys are reset after each c_2.E, they go to
     * the first c_2.E container that closes after they were found.
     */
    private void processEndedAtoms(long atomEndPosition) {
        while (!atomStack.isEmpty() && atomStack.peek().V0 == atomEndPosition) {
            o9.a_2 container = atomStack.pop();
            if (container.a == c_2.C) {
                state = STATE_END_OF_INPUT;
                atomStack.clear();
            } else if (!atomStack.isEmpty()) {
                atomStack.peek().X0.add(container);
            }

            if (container.a == c_2.H) {
                parseSampleEntries(container.c(c_2.U));
            } else if (container.a == c_2.E) {
                final int trackNumber = readTrackNumber(container.c(c_2.P));
                // Tracks whose sample entries yielded no matching c_2.W atom get no entry.
                if (itemData.length > 0) {
                    /**
                     * Index the data against the track number
                     */
                    dataByTrack.put(trackNumber, itemData);
                    uuidByTrack.put(trackNumber, itemUuid);
                }
                itemData = new byte[0];
                itemUuid = new byte[0];
            }
        }

        // Returns the loop to header reading unless parsing has stopped.
        if (state != STATE_END_OF_INPUT) {
            state = STATE_READING_ATOM_HEADER;
            headerSize = 0;
        }
    }

    /**
     * Walks the entries of a buffered c_2.U leaf, starting after the 8-byte header plus 4 bytes,
     * where the entry count is read. Each entry must be at least 8 bytes and fit in the buffer, or
     * the scan stops. For the four audio types, child atoms are searched from a fixed offset of
     * 36, 86, 46 or 16 bytes into the entry.
     */
    private void parseSampleEntries(b_2 atom) {
        final f_2 buffer = atom.V0;
        buffer.f(8 + 4);

        int entryCount = buffer.n();
        for (int i = 0; i < entryCount; i++) {
            final int baseOffset = buffer.b;
            if (buffer.a.length - baseOffset < 8) {
                break;
            }
            final int size = buffer.n();
            if (size < 8 || size > buffer.a.length - baseOffset) {
                break;
            }
            final int type = buffer.n();
            if (isAudioSampleEntry(type)) {
                if (type == c_2.P0) {
                    readMetadataEntries(buffer, baseOffset, size, 8 + 28);
                } else if (type == c_2.Q0) {
                    readMetadataEntries(buffer, baseOffset, size, 8 + 28 + 50);
                } else if (type == c_2.T0) {
                    readMetadataEntries(buffer, baseOffset, size, 8 + 38);
                } else if (type == c_2.R0) {
                    readMetadataEntries(buffer, baseOffset, size, 8 + 8);
                }
            }
            // Jumps to the next entry by size, wherever readMetadataEntries left the position: an
            // entry at 16 with size 100 is followed by one at 116.
            buffer.f(baseOffset + size);
        }
    }

    /**
     * Scans child atoms from position + offset up to position + size. A c_2.W atom that passes
     * isItunesEntry is copied whole, header included, into itemData, and a "UUID" atom into
     * itemUuid; later matches overwrite earlier ones. Each child must be at least 8 bytes, which
     * also keeps the loop advancing, and must fit in the buffer, or the scan stops.
     */
    private void readMetadataEntries(f_2 buffer, int position, int size, int offset) {
        int currentSize;
        int currentType;
        for (int currentOffset = position + offset; currentOffset - position < size; currentOffset += currentSize) {
            if (currentOffset < 0 || buffer.a.length - currentOffset < 8) {
                break;
            }
            buffer.f(currentOffset);
            currentSize = buffer.n(); // Atom size
            if (currentSize < 8 || currentSize > buffer.a.length - currentOffset) {
                break;
            }
            currentType = buffer.n(); // Atom type
            if (currentType == c_2.W && isItunesEntry(buffer, currentOffset, currentSize)) {
                itemData = new byte[currentSize];
                buffer.f(currentOffset);
                buffer.d(itemData, 0, itemData.length);
            } else if (currentType == uuidAtomType) {
                itemUuid = new byte[currentSize];
                buffer.f(currentOffset);
                buffer.d(itemUuid, 0, itemUuid.length);
            }
        }
    }

    /**
     * Finds the first c_2.X child of the atom at position and returns whether, after its 8-byte
     * header and 4 skipped bytes, the next value equals "itun". A c_2.X shorter than 16 bytes, or
     * none at all, gives false.
     */
    private static boolean isItunesEntry(f_2 buffer, int position, int size) {
        int currentSize;
        int currentType;
        for (int currentOffset = position + 8; currentOffset - position < size; currentOffset += currentSize) {
            if (currentOffset < 0 || buffer.a.length - currentOffset < 8) {
                break;
            }
            buffer.f(currentOffset);
            currentSize = buffer.n(); // Atom size
            if (currentSize < 8 || currentSize > buffer.a.length - currentOffset) {
                break;
            }
            currentType = buffer.n(); // Atom type
            if (currentType == c_2.X) {
                if (currentSize < 16) {
                    return false;
                }
                buffer.g(4); // Skip the version and flags.
                return buffer.n() == itunAtomType;
            }
        }
        return false;
    }

    /**
     * Must stay in step with the offset branches in parseSampleEntries; a type added here without
     * a branch there is ignored.
     */
    private static boolean isAudioSampleEntry(int atomType) {
        return atomType == c_2.P0
                || atomType == c_2.Q0
                || atomType == c_2.T0
                || atomType == c_2.R0;
    }

    /**
     * Only these five types are descended into; every other atom is skipped or buffered as a leaf.
     */
    private static boolean isContainerAtom(int atom) {
        return atom == c_2.C
                || atom == c_2.E
                || atom == c_2.F
                || atom == c_2.G
                || atom == c_2.H;
    }

    /**
     * Leaf types buffered in full: c_2.P is read for track numbers and c_2.U for sample entries.
     */
    private static boolean isMetadataKey(int type) {
        return type == c_2.P || type == c_2.U;
    }

}
