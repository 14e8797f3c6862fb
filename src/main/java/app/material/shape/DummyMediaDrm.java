/*
 * Serves many callback interfaces with one inert class. Most DRM operations throw
 * IllegalStateException, openSession throws MediaDrmException, and the lifecycle and listener
 * methods do nothing. The variant field matters only in getInstance, where it picks which crypto
 * factory is asked for an algorithm. sampleData and skipData read sample bytes and throw them
 * away. Two static helpers sit alongside: one checks a style resource's insets, and the other
 * interpolates in a lookup table.
 */
package app.material.shape;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaDrmException;

import app.startup.StartupComponent;
import app.tracing.SeekIndex;
import app.tracing.TrackProvider;
import app.tracing.TrackSink;
import app.ui2.UiComponents;

import buffers.ByteBuffer2;

import checks.ScreenEffects;

import crypto.AlgorithmProvider;

import decoder.DecoderCryptoConfig;

import drm.DrmEventListener;
import drm.LicenseRequest;
import drm.MediaDrmBridge;
import drm.ProvisioningRequest;

import extractor.CryptoInfo;
import extractor.DefaultExtractorInput;
import extractor.TrackOutput;

import handlers.MessageHandler;

import id.StyleableAttrs;

import io.sentry.android.core.n0_2;
import io.sentry.hints.h_2;

import java.io.EOFException;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyAgreement;

import media.Format;

import services.LifecycleService;

public class DummyMediaDrm implements TrackProvider, MessageHandler, LifecycleService, n0_2, h_2, StartupComponent, TrackOutput, AlgorithmProvider, MediaDrmBridge {
    /**
     * Read only by getInstance: 7 gives KeyAgreement, 8 gives KeyPairGenerator, and any other
     * value gives MessageDigest. The Context constructor fixes it at 23, and fromStyleResource
     * uses 10.
     */
    public final int variant;

    public DummyMediaDrm(Context context) {
        this.variant = 23;
        context.getApplicationContext();
    }

    public DummyMediaDrm(int i) {
        this.variant = i;
    }

