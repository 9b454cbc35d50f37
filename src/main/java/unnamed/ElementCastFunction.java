package unnamed;

public final class ElementCastFunction extends Lambda implements Callback2<CoroutineContext.Element, ThreadContextElement> {
    public static final ElementCastFunction instance = new ElementCastFunction();

    public ElementCastFunction() {
        super(1);
    }

    @Override
    public ThreadContextElement invoke(CoroutineContext.Element element) {
        // Keeps only ThreadContextElement instances and returns null for any other element type.
        return element instanceof ThreadContextElement ? (ThreadContextElement) element : null;
    }
}
