/*
 * Builds one OSS SDK client from a set of STS temporary credentials and exposes it through the
 * ClientProvider interface. The constructor combines a credential provider and a client
 * configuration into the client; if construction throws, the client stays null, and OssUploadTask
 * reports a null client as failure code -2. isSameToken compares another token response with the
 * one this provider was built from, field by field.
 */
package com.zalroro.common.upload.oss;

import android.content.Context;

import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.upload.ClientProvider;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public final class OssClientProvider implements ClientProvider<OSSClient> {

    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private final OssTokenBean.ResultData resultData;
    /**
     * Null when client construction failed; getClient returns it as is.
     */
    private final OSSClient client;

    public OssClientProvider(Context ctx, OssTokenBean.ResultData resultData) {
        OSSClient client = null;
        this.resultData = resultData;
        try {
            // A null resultData throws inside the try, so it also leaves the client null.
            client = new OSSClient(ctx, ENDPOINT, createCredentialProvider(resultData.accesskey_id, resultData.accesskey_secret, resultData.security_token), createClientConfiguration());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.client = client;
    }

    public boolean isSameToken(OssTokenBean.ResultData resultData) {
        // True for the same instance, or when key id, secret, security token and expiration all
        // match and are non-null on this side; a null argument, or any null field here, gives
        // false.
        return resultData != null
                && (resultData == this.resultData
                || (this.resultData.accesskey_id != null && this.resultData.accesskey_id.equals(resultData.accesskey_id)
                && this.resultData.accesskey_secret != null && this.resultData.accesskey_secret.equals(resultData.accesskey_secret)
                && this.resultData.security_token != null && this.resultData.security_token.equals(resultData.security_token)
                && this.resultData.expiration != null && this.resultData.expiration.equals(resultData.expiration)));
    }

    private ClientConfiguration createClientConfiguration() {
        ClientConfiguration conf = new ClientConfiguration();
        // 30-second connect and socket timeouts, at most 5 concurrent requests, and up to 10
        // retries of a failed request.
        conf.setConnectionTimeout(30 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(10);
        return conf;
    }

    private OSSCredentialProvider createCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        // All three credentials come from the token response; the SDK signs each request with
        // them.
        return new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }

    @Override
    public OSSClient getClient() {
        return client;
    }

    @Override
    public long getExpiration() {
        return 1;
    }
}
