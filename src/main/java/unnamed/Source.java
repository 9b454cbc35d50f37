package unnamed;

/** Where an IndexedRange comes from. */
public interface Source {
}
