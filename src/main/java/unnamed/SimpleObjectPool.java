/*
 * Fixed-capacity LIFO pool: release pushes an instance onto the array, and acquire pops the most
 * recently released one or returns null when the pool is empty.
 */
package unnamed;

import androidx.core.util.Pools;

/**
 * Implementation of an {@link ObjectPool} backed by a simple array.
 */
public class SimpleObjectPool<T> implements Pools.Pool<T> {

  public final Object[] pool;

  /**
   * Number of filled slots; pool[0] through pool[size-1] hold the pooled instances.
   */
  public int size;

  public SimpleObjectPool(int maxPoolSize) {
    // Zero or a negative capacity is rejected.
    if (maxPoolSize <= 0) {
      throw new IllegalArgumentException("The max pool size must be > 0");
    }
    pool = new Object[maxPoolSize];
  }

  @SuppressWarnings("unchecked")
  @Override
  public T acquire() {
    if (size > 0) {
      final int lastPooledIndex = size - 1;
      T instance = (T) pool[lastPooledIndex];
      // Clears the slot so the pool stops referencing an instance it has handed out.
      pool[lastPooledIndex] = null;
      size = lastPooledIndex;

      return instance;
    }

    return null;
  }

  @Override
  public boolean release(T instance) {
    // An identity scan over the filled slots throws if the same instance is released twice.
    if (isInPool(instance)) {
      throw new IllegalStateException("Already in the pool!");
    }

    // When the pool is full, the instance is not kept and release returns false.
    if (size < pool.length) {
      pool[size] = instance;
      size++;

      return true;
    }

    return false;
  }

  private boolean isInPool(T instance) {
    for (int i = 0; i < size; i++) {
      if (pool[i] == instance) {
        return true;
      }
    }

    return false;
  }
}
