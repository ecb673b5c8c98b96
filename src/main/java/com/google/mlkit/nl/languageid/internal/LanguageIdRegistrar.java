/*
 * Registers two components with the component framework, each built through an afwk builder. The
 * first provides ahlq from Context and ahlo dependencies with factory ahll.a. The second provides
 * ahlp from ahlq, which the first component supplies, and ahla, with factory ahlm.a.
 */
package com.google.mlkit.nl.languageid.internal;

import android.content.Context;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

import unnamed.aech;
import unnamed.afwk;
import unnamed.afwl;
import unnamed.afxe;
import unnamed.ahla;
import unnamed.ahll;
import unnamed.ahlm;
import unnamed.ahlo;
import unnamed.ahlp;
import unnamed.ahlq;

public class LanguageIdRegistrar
implements ComponentRegistrar {
    public final List getComponents() {
        afwk builder = afwl.a(ahlq.class);
        builder.b(afxe.c(Context.class));
        builder.b(afxe.e(ahlo.class));
        builder.c(ahll.a);
        afwl firstComponent = builder.a();
        // Reusing the variable is fine because the first component was already built on the
        // previous step.
        builder = afwl.a(ahlp.class);
        builder.b(afxe.c(ahlq.class));
        builder.b(afxe.c(ahla.class));
        builder.c(ahlm.a);
        return aech.p(firstComponent, builder.a());
    }
}
