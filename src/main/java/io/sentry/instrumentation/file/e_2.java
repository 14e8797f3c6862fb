/*
 * A FileInputStream that does no reading itself. Each read and skip builds a task that calls back
 * into the wrapped stream a, hands it to b.c and returns what b.c returns. The superclass is
 * opened on the wrapped stream's own descriptor, and b is built from the action's b, a_5 and d
 * fields. close goes to b.a with the wrapped stream.
 */
package io.sentry.instrumentation.file;

import app.dispatch3.q0;

import io.sentry.e4_2;
import io.sentry.u0_2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.common.i_2;

public final class e_2 extends FileInputStream {
	public final b_2 b;
	public final FileInputStream a;

	public e_2(i_2 action) throws FileNotFoundException, IOException {
		super(descriptorOf((FileInputStream) action.c));

		this.b = new b_2((u0_2) action.b, (File) action.a_5, (e4_2) action.d);
		this.a = (FileInputStream) action.c;
	}

	public e_2(i_2 action, FileDescriptor descriptor) {
		super(descriptor);

		this.b = new b_2((u0_2) action.b, (File) action.a_5, (e4_2) action.d);
		this.a = (FileInputStream) action.c;
	}

	@Override public final int read() {
		AtomicInteger holder = new AtomicInteger(0);
		q0 task = new q0(6, this, holder);

		// The single-byte result is taken from holder after b.c returns, not from b.c's return
		// value.
		b.c(task);
		return holder.get();
	}

	@Override
	public final int read(byte[] bytes) {
		q0 task = new q0(5, this, bytes);
		int read = (Integer) b.c(task);

		return read;
	}

	@Override
	public final long skip(long offset) {
		c_2 task = new c_2(this, offset);
		long skipped = (Long) b.c(task);

		return skipped;
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) {
		d_2 task = new d_2(offset, length, 0, this, buffer);
		int read = (Integer) b.c(task);

		return read;
	}

	@Override
	public final void close() {
		b.a(a);
	}

	/**
	 * Turns the IOException from getFD into FileNotFoundException, so it can be called inside the
	 * super(...) argument.
	 */
	private static FileDescriptor descriptorOf(FileInputStream stream) throws FileNotFoundException {
		try {
			return stream.getFD();
		} catch (IOException e) {
			throw new FileNotFoundException("No file descriptor");
		}
	}
}
