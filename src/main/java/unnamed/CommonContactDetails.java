/*
 * Two plain fields, a phone and an email, with no checks on either.
 */
package unnamed;

/** How to reach the merchant of a redeemed reward that has no outlet of its own. */
public class CommonContactDetails {

    public String phone;
    public String email;
}
