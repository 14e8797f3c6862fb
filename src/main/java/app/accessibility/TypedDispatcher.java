/*
 * Packs many unrelated behaviours into one class, chosen by the integer code fixed at
 * construction; every interface method switches on that code. apply converts media descriptions to
 * and from Bundles: codes 10, 11 and 17 write a Bundle, while 9, 12, 14, 15, 16 and the default
 * branch read one back into an object. c returns a one-element array whose element depends on the
 * code, f creates one of two objects, and e resets a scope. A code that no switch names falls to
 * that switch's default branch, so each instance is only useful with the methods its code was
 * meant for.
 */
package app.accessibility;

import app.tracing.r_2;

import android.app.ForegroundServiceStartNotAllowedException;
import android.net.Uri;
import android.os.Bundle;

import fe.a0_2;

import g5.b0_2;
import g5.c0_2;
import g5.d0_2;
import g5.d2_2;
import g5.f0_2;
import g5.g0_2;
import g5.h0_2;
import g5.k0_2;
import g5.m0_2;
import g5.o0_2;
import g5.p_2;
import g5.r1_2;
import g5.t_2;
import g5.u1_2;
import g5.v0_2;
import g5.v1_2;
import g5.v_2;
import g5.w0_2;
import g5.x1_2;
import g5.x_2;
import g5.y_2;
import g5.z_2;

import io.sentry.e1_2;
import io.sentry.n2_2;
import io.sentry.o2_2;
import io.sentry.r0_2;
import io.sentry.x2_2;
import io.sentry.x4;

import j5.u_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import je.g1_2;

public final class TypedDispatcher implements r_2, a0_2, ie.e_2, j5.i_2, o2_2, e1_2, io.sentry.util.c_2 {
    /**
     * Selector read by apply, c and f; it never changes after construction.
     */
    public final int type;

    public TypedDispatcher(int type) {
        this.type = type;
    }

    /**
     * The argument is ignored and the code is fixed at 13, which no case names, so apply, c and f
     * all take their default branches.
     */
    public TypedDispatcher(eb.d_2 source) {
        this.type = 13;
    }

