/*
 * A multi-purpose holder whose two untyped fields, b and c, take their meaning from the
 * constructor used, while a_5 records a kind number. Each method casts b and c to the types it
 * needs, so a method works only on an instance built for it. For example, k, n, r and s need the
 * kind 10 constructor, o and p need kind 12 or the registry constructor, and f needs the logger
 * constructor. No method checks a_5 before casting, and only toString reads it.
 */
package io.sentry.internal.debugmeta;

import app.tracing.k0_2;
import app.tracing.q_2;

import app.media.f_2;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

import eh.n_2;

import g5.h0_2;

import g7.b0_2;
import g7.c0_2;
import g7.f0_2;

import io.sentry.e4_2;
import io.sentry.k4;
import io.sentry.l0_2;
import io.sentry.o3_2;
import io.sentry.protocol.y_2;
import io.sentry.protocol.z_2;

import j2.e0_2;
import j2.i_2;
import j2.q1_2;

import j5.u_2;

import app.startup.p_2;
import app.startup.t1_2;
import app.startup.x0_2;
import app.startup.x3;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;

import je.o0_2;

import l5.g_2;
import l5.h_2;
import l5.m;

import ne.d0_2;
import ne.o_2;
import ne.r_2;

import app.ui.hero.e1_2;
import app.ui.hero.u0_2;

import timeline.j_2;

import we.l;

import x9.k_2;

public class c_2 implements a_2, b0_2, r_2, g_2, th.g_2 {
	/**
	 * Every constructor sets this kind number, and only toString reads it: kind 5 prints c.
	 */
	public final int a_5;
	public Object b;
	public Object c;

	public c_2(int kind, Object first, Object second) {
		a_5 = kind;
		b = first;
		c = second;
	}

	@Override
	public void a(u_2 source, q_2 output, f0_2 position) {}

	@Override
	public Type b() {
		return (Type) b;
	}

	@Override
	public void c(Object value) {
		t1_2 result = (t1_2) value;
		x0_2 token = (x0_2) c;
		o_2 future = (d0_2) b;
		o0_2 items = result.a;

		// An empty item list completes the future with a p_2 carrying code -2. Otherwise result.b
		// is clamped, so with 3 items an index of 7 picks item 2 and an index of -1 picks item 0.
		if (items.isEmpty()) {
			future.k(new p_2(-2, SystemClock.elapsedRealtime(), token, new x3(-2, "no error message provided", Bundle.EMPTY),
					null, 4));
			return;
		}

		// The start index is clamped into the bounds of the list.
		future.k(p_2.c(o0_2.v((h0_2) items.get(Math.max(0, Math.min(result.b, items.size() - 1)))), token));
	}

	@Override
	public void d(j5.p_2 data) {
		g7.d0_2 program = (g7.d0_2) c;
		SparseArray readers = program.g;
		k0_2 section = (k0_2) b;

		// u() is called twice, in order, and parsing goes on only when the first value is 0 and
		// the second has bit 0x80 set.
		if (data.u() != 0 || (data.u() & 0x80) == 0) {
			return;
		}

		data.H(6);
		// Integer division sets the entry count, so a() of 12 gives 3 and a() of 14 also gives 3.
		int programCount = data.a() / 4;

		// Each entry is 4 bytes: a 16-bit number followed by a 13-bit id.
		for (int i = 0; i < programCount; i++) {
			data.e(section.b, 0, 4);
			section.E(0);

			int count = section.w(16);
			section.H(3);

			// A zero first field skips the 13 id bits. Otherwise a reader is added only for an
			// unseen id, and program.m grows only then, so repeated ids are not counted twice.
			if (count == 0) {
				section.H(13);
			} else {
				int parsed = section.w(13);

				if (readers.get(parsed) == null) {
					readers.put(parsed, new c0_2(new n_2(program, parsed)));
					program.m += 1;
				}
			}
		}

		// Any reader under id 0 is dropped after all entries are read.
		readers.remove(0);
	}

	// Without an executor the call is returned unchanged.
	@Override
	public Object e(th.b0_2 task) {
		Executor executor = (Executor) c;

		if (executor == null) {
			return task;
		}

		return new th.o_2(executor, task);
	}

	@Override
	public List<Properties> f() {
		final String propFileName = "sentry-debug-meta.properties";
		l0_2 logger = (l0_2) b;
		List<Properties> result = new ArrayList<>();

		// An IOException from opening or loading one URL escapes the inner try, which catches only
		// RuntimeException, and ends the whole scan. A malformed file is logged, and the loop
		// moves on.
		try {
			Enumeration<URL> enumeration = ((ClassLoader) c).getResources(propFileName);
			while (enumeration.hasMoreElements()) {
				URL url = enumeration.nextElement();
				try (final InputStream is = url.openStream()) {
					final Properties properties = new Properties();
					properties.load(is);

					result.add(properties);
					logger.m(o3_2.INFO, "Debug Meta Data Properties loaded from %s", url);
				} catch (final RuntimeException e) {
					logger.e(o3_2.ERROR, e, "%s file is malformed.", url);
				}
			}
		} catch (IOException e) {
			logger.e(o3_2.ERROR, e, "Failed to load %s", propFileName);
		}

		// Callers get null, not an empty list, when nothing was loaded.
		if (result.isEmpty()) {
			logger.m(o3_2.INFO, "No %s file was found.", propFileName);
			return null;
		}

		return result;
	}

