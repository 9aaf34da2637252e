/*
 * Runs an asynchronous resumable upload of one object to a fixed OSS bucket, built from a Uri or a
 * file path, with CRC64 checking and an optional checkpoint file. A caller passes a listener to
 * start(OnUploadRequestCall). SDK callbacks go through the private onProgress/onSuccess/onFailure
 * methods into the current ResumableUploadTaskCall wrapper, which forwards one terminal result per
 * run and records it in mUploadResult. On a first failure whose result asks for a restart, it
 * fetches a new token and client through UploadManager and calls restart, which resets state and
 * submits again. mCall and mUploadResult are read and written under the luck lock, and a recorded
 * success is replayed to later listeners instead of uploading again.
 */
package com.zalroro.common.upload.oss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.http.OnWblHttpAskCall;
import com.zalroro.common.upload.IUploadClient;
import com.zalroro.common.upload.IUploadResult;
import com.zalroro.common.upload.IUploadTask;
import com.zalroro.common.upload.OnUploadRequestCall;
import com.zalroro.common.upload.UploadFactory;
import com.zalroro.common.upload.UploadManager;

public class ResumableUploadTaskImpl implements IUploadTask<ResumableUploadRequest> {
    private static final String BUCKET = "yzz-peanut-hangzhou";
    //进度回调有可能一直在执行，所以这里根据是否回调过着这这个分支了。
    private ResumableUploadTaskCall mCall;
    private ResumableUploadRequest mRequest;
    /**
     * Set when an upload is submitted, so start() does nothing while it is true. It is cleared by
     * restart, by a failure with no listener, or by start(call) after a run that ended without
     * success.
     */
    private volatile boolean isStart = false;
    private final Object luck = new Object();
    /**
     * Handle used by cancel and isValid. It is null before the first submission, after a
     * submission throws, and during restart.
     */
    private OSSAsyncTask<ResumableUploadResult> mTask;
    private IUploadResult mUploadResult;//记录结果。后续不用再回调了。否者无法保证顺序。
    private IUploadClient<OSSClient> mClient;
    private final Context mContext;


    /**
     * Per-listener wrapper that lets only the first onSuccess or onFailure of a run reach the
     * listener. isCall latches that, and restart() clears it so the next run can report again.
     */
    private class ResumableUploadTaskCall implements OnUploadRequestCall {
        private OnUploadRequestCall mCallOnUploadRequestCall;
        /**
         * True once this run has delivered its terminal result. Progress arriving after that is
         * dropped.
         */
        private volatile boolean isCall = false;
        //标识是否可以重连。
        private volatile boolean isCanRestart = true;

        public ResumableUploadTaskCall(OnUploadRequestCall mCallOnUploadRequestCall) {
            this.mCallOnUploadRequestCall = mCallOnUploadRequestCall;
        }

        public void setCall(OnUploadRequestCall mCallOnUploadRequestCall) {
            this.mCallOnUploadRequestCall = mCallOnUploadRequestCall;
        }

        @Override
        public void onProgress(IUploadTask task, long currentSize, long totalSize) {
            if (isCall) return;
            if (mCallOnUploadRequestCall != null) {
                mCallOnUploadRequestCall.onProgress(task, currentSize, totalSize);
            }
        }

        @Override
        public void onSuccess(IUploadTask task, IUploadResult result) {
            if (isCall) return;
            isCall = true;
            dealSuccess(task, result);
        }

