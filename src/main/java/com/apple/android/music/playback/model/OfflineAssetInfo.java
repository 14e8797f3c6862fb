/*
 * Describes one offline asset: its store id, flavor, protection type, file details, key URI and
 * IV, content id, a ready flag, and three tables of byte arrays indexed by int. Values arrive
 * either through the setters and setKeys, or from a property list read by loadFromStream.
 * loadFromStream first reads fixed keys, then scans every key for the s1-, s2- and dp- prefixes
 * and parses the rest of the key as the table index.
 */
package com.apple.android.music.playback.model;

import android.util.SparseArray;

import com.apple.android.music.playback.util.PropertyListReader;

import java.io.IOException;
import java.io.InputStream;

public final class OfflineAssetInfo {

    /**
     * All three prefixes are three characters long, which is what the substring(3) calls in
     * loadFromStream rely on.
     */
    private static final String PROPERTY_LIST_KEY_PREFIX_DATA_PACKET = "dp-";

    private static final String PROPERTY_LIST_KEY_PREFIX_KEY1 = "s1-";

    private static final String PROPERTY_LIST_KEY_PREFIX_KEY2 = "s2-";

    private static final String PROPERTY_LIST_KEY_STORE_ID = "store-id";

    private static final String PROPERTY_LIST_KEY_PROTECTION_TYPE = "protection-type";
    private static final String PROPERTY_LIST_KEY_FLAVOR = "flavor";
    private static final String PROPERTY_LIST_KEY_FILE_SIZE = "file-size";
    private static final String PROPERTY_LIST_FILE_EXTENSION = "file-extension";

    /**
     * A shared zero-length array stored in place of null or absent keys, so the key tables never
     * hold null for an index that was set.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * fileSize is not set here, so it keeps its -1 initial value. The sparse arrays start with
     * room for one entry and grow as needed.
     */
    public OfflineAssetInfo(long storeId, String flavor, int protectionType) {
        this.storeId = storeId;
        this.flavor = flavor;
        this.protectionType = protectionType;
        ready = false;
        fileExtension = ".m4p";
        key1Map = new SparseArray<>(1);
        key2Map = new SparseArray<>(1);
        dataPackets = new SparseArray<>(1);
        this.keyUri = "";
        this.keyIv = "";
    }

    public OfflineAssetInfo() {
        // Defaults: store id 0, flavor "HQ", protection type 1.
        this(0, "HQ", 1);
    }

    public long getStoreId() {
        return storeId;
    }

    public int getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(int protectionType) {
        this.protectionType = protectionType;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setKeyIv(String keyIv) {
        this.keyIv = keyIv;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Zero or negative sizes are ignored, so -1 remains until a positive value arrives.
     * loadFromStream writes the field directly and bypasses this check.
     */
    public void setFileSize(long fileSize) {
        if (fileSize > 0) {
            this.fileSize = fileSize;
        }
    }

    public String getKeyUri() {
        return keyUri;
    }

    public void setKeyUri(String keyUri) {
        this.keyUri = keyUri;
    }

    public String getKeyIv() {
        return keyIv;
    }

    public boolean isReady() {
        return ready;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Stores both keys for the given index; null keys are stored as empty arrays.
     */
    public void setKeys(int index, byte[] key1, byte[] key2) {
        if (key1 == null) {
            key1 = EMPTY_BYTES;
        }
        // put replaces any key already stored at this index, so calling again with the same index
        // overwrites the earlier pair.
        key1Map.put(index, key1);

        if (key2 == null) {
            key2 = EMPTY_BYTES;
        }
        key2Map.put(index, key2);
    }

    public void loadFromStream(InputStream in) throws IOException {
        // The whole property list is parsed before any field changes, so a parse failure leaves
        // the object as it was.
        PropertyListReader reader = PropertyListReader.parse(in);

        // Extract primary information.
        storeId = reader.getLong(PROPERTY_LIST_KEY_STORE_ID);
        // Only the protection type is read with an explicit default, which is 0 when the key is
        // absent.
        protectionType = reader.getIntOr(PROPERTY_LIST_KEY_PROTECTION_TYPE, 0);
        flavor = reader.getString(PROPERTY_LIST_KEY_FLAVOR);
        fileSize = reader.getLong(PROPERTY_LIST_KEY_FILE_SIZE);
        // Overwrites the ".m4p" default set by the constructor.
        fileExtension = reader.getString(PROPERTY_LIST_FILE_EXTENSION);

        // Parse out information from property list.
        for (String key : reader.keys()) {
            int keyIndex;
            if (key.startsWith(PROPERTY_LIST_KEY_PREFIX_KEY1)) {
                keyIndex = Integer.parseInt(key.substring(3));
                key1Map.put(keyIndex, reader.getBytesOr(key, EMPTY_BYTES));
            } else if (key.startsWith(PROPERTY_LIST_KEY_PREFIX_KEY2)) {
                keyIndex = Integer.parseInt(key.substring(3));
                key2Map.put(keyIndex, reader.getBytesOr(key, EMPTY_BYTES));
            } else if (key.startsWith(PROPERTY_LIST_KEY_PREFIX_DATA_PACKET)) {
                keyIndex = Integer.parseInt(key.substring(3));
                // Unlike the key tables, data packets are read with no empty-array fallback.
                dataPackets.put(keyIndex, reader.getBytes(key));
            }
        }
    }

    private String keyUri;
    private String keyIv;
    private String contentId;
    private boolean ready;
    private String fileExtension;

    private long storeId;
    private int protectionType;
    private String flavor;
    /**
     * Stays -1 until a positive size is set or a size is loaded.
     */
    private long fileSize = -1;
    private SparseArray<byte[]> key1Map; // int to byte[]
    private SparseArray<byte[]> key2Map; // int to byte[]
    private SparseArray<byte[]> dataPackets; // int to byte[]
}
