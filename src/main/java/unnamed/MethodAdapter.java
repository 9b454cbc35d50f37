/*
 * Creates objects by calling a stored static method with the requested class and a fixed int code.
 */
package unnamed;

import java.lang.reflect.Method;

public class MethodAdapter extends ReflectiveCreator {
    public final Method method;
    public final int typeCode;

    public MethodAdapter(Method method2, int i) {
        this.method = method2;
        this.typeCode = i;
    }

    @Override // unnamed.ReflectiveCreator
    public <T> T newInstance(Class<T> returnType) throws Exception {
        ReflectiveCreator.checkInstantiable(returnType);
        // A null receiver works only for a static method, and errors thrown inside the method
        // arrive wrapped in InvocationTargetException.
        return (T) this.method.invoke(null, returnType, Integer.valueOf(this.typeCode));
    }
}
