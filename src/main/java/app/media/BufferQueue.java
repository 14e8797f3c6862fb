/*
 * Recycles ten input buffers and two output buffers for a time-ordered decoder. Callers acquire
 * one input, fill it and release it. takeOutput then runs processBuffer on each queued input whose
 * time setPositionUs has reached, and wraps the result of buildCaptionTrack in a free output.
 * Outputs are ReleaseTask objects whose release puts them back in pendingOutputs.
 */
package app.media;

import java.util.LinkedList;
import java.util.PriorityQueue;

import common.Assertions;
import decoder.BufferSink;
import decoder.InputBuffer;
import decoder.OutputBuffer;

public abstract class BufferQueue implements BufferSink {

    /**
     * The single input handed out by acquire and not yet released. acquire asserts it is null, so
     * a second acquire before release fails.
     */
    public InputBuffer current;

    public final PriorityQueue<InputBuffer> scheduled;
    public final LinkedList<OutputBuffer> pendingOutputs;
    public final LinkedList<InputBuffer> freeBuffers;
    public long positionUs;

    public BufferQueue() {
        freeBuffers = new LinkedList<>();
        for (int i = 0; i < 10; i++) {
            freeBuffers.add(new InputBuffer(2));
        }

        pendingOutputs = new LinkedList<>();
        for (int i = 0; i < 2; i++) pendingOutputs.add(new ReleaseTask(this, 0));

        scheduled = new PriorityQueue<>();
    }

    @Override public final Object acquire() {
        Assertions.checkState(current == null);
        return current = freeBuffers.isEmpty() ? null : freeBuffers.pollFirst();
    }

    @Override public final void release(Object item) {
        final InputBuffer buffer = (InputBuffer) item;
        Assertions.checkArgument(buffer == current);

        // Inputs carrying the sign-bit flag are cleared and recycled at once and never reach
        // scheduled.
        if (buffer.hasFlag(Integer.MIN_VALUE)) {
            buffer.clear();
            freeBuffers.add(buffer);
        } else {
            scheduled.add(buffer);
        }

        current = null;
    }

    @Override public final OutputBuffer takeOutput() {
        // With both outputs handed out, nothing is dequeued; scheduled inputs wait until an
        // output's release refills pendingOutputs.
        if (pendingOutputs.isEmpty()) return null;

        // For example, with positionUs at 5000 and queued times of 3000 and 7000, only the 3000
        // input is taken; the 7000 input waits for a later position.
        while (!scheduled.isEmpty() && scheduled.peek().timeUs <= positionUs) {
            final InputBuffer input = scheduled.poll();

            // Flag 4 yields an output with flag 4 set; processBuffer and buildCaptionTrack are not
            // called for it.
            if (input.hasFlag(4)) {
                final OutputBuffer output = pendingOutputs.pollFirst();
                output.flags |= 4;
                input.clear();
                freeBuffers.add(input);
                return output;
            }

            processBuffer(input);

            if (hasOutput()) {
                final CaptionTrack captions = buildCaptionTrack();
                if (!input.hasFlag(Integer.MIN_VALUE)) {
                    final OutputBuffer output = pendingOutputs.pollFirst();
                    output.timeUs = input.timeUs;
                    output.subtitle = captions;
                    output.subsampleOffsetUs = input.timeUs;
                    input.clear();
                    freeBuffers.add(input);
                    return output;
                }
            }

            input.clear();
            freeBuffers.add(input);
        }

        return null;
    }

    public abstract void processBuffer(InputBuffer buffer);

    public abstract boolean hasOutput();

    public abstract CaptionTrack buildCaptionTrack();

    /**
     * Resets the position to 0 and reclaims queued and held inputs. Outputs already returned by
     * takeOutput come back only through their own release.
     */
    @Override public void flush() {
        positionUs = 0;

        while (!scheduled.isEmpty()) {
            final InputBuffer buffer = scheduled.poll();
            buffer.clear();
            freeBuffers.add(buffer);
        }

        if (current != null) {
            current.clear();
            freeBuffers.add(current);
            current = null;
        }
    }

    @Override public final void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override public void onStop() {
        // NOOP
    }

}
