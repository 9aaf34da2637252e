/*
 * Runs one resumable upload of a file or Uri to a fixed bucket through an OSSClient taken from a
 * ClientProvider, and routes progress and the outcome to an UploadListener via a
 * ProxyUploadListener. execute attaches a wrapper and calls startUpload, which issues the async
 * SDK call; the SDK callbacks feed notifySuccess and notifyError into whichever wrapper is
 * attached at that moment, and the wrapper records the result and forwards it once. On a token
 * error the wrapper requests a new token and calls upload with the new provider, once per retry
 * allowance. listenerWrapper and uploadResult are guarded by lock, started is volatile, and a
 * recorded success lets a later execute answer at once without uploading again.
 */
package com.zalroro.common.upload.oss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.http.ResultCallback;
import com.zalroro.common.upload.ClientProvider;
import com.zalroro.common.upload.UploadError;
import com.zalroro.common.upload.UploadFactory;
import com.zalroro.common.upload.UploadListener;
import com.zalroro.common.upload.UploadManager;
import com.zalroro.common.upload.UploadTask;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

public class OssUploadTask implements UploadTask<ResumableUploadRequest> {
  private static final String BUCKET_NAME = "example-bucket";

  private final Context context;
  private final ResumableUploadRequest request;
  /**
   * Guards listenerWrapper and uploadResult through the getter and setter helpers; upload and
   * isValid read listenerWrapper directly.
   */
  private final Object lock = new Object();
  /**
   * Set when the SDK call is issued and blocks a second call; cleared by upload, by execute after
   * a finished failed attempt, or when an outcome arrives with no wrapper attached.
   */
  private volatile boolean started = false;
  private ClientProvider<OSSClient> clientProvider;
  /**
   * Handle of the in-flight SDK task, used by cancel and isValid; nulled when the start throws and
   * before a retry.
   */
  private OSSAsyncTask<ResumableUploadResult> ossRequestHandle;
  private ProxyUploadListener listenerWrapper;
  /**
   * Last outcome recorded by the wrapper, success or failure.
   */
  private UploadError uploadResult;

  public OssUploadTask(
      Context context,
      ClientProvider<OSSClient> clientProvider,
      String prefix,
      String suffix,
      String simpleName,
      Uri uri,
      String realPath) {
    // UploadManager builds the object key from prefix, suffix and name.
    this(
        context,
        clientProvider,
        UploadManager.buildObjectKey(prefix, suffix, simpleName),
        uri,
        realPath);
  }

  public OssUploadTask(
      Context context,
      ClientProvider<OSSClient> clientProvider,
      String prefix,
      String suffix,
      String simpleName,
      String uri,
      String realPath) {
    // A String source delegates to the private constructor that treats it as a file path.
    this(
        context,
        clientProvider,
        UploadManager.buildObjectKey(prefix, suffix, simpleName),
        uri,
        realPath);
  }

