/*
 * Maps the JSON field msa-credit to a double and compares instances by that value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PruAvailableCreditModel {
    @SerializedName(value = "msa-credit")
    public double msaCredit;

    public String toString() {
        return new StringBuilder().append("PruAvailableCreditForModel(msaCredit=").append(this.msaCredit).append(')').toString();
    }

    public int hashCode() {
        return Double.hashCode(this.msaCredit);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PruAvailableCreditModel) {
                PruAvailableCreditModel model = (PruAvailableCreditModel)other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches Double.hashCode.
                if (Double.compare(this.msaCredit, model.msaCredit) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
