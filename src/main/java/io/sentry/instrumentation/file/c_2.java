/*
 * Holds a target and a long count for three call paths, and each path casts the target to a
 * different type. call() skips count bytes on an e_2's wrapped stream, f hands count to state.e1,
 * and h hands it to queue.s. The target must suit the path used, or the cast fails.
 */
package io.sentry.instrumentation.file;

import android.os.RemoteException;

import g5.h0_2;

import app.startup.b2_2;
import app.startup.i3_2;
import app.startup.n_2;
import app.startup.r0_2;
import app.startup.s0;
import app.startup.s1_2;

import je.o0_2;

public final class c_2 implements a_2, r0_2, i3_2 {
	public final Object b;
	public final long a;

	public c_2(Object target, long count) {
		this.b = target;
		this.a = count;
	}

	@Override
	public Object call() {
		try {
			e_2 stream = (e_2) b;

			return stream.a.skip(a);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void f(n_2 state, int position) throws RemoteException {
		s0 player = (s0) b;
		state.e1(player.c, position, a);
	}

	@Override
	public Object h(b2_2 queue, s1_2 button, int id) {
		return queue.s(button, o0_2.v((h0_2) b), 0, a);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
