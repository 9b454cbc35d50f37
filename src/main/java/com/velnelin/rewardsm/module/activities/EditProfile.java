/*
 * Only a holder for ProfileRequest; the private constructor keeps the outer class from being
 * instantiated elsewhere.
 */
package com.velnelin.rewardsm.module.activities;

/** The user's profile as the rewards module edits it (profiles/api/users/current/). */
public final class EditProfile {

    private EditProfile() {
    }

    /** The fields a redemption changes on the profile. */
    public static class ProfileRequest {
        public String phone;
    }
}
