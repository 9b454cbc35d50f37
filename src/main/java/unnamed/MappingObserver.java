/*
 * Forwards each observed value to a MediatorLiveData after passing it through a mapping function,
 * so the mediator always holds the mapped form.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class MappingObserver implements Observer {
    public final MediatorLiveData liveData;
    public final Function mapper;

    public MappingObserver(MediatorLiveData liveData, Function mapper) {
        this.liveData = liveData;
        this.mapper = mapper;

    }

    @Override
    public void onChanged(Object o) {
        liveData.setValue(mapper.apply(o));
    }
}