    /**
     * Plain instanceof test, so a null argument gives false.
     */
    public static boolean isForegroundServiceStartNotAllowed(Object obj) {
        return obj instanceof ForegroundServiceStartNotAllowedException;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case casts obj to the type it expects, so passing the wrong kind of object throws
        // ClassCastException.
        switch (this.type) {
            // Builds a t_2 from two strings; the first may be absent and null, the second must be
            // present or requireNonNull throws.
            case 9:
                Bundle bundle = (Bundle) obj;
                return new t_2(bundle.getString(t_2.c), Objects.requireNonNull(bundle.getString(t_2.d)));
            // Writes each of the three ints only when it is non-zero, so an all-zero source yields
            // an empty Bundle.
            case 10:
                r1_2 source = (r1_2) obj;
                source.getClass();
                Bundle bundle2 = new Bundle();
                int i = source.a;
                if (i != 0) {
                    bundle2.putInt(r1_2.d, i);
                }
                int i2 = source.b;
                if (i2 != 0) {
                    bundle2.putInt(r1_2.e, i2);
                }
                int i3 = source.c;
                if (i3 != 0) {
                    bundle2.putInt(r1_2.f, i3);
                }
                return bundle2;
            // Writes the Uri always and each other field only when it is non-null or non-zero;
            // case 12 reads those keys back with null or 0 defaults, so omitted fields round-trip
            // unchanged.
            case 11:
                g0_2 item = (g0_2) obj;
                item.getClass();
                Bundle bundle3 = new Bundle();
                bundle3.putParcelable(g0_2.h, item.a);
                String str = item.b;
                if (str != null) {
                    bundle3.putString(g0_2.i, str);
                }
                String str2 = item.c;
                if (str2 != null) {
                    bundle3.putString(g0_2.j, str2);
                }
                int i4 = item.d;
                if (i4 != 0) {
                    bundle3.putInt(g0_2.k, i4);
                }
                int i5 = item.e;
                if (i5 != 0) {
                    bundle3.putInt(g0_2.l, i5);
                }
                String str3 = item.f;
                if (str3 != null) {
                    bundle3.putString(g0_2.m, str3);
                }
                String str4 = item.g;
                if (str4 != null) {
                    bundle3.putString(g0_2.n, str4);
                }
                return bundle3;
            // Reverse of case 11; the Uri is required and a missing one throws
            // NullPointerException, while the string passes through o0_2.i before reaching the
            // builder.
            case 12:
                Bundle bundle4 = (Bundle) obj;
                Uri uri = Objects.requireNonNull((Uri) bundle4.getParcelable(g0_2.h));
                String string = bundle4.getString(g0_2.i);
                String string2 = bundle4.getString(g0_2.j);
                int i6 = bundle4.getInt(g0_2.k, 0);
                int i7 = bundle4.getInt(g0_2.l, 0);
                String string3 = bundle4.getString(g0_2.m);
                String string4 = bundle4.getString(g0_2.n);
                f0_2 itemBuilder = new f0_2();
                itemBuilder.a = uri;
                itemBuilder.b = o0_2.i(string);
                itemBuilder.c = string2;
                itemBuilder.d = i6;
                itemBuilder.e = i7;
                itemBuilder.f = string3;
                itemBuilder.g = string4;
                return new g0_2(itemBuilder);
            // Rebuilds a v1_2 from a Bundle; a missing item Bundle falls back to h0_2.g and a
            // missing live-settings Bundle leaves that argument null.
            case 14:
                Bundle bundle5 = (Bundle) obj;
                Bundle bundle6 = bundle5.getBundle(v1_2.s);
                h0_2 entryItem = bundle6 != null ? h0_2.a(bundle6) : h0_2.g;
                // The three timing longs share the same large negative default when absent, unlike
                // j4 and j6, which default to 0.
                long j = bundle5.getLong(v1_2.t, -9223372036854775807L);
                long j2 = bundle5.getLong(v1_2.u, -9223372036854775807L);
                long j3 = bundle5.getLong(v1_2.v, -9223372036854775807L);
                boolean z = bundle5.getBoolean(v1_2.w, false);
                boolean z2 = bundle5.getBoolean(v1_2.x, false);
                Bundle bundle7 = bundle5.getBundle(v1_2.y);
                b0_2 liveSettings = bundle7 != null ? b0_2.b(bundle7) : null;
                boolean z3 = bundle5.getBoolean(v1_2.z, false);
                long j4 = bundle5.getLong(v1_2.A, 0);
                long j11 = bundle5.getLong(v1_2.B, -9223372036854775807L);
                int i8 = bundle5.getInt(v1_2.C, 0);
                int i9 = bundle5.getInt(v1_2.D, 0);
                long j6 = bundle5.getLong(v1_2.E, 0);
                v1_2 entry = new v1_2();
                entry.b(v1_2.q, entryItem, j, j2, j3, z, z2, liveSettings, j4, j11, i8, i9, j6);
                // z3 is not among the arguments to b, so it is assigned to the field after b
                // returns.
                entry.j = z3;
                return entry;
            // Rebuilds a u1_2, including a nested groups state that defaults to g5.b_2.f when its
            // Bundle is absent.
            case 15:
                Bundle bundle8 = (Bundle) obj;
                int i10 = bundle8.getInt(u1_2.h, 0);
                long j7 = bundle8.getLong(u1_2.i, -9223372036854775807L);
                long j8 = bundle8.getLong(u1_2.j, 0);
                boolean z4 = bundle8.getBoolean(u1_2.k, false);
                Bundle bundle9 = bundle8.getBundle(u1_2.l);
                g5.b_2 groupsState = g5.b_2.f;
                if (bundle9 != null) {
                    ArrayList<Bundle> parcelableArrayList = bundle9.getParcelableArrayList(g5.b_2.h);
                    // With no group list the array is empty and the loop below never runs, so the
                    // null list is never indexed.
                    g5.a_2[] groups = parcelableArrayList == null ? new g5.a_2[0] : new g5.a_2[parcelableArrayList.size()];
                    for (int i11 = 0; i11 < groups.length; i11++) {
                        Bundle bundle10 = (Bundle) parcelableArrayList.get(i11);
                        long j9 = bundle10.getLong(g5.a_2.j);
                        int i12 = bundle10.getInt(g5.a_2.k);
                        int i13 = bundle10.getInt(g5.a_2.q);
                        ArrayList parcelableArrayList2 = bundle10.getParcelableArrayList(g5.a_2.l);
                        ArrayList parcelableArrayList3 = bundle10.getParcelableArrayList(g5.a_2.r);
                        int[] intArray = bundle10.getIntArray(g5.a_2.m);
                        long[] longArray = bundle10.getLongArray(g5.a_2.n);
                        long j10 = bundle10.getLong(g5.a_2.o);
                        boolean z5 = bundle10.getBoolean(g5.a_2.p);
                        // Absent arrays become empty ones so g5.a_2 never receives a null int or
                        // long array.
                        if (intArray == null) {
                            intArray = new int[0];
                        }
                        h0_2[] items;
                        // The list of item Bundles wins when both lists are present; the URI list
                        // is read only when it is missing.
                        if (parcelableArrayList3 != null) {
                            items = new h0_2[parcelableArrayList3.size()];
                            for (int i14 = 0; i14 < parcelableArrayList3.size(); i14++) {
                                Bundle bundle11 = (Bundle) parcelableArrayList3.get(i14);
                                // A null Bundle in the list leaves a null slot rather than being
                                // skipped, keeping positions aligned with the other per-group
                                // arrays.
                                items[i14] = bundle11 == null ? null : h0_2.a(bundle11);
                            }
                        } else if (parcelableArrayList2 != null) {
                            // Older bundles only carry plain URIs; build an item around each one
                            items = new h0_2[parcelableArrayList2.size()];
                            for (int i15 = 0; i15 < parcelableArrayList2.size(); i15++) {
                                Uri uri2 = (Uri) parcelableArrayList2.get(i15);
                                h0_2 uriItem;
                                if (uri2 == null) {
                                    uriItem = null;
                                } else {
                                    h0_2 defaultItem = h0_2.g;
                                    v_2 clipBuilder = new v_2();
                                    y_2 drmBuilder = new y_2();
                                    List emptyList = Collections.EMPTY_LIST;
                                    g1_2 emptyItems = g1_2.e;
                                    g5.a0_2 liveBuilder = new g5.a0_2();
                                    d0_2 requestInfo = d0_2.d;
                                    j5.a_2.i(drmBuilder.e == null || drmBuilder.d != null);
                                    z_2 drmConfig = drmBuilder.d != null ? new z_2(drmBuilder) : null;
                                    // The local configuration carries only the Uri and the drm
                                    // config; the remaining arguments are nulls, empty lists or
                                    // the shared default long.
                                    c0_2 localConfig = new c0_2(uri2, null, drmConfig, null, emptyList, null, emptyItems,
                                            -9223372036854775807L);
                                    x_2 clipConfig = new x_2(clipBuilder);
                                    b0_2 liveConfig = new b0_2(liveBuilder);
                                    k0_2 metadata = k0_2.J;
                                    uriItem = new h0_2("", clipConfig, localConfig, liveConfig, metadata, requestInfo);
                                }
                                items[i15] = uriItem;
                            }
                        } else {
                            items = new h0_2[0];
                        }
                        if (longArray == null) {
                            longArray = new long[0];
                        }
                        groups[i11] = new g5.a_2(j9, i12, i13, intArray, items, longArray, j10, z5);
                    }
                    // Group-level longs and the int default to the same values used elsewhere in
                    // this method when their keys are missing.
                    groupsState = new g5.b_2(groups, bundle9.getLong(g5.b_2.i, 0), bundle9.getLong(g5.b_2.j, -9223372036854775807L), bundle9.getInt(g5.b_2.k, 0));
                }
                u1_2 periodEntry = new u1_2();
                // The first two arguments are null because the Bundle carries nothing for them.
                periodEntry.i(null, null, i10, j7, j8, groupsState, z4);
                return periodEntry;
            // Rebuilds a p_2 field by field, taking each value from p_2.L whenever its key is
            // missing.
            case 16:
                Bundle bundle12 = (Bundle) obj;
                p_2 defaults = p_2.L;
                g5.o_2 formatBuilder = new g5.o_2();
                if (bundle12 != null) {
                    // Setting the class loader before any getParcelable lets the Bundle resolve
                    // the library's parcelable classes.
                    ClassLoader classLoader = j5.a_2.class.getClassLoader();
                    int ignoredLevel = j5.y_2.a_5;
                    bundle12.setClassLoader(classLoader);
                }
                String string5 = bundle12.getString(p_2.M);
                formatBuilder.a = string5 == null ? defaults.a : string5;
                String string6 = bundle12.getString(p_2.N);
                formatBuilder.b = string6 == null ? defaults.b : string6;
                ArrayList parcelableArrayList4 = bundle12.getParcelableArrayList(p_2.s0);
                // Each nested Bundle is converted through a code-9 dispatcher into a t_2, and a
                // missing list becomes the empty g1_2.e.
                formatBuilder.c = je.o0_2.r(parcelableArrayList4 == null ? g1_2.e : j5.a_2.p(new TypedDispatcher(9), parcelableArrayList4));
                String string7 = bundle12.getString(p_2.O);
                formatBuilder.d = string7 == null ? defaults.d : string7;
                formatBuilder.e = bundle12.getInt(p_2.P, defaults.e);
                formatBuilder.f = bundle12.getInt(p_2.Q, defaults.f);
                formatBuilder.g = bundle12.getInt(p_2.R, defaults.g);
                formatBuilder.h = bundle12.getInt(p_2.S, defaults.h);
                String string8 = bundle12.getString(p_2.T);
                formatBuilder.i = string8 == null ? defaults.j : string8;
                m0_2 parcelable = (m0_2) bundle12.getParcelable(p_2.U);
                formatBuilder.j = parcelable == null ? defaults.k : parcelable;
                String string9 = bundle12.getString(p_2.V);
                formatBuilder.k = o0_2.i(string9 == null ? defaults.l : string9);
                String string10 = bundle12.getString(p_2.W);
                formatBuilder.l = o0_2.i(string10 == null ? defaults.m : string10);
                formatBuilder.m = bundle12.getInt(p_2.X, defaults.n);
                ArrayList arrayList = new ArrayList();
                // Entries are stored under consecutive base-36 suffixes until the first missing one
                for (int i16 = 0; ; i16++) {
                    // Keys are the base key, an underscore and the index in base 36: index 0 gives
                    // suffix 0, 10 gives a and 36 gives 10. A gap at any index ends the list
                    // there, and later entries are lost.
                    byte[] byteArray = bundle12.getByteArray(p_2.Y + "_" + Integer.toString(i16, 36));
                    if (byteArray == null) {
                        break;
                    }
                    arrayList.add(byteArray);
                }
                formatBuilder.o = arrayList;
                formatBuilder.p = (g5.m) bundle12.getParcelable(p_2.Z);
                formatBuilder.q = bundle12.getLong(p_2.a0, defaults.r);
                formatBuilder.r = bundle12.getInt(p_2.b0, defaults.s);
                formatBuilder.s = bundle12.getInt(p_2.c0, defaults.t);
                formatBuilder.t = bundle12.getFloat(p_2.d0, defaults.u);
                formatBuilder.u = bundle12.getInt(p_2.e0, defaults.v);
                formatBuilder.v = bundle12.getFloat(p_2.f0, defaults.w);
                formatBuilder.w = bundle12.getByteArray(p_2.g0);
                formatBuilder.x = bundle12.getInt(p_2.h0, defaults.y);
                Bundle bundle13 = bundle12.getBundle(p_2.i0);
                // The colour block is built only when its Bundle exists, and each missing int
                // inside it becomes -1.
                if (bundle13 != null) {
                    Object defaultInfo = g5.i_2.h;
                    int i17 = bundle13.getInt(g5.i_2.i, -1);
                    int i18 = bundle13.getInt(g5.i_2.j, -1);
                    int i19 = bundle13.getInt(g5.i_2.k, -1);
                    byte[] byteArray2 = bundle13.getByteArray(g5.i_2.l);
                    int i20 = bundle13.getInt(g5.i_2.m, -1);
                    int i21 = bundle13.getInt(g5.i_2.n, -1);
                    formatBuilder.y = new g5.i_2(i17, i18, i19, i20, i21, byteArray2);
                }
                formatBuilder.z = bundle12.getInt(p_2.j0, defaults.A);
                formatBuilder.A = bundle12.getInt(p_2.k0, defaults.B);
                formatBuilder.B = bundle12.getInt(p_2.l0, defaults.C);
                formatBuilder.C = bundle12.getInt(p_2.m0, defaults.D);
                formatBuilder.D = bundle12.getInt(p_2.n0, defaults.E);
                formatBuilder.E = bundle12.getInt(p_2.o0, defaults.F);
                formatBuilder.G = bundle12.getInt(p_2.q0, defaults.H);
                formatBuilder.H = bundle12.getInt(p_2.r0, defaults.I);
                formatBuilder.I = bundle12.getInt(p_2.p0, defaults.J);
                return new p_2(formatBuilder);
            // Serialises a d2_2; group.b is written as a nested Bundle from its own c method, and
            // the arrays are stored as they are.
            case 17:
                d2_2 group = (d2_2) obj;
                group.getClass();
                Bundle bundle14 = new Bundle();
                bundle14.putBundle(d2_2.f, group.b.c());
                bundle14.putIntArray(d2_2.g, group.d);
                bundle14.putBooleanArray(d2_2.h, group.e);
                bundle14.putBoolean(d2_2.i, group.c);
                return bundle14;
            // Reverse of case 17, also reached by code 13 and any other unnamed code. The nested
            // group Bundle is required, and a missing int or boolean array becomes a zero-filled
            // one sized by groupInfo.a, so with a equal to 3 an absent int array becomes three
            // zeros.
            default:
                Bundle bundle15 = (Bundle) obj;
                x1_2 groupInfo = x1_2.a(Objects.requireNonNull(bundle15.getBundle(d2_2.f)));
                int[] intArray2 = bundle15.getIntArray(d2_2.g);
                int i22 = groupInfo.a;
                if (intArray2 == null) {
                    intArray2 = new int[i22];
                }
                boolean[] booleanArray = bundle15.getBooleanArray(d2_2.h);
                if (booleanArray == null) {
                    booleanArray = new boolean[i22];
                }
                return new d2_2(groupInfo, bundle15.getBoolean(d2_2.i, false), intArray2, booleanArray);
        }
    }

