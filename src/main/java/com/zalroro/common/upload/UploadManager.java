/*
 * Single entry point that turns UploadParams into resumable OSS upload tasks and runs them. upload
 * validates the params, then either reuses a still-valid task cached under the object key or
 * builds a new one with the current client provider. When no provider with a positive expiration
 * exists, it fetches a token first and dispatches from the token callback. Each token fetch
 * refreshes the shared clientProvider, which later uploads reuse. The weakly held task cache is
 * pruned on every lookup, and results reach the caller only through UploadListener.
 */
package com.zalroro.common.upload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.OSSClient;
import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.http.BaseRequest;
import com.zalroro.common.http.ResultCallback;
import com.zalroro.common.upload.oss.OssClientProvider;
import com.zalroro.common.util.EncryptUtils;
import com.zalroro.common.util.JsonUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

public final class UploadManager {
    private String cacheDir;
    /**
     * Maps object keys to weakly held tasks, so finished tasks can be garbage collected. The map
     * is locked on itself in cacheTask and findCachedTask, and cleared or invalid entries are
     * pruned on each lookup.
     */
    private HashMap<String, WeakReference<UploadTask<ResumableUploadRequest>>> taskCache = new HashMap<>();

    /**
     * The current provider, replaced by updateClientProvider after each successful token fetch and
     * read without locking.
     */
    private ClientProvider<OSSClient> clientProvider;
    private static final String UGC_DIR = "pro/ugc/";

    public static final boolean DEBUG = false;

    public static UploadManager getInstance() {
        return UploadManager.Holder.getInstance();
    }

    public static class Holder {
        private static final UploadManager INSTANCE = new UploadManager();

        private Holder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }


    private UploadManager() {

    }

    /**
     * The task key is the object key, so params with the same user id, uuid and suffix share one
     * cached task.
     */
    public String buildTaskKey(UploadParams params) {
        return buildObjectKey(params.getUserId(), params.getUuid(), params.getSuffix());
    }

    /**
     * For example, user "42", uuid "abc" and suffix ".mp4" give "pro/ugc/42/abc.mp4"; a null part
     * appears as the text "null".
     */
    public static String buildObjectKey(String userId, String uuid, String suffix) {
        return UGC_DIR + userId + "/" + uuid + suffix;
    }

    public ClientProvider<OSSClient> getClientProvider() {
        return clientProvider;
    }

    /**
     * Only checks that the expiration is positive; it is not compared with the current time here.
     */
    private boolean isClientValid(ClientProvider<OSSClient> clientProvider) {
        return clientProvider != null && clientProvider.getExpiration() > 0;
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported, with a null task. An
     * exception thrown by hasSource is reported the same way as a missing source.
     */
    private boolean validateParams(Context context, UploadParams params, UploadListener listener) {
        if (params == null) {
            if (listener != null) {
                listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_PARAMS_NULL));
            }
            return false;
        }

