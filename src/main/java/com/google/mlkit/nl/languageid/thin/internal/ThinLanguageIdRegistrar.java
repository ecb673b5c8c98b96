/*
 * Registers one component providing ahlo, built with factory ahlr.a after the builder's b field is
 * set to 1.
 */
package com.google.mlkit.nl.languageid.thin.internal;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

import unnamed.aech;
import unnamed.afwk;
import unnamed.afwl;
import unnamed.ahlo;
import unnamed.ahlr;

public class ThinLanguageIdRegistrar
implements ComponentRegistrar {
    public final List getComponents() {
        afwk builder = afwl.a(ahlo.class);
        builder.b = 1;
        builder.c(ahlr.a);
        return aech.o(builder.a());
    }
}
