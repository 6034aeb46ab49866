package cn.sd.singlewindow.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Size and clearing of Glide's image cache.
 */
public class GlideCacheManager {
    private static final GlideCacheManager instance = new GlideCacheManager();

    public static GlideCacheManager getInstance() {
        return instance;
    }

    /**
     * Bytes held by a file or, recursively, a folder.
     */
    public static long calculateSize(File file) throws Exception {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateSize(child);
            }
        }
        return size;
    }

    /**
     * Clears the memory cache and, on a background thread, the disk cache.
     */
    public void clearDiskCache2(Context context) {
        Glide.get(context).clearMemory();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}
