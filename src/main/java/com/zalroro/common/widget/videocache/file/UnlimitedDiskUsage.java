package com.zalroro.common.widget.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * {@link DiskUsage} that does nothing on touch.
 *
 */
public class UnlimitedDiskUsage implements DiskUsage {

    /**
     * Records nothing, so no file is ever marked as used.
     */
    @Override
    public void touch(File file) throws IOException {
        // do nothing here
    }

}