    @Override
    public final a6.o_2[] c() {
        switch (this.type) {
            case 7:
                return new a6.o_2[]{new f6.c_2()};
            case 19:
                return new a6.o_2[]{new g6.b_2()};
            case 20:
                return new a6.o_2[]{new g7.a_2()};
            case 21:
                return new a6.o_2[]{new g7.c_2()};
            case 22:
                return new a6.o_2[]{new g7.d_2()};
            case 23:
                return new a6.o_2[]{new g7.a0_2()};
            case 24:
                // Code 24 assembles its element from a u_2 built with 0L, an aa.j_2 built with 3
                // and the empty g1_2.e list, and the shared parser factory x6.j_2.i0.
                u_2 adjuster = new u_2(0L);
                je.m0_2 listDefault = je.o0_2.b;
                g1_2 emptyItems = g1_2.e;
                aa.j_2 readerFactory = new aa.j_2(3, emptyItems);
                q9.g_2 parserFactory = x6.j_2.i0;
                return new a6.o_2[]{new g7.d0_2(1, parserFactory, adjuster, readerFactory)};
            default:
                return new a6.o_2[]{new h7.d_2()};
        }
    }

    @Override
    public final Object d() {
        return null;
    }

    @Override
    public final void e(n2_2 scope) {
        scope.getClass();
        scope.b = null;
        scope.d = null;
        scope.c = null;
        scope.e.clear();
        x4 entries = scope.f;
        entries.clear();
        for (r0_2 observer : scope.j.getScopeObservers()) {
            observer.i(entries);
        }
        scope.g.clear();
        scope.h.clear();
        scope.i.clear();
        scope.a();
        scope.p.clear();
    }

    @Override
    public final Object f() {
        switch (this.type) {
            case 28:
                return new x2_2();
            default:
                return new io.sentry.metrics.b_2();
        }
    }

    @Override
    public final void j(Object obj, g5.n_2 listener) {
        ((w0_2) obj).R(new v0_2(listener));
    }
}
