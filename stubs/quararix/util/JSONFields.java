// Stand-in for the quararix platform's annotation naming the fields a class shows in JSON.
package quararix.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSONFields {
	String[] fields();
}