	/**
	 * Creates a closed caption output for each format and stores it in the
	 * output array.
	 */
	public void g(k_2 headers, f0_2 position) {
		m9.g_2[] outputs = (m9.g_2[]) c;

		// outputs was sized from the same formats list, so format i fills slot i. A format with no
		// id takes position.e after one more position.b() call.
		for (int i = 0; i < outputs.length; i++) {
			position.a();
			position.b();
			j_2 output = headers.g(position.d);
			i9.o_2 format = (i9.o_2) ((List) b).get(i);
			String type = format.f;

			boolean recognized = "application/cea-608".equals(type) || "application/cea-708".equals(type);
			ja.a_2.j("Invalid closed caption mime type provided: " + type, recognized);

			String id = format.a;
			if (id == null) {
				position.b();
				id = (String) position.e;
			}

			output.a(i9.o_2.f(id, type, format.x, format.y, format.z, Long.MAX_VALUE, Collections.emptyList()));
			outputs[i] = output;
		}
	}

	@Override
	public void h(Throwable data) {
		o_2 future = (d0_2) b;
		x0_2 token = (x0_2) c;

		// Mirrors the empty-list path of c but with code -1, and the throwable is logged as well.
		future.k(new p_2(-1, SystemClock.elapsedRealtime(), token, new x3(-1, "no error message provided", Bundle.EMPTY), null, 4));

		j5.a_2.o("MediaSessionImpl", "Failed fetching recent media item at boot time: " + data.getMessage(), data);
	}

	@Override
	public h_2 i() {
		return new m((Context) b, ((f_2) c).i());
	}

	public void j(e0_2 node) {
		// Only attached nodes, where V() is true, are accepted. Otherwise a.a_2.Q gets the message
		// and the method ends by throwing.
		if (!node.V()) {
			a.a_2.Q("DepthSortedSet.add called on an unattached node");
			throw null;
		}
		((q1_2) c).add(node);
	}

	/**
	 * Creates and stores a record from e1_2.a() if holder has none, then stores info as record.c
	 * and sets flag 8. n(holder, 8) later returns this value.
	 */
	public void k(u0_2 holder, d4.u_2 info) {
		t.h0_2 records = (t.h0_2) b;
		e1_2 record = (e1_2) records.get(holder);

		if (record == null) {
			record = e1_2.a();
			records.put(holder, record);
		}

		record.c = info;
		record.a |= 8;
	}

	public void l() {
		b = null;
		c = null;
	}

	/**
	 * Builds a thread entry for every captured stack; the current thread is added
	 * when missing.
	 */
	public ArrayList m(Map map, ArrayList markedIds, boolean ignoreCurrent) {
		Thread current = Thread.currentThread();

		// An empty map yields null. Otherwise the caller's map gains the current thread's stack
		// when it is absent, so that thread is always reported.
		if (!map.isEmpty()) {
			ArrayList threads = new ArrayList<>();

			if (!map.containsKey(current)) {
				map.put(current, current.getStackTrace());
			}

			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				Thread key = (Thread) entry.getKey();
				// With ignoreCurrent true, the current thread is still marked if its id is in
				// markedIds.
				boolean marked = key == current && !ignoreCurrent || markedIds != null && markedIds.contains(key.getId());
				StackTraceElement[] frames = (StackTraceElement[]) entry.getValue();
				Thread thread = (Thread) entry.getKey();

				z_2 info = new z_2();
				info.c = thread.getName();
				info.b = thread.getPriority();
				info.a = thread.getId();
				info.g = thread.isDaemon();
				info.d = thread.getState().name();
				info.e = marked;

				ArrayList stackFrames = ((k4) b).b(frames, false);
				// Frames are attached only when the options allow it and conversion gave a
				// non-empty list.
				if (((e4_2) c).isAttachStacktrace() && stackFrames != null && !stackFrames.isEmpty()) {
					y_2 stackTrace = new y_2(stackFrames);
					stackTrace.c = Boolean.TRUE;
					info.i = stackTrace;
				}

				threads.add(info);
			}

			return threads;
		}

