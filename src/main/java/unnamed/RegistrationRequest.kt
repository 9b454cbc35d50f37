/*
 * Every field is a non-null String, so all seven must be given; RegisterRequest is only a second
 * name for this type, not a copy.
 */
package unnamed

/** The sign-up form as the server's register call takes it. */
data class RegistrationRequest(
    val first_name: String,
    val last_name: String,
    val email: String,
    val password: String,
    val registration_code: String,
    val organization_slug: String,
    val department_slug: String
)

typealias RegisterRequest = RegistrationRequest
