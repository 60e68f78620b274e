/*
 * Runs MainActivity's screens with isNoDrawerActivity answering true; the comment buttons open
 * their screen here.
 */
package com.bratatra.cotyforyou.activities;

public class NoDrawerActivity extends MainActivity
{
    @Override
    protected boolean isNoDrawerActivity() {
        return true;
    }
}
