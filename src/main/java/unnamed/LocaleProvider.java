/*
 * Interface returning an untyped value and a Locale chosen by integer index.
 */
package unnamed;

import java.util.Locale;

public interface LocaleProvider {
    Object getValue();
    Locale get(int idx);
}
