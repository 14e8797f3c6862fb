/*
 * Saves and restores playback queue state as two files in the auth provider's storage directory.
 * queue_items is written by saveItems from the manager's writeStateToStream; queue_properties is
 * written by save from saveState. Each file starts with a format version int of 1 and is written
 * through AtomicFile, so a failed write leaves the previous copy in place. restore reads items
 * first, then properties, then starts the manager's providers; a read or class-resolution error
 * resets the manager instead. If the directory is missing or unreadable, nothing is read and
 * providers are started directly.
 */
package com.apple.android.music.playback.queue;

import android.util.AtomicFile;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

final class PlaybackQueueStorage {
    private final PlaybackAuthProvider authProvider;
    private final PlaybackQueueManager manager;

    public PlaybackQueueStorage(PlaybackAuthProvider config, PlaybackQueueManager manager) {
        super();
        this.authProvider = config;
        this.manager = manager;
    }

    public void restore() {
        File dir = this.authProvider.getStorageDirectory();
        if (dir != null && dir.canRead()) {
            try {
                // Items are read before properties, and providers start only after both reads
                // return.
                this.readItems(dir);
                this.readProperties(dir);
                this.manager.startProviders();
            } catch (IOException e) {
                this.manager.onReset(e);
            } catch (ClassNotFoundException e) {
                this.manager.onReset(e);
            }
        } else {
            new FileNotFoundException("Invalid directory for playback queue storage");
            this.manager.startProviders();
        }
    }

    public void save() {
        File dir = this.authProvider.getStorageDirectory();
        if (dir != null && dir.canWrite()) {
            AtomicFile file = new AtomicFile(new File(dir, "queue_properties"));
            FileOutputStream fos = null;
            try {
                fos = file.startWrite();
                ObjectOutputStream output = new ObjectOutputStream(fos);
                // storage format version
                output.writeInt(1);
                manager.saveState(output);
                output.flush();
                // finishWrite commits the new file; on an error, failWrite discards it and the
                // previous copy stays.
                file.finishWrite(fos);
            } catch (IOException e) {
                file.failWrite(fos);
            }
        }
    }

    public void saveItems() {
        File dir = this.authProvider.getStorageDirectory();
        if (dir != null && dir.canWrite()) {
            AtomicFile file = new AtomicFile(new File(dir, "queue_items"));
            FileOutputStream fos = null;
            try {
                fos = file.startWrite();
                ObjectOutputStream output = new ObjectOutputStream(fos);
                // storage format version
                output.writeInt(1);
                manager.writeStateToStream(output);
                output.flush();
                file.finishWrite(fos);
            } catch (IOException e) {
                file.failWrite(fos);
            }
        }
    }

    private void readItems(File dir) throws IOException, ClassNotFoundException {
        AtomicFile file = new AtomicFile(new File(dir, "queue_items"));
        ObjectInputStream input = null;
        FileInputStream fis = null;
        try {
            fis = file.openRead();
            input = new ObjectInputStream(fis);
            // A version other than 1 resets the manager and skips the rest of this stream.
            if (input.readInt() != 1) {
                manager.onReset(new IllegalStateException());
                return;
            }
            manager.readStateFromStream(input);
        } finally {
            // Closing the ObjectInputStream also closes the file stream; the file stream is closed
            // directly only when wrapping it failed.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void readProperties(File dir) throws IOException {
        AtomicFile file = new AtomicFile(new File(dir, "queue_properties"));
        ObjectInputStream input = null;
        FileInputStream fis = null;
        try {
            fis = file.openRead();
            input = new ObjectInputStream(fis);
            if (input.readInt() != 1) {
                manager.onReset(new IllegalStateException());
                return;
            }
            manager.restoreState(input);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
