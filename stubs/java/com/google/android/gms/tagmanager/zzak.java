package com.google.android.gms.tagmanager;

/** Stand-in for the tag manager's executor of work on its service thread. */
interface zzak {
    void zzg(Runnable runnable);
}