		return null;
	}

	/**
	 * Clears flag in holder's record and returns record.b for flag 4 or record.c for flag 8. No
	 * record, or a record without the flag, gives null. With flags 12, n(holder, 4) leaves 8 and
	 * returns b, and a later n(holder, 8) leaves 0 and returns c.
	 */
	public d4.u_2 n(u0_2 holder, int flag) {
		t.h0_2 records = (t.h0_2) b;
		int index = records.d(holder);

		if (index >= 0) {
			e1_2 record = (e1_2) records.i(index);

			if (record != null) {
				int flags = record.a;

				if ((flags & flag) != 0) {
					int remaining = record.a = flags & ~flag;
					d4.u_2 info;

					if (flag == 4) {
						info = record.b;
					} else {
						if (flag != 8) {
							throw new IllegalArgumentException("Must provide flag PRE or POST");
						}
						info = record.c;
					}

					// The record is recycled once neither flag 4 nor flag 8 is left.
					if ((remaining & 0xc) == 0) {
						// The entry is removed by index, and the record is cleared before e1_2.d.c
						// takes it.
						records.g(index);
						record.a = 0;
						record.b = null;
						record.c = null;
						e1_2.d.c(record);
					}

					return info;
				}
			}
		}

		return null;
	}

	public void o(l constructor) {
		try {
			HashMap constructors = (HashMap) b;
			we.m key = new we.m(constructor.a, xe.f_2.class);

			if (constructors.containsKey(key)) {
				l existing = (l) constructors.get(key);

				// Equality is checked both ways. An equal re-registration returns without change,
				// and an unequal one throws GeneralSecurityException, passed on unchecked.
				if (!existing.equals(constructor) || !constructor.equals(existing)) {
					throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
							+ key);
				}
				return;
			}

			constructors.put(key, constructor);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void p(pe.n_2 wrapper) {
		try {
			HashMap wrappers = (HashMap) c;

			// Null is rejected before c() is called. Entries are keyed by the class that c()
			// returns, with the same duplicate rule as o.
			if (wrapper == null) {
				throw new NullPointerException("wrapper must be non-null");
			}

			Class type = wrapper.c();

			if (wrappers.containsKey(type)) {
				pe.n_2 existing = (pe.n_2) wrappers.get(type);

				if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
					throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
							+ type);
				}
				return;
			}

			wrappers.put(type, wrapper);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public boolean q(e0_2 node) {
		if (!node.V()) {
			a.a_2.Q("DepthSortedSet.remove called on an unattached node");
			throw null;
		}
		return ((q1_2) c).remove(node);
	}

	public void r(u0_2 holder) {
		e1_2 record = (e1_2) ((t.h0_2) b).get(holder);

		if (record == null) {
			return;
		}

		// Clears bit 1 only, so flags 4 and 8 and the record itself stay.
		record.a &= ~1;
	}

	public void s(u0_2 holder) {
		t.m entries = (t.m) c;
		int i = entries.g() - 1;

		// Marks the last entry holding this value as deleted.
		while (i >= 0) {
			// Entries are matched by identity, not by equals.
			if (holder != entries.h(i)) {
				i--;
				continue;
			}

			Object[] values = entries.c;
			Object value = values[i];
			Object deleted = t.n_2.a;

			if (value != deleted) {
				values[i] = deleted;
				entries.a = true;
			}
			break;
		}

		// The record is then removed and recycled, whatever flags it still held.
		e1_2 record = (e1_2) ((t.h0_2) b).remove(holder);

		if (record != null) {
			record.a = 0;
			record.b = null;
			record.c = null;
			e1_2.d.c(record);
		}
	}

	@Override
	public String toString() {
		switch (a_5) {
			case 5:
				return ((q1_2) c).toString();
			default:
				return super.toString();
		}
	}

	public c_2(int kind, boolean flag) {
		a_5 = kind;
	}

	public c_2(l0_2 logger) {
		a_5 = 0;
		ClassLoader classLoader = c_2.class.getClassLoader();
		this.b = logger;
		// Falls back to the system class loader when this class reports none.
		c = classLoader == null ? ClassLoader.getSystemClassLoader() : classLoader;
	}

	public c_2(int kind) {
		a_5 = kind;

		// Kind 10 serves k, n, r and s, and kind 12 serves o and p. Any other kind gets an o8.f_2
		// value and a q1_2 built with j2.e1_2(1) for j, q and toString.
		switch (kind) {
			case 10:
				b = new t.h0_2(0);
				c = new t.m(null);
				return;
			case 12:
				b = new HashMap<>();
				c = new HashMap<>();
				return;
			default:
			{
				b = o8.f_2.J(qf.f_2.NONE, i_2.c);
				j2.e1_2 comparator = new j2.e1_2(1);
				c = new q1_2(comparator);
				return;
			}
		}
	}

	public c_2(List formats) {
		a_5 = 9;
		this.b = formats;
		c = new m9.g_2[formats.size()];
	}

	public c_2(we.n_2 registry) {
		a_5 = 12;
		// Copies the registry's maps, so later o and p calls leave registry.a and registry.b
		// unchanged.
		b = new HashMap<>(registry.a);
		c = new HashMap<>(registry.b);
	}

	public c_2(Context context) {
		a_5 = 7;
		f_2 factory = new f_2(3);
		b = context.getApplicationContext();
		c = factory;
	}

	public c_2(g7.d0_2 program) {
		a_5 = 2;
		c = program;
		// This 4-byte buffer receives each entry read in d.
		b = new k0_2(new byte[4], 4, 1, (byte) 0);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write throw rethrow(...), so the compiler
		// sees the branch end.
		throw (T) thrown;
	}
}