    /**
     * Fails through checkArgument when the style resource id is 0, before any attribute is read.
     * The Rect takes attribute index 0 as left, 2 as top, 1 as right and 3 as bottom, each
     * defaulting to 0 when absent.
     */
    public static DummyMediaDrm fromStyleResource(Context context, int i) {
        ScreenEffects.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
        TypedArray attributes = context.obtainStyledAttributes(i, StyleableAttrs.CALENDAR_ITEM);
        int dimensionPixelOffset = attributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = attributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = attributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = attributes.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        UiComponents.resolveColorStateListFromArray(context, attributes, 4);
        UiComponents.resolveColorStateListFromArray(context, attributes, 9);
        UiComponents.resolveColorStateListFromArray(context, attributes, 7);
        attributes.getDimensionPixelSize(8, 0);
        SectionHeaderKt.createShapeModel(context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0), new FixedCornerSize(0.0f)).build();
        // A TypedArray must not be read after recycle, so this comes after every attribute lookup;
        // the inset checks below use the copied Rect instead.
        attributes.recycle();
        DummyMediaDrm dummyMediaDrm = new DummyMediaDrm(10);
        ScreenEffects.requireNonNegative(rect.left);
        ScreenEffects.requireNonNegative(rect.top);
        ScreenEffects.requireNonNegative(rect.right);
        ScreenEffects.requireNonNegative(rect.bottom);
        return dummyMediaDrm;
    }

    // Interpolates linearly in the (fArr, fArr2) table at |f| and keeps the sign of f;
    // beyond the last point it scales f by the last ratio.
    public static final float piecewiseLinear(float f, float[] fArr, float[] fArr2) {
        float abs = Math.abs(f);
        float sign = Math.signum(f);
        // binarySearch requires fArr sorted ascending, and fArr2 needs at least as many entries.
        // An exact hit returns the matching fArr2 value with f's sign.
        int index = Arrays.binarySearch(fArr, abs);
        if (index >= 0) {
            return sign * fArr2[index];
        }
        // A miss encodes the insertion point as -(insertion)-1. With fArr {10, 20} and |f| 15, the
        // search returns -2, giving upper 1 and lower 0.
        int upper = -(index + 1);
        int lower = upper - 1;
        // Past the last point, f 30 with fArr2 {1, 4} gives 4 / 20 × 30 = 6, keeping f's own sign.
        // A last x of 0 returns 0 instead of dividing. An empty fArr also reaches this branch and
        // throws ArrayIndexOutOfBoundsException.
        if (lower >= fArr.length - 1) {
            float lastX = fArr[fArr.length - 1];
            float lastY = fArr2[fArr.length - 1];
            if (lastX == 0.0f) {
                return 0.0f;
            }
            return lastY / lastX * f;
        }
        float startX;
        float endX;
        float startY;
        float endY;
        // Below the first point, the segment starts at the origin. With fArr {10, 20}, fArr2 {1,
        // 4} and f 5, the result is 0.5.
        if (lower == -1) {
            endX = fArr[0];
            endY = fArr2[0];
            startX = 0.0f;
            startY = 0.0f;
        } else {
            startX = fArr[lower];
            endX = fArr[upper];
            startY = fArr2[lower];
            endY = fArr2[upper];
        }
        // The fraction is clamped to [0, 1] and set to 0 when the two x values are equal. f -15 in
        // the same table gives (4 - 1) × 0.5 + 1 = 2.5, which is negated to -2.5.
        return ((endY - startY) * Math.max(0.0f, Math.min(1.0f, startX == endX ? 0.0f : (abs - startX) / (endX - startX))) + startY) * sign;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES; an unknown package name raises
        // NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public void format(Format format) {
    }

    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        switch (this.variant) {
            case 7:
                return provider == null ? KeyAgreement.getInstance(str) : KeyAgreement.getInstance(str, provider);
            case 8:
                return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
            default:
                return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
        }
    }

    @Override
    public Map queryStatus(byte[] bArr) {
        // Like the other key, license and provisioning calls here, this fails at once, since
        // openSession never yields a session to act on.
        throw new IllegalStateException();
    }

    @Override
    public ProvisioningRequest getProvisioningRequest() {
        throw new IllegalStateException();
    }

    @Override
    public void seekIndex(SeekIndex seekIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean g() {
        return true;
    }

    @Override
    public DecoderCryptoConfig createCryptoConfig(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public void acquire() {
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Every call throws, so no session id is ever handed out.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void skipData(int i, ByteBuffer2 byteBuffer2) {
        byteBuffer2.skipBytes(i);
    }

    @Override
    public void handleMessage(int i, Object obj) {
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void restoreKeys(byte[] bArr, byte[] bArr2) {
        throw new IllegalStateException();
    }

    @Override
    public void closeSession(byte[] bArr) {
    }

    @Override
    public byte[] provideKeyResponse(byte[] bArr, byte[] bArr2) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
    }

    @Override
    public void provideProvisioningResponse(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public void shutdown() {
    }

    @Override
    public LicenseRequest getLicenseRequest(byte[] bArr, List list, int i, HashMap map) {
        throw new IllegalStateException();
    }

    @Override
    public int getCryptoType() {
        return 1;
    }

    @Override
    public void setEventListener(DrmEventListener drmEventListener) {
    }

    @Override
    public TrackSink track(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean requiresSecureDecoder(String str, byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public void sampleMetadata(long j, int i, int i2, int i3, CryptoInfo cryptoInfo) {
    }

    @Override
    public int sampleData(DefaultExtractorInput defaultExtractorInput, int i, boolean z) throws IOException, InterruptedException {
        // Bytes already peeked are consumed first. With 100 peeked and i 300, 100 are dropped and
        // returned without touching the source.
        int length = Math.min(defaultExtractorInput.peekBufferLength, i);
        defaultExtractorInput.discardPeekBuffer(length);
        if (length == 0) {
            // The source is read only when nothing was peeked, and at most 4096 bytes go into the
            // shared scratch array, so one call never consumes more than that from the source.
            int readLength = Math.min(i, 4096);
            length = defaultExtractorInput.readFromDataSource(DefaultExtractorInput.SCRATCH_SPACE, 0, readLength, 0, true);
        }
        if (length != -1) {
            defaultExtractorInput.position += (long) length;
        }
        // -1 marks the end of input. It is returned only when z allows it; otherwise EOFException
        // is thrown, and position is not moved.
        if (length == -1 && !z) {
            throw new EOFException();
        }
        return length;
    }
}
