package com.ixbenex.xshakecut.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeUtils {
    private static final AtomicInteger sCount = new AtomicInteger();

    /**
     * 当前时间，如 2024-01-31 08:05:09
     */
    public static String getCurrentTime() {
        // A new format object per call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * A new id for each capture file: time to the millisecond plus a counter, so two captures in
     * the same millisecond still differ.
     */
    public static String createID() {
        // Gives yyyyMMddHHmmssSSS, an underscore and the count. The count restarts at 1 in each
        // process, so the time part keeps ids apart across restarts.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date()) + "_" + sCount.incrementAndGet();
    }
}
