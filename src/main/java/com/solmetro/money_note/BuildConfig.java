package com.solmetro.money_note;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
