/*
 * Carries a 64-bit value through a Message's two int fields, the high half in arg1 and the low
 * half in arg2.
 */
package com.apple.android.music.playback.util;

import android.os.Message;

public final class MessageLongUtil {

    public static Message packLong(Message message, long value) {
        message.arg1 = (int)(value >> 32);
        message.arg2 = (int)(value & 0xFFFFFFFFL);
        return message;
    }

    public static long unpackLong(Message message) {
        int highBits = message.arg1;
        int lowBits = message.arg2;
        // Masking the low half stops sign extension: arg2 = -1 adds 0xFFFFFFFF instead of setting
        // every bit.
        return ((long)highBits << 32) | ((long)lowBits & 0xFFFFFFFFL);
    }
}
