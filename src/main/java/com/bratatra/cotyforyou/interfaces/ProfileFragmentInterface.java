/*
 * Asks an implementer to refresh its profile information, with no arguments.
 */
package com.bratatra.cotyforyou.interfaces;

public interface ProfileFragmentInterface {

    void updateProfileInfo();
}
