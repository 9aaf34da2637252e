/*
 * Base for a typed request: a subclass turns the raw response string into T via getData, and the
 * inner WblHttpHelp forwards that result to initData or reports failure through initFailure.
 */
package com.zalroro.common.http;

import com.zalroro.common.globle.WblConstansUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class WblHttpAsk<T> {

    WblHttpHelp wblHttpHelp = new WblHttpHelp() {
        @Override
        public void initDataK(String data) {
            WblHttpAsk.this.initData(WblHttpAsk.this.getData(data));
        }

        @Override
        public void initFailureK() {
            WblHttpAsk.this.initFailure();
        }
    };

    public abstract void initData(T data);

    public abstract void initFailure();

    public void getOssToken() {
        // The empty-path case of getAskbUrl cannot arise here, since the path constant is
        // non-empty.
        String url = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.GET_OSS_STS_TOKEN);
        Map<String, String> params = new HashMap<>(1);
        params.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(url, params);
    }

    public abstract T getData(String data);

}
