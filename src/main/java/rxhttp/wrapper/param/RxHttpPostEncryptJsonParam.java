/*
 * Wraps a PostEncryptJsonParam so RxHttp can send it as a JSON request parameter.
 */
package rxhttp.wrapper.param;

import com.zalroro.common.http.PostEncryptJsonParam;

/**
 * Description:Json请求加密的类
 *
 */
public class RxHttpPostEncryptJsonParam extends RxHttpJsonParam {

    public RxHttpPostEncryptJsonParam(PostEncryptJsonParam param) {
        super(param);
    }
}
