// Stand-in for RxHttp's generated class rxhttp.wrapper.param.RxHttpJsonParam: RxHttp over a JsonParam.
package rxhttp.wrapper.param;

public class RxHttpJsonParam extends RxHttp<JsonParam, RxHttpJsonParam> {
    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }
}
