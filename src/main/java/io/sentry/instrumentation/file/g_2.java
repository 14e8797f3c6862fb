/*
 * A plain InputStreamReader over the given stream, adding no behavior.
 */
package io.sentry.instrumentation.file;

import java.io.InputStream;
import java.io.InputStreamReader;

public final class g_2 extends InputStreamReader {
	public g_2(InputStream in) {
		super(in);
	}
}