  public OssUploadTask(
      Context context,
      ClientProvider<OSSClient> clientProvider,
      String objectKey,
      Uri uri,
      String realPath) {
    this.clientProvider = clientProvider;
    this.context = context;
    // A non-empty realPath selects the SDK's four-argument request form; otherwise the
    // three-argument one is used.
    if (!TextUtils.isEmpty(realPath)) {
      request = new ResumableUploadRequest(BUCKET_NAME, objectKey, uri, realPath);
    } else {
      request = new ResumableUploadRequest(BUCKET_NAME, objectKey, uri);
    }
    // Enables CRC64 checking of the uploaded data by the SDK.
    request.setCRC64(OSSRequest.CRC64Config.YES);

    // Progress goes through whichever wrapper is attached; with none it is dropped.
    request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
          @Override
          public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
            notifyProgress(request, currentSize, totalSize);
          }
        });
  }

  private OssUploadTask(
      Context context,
      ClientProvider<OSSClient> clientProvider,
      String objectKey,
      String filePath,
      String realPath) {
    this.clientProvider = clientProvider;
    this.context = context;
    if (!TextUtils.isEmpty(realPath)) {
      request = new ResumableUploadRequest(BUCKET_NAME, objectKey, filePath, realPath);
    } else {
      request = new ResumableUploadRequest(BUCKET_NAME, objectKey, filePath);
    }
    request.setCRC64(OSSRequest.CRC64Config.YES);
    request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
          @Override
          public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
            notifyProgress(request, currentSize, totalSize);
          }
        });
  }

  private ProxyUploadListener getListenerWrapper() {
    synchronized (lock) {
      return listenerWrapper;
    }
  }

  private OssUploadSucResult getSuccessResult() {
    synchronized (lock) {
      // A stored result counts as success only if it is retryable and an OssUploadSucResult;
      // failures report isRetryable false.
      if (uploadResult != null
          && uploadResult.isRetryable()
          && uploadResult instanceof OssUploadSucResult) {
        return (OssUploadSucResult) uploadResult;
      }
      return null;
    }
  }

  private UploadError getResult() {
    synchronized (lock) {
      return uploadResult;
    }
  }

  private void notifyCode(int code) {
    notifyFailureResult(new OssUploadFailResult(code));
  }

  private void notifyFailureResult(OssUploadFailResult errorResult) {
    ProxyUploadListener wrapper = getListenerWrapper();
    // With no wrapper the outcome is dropped, not recorded, and started is cleared so the next
    // execute starts a fresh attempt.
    if (wrapper != null) {
      wrapper.onFailure2(this, errorResult);
    } else {
      started = false;
    }
  }

  private void notifyError(
      ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
    // UploadFactory turns the SDK's exceptions into the failure value passed on.
    notifyFailureResult(UploadFactory.createServiceError(clientExcepion, serviceException));
  }

  private void notifyProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
    ProxyUploadListener wrapper = getListenerWrapper();
    if (wrapper != null) {
      wrapper.onProgress(this, currentSize, totalSize);
    }
  }

  private void notifySuccess(ResumableUploadRequest request, ResumableUploadResult result) {
    ProxyUploadListener wrapper = getListenerWrapper();
    if (wrapper != null) {
      wrapper.onSuccess3(this, UploadFactory.createResult(result));
    } else {
      started = false;
    }
  }

  private void setListenerWrapper(ProxyUploadListener listener) {
    synchronized (lock) {
      this.listenerWrapper = listener;
    }
  }

  private void setResult(UploadError error) {
    synchronized (lock) {
      uploadResult = error;
    }
  }

  /**
   * Starts at most once until started is cleared by upload(), execute(), or an attempt that finishes
   * with no wrapper attached. Without a client the code is
   * -2; with a client but no request it is -3.
   */
  private void startUpload() {
    if (!started) {
      // A null provider is handled like a missing client and reported as -2.
      OSSClient client = clientProvider != null ? clientProvider.getClient() : null;
      if (client != null && request != null) {
        // Set before the call; if the call throws, -1 is reported but started stays set unless no
        // wrapper is attached.
        started = true;
        try {
          ossRequestHandle =
              client.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onFailure(
                            ResumableUploadRequest request,
                            ClientException clientExcepion,
                            ServiceException serviceException) {
                          notifyError(request, clientExcepion, serviceException);
                        }

                        @Override
                        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                          notifySuccess(request, result);
                        }
                      });
        } catch (Exception e) {
          e.printStackTrace();
          ossRequestHandle = null;
          notifyCode(-1);
        }
      } else if (client == null) {
        // 没有token
        notifyCode(-2);
      } else {
        // 请求出错
        notifyCode(-3);
      }
    }
  }

  @Override
  public boolean upload(ClientProvider clientProvider) {
    // Only an OssClientProvider with a wrapper attached is accepted; the handle, started and the
    // wrapper's finished flag are reset so startUpload issues a new SDK call for the same request
    // with the new client. false tells the retry path to deliver the original failure.
    if (clientProvider instanceof OssClientProvider) {
      if (listenerWrapper != null) {
        this.ossRequestHandle = null;
        this.clientProvider = clientProvider;
        this.started = false;
        this.listenerWrapper.finished = false;
        startUpload();
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  @Override
  public void execute(UploadListener listener) {
    if (listener != null) {
      // A stored success is replayed to the new listener at once and no wrapper stays attached.
      OssUploadSucResult result = getSuccessResult();
      if (result != null) {
        setListenerWrapper(null);
        listener.onSuccess3(this, result);
        return;
      }

      ProxyUploadListener oldListener = getListenerWrapper();
      // Replacing the wrapper sends the old attempt's later SDK callbacks to the new listener,
      // since the notify methods read the current wrapper.
      ProxyUploadListener wrapper = new ProxyUploadListener(listener);
      setListenerWrapper(wrapper);
      if (oldListener != null) {
        // If the old attempt has finished, a success is replayed and a failure clears started so
        // startUpload retries; if it is still running, started stays true, startUpload does
        // nothing and the new wrapper receives the in-flight outcome.
        if (started && oldListener.finished) {
          UploadError finishedResult = getResult();
          if (finishedResult instanceof OssUploadSucResult) {
            setListenerWrapper(null);
            listener.onSuccess3(this, finishedResult);
            return;
          } else {
            started = false;
          }
        }
        // 继承重试状态
        wrapper.retryAllowed = oldListener.retryAllowed;
      }
      startUpload();
    } else {
      // A null listener only detaches the wrapper; a running upload continues, but its outcome is
      // dropped and started cleared.
      setListenerWrapper(null);
    }
  }

  @Override
  public void cancel() {
    try {
      // Does nothing before the first start; any exception from the SDK is ignored.
      if (ossRequestHandle != null && !ossRequestHandle.isCanceled()) {
        ossRequestHandle.cancel();
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public ResumableUploadRequest getRequest() {
    return request;
  }

  @Override
  public boolean isValid() {
    try {
      // Valid when a success is stored, or when an SDK task is still running and its wrapper has
      // not finished.
      return getSuccessResult() != null
          || (ossRequestHandle != null
              && !ossRequestHandle.isCanceled()
              && !ossRequestHandle.isCompleted()
              && listenerWrapper != null
              && !listenerWrapper.finished);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Forwards at most one outcome per attempt, guarded by finished, which upload clears for a
   * retry; retryAllowed permits one token refresh and is carried over when execute replaces the
   * wrapper.
   */
  public class ProxyUploadListener implements UploadListener {
    private UploadListener listener;
    private volatile boolean finished = false;
    private volatile boolean retryAllowed = true;

    public ProxyUploadListener(UploadListener listener) {
      this.listener = listener;
    }

    /**
     * Records the result and forwards it to the delegate as a failure.
     */
    private void notifyDelegateFinish(UploadTask task, UploadError result) {
      setResult(result);
      if (listener != null) {
        listener.onFailure2(task, result);
      }
    }

    /**
     * Records the result and forwards it to the delegate through onSuccess3.
     */
    private void notifyDelegateFailure(UploadTask task, UploadError result) {
      setResult(result);
      if (listener != null) {
        listener.onSuccess3(task, result);
      }
    }

    @Override
    public void onSuccess3(UploadTask task, UploadError result) {
      if (finished) {
        return;
      }
      finished = true;
      notifyDelegateFailure(task, result);
    }

    @Override
    public void onProgress(UploadTask task, long currentSize, long totalSize) {
      if (finished) {
        return;
      }
      if (listener != null) {
        listener.onProgress(task, currentSize, totalSize);
      }
    }

    @Override
    public boolean shouldRetry(UploadTask task, UploadError result) {
      // With no delegate, retrying is allowed by default.
      return listener != null ? listener.shouldRetry(task, result) : true;
    }

    @Override
    public void onFailure2(UploadTask task, UploadError result) {
      if (finished) {
        return;
      }
      finished = true;
      // Cleared before retrying, so a second token failure ends the retry: attempt 1 fails with
      // InvalidSecurityToken, a token is fetched and upload clears finished; attempt 2 fails
      // again, finds retryAllowed false and is delivered.
      if (retryAllowed) {
        retryAllowed = false;
        // 有效性错误重新获取token重试
        if (result instanceof OssUploadFailResult && ((OssUploadFailResult) result).isTokenInvalid()) {
          // 重试
          if (shouldRetry(task, result)) {
            // On success the provider that UploadManager now holds is passed to this task's
            // upload; if upload refuses it, the original failure is delivered.
            UploadManager.getInstance().requestOssToken(context, new ResultCallback<OssTokenBean>() {
                      @Override
                      public void onSuccess(OssTokenBean response) {
                        ClientProvider clientProvider = UploadManager.getInstance().getClientProvider();
                        if (!upload(clientProvider)) {
                          notifyDelegateFinish(task, result);
                        }
                      }

                      @Override
                      public void onFailure() {
                        notifyDelegateFinish(task, result);
                      }
                    });
            // The delegate hears nothing yet; finished stays true, suppressing progress until
            // upload resets it for the new attempt.
            return;
          }
        }
      }
      notifyDelegateFinish(task, result);
    }

    public void setListener(UploadListener listener) {
      // Swaps the delegate without touching finished or retryAllowed.
      this.listener = listener;
    }
  }
}
