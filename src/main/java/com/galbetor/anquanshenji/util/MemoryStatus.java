/*
 * Reads storage mount state and free space through Environment and StatFs.
 */
package com.galbetor.anquanshenji.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public class MemoryStatus {

    /**
     * 外部存储是否可用
     */
    public static boolean externalMemoryAvailable() {
        // External storage counts as available only in the MEDIA_MOUNTED state. Read-only mounts
        // report a different state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 内部存储可用空间（字节）
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes are the available blocks times the block size. The long-returning methods
        // keep large volumes from overflowing an int.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * 外部存储可用空间（字节）
     */
    public static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
