package com.google.android.gms.tagmanager;

/** Stand-in for the tag manager's callback of the hit store. */
interface zzan {
}
