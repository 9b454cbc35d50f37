/*
 * Creates instances by calling a stored static method with the requested class and Object.class,
 * once checkInstantiable has run.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectiveMethodAdapter extends ReflectiveCreator {
   public final Method method;

   public ReflectiveMethodAdapter(Method method) {
      this.method = method;
   }

   @Override
   public <T> T newInstance(Class<T> type) throws Exception {
      checkInstantiable(type);
      return (T)this.method.invoke(null, type, Object.class);
   }
}