        if (context == null) {
            if (listener != null) {
                listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_CONTEXT_NULL));
            }
            return false;
        }

        if (TextUtils.isEmpty(params.getUserId())) {
            if (listener != null) {
                listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_USER_ID_EMPTY));
            }
            return false;
        }

        if (TextUtils.isEmpty(params.getUuid())) {
            if (listener != null) {
                listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_UUID_EMPTY));
            }
            return false;
        }

        if (TextUtils.isEmpty(params.getSuffix())) {
            if (listener != null) {
                listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_SUFFIX_EMPTY));
            }
            return false;
        }

        try {
            if (!params.hasSource()) {
                if (listener != null) {
                    listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_PARAMS_INVALID));
                }
                return false;
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_PARAMS_INVALID));
            }
            return false;
        }

        return true;
    }

    /**
     * Computed once and then kept; a null result from createCacheDir leaves the field empty, so
     * the next call tries again.
     */
    private String getCacheDir(Context context) {
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = createCacheDir(context);
        }
        return cacheDir;
    }

    /**
     * Ignores the context and returns the shared provider.
     */
    private ClientProvider<OSSClient> getClientProviderFor(Context context) {
        return clientProvider;
    }

    /**
     * Creates base/uloss_cache when it is absent and returns its absolute path; a null base or any
     * exception gives null.
     */
    private String createCacheDir(Context context) {
        try {
            File base = resolveBaseDir(context);
            if (base != null) {
                File cache = new File(base, "uloss_cache");
                if (!cache.exists()) {
                    cache.mkdirs();
                }
                return cache.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private File resolveBaseDir(Context context) {
        if (context == null) {
            return null;
        }

        // Below API 29, external app storage is preferred when it is mounted or built in; e.g. on
        // API 28 with mounted storage, the cache ends in the external files dir at
        // mycache/uloss_cache.
        if (Build.VERSION.SDK_INT < 29) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                File external = context.getExternalFilesDir("mycache");
                if (external != null) {
                    return external;
                }
            }
            // Fallback when external storage is unavailable or getExternalFilesDir returns null.
            File internal = context.getFilesDir();
            return internal != null ? new File(internal, "mycache") : null;
        }

        // From API 29 on, only internal app storage is used.
        File internal = context.getFilesDir();
        return internal != null ? new File(internal, "mycache") : null;
    }

    private UploadTask<ResumableUploadRequest> createTask(
            Context context,
            ClientProvider<OSSClient> clientProvider,
            UploadParams params,
            String cacheDir) {
        // UploadParams clears the Uri whenever a file path is set, so this branch means the source
        // is a Uri only.
        if (params.getUri() != null) {
            return UploadFactory.createUriTask(
                    context,
                    clientProvider,
                    params.getUserId(),
                    params.getUuid(),
                    params.getSuffix(),
                    params.getUri(),
                    cacheDir);
        } else {
            return UploadFactory.createPathTask(
                    context,
                    clientProvider,
                    params.getUserId(),
                    params.getUuid(),
                    params.getSuffix(),
                    params.getFilePath(),
                    cacheDir);
        }
    }

    private void dispatch(
            Context context,
            ClientProvider<OSSClient> clientProvider,
            UploadParams params,
            String cacheDir,
            UploadListener listener) {
        // The cache is checked again because another upload for the same key may have cached a
        // task while the token was being fetched.
        String key = buildTaskKey(params);
        UploadTask<ResumableUploadRequest> task = findCachedTask(key);
        if (task == null) {
            // Only a null provider is refused here; its expiration is not checked again.
            if (clientProvider == null) {
                if (listener != null) {
                    listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_CLIENT_UNAVAILABLE));
                }
                return;
            }
            task = createTask(context, clientProvider, params, cacheDir);
            cacheTask(key, task);
        }
        runTask(task, listener);
    }

    private void cacheTask(String key, UploadTask<ResumableUploadRequest> task) {
        // A second task for the same key replaces the earlier entry.
        synchronized (this.taskCache) {
            if (key != null && task != null) {
                try {
                    this.taskCache.put(key, new WeakReference(task));
                } catch (Exception e) {
                }
            }

        }
    }

    private void runTask(UploadTask<ResumableUploadRequest> task, UploadListener listener) {
        if (task != null) {
            // A task found in the cache is executed again with the new listener.
            task.execute(listener);
        }
    }

    /**
     * Fetches a token, refreshes the shared provider and dispatches. A failed fetch reports
     * ERROR_TOKEN_FAILED. A token that yields no provider ends in ERROR_CLIENT_UNAVAILABLE from
     * dispatch, unless a task is already cached.
     */
    private void requestUploadToken(Context context, final UploadParams params, final String cacheDir,
                                    final UploadListener listener) {
        this.fetchOssToken(new ResultCallback<OssTokenBean>() {
            @Override
            public void onSuccess(OssTokenBean data) {
                UploadManager.this.updateClientProvider(context, data.resultData);
                UploadManager.this.dispatch(
                        context,
                        getClientProviderFor(context),
                        params,
                        cacheDir,
                        listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_TOKEN_FAILED));
                }
            }
        });
    }

    /**
     * Returns an empty string for empty input or when decoding throws.
     */
    public String decodeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return EncryptUtils.decode(url);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return "";
    }

    // Returns the valid task cached under the key and drops cleared or invalid entries.
    public UploadTask<ResumableUploadRequest> findCachedTask(String key) {
        synchronized (this.taskCache) {
            try {
                UploadTask task = null;
                Iterator iter = this.taskCache.entrySet().iterator();

                // Walks every entry instead of doing a keyed get, so dead entries under other keys
                // are removed too. A task found under the key that is no longer valid is removed
                // and not returned.
                while (iter.hasNext()) {
                    Map.Entry<String, WeakReference<UploadTask<ResumableUploadRequest>>> entry = (Map.Entry) iter.next();
                    if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                        UploadTask<ResumableUploadRequest> t = entry.getValue().get();
                        if (t != null && key.equals(entry.getKey())) {
                            if (t.isValid()) {
                                task = t;
                            }
                        }
                        if (t == null) {
                            iter.remove();
                        } else if (!t.isValid()) {
                            iter.remove();
                        }
                    } else {
                        iter.remove();
                    }
                }
                return task;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Alias of buildObjectKey, with the parts named as directory, sub-name and file name.
     */
    public static String getObjectKey(String dirName, String subName, String fileName) {
        return buildObjectKey(dirName, subName, fileName);
    }

    /** The upload client made from the last token that getUploadTokenAndClient fetched. */
    private IUploadClient uploadClient;

    /**
     * Null until getUploadTokenAndClient succeeds with token data.
     */
    public IUploadClient getClient() {
        return uploadClient;
    }

    /**
     * Also refreshes the shared client provider before calling back.
     */
    public void requestOssToken(Context context, ResultCallback<OssTokenBean> callback) {
        fetchOssTokenAndUpdate(context, callback);
    }

    /** Fetches a new upload token and makes the upload client from it. */
    public void getUploadTokenAndClient(final Context context,
                                        final com.zalroro.common.http.OnWblHttpAskCall<OssTokenBean> call) {
        // The provider is refreshed first, then the upload client is rebuilt from the same token
        // data; call must not be null.
        fetchOssTokenAndUpdate(context, new ResultCallback<OssTokenBean>() {
            @Override
            public void onSuccess(OssTokenBean data) {
                if (data.resultData != null) {
                    uploadClient = new com.zalroro.common.upload.oss.OssUploadClient(context, data.resultData);
                }
                call.onSuccess(data);
            }

            @Override
            public void onFailure() {
                call.onFailure();
            }
        });
    }

    /**
     * Requests a token through BaseRequest. Success needs a parsed body with resultCode 1, result
     * data and a non-empty security token; anything else, including a body that fails to parse,
     * reaches onFailure.
     */
    public void fetchOssToken(final ResultCallback<OssTokenBean> resultCallback) {
        (new BaseRequest<OssTokenBean>() {
            @Override
            public void handleFailure() {
                if (resultCallback != null) {
                    resultCallback.onFailure();
                }
            }

            @Override
            public OssTokenBean parseResponse(String data) {
                try {
                    // Parse errors are swallowed and yield null, which handleData treats as a
                    // failure.
                    return JsonUtils.fromJson2(data, OssTokenBean.class);
                } catch (Throwable exception) {
                    new StringBuilder().append(" getData").append(exception.getMessage());
                }
                return null;
            }

            @Override
            public void handleData(OssTokenBean data) {
                if (data != null && data.resultCode == 1 && data.resultData != null && !TextUtils.isEmpty(data.resultData.security_token)) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(data);
                    }
                } else if (resultCallback != null) {
                    resultCallback.onFailure();
                }
            }
        }).requestOssToken();
    }

    /**
     * The callback is invoked without a null check, so it must be supplied; the provider is
     * updated before it runs.
     */
    public void fetchOssTokenAndUpdate(final Context context, final ResultCallback<OssTokenBean> callback) {
        this.fetchOssToken(new ResultCallback<OssTokenBean>() {
            @Override
            public void onSuccess(OssTokenBean data) {
                UploadManager.this.updateClientProvider(context, data.resultData);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    public void updateClientProvider(Context context, OssTokenBean.ResultData tokenData) {
        // A null context or null token data leaves the provider untouched.
        if (context != null && tokenData != null) {
            // Keeps the current provider when it already has a client for the same token, so
            // repeated fetches of an unchanged token do not rebuild it.
            if (this.clientProvider != null && this.clientProvider.getClient() != null && this.clientProvider instanceof OssClientProvider && ((OssClientProvider) this.clientProvider).isSameToken(tokenData)) {
                return;
            }

            // Otherwise the provider is replaced. It becomes null when the token lacks a key id,
            // secret or security token, so the next upload fetches a token again.
            ClientProvider<OSSClient> newProvider = UploadFactory.createClientProvider(context, tokenData);
            if (newProvider != null) {
                this.clientProvider = newProvider;
            } else {
                this.clientProvider = null;
            }
        }
    }

    /**
     * Same flow as upload, but with a caller-supplied provider and no token fetch: a missing or
     * non-positive-expiration provider fails with ERROR_CLIENT_UNAVAILABLE. Always returns null.
     */
    @Deprecated
    public UploadTask<ResumableUploadRequest> uploadDeprecated(ClientProvider<OSSClient> clientProvider, UploadParams params, UploadListener listener) {

        Context context = params != null ? params.getContext() : null;
        if (!validateParams(context, params, listener)) {
            return null;
        }

        String cacheDir = getCacheDir(context);
        String taskKey = buildTaskKey(params);
        UploadTask<ResumableUploadRequest> task = findCachedTask(taskKey);
        if (task == null) {
            if (!isClientValid(clientProvider)) {
                if (listener != null) {
                    listener.onFailure2(null, UploadFactory.createError(UploadError.ERROR_CLIENT_UNAVAILABLE));
                }
                return null;
            }
            task = createTask(context, clientProvider, params, cacheDir);
            cacheTask(taskKey, task);
        }
        runTask(task, listener);
        return null;
    }

    /**
     * Always returns null; the outcome, and any validation, token or client failure, is reported
     * through the listener. With no usable provider, the call returns at once and the upload
     * continues from the token callback.
     */
    public UploadTask<ResumableUploadRequest> upload(UploadParams params, UploadListener listener) {

        Context context = params != null ? params.getContext() : null;
        if (!validateParams(context, params, listener)) {
            return null;
        }

        String cacheDir = getCacheDir(context);
        String taskKey = buildTaskKey(params);
        UploadTask<ResumableUploadRequest> task = findCachedTask(taskKey);
        if (task == null) {
            ClientProvider<OSSClient> clientProvider = getClientProviderFor(context);
            if (!isClientValid(clientProvider)) {
                requestUploadToken(context, params, cacheDir, listener);
                return null;
            }
            task = createTask(context, clientProvider, params, cacheDir);
            cacheTask(taskKey, task);
        }
        runTask(task, listener);
        return null;
    }

    public static void warmUp(String str) {
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // 单例：返回自身，不调用父类方法
        return this;
    }
}
