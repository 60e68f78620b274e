/*
 * Lists the screens the app opens as fragments, implementing the library's EFragmentType: each
 * constant pairs a key string, returned by toString, with an int returned by getFragmentTitleRes.
 */
package com.bratatra.cotyforyou.enums;

import it.elipse.library.interfaces.EFragmentType;

public enum FragmentType implements EFragmentType {
    /**
     * Every constant passes -1 as its second argument, so getFragmentTitleRes returns -1 for all
     * of them.
     */
    HOME_TRAINING("HOME_TRAINING_FRAGMENT", -1), PROFILE_TAB("PROFILE_TAB_FRAGMENT", -1), PROFILE("PROFILE_FRAGMENT", -1), PROFILE_DETAIL("PROFILE_DETAIL_FRAGMENT", -1),
    PROFILE_MY_DATA("PROFILE_MY_DATA_FRAGMENT", -1), PROFILE_NOTIFICATIONS("PROFILE_NOTIFICATIONS_FRAGMENT", -1), EDIT_PROFILE("EDIT_PROFILE_FRAGMENT", -1),
    TRAINING("TRAINING_FRAGMENT", -1), TRAINING_DETAIL("TRAINING_DETAIL_FRAGMENT", -1), TRAINING_SLIDE_SHOW("TRAINING_SLIDE_SHOW_FRAGMENT", -1),
    PLAYER_VIDEO("PLAYER_VIDEO_FRAGMENT", -1), TRADEMARKS("TRADEMARKS_FRAGMENT", -1), PILLS("PILLS_FRAGMENT", -1),
    PILL_DETAIL("PILL_DETAIL_FRAGMENT", -1), SEARCH("SEARCH_FRAGMENT", -1), SOCIAL("SOCIAL_FRAGMENT", -1),
    SOCIAL_NEW_POST("SOCIAL_NEW_POST_FRAGMENT", -1), SOCIAL_NEW_IMAGE("SOCIAL_NEW_IMAGE_FRAGMENT", -1), SOCIAL_NEW_VIDEO("SOCIAL_NEW_VIDEO_FRAGMENT", -1),
    TWENTY_QUESTIONS("TWENTY_QUESTIONS_FRAGMENT", -1), TWENTY_QUESTIONS_DETAIL("TWENTY_QUESTIONS_DETAIL_FRAGMENT", -1), ABOUT_US("ABOUT_US_FRAGMENT", -1),
    QUESTIONS("QUESTIONS_FRAGMENT", -1), FEEDBACK("FEEDBACK_FRAGMENT", -1), ARCHIVE("ARCHIVE_FRAGMENT", -1), HOW_WORKS("HOW_WORKS_FRAGMENT", -1),
    CONTACTS("CONTACTS_FRAGMENT", -1), COMMENTS("COMMENTS_FRAGMENT", -1);
    private String stringValue;
    private int resourceId;

    private FragmentType(String toString, int resourceId) {
        stringValue = toString;
        this.resourceId = resourceId;
    }

    /**
     * Replaces the constant name with the key, e.g. TRAINING_DETAIL yields
     * "TRAINING_DETAIL_FRAGMENT".
     */
    public String toString() {
        return stringValue;
    }

    public int getFragmentTitleRes() {
        return resourceId;
    }

}
