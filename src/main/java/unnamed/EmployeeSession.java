/*
 * An employee id and token pair that Gson fills from JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class EmployeeSession {

    @SerializedName("employee_id")
    public String employeeID;
    @SerializedName("token")
    public String token;
}
