/*
 * Supplies queue items for a list of catalog ids, given either as containers (albums or playlists)
 * or as single items (songs or music videos). load, run on the executor, first asks
 * ProviderQueueDao for rows already stored for this provider. If there are none, it resolves the
 * user's storefront, makes one catalog web request for all ids and keeps the parsed items in
 * memory, then submits a RefreshTask that inserts them through the DAO and switches to a cursor
 * over the stored rows. getCount and getMediaItem lock on this and read the cursor when present,
 * else the in-memory list, so callers get the same items before and after the switch. Ids,
 * container type and item type survive serialization; the loaded items live only in storage.
 */
package com.apple.android.music.playback.queue;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.apple.android.music.playback.model.MediaContainerType;
import com.apple.android.music.playback.model.MediaItem;
import com.apple.android.music.playback.model.MediaItemGroup;
import com.apple.android.music.playback.model.MediaItemTable;
import com.apple.android.music.playback.model.MediaItemType;
import com.apple.android.music.playback.model.PlaybackIOException;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.queue.database.ProviderQueueDao;
import com.apple.android.music.playback.reporting.PlayActivityEventBuilder;
import com.apple.android.music.playback.util.JsonParser;
import com.apple.android.music.playback.util.StorefrontFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CatalogPlaybackQueueItemProvider extends BasePlaybackQueueItemProvider {
    /**
     * Base for every catalog request; openConnection appends the storefront, a type segment and
     * the ids query to it.
     */
    private static final Uri CATALOG_BASE_URI = Uri.parse("https://api.music.apple.com/v1/catalog/");
    private static final long serialVersionUID = 1;
    /**
     * contentId and contentKind are set only by a network load in load(), from the returned group
     * for a single id, or to NONE and null for several.
     */
    private volatile String contentId = null;
    private volatile int contentKind = 0;
    /**
     * Items parsed from the network response. They serve reads until refreshFromItems stores them
     * and clears this field. Volatile because it is written on executor threads.
     */
    private volatile List<MediaItem> catalogItems;
    private int containerType = 0;
    /**
     * Once non-null, this cursor over the stored rows is the source for getCount and getMediaItem.
     */
    private volatile Cursor cursor;
    /**
     * Joined into the request query; also fixes the order in which items from several groups are
     * concatenated.
     */
    private String[] itemIds;
    private int itemType = 0;
    private int shuffleMode;

    @Override
    public void populateEvent(PlayActivityEventBuilder builder, int index) {
        super.populateEvent(builder, index);

        PlayerMediaItem mediaItem = getMediaItem(index);
        if (mediaItem != null) {
            String id = getContentId();
            int kind = getContentKind();

            // kind 2 is reported by playlist id, everything else by container id
            if (kind != MediaContainerType.PLAYLIST) {
                if (id != null) {
                    // Non-playlist content ids are parsed as longs, so they must be numeric.
                    builder.setContainerAdamId(Long.parseLong(id));
                }
            } else {
                builder.setPlaylistGlobalId(id);
            }

            // The subscription store id, when present, is also parsed as a long and so must be
            // numeric.
            id = mediaItem.getSubscriptionStoreId();
            if (id != null) {
                builder.setItemSubscriptionId(Long.parseLong(id));
            }

        }
    }

    @Override
    public PlayerMediaItem getMediaItem(int index) {
        synchronized (this) {
            // Falls back to the in-memory list whenever there is no cursor or the index lies
            // outside its rows. For example, with no cursor and 3 catalog items, index 2 returns
            // the third item and index 3 returns null.
            if (this.cursor == null || index < 0 || index >= this.cursor.getCount()) {
                if (catalogItems != null && index >= 0 && index < catalogItems.size()) {
                    return catalogItems.get(index);
                }

                return null;
            }
            // Moving and reading happen under one lock, so another caller cannot reposition the
            // shared cursor between the two steps.
            this.cursor.moveToPosition(index);
            return MediaItemTable.fromCursor(this.cursor);
        }
    }

    @Override
    public void load() throws IOException {
        // Missing or empty ids fail the load, which LoadTask reports to the listener as a provider
        // error.
        if (itemIds == null || itemIds.length == 0) {
            throw new IOException(new IllegalArgumentException("Subscription item ids cannot be empty"));
        }

        ProviderQueueDao dao = new ProviderQueueDao(this.queue);
        // Rows stored earlier take priority; the network is used only when this query returns
        // none.
        Cursor cursor = dao.queryItems(this);
        this.cursor = cursor;

        if (this.cursor.getCount() == 0) {
            // The empty cursor is closed and cleared so that getCount and getMediaItem fall back
            // to catalogItems.
            this.cursor.close();
            this.cursor = null;

            if (!config.isNetworkAvailable()) {
                throw new PlaybackIOException("Network is unreachable with current settings");
            }

            String storefrontId = StorefrontFetcher.fetchStorefront(config);
            if (storefrontId == null) {
                throw new IOException(new IllegalStateException("User store front identifier cannot be null"));
            }

            int responseCode;
            HttpURLConnection conn = null;

            // If connecting or reading the status fails, the connection is released before the
            // exception propagates to LoadTask.
            try {
                conn = openConnection(storefrontId);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                disconnect(conn);
                throw e;
            }

            // Any status outside 200–299, for example 404, fails the load with an IOException that
            // carries no message.
            if (responseCode < 200 || responseCode > 299) {
                disconnect(conn);
                throw new IOException();
            }

            Map<String, MediaItemGroup> groupMap;
            InputStream stream = null;

            // The stream is closed and the connection released whether or not parsing succeeds; a
            // parse exception still propagates.
            try {
                stream = conn.getInputStream();
                groupMap = JsonParser.readItemMap(stream);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }

                disconnect(conn);
            }

            // A single id takes its group's container kind, id and item list. If the response
            // lacks that id, catalogItems stays unset, the count stays 0 and no refresh is
            // submitted.
            if (itemIds.length == 1) {
                MediaItemGroup group = groupMap.get(this.itemIds[0]);
                if (group != null) {
                    contentKind = group.getContainerType();
                    contentId = group.getId();
                    this.catalogItems = group.getItems();
                }
            } else {
                // With several ids there is no single container. Items are appended in itemIds
                // order and ids absent from the response are skipped: ids [a, b, c] with only a
                // and c returned gives a's items followed by c's.
                contentKind = MediaContainerType.NONE;
                contentId = null;
                catalogItems = new ArrayList<>(itemIds.length);

                for (String id : itemIds) {
                    MediaItemGroup group = groupMap.get(id);
                    if (group != null) {
                        catalogItems.addAll(group.getItems());
                    }
                }
            }

            // Storing is left to a separate executor task, so the ready message below goes out
            // without waiting for the insert.
            if (this.catalogItems != null && !this.catalogItems.isEmpty()) {
                executor.submit(new RefreshTask());
            }
        }

        // notifies the listener that the provider is ready
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public int getCount() {
        synchronized (this) {
            // Counts the same source getMediaItem reads, so the two agree on the valid range;
            // returns 0 before load has produced anything.
            if (this.cursor == null) {
                return this.catalogItems != null ? this.catalogItems.size() : 0;
            } else {
                return this.cursor.getCount();
            }
        }
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public int getContentKind() {
        return contentKind;
    }

    /**
     * The list is replaced by a cursor only when the insert reports a nonzero count. The new
     * cursor and the cleared list are set together under the lock that getCount and getMediaItem
     * hold, so a reader sees either the list or the cursor, never a half-done switch.
     */
    public void refreshFromItems() {
        if (this.catalogItems != null && !this.catalogItems.isEmpty()) {
            ProviderQueueDao dao = new ProviderQueueDao(this.queue);
            if (dao.insertItems(this, this.catalogItems) != 0) {
                synchronized (this) {
                    this.cursor = dao.queryItems(this);
                    this.catalogItems = null;
                }
            }
        }
    }

    private HttpURLConnection openConnection(String storefrontId) throws IOException {
        // Joins ids with commas, so [10, 20, 30] becomes 10,20,30.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < this.itemIds.length; i++) {
            ids.append(this.itemIds[i]);
            if (i < this.itemIds.length - 1) {
                ids.append(',');
            }
        }

        Uri.Builder builder = CATALOG_BASE_URI.buildUpon();
        builder.appendPath(storefrontId);
        // Chooses the path segment from the container type, or from the item type when the
        // container is NONE. A value not matched here adds no type segment.
        switch (containerType) {
            case MediaContainerType.ALBUM:
                builder.appendPath("albums");
                break;
            case MediaContainerType.PLAYLIST:
                builder.appendPath("playlists");
                break;
            case MediaContainerType.NONE:
                switch (itemType) {
                    case MediaItemType.SONG:
                        builder.appendPath("songs");
                        break;
                    case 2:
                        builder.appendPath("music-videos");
                        break;
                }
                break;
        }
        builder.appendQueryParameter("ids", ids.toString());

        URL url = new URL(builder.build().toString());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        // Connecting and reading each time out after 10 seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("User-Agent", config.getUserAgent());
        // Sends the developer token as a Bearer credential; the user agent also comes from the
        // auth provider.
        conn.addRequestProperty("Authorization", "Bearer " + config.getDeveloperToken());
        conn.connect();

        return conn;
    }

    /**
     * Accepts null and swallows any exception, so cleanup never replaces the error already being
     * thrown.
     */
    private void disconnect(HttpURLConnection conn) {
        if (conn == null) {
            return;
        }

        try {
            conn.disconnect();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads this class's fields after the base fields, in the order writeExternal writes them.
        super.readExternal(in);

        this.itemIds = (String[]) in.readObject();
        this.containerType = in.readInt();
        this.itemType = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);

        out.writeObject(this.itemIds);
        out.writeInt(this.containerType);
        out.writeInt(this.itemType);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // The length goes first because the Parcel constructor needs it to size the array before
        // readStringArray fills it.
        out.writeInt(this.itemIds.length);
        out.writeStringArray(this.itemIds);
        out.writeInt(this.containerType);
        out.writeInt(this.itemType);
    }

    private CatalogPlaybackQueueItemProvider(Parcel in) {
        super(in);
        this.itemIds = new String[in.readInt()];
        in.readStringArray(this.itemIds);
        this.containerType = in.readInt();
        this.itemType = in.readInt();
    }

    /**
     * Externalizable restoration needs a public no-argument constructor; readExternal fills the
     * fields afterwards.
     */
    public CatalogPlaybackQueueItemProvider() {
    }

    private CatalogPlaybackQueueItemProvider(Builder builder) {
        this.itemIds = builder.itemIds;
        this.containerType = builder.containerType;
        this.itemType = builder.itemType;
        this.shuffleMode = builder.shuffleMode;
        // startIndex comes from the Builder, whose default of -1 matches the base no-argument
        // constructor.
        this.startIndex = builder.startItemIndex;
    }

    @Override
    public void detach(boolean removeFromStorage) {
        super.detach(removeFromStorage);
        if (this.cursor != null) {
            this.cursor.close();
        }

        if (removeFromStorage && this.queue != null) {
            ProviderQueueDao dao = new ProviderQueueDao(this.queue);
            dao.removeItems(this);
        }
    }

    /**
     * containers and items each reset the other's type field, so whichever is called last decides
     * the request path.
     */
    public static final class Builder {
        int containerType;
        int itemType;
        String[] itemIds;
        int shuffleMode;
        int startItemIndex;

        public Builder() {
            this.startItemIndex = -1;
            this.shuffleMode = 0;
        }

        /**
         * Building does not load anything; loading starts only when initialize is called.
         */
        public PlaybackQueueItemProvider build() {
            return new CatalogPlaybackQueueItemProvider(this);
        }

        public Builder containers(int containerType, String... idList) {
            this.containerType = containerType;
            this.itemType = 0;
            this.itemIds = idList;
            return this;
        }

        public Builder items(int itemType, String... idList) {
            this.containerType = 0;
            this.itemType = itemType;
            this.itemIds = idList;
            return this;
        }

        public Builder shuffleMode(int shuffleMode) {
            this.shuffleMode = shuffleMode;
            return this;
        }

        public Builder startItemIndex(int index) {
            this.startItemIndex = index;
            return this;
        }
    }

    public static final Parcelable.Creator<CatalogPlaybackQueueItemProvider> CREATOR = new Parcelable.Creator<CatalogPlaybackQueueItemProvider>() {
        @Override
        public CatalogPlaybackQueueItemProvider createFromParcel(Parcel in) {
            return new CatalogPlaybackQueueItemProvider(in);
        }

        @Override
        public CatalogPlaybackQueueItemProvider[] newArray(int size) {
            return new CatalogPlaybackQueueItemProvider[size];
        }
    };

    /**
     * Wraps refreshFromItems so that load can hand it to the executor.
     */
    public final class RefreshTask implements Runnable {
        private RefreshTask() {
        }

        @Override
        public void run() {
            refreshFromItems();
        }
    }
}
