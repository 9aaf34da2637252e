/*
 * Base for one request type: the callback field feeds each raw response to the subclass's
 * parseResponse and the result to handleData, and routes failures to handleFailure.
 */
package com.zalroro.common.http;

import com.zalroro.common.globle.UserManager2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 统一请求封装类
 * @Params T : 网络请求响应数据体类型（bean实体类）
 **/
public abstract class BaseRequest<T> {

    public BaseHttpRequest callback = new BaseHttpRequest() {

        @Override
        public void initDataK(String response) {
            T parseData = parseResponse(response);
            handleData(parseData);
        }

        @Override
        public void initFailureK() {
            handleFailure();
        }
    };

    /**
     * Signs the OSS STS token path with a fresh timestamp, then posts the current uid as user_id;
     * the reply arrives through callback.
     */
    public void requestOssToken() {
        String address = ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.GET_OSS_STS_TOKEN);
        Map<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("user_id", UserManager2.getInstance().getUid());
        callback.postWbl(address, paramsMap);
    }

    /**
     * 子类实现解析数据，一般是解析bean实体类
     */
    public abstract T parseResponse(String response);

    /**
     * 请求成功后处理解析出的数据
     */
    public abstract void handleData(T data);

    /**
     * 请求异常处理
     */
    public abstract void handleFailure();
}
