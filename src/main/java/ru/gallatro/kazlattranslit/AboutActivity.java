/*
 * Lays out the about screen after BaseActivity's onCreate has switched resources to the stored
 * language, so its text comes in that language.
 */
package ru.gallatro.kazlattranslit;

import android.os.Bundle;

import ru.gallatro.kazlattranslit.langactivity.BaseActivity;

/**
 * Shows the app's name and what it does.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
