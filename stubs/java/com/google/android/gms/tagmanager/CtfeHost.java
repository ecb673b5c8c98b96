package com.google.android.gms.tagmanager;

/** Stand-in for the tag manager's host of container fetches from the server, which is not here. */
class CtfeHost {
}
