/*
 * The output counterpart of e_2. Each write builds a task for the wrapped stream a and passes it
 * to b.c, ignoring the result, and close goes to b.a. The superclass is opened on the wrapped
 * stream's descriptor.
 */
package io.sentry.instrumentation.file;

import app.dispatch3.q0;

import io.sentry.e4_2;
import io.sentry.u0_2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.common.n_2;

public final class f_2 extends FileOutputStream {
	public final b_2 b;
	public final FileOutputStream a;

	public f_2(n_2 action) throws FileNotFoundException, IOException {
		super(descriptorOf((FileOutputStream) action.c));

		this.b = new b_2((u0_2) action.b, (File) action.a_5, (e4_2) action.d);
		this.a = (FileOutputStream) action.c;
	}

	@Override
	public final void write(int value) {
		de.b_2 task = new de.b_2(this, value, 2);

		b.c(task);
	}

	@Override
	public final void write(byte[] bytes) {
		q0 task = new q0(7, this, bytes);

		b.c(task);
	}

	@Override
	public final void write(byte[] buffer, int offset, int count) {
		d_2 task = new d_2(offset, count, 1, this, buffer);

		b.c(task);
	}

	@Override
	public final void close() {
		b.a(a);
	}

	/**
	 * Converts the IOException from getFD into the FileNotFoundException that the constructor's
	 * super(...) call may throw.
	 */
	private static FileDescriptor descriptorOf(FileOutputStream stream) throws FileNotFoundException {
		try {
			return stream.getFD();
		} catch (IOException e) {
			throw new FileNotFoundException("No file descriptor");
		}
	}
}
