package com.google.android.gms.tagmanager;

import android.content.Context;

/** Stand-in for the tag manager's store of data-layer values; it stores nothing here. */
class zzt {
    zzt(Context context) {
    }
}
