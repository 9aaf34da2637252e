/*
 * Wraps an Alibaba Cloud OSS client built from temporary STS credentials (key id, secret and
 * security token) taken from a token result. The constructor builds the client once, with fixed
 * timeouts, concurrency and retries. checkData lets a caller compare a newly fetched token with
 * the one this client was built from. If building the client throws, the error is printed and
 * getClient returns null.
 */
package com.zalroro.common.upload.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.upload.IUploadClient;

public final class OssUploadClient implements IUploadClient<OSSClient> {

    private final OssTokenBean.ResultData mData;

    private final OSSClient mClient;

    private static final String END_POINT = "https://oss-cn-hangzhou.aliyuncs.com";

    public OssUploadClient(Context context, OssTokenBean.ResultData data) {
        this.mData = data;
        OSSClient client = null;
        try {
            // A null data also ends up in the catch, leaving both the client and the stored data
            // null.
            client = new OSSClient(context, END_POINT, createProvider(data.accesskey_id, data.accesskey_secret, data.security_token), createConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mClient = client;
    }

    @Override
    public long getValidTime() {
        // Returns a fixed 1, whatever the token's expiration.
        return 1;
    }

    @Override
    public OSSClient getClient() {
        return mClient;
    }

    public boolean checkData(OssTokenBean.ResultData data) {
        if (data == null) {
            return false;
        }
        // The same object counts as a match without comparing fields.
        if (mData == data) {
            return true;
        }
        // All four fields must be non-null in the stored token and equal to the new one. A null
        // stored field always gives false, even when the new field is also null.
        if (mData.accesskey_id != null && mData.accesskey_id.equals(data.accesskey_id)) {
            if (mData.accesskey_secret != null && mData.accesskey_secret.equals(data.accesskey_secret)) {
                if (mData.security_token != null && mData.security_token.equals(data.security_token)) {
                    if (mData.expiration != null && mData.expiration.equals(data.expiration)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private ClientConfiguration createConfig() {
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时
        conf.setConnectionTimeout(30 * 1000);
        // Socket超时
        conf.setSocketTimeout(30 * 1000);
        // 最大并发请求数
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数
        conf.setMaxErrorRetry(10);
        return conf;
    }

    private OSSCredentialProvider createProvider(String accessKeyId, String accessKeySecret, String token) {
        // The credentials are fixed for the life of this client, so a refreshed token needs a new
        // OssUploadClient.
        return new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);
    }

}
