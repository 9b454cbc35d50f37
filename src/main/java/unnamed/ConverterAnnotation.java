/*
 * Marks a type or field with a converter class; runtime retention lets reflection read it while
 * the program runs.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ConverterAnnotation {
   Class<?> value();

   boolean nullSafe() default true;
}
