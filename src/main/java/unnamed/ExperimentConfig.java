/*
 * Holds a single static instance whose flagSource field is assigned from outside; both stay null
 * until something sets them.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; the flag suppliers read its values through
 * its flagSource.
 */
public final class ExperimentConfig {
    public static ExperimentConfig instance;
    public FlagSource flagSource;
}
