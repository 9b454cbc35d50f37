package unnamed;

public final class IntegerConverter implements Converter {

    public static final IntegerConverter INSTANCE = new IntegerConverter();

    private IntegerConverter() {
        super();
    }

    /**
     * Cast only: null passes through, and a non-Integer value throws ClassCastException.
     */
    @Override
    public final Object convert(Object value) {
        return (Integer) value;
    }
}
