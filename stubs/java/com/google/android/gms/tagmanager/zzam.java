package com.google.android.gms.tagmanager;

/** Stand-in for the tag manager's dispatcher, which sends the stored hits to the tag service. */
interface zzam {
    void dispatch();
}
