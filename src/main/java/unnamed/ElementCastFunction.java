/*
 * Kotlin function object that returns a coroutine context element cast to ThreadContextElement, or
 * null when it is any other kind. It holds no state, so the shared instance can be reused.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class ElementCastFunction extends Lambda<ThreadContextElement> implements Function1<CoroutineContext.Element, ThreadContextElement> {
    public static final ElementCastFunction instance = new ElementCastFunction();

    public ElementCastFunction() {
        // Arity 1: the function takes one argument.
        super(1);
    }

    @Override
    public ThreadContextElement invoke(CoroutineContext.Element element) {
        return element instanceof ThreadContextElement ? (ThreadContextElement) element : null;
    }
}
