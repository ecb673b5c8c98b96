package com.google.android.gms.tagmanager;

/** Stand-in for the tag manager's service manager, which sends the stored hits. */
abstract class zzcf {
    public abstract void dispatch();
}
