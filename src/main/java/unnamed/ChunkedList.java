package unnamed;

public class ChunkedList<T> {

    public int size;

    public final int capacity;
    public final Object[] head;
    public Object[] tail;

    public ChunkedList(int capacity) {
        this.capacity = capacity;
        // One slot beyond capacity is reserved in every chunk to link to the next chunk.
        head = new Object[capacity + 1];
        tail = head;
    }

    // A full chunk keeps a link to the next chunk in its extra last slot.
    public void add(T t) {
        int i = size;
        int i2 = capacity;
        // size counts entries in the tail chunk only. It restarts at 1 whenever a new chunk is
        // linked.
        if (i == i2) {
            Object[] objArr = new Object[i2 + 1];
            tail[i2] = objArr;
            tail = objArr;
            i = 0;
        }
        tail[i] = t;
        size = i + 1;
    }
}
