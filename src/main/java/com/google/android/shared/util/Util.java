/*
 * Builds readable task names from a class and optional overrides, and merges small permission flag
 * sets. getTaskName and getUiTaskName both climb to the outermost class through getTopLevelClass.
 * The first labels nested tasks as Outer[Inner], while the second names only the innermost class.
 */
package com.google.android.shared.util;

import android.os.Build;

import com.google.common.base.Preconditions;

import java.nio.charset.Charset;

public class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * ORs every flag together, and null or no arguments give 0. The result must lie in 0..3, so 1
     * and 2 give 3 while 4 throws IllegalArgumentException.
     */
    static final int combineTaggedTaskPermissions(int... permissions) {
        int combined = 0;
        if (permissions != null) {
            for (int p : permissions) {
                combined |= p;
            }
        }
        Preconditions.checkArgument(combined >= 0 && combined < 4);
        return combined;
    }

    /**
     * A non-null traceMarker is used as is, with serviceTaskName appended in brackets when given.
     * Otherwise Outer.Inner gives Outer[Inner], and an anonymous Outer$1 gives Outer[$1], because
     * the kept suffix includes the separator.
     */
    public static final String getTaskName(Class<?> clazz, String traceMarker, String serviceTaskName) {
        if (traceMarker == null) {
            Class<?> taskClass = clazz;
            Class<?> parentClass = getTopLevelClass(taskClass);
            traceMarker = parentClass.getSimpleName();
            if (serviceTaskName == null && taskClass != parentClass) {
                String name = taskClass.getSimpleName();
                if (!name.isEmpty()) {
                    serviceTaskName = name;
                } else {
                    // Anonymous classes have no simple name; use the part from the last '$' on.
                    String innerName = taskClass.getName();
                    try {
                        serviceTaskName = innerName.substring(innerName.lastIndexOf(36));
                    } catch (IndexOutOfBoundsException e) {
                        serviceTaskName = innerName;
                    }
                }
            }
        }
        return serviceTaskName != null ? traceMarker + "[" + serviceTaskName + "]" : traceMarker;
    }

    private static final Class<?> getTopLevelClass(Class<?> c) {
        while (true) {
            Class<?> enclosing = c.getEnclosingClass();
            if (enclosing == null) {
                return c;
            }
            c = enclosing;
        }
    }

    static final String getUiTaskName(Class<?> clazz, String traceMarker) {
        if (traceMarker == null) {
            Class<?> taskClass = clazz;
            Class<?> parentClass = getTopLevelClass(taskClass);
            if (taskClass == parentClass) {
                traceMarker = taskClass.getSimpleName();
            } else {
                String name = taskClass.getSimpleName();
                if (!name.isEmpty()) {
                    traceMarker = name;
                } else {
                    // Anonymous classes have no simple name; use the part after the last '.'.
                    String innerName = taskClass.getName();
                    try {
                        // With no '.' the index is -1, so substring starts at 0 and the whole name
                        // is kept without any exception.
                        traceMarker = innerName.substring(innerName.lastIndexOf(46) + 1);
                    } catch (IndexOutOfBoundsException e) {
                        traceMarker = innerName;
                    }
                }
            }
        }
        return traceMarker;
    }
}
