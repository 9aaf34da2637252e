package com.zalroro.common.upload.oss;

import android.content.Context;

import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.upload.ClientProvider;

import l.h_2;

/**
 * Builds one client per token. isSameToken lets callers keep this client when a newly fetched
 * token matches.
 */
public final class OssClientProvider implements ClientProvider<com.alibaba.sdk.android.oss.c> {

    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private final OssTokenBean.ResultData resultData;
    private final com.alibaba.sdk.android.oss.c client;

    public OssClientProvider(Context ctx, OssTokenBean.ResultData resultData) {
        com.alibaba.sdk.android.oss.c client = null;
        this.resultData = resultData;
        // A construction failure is swallowed and getClient returns null. OssUploadTask reports
        // that as code -2.
        try {
            client = new com.alibaba.sdk.android.oss.c(ctx, ENDPOINT, createCredentialProvider(resultData.accesskey_id, resultData.accesskey_secret, resultData.security_token), createClientConfiguration());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.client = client;
    }

    public boolean isSameToken(OssTokenBean.ResultData resultData) {
        // The same instance always matches. Otherwise all four fields must be non-null here and
        // equal, so a token with any null field never matches a different instance.
        return resultData != null
                && (resultData == this.resultData
                || (this.resultData.accesskey_id != null && this.resultData.accesskey_id.equals(resultData.accesskey_id)
                && this.resultData.accesskey_secret != null && this.resultData.accesskey_secret.equals(resultData.accesskey_secret)
                && this.resultData.security_token != null && this.resultData.security_token.equals(resultData.security_token)
                && this.resultData.expiration != null && this.resultData.expiration.equals(resultData.expiration)));
    }

    private com.alibaba.sdk.android.oss.a_2 createClientConfiguration() {
        com.alibaba.sdk.android.oss.a_2 conf = new com.alibaba.sdk.android.oss.a_2();
        conf.q(30 * 1000);
        conf.B(30 * 1000);
        conf.v(5);
        conf.w(10);
        return conf;
    }

    private l.c createCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        return new h_2(accessKeyId, accessKeySecret, securityToken);
    }

    @Override
    public com.alibaba.sdk.android.oss.c getClient() {
        return client;
    }

    @Override
    public long getExpiration() {
        return 1;
    }
}