        @Override
        public void onFailure(IUploadTask task, IUploadResult result) {
            if (isCall) return;
            isCall = true;
            //第一次失败就要考虑重连问题。因为可能token等问题。
            if (isCanRestart) {
                isCanRestart = false;
                // Only an OssUploadFailResult can ask for a restart; any other result type is
                // reported as a failure straight away.
                boolean isNeedRequest = result instanceof OssUploadFailResult ? ((OssUploadFailResult) result).needRestart() : false;
                if (isNeedRequest) {
                    // The listener can refuse the retry through onRestart. The token refresh is
                    // asynchronous; when it succeeds the task restarts with UploadManager's
                    // client, and if restart returns false (no wrapper, or the client is not an
                    // OssUploadClient) the original failure is delivered.
                    if (onRestart(task, result)) {
                        UploadManager.getInstance().getUploadTokenAndClient(
                                mContext, new OnWblHttpAskCall<OssTokenBean>() {
                                    @Override
                                    public void onSuccess(OssTokenBean baseResult) {
                                        if (!ResumableUploadTaskImpl.this.restart(UploadManager.getInstance().getClient())) {
                                            ResumableUploadTaskCall.this.dealFailure(task, result);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        ResumableUploadTaskCall.this.dealFailure(task, result);
                                    }
                                });
                        // Returns so the failure is not reported while the retry is pending; the
                        // callbacks above report it later if the retry cannot run.
                        return;
                    }
                }
            }
            dealFailure(task, result);
        }

        @Override
        public boolean onRestart(IUploadTask task, IUploadResult result) {
            if (mCallOnUploadRequestCall != null) {
                return mCallOnUploadRequestCall.onRestart(task, result);
            }
            // With no listener attached, a retry is allowed by default.
            return true;
        }

        /**
         * The result is recorded before the listener is notified, so a listener that calls start
         * again from inside the callback already sees it.
         */
        private void dealSuccess(IUploadTask task, IUploadResult result) {
            setUploadResultSync(result);
            if (mCallOnUploadRequestCall != null) {
                mCallOnUploadRequestCall.onSuccess(task, result);
            }
        }

        private void dealFailure(IUploadTask task, IUploadResult result) {
            setUploadResultSync(result);
            if (mCallOnUploadRequestCall != null) {
                mCallOnUploadRequestCall.onFailure(task, result);
            }
        }

    }


    public ResumableUploadTaskImpl(Context context, IUploadClient<OSSClient> client, String dirName, String subName, String fileName,
                                   Uri uri, String checkpointPath) {
        // Object key comes from UploadManager.getObjectKey(dirName, subName, fileName); the Uri
        // form below takes that key directly.
        this(context, client, UploadManager.getObjectKey(dirName, subName, fileName), uri, checkpointPath);
    }

