/*
 * Bundles an offset, a length, a kind and two objects for two roles. As call(), kind 0 reads into
 * the byte array through an e_2's wrapped input stream, and any other kind writes the array
 * through an f_2's wrapped output stream. As f, the data is a list of h0_2 items that is turned
 * into one list and sent to state for an s0. Checked exceptions leave call() unchecked through
 * rethrow.
 */
package io.sentry.instrumentation.file;

import android.os.RemoteException;

import g5.h0_2;

import app.startup.a4_2;
import app.startup.n_2;
import app.startup.r0_2;
import app.startup.s0;
import app.startup.w0_2;

import java.util.List;

import je.g1_2;
import je.l0_2;
import je.o0_2;

public final class d_2 implements a_2, r0_2 {
	public final int a;

	public final Object e;
	public final Object b;
	public final int c;
	public final int d;

	public d_2(int offset, int length, int kind, Object source, Object data) {
		this.a = kind;
		this.e = source;
		this.b = data;
		this.c = offset;
		this.d = length;
	}

	@Override
	public Object call() {
		try {
			switch (a) {
				case 0:
				{
					e_2 stream = (e_2) e;
					byte[] bytes = (byte[]) b;

					return stream.a.read(bytes, c, d);
				}

				default:
				{
					f_2 stream = (f_2) e;
					byte[] bytes = (byte[]) b;

					stream.a.write(bytes, c, d);
					// The wrapped write returns nothing, so the requested length is reported as
					// the count.
					return d;
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void f(n_2 state, int position) throws RemoteException {
		s0 player = (s0) e;
		List<h0_2> songs = (List<h0_2>) b;
		w0_2 filters = player.c;
		l0_2 builder = o0_2.q();

		for (int i = 0; i < songs.size(); i += 1) {
			h0_2 metadata = songs.get(i);

			builder.a(metadata.b(true));
		}

		g1_2 list = builder.f();
		g5.g_2 metadata = new g5.g_2(list);
		a4_2 config = player.k;

		// When config.a.c is 2 or more, a single state.m call carries both offset and length.
		// Otherwise state.e gets the list and then state.P0 gets offset and length.
		if (config.a.c >= 2) {
			state.m(player.c, position, c, d, metadata);
		} else {
			state.e(filters, position, d, metadata);
			state.P0(filters, position, c, d);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
