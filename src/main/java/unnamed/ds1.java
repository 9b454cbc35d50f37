package unnamed;

/**
 * Play services measurement (obfuscated): supplies one flag's current value.
 */
public interface ds1 {

    Object zza();
}
