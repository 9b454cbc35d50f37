package unnamed;

import crimson.fullerton.rewardz.R;

/** View ids, read from the generated R. */
public final class ViewIds {
    public static final int acetConfirmPassword = R.id.acetConfirmPassword;
    public static final int acetEmailID = R.id.acetEmailID;
    public static final int acetFirstName = R.id.acetFirstName;
    public static final int acetLastName = R.id.acetLastName;
    public static final int acetPassword = R.id.acetPassword;
    public static final int acetRegistrationCode = R.id.acetRegistrationCode;
    public static final int actvDepartment = R.id.actvDepartment;
    public static final int actvOrganisation = R.id.actvOrganisation;
    public static final int btnSignUp = R.id.btnSignUp;
    public static final int input_layout_department = R.id.input_layout_department;
    public static final int version_name = R.id.version_name;
}