    public ResumableUploadTaskImpl(Context context, IUploadClient<OSSClient> client, String dirName, String subName, String fileName,
                                   String filePath, String checkpointPath) {
        this(context, client, UploadManager.getObjectKey(dirName, subName, fileName), filePath, checkpointPath);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public ResumableUploadTaskImpl(Context context, IUploadClient<OSSClient> client, String objectKey, Uri uri, String checkpointPath) {
        this.mClient = client;
        this.mContext = context;
        // 构造断点上传请求，参数中给出断点记录文件的保存路径
        if (!TextUtils.isEmpty(checkpointPath)) {
            mRequest = new ResumableUploadRequest(BUCKET, objectKey, uri, checkpointPath);
        } else {
            mRequest = new ResumableUploadRequest(BUCKET, objectKey, uri);
        }
        mRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // 设置上传过程回调
        mRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                ResumableUploadTaskImpl.this.onProgress(request, currentSize, totalSize);
            }
        });
    }

    /**
     * Private; reached only through the file-path constructor above, and mirrors the Uri
     * constructor.
     */
    private ResumableUploadTaskImpl(Context context, IUploadClient<OSSClient> client, String objectKey, String filePath, String checkpointPath) {
        this.mClient = client;
        this.mContext = context;
        // 构造断点上传请求，参数中给出断点记录文件的保存路径
        if (!TextUtils.isEmpty(checkpointPath)) {
            mRequest = new ResumableUploadRequest(BUCKET, objectKey, filePath, checkpointPath);
        } else {
            mRequest = new ResumableUploadRequest(BUCKET, objectKey, filePath);
        }
        mRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // 设置上传过程回调
        mRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                ResumableUploadTaskImpl.this.onProgress(request, currentSize, totalSize);
            }
        });
    }

    @Override
    public void start(OnUploadRequestCall call) {
        // A null listener only detaches the current wrapper and does not cancel a running upload;
        // later results are just recorded.
        if (call != null) {
            OssUploadSucResult mOssUploadSucResult = getSucUploadResult();
            //如果本地存在成功结果，那么直接返回成功给接口。
            if (mOssUploadSucResult != null) {
                // A recorded success is reported immediately, the wrapper is dropped, and no new
                // upload is made.
                setCallSync(null);
                call.onSuccess(this, mOssUploadSucResult);
            } else {
                ResumableUploadTaskCall oldCall = getCallSync();
                ResumableUploadTaskCall newCall = new ResumableUploadTaskCall(call);
                // Replaces the wrapper so callbacks from an upload already running go to the new
                // listener.
                setCallSync(newCall);
                if (oldCall != null) {
                    // The old run already finished: a success is replayed, otherwise isStart is
                    // cleared so start() submits again. If the old run is still going, isStart
                    // stays true, start() does nothing, and the new listener receives that run's
                    // outcome.
                    if (isStart && oldCall.isCall) {
                        IUploadResult result = getUploadResultSync();
                        if (result instanceof OssUploadSucResult) {
                            setCallSync(null);
                            call.onSuccess(this, result);
                            return;
                        }
                        isStart = false;
                    }
                    // Carrying the flag over keeps a listener swap from granting another automatic
                    // retry.
                    newCall.isCanRestart = oldCall.isCanRestart;
                }
                start();
            }
        } else {
            setCallSync(null);
        }
    }

    @Override
    public ResumableUploadRequest getRequest() {
        return mRequest;
    }

    private void start() {
        if (!isStart) {
            OSSClient client = mClient != null ? mClient.getClient() : null;
            if (client != null && mRequest != null) {
                // Set before submission; a submission that throws still leaves it true when a
                // listener is attached, and start(call) resets it later through the isCall check.
                isStart = true;
                // 异步调用断点续传。返回结果为OSSAsyncTask，可以根据此对象对断点续传任务进行取消等操作。
                try {
                    mTask = client.asyncResumableUpload(mRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                            ResumableUploadTaskImpl.this.onSuccess(request, result);
                        }

                        @Override
                        public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                            ResumableUploadTaskImpl.this.onFailure(request, clientException, serviceException);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mTask = null;
                    // -1 marks an exception thrown while submitting. Like -2 and -3 below, it is
                    // wrapped in OssUploadFailResult and goes through the normal failure path,
                    // including the retry check.
                    onFailure(-1);
                }
            } else {
                if (client == null) {//client创建失败。-2
                    onFailure(-2);
                } else {//请求为null。-3
                    onFailure(-3);
                }
            }
        }
    }

    @Override
    public void cancel() {
        try {
            if (mTask != null && !mTask.isCanceled()) {
                mTask.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isValid() {
        try {
            if (getSucUploadResult() != null) return true;
            //1:是否取消  2:是否已经完成  3：存在回调，但是却调用了失败回调。isCall=true,表示这个任务无效。可以重启。否者有效任务就是卡住了
            return mTask != null && !mTask.isCanceled() && !mTask.isCompleted() && (mCall != null && mCall.isCall == false);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean restart(IUploadClient client) {
        if (client instanceof OssUploadClient && mCall != null) {
            mTask = null;
            mClient = client;
            isStart = false;
            mCall.isCall = false;
            start();
            return true;
        }
        return false;
    }

    /**
     * luck guards only mCall and mUploadResult; isStart and the wrapper flags are volatile and are
     * not read or written under it.
     */
    private void setCallSync(ResumableUploadTaskCall call) {
        synchronized (luck) {
            mCall = call;
        }
    }

    private ResumableUploadTaskCall getCallSync() {
        synchronized (luck) {
            return mCall;
        }
    }

    /**
     * Returns the recorded result only when it is a successful OssUploadSucResult; a recorded
     * failure yields null.
     */
    private OssUploadSucResult getSucUploadResult() {
        synchronized (luck) {
            if (mUploadResult != null && mUploadResult.isSuccessful() && mUploadResult instanceof OssUploadSucResult) {
                return (OssUploadSucResult) mUploadResult;
            }
            return null;
        }
    }

    private IUploadResult getUploadResultSync() {
        synchronized (luck) {
            return mUploadResult;
        }
    }

    private void setUploadResultSync(IUploadResult result) {
        synchronized (luck) {
            this.mUploadResult = result;
        }
    }

    private void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        ResumableUploadTaskCall call = getCallSync();
        if (call != null) {
            call.onProgress(this, currentSize, totalSize);
        }
    }

    private void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        ResumableUploadTaskCall call = getCallSync();
        if (call != null) {
            call.onSuccess(this, UploadFactory.createUploadSucResult(result));
        } else {
            // With no listener, the success is kept so that the next start(call) replays it
            // instead of uploading.
            setUploadResultSync(UploadFactory.createUploadSucResult(result));
        }
    }

    private void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        onFailure(UploadFactory.createUploadFailResult(clientException, serviceException));
    }

    private void onFailure(int exception) {
        onFailure(new OssUploadFailResult(exception));
    }

    private void onFailure(OssUploadFailResult exception) {
        ResumableUploadTaskCall call = getCallSync();
        if (call != null) {
            call.onFailure(this, exception);
        } else {
            // With no listener, the failure is kept and isStart is cleared, so the next
            // start(call) finds no success and no old wrapper and submits a new upload.
            setUploadResultSync(exception);
            isStart = false;
        }
    }
}
