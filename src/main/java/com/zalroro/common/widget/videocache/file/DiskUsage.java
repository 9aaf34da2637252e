package com.zalroro.common.widget.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Count usage of any {@link File}.
 *
 */
public interface DiskUsage {

    /**
     * 更新给定文件
     *
     * @param file to touch.
     * @throws IOException if some error happened during touch file.
     */
    void touch(File file) throws IOException;
}
