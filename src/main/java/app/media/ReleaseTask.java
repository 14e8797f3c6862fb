/*
 * Returns an output buffer to the owner it was made for. Kind 0 clears flags and subtitle and
 * re-adds itself to a BufferQueue's pendingOutputs, while any other kind releases into a
 * SharedBufferPool under that pool's lock.
 */
package app.media;

import decoder.BufferSink;
import decoder.OutputBuffer;
import decoder.SharedBufferPool;

public final class ReleaseTask extends OutputBuffer {

    public final int kind;
    public final BufferSink owner;

    public ReleaseTask(BufferSink owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void release() {
        switch (kind) {
            case 0: {
                final BufferQueue queue = (BufferQueue) owner;
                flags = 0;
                subtitle = null;
                queue.pendingOutputs.add(this);
                return;
            }
            default: {
                final SharedBufferPool pool = (SharedBufferPool) owner;
                synchronized (pool.lock) {
                    pool.releaseOutput(this);
                    if (!pool.queuedInputs.isEmpty() && pool.availableOutputCount > 0) {
                        // Wakes one waiting thread only when queued input can now be matched with
                        // a free output.
                        pool.lock.notify();
                    }
                    return;
                }
            }
        }
    }

}
