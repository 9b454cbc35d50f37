package unnamed;

/**
 * Passes every observed value through mapper and sets the result as liveData's current value.
 */
public final class MappingObserver implements ValueObserver {
    public final MediatedData liveData;
    public final Mapper mapper;

    public MappingObserver(MediatedData liveData, Mapper mapper) {
        this.liveData = liveData;
        this.mapper = mapper;

    }

    @Override
    public void onValue(Object o) {
        liveData.setCurrent(mapper.map(o));
    }
}
