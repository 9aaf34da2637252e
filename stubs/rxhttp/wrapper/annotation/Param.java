// Stand-in for RxHttp's rxhttp.wrapper.annotation.Param: marks a custom Param class and the RxHttp method name made for it.
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Param {
    String methodName();
}
