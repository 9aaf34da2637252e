// Stand-in for RxHttp's rxhttp.wrapper.entity.ProgressT: a download's progress, with its result once finished.
package rxhttp.wrapper.entity;

public class ProgressT<T> {

    private final int progress;
    private final long currentSize;
    private final long totalSize;
    private final T result;

    public ProgressT(int progress, long currentSize, long totalSize, T result) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.result = result;
    }

    /** 0..100 */
    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** null until the download has finished */
    public T getResult() {
        return result;
    }
}
