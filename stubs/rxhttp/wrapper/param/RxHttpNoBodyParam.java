// Stand-in for RxHttp's generated class rxhttp.wrapper.param.RxHttpNoBodyParam: RxHttp over a NoBodyParam (GET).
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp<NoBodyParam, RxHttpNoBodyParam> {
    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }
}
