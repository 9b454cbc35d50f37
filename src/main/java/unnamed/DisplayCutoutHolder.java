/*
 * Wraps one arbitrary object, which may be null, so that two holders are equal and hash alike
 * exactly when their wrapped objects are.
 */
package unnamed;

import androidx.core.util.ObjectsCompat;

public final class DisplayCutoutHolder {
    public final Object value;

    public DisplayCutoutHolder(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Needs the exact same class, not a subclass, and compares values null-safely through
        // ObjectsCompat.
        return this == obj || obj != null && DisplayCutoutHolder.class == obj.getClass() && ObjectsCompat.equals(this.value, ((DisplayCutoutHolder) obj).value);
    }

    @Override
    public int hashCode() {
        Object value = this.value;
        // A null value hashes to 0, which keeps two null holders consistent with equals.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("DisplayCutoutCompat{").append(this.value).append("}").toString();
    }
}
