/*
 * Supplies the lists that bias recognition, each behind a Supplier that the caller reads with
 * get(). Most are string lists such as contact names, action state and tokens; region experiments
 * come as RegionExperiment objects.
 */
package com.google.android.speech.context;

import com.google.android.speech.params.RegionExperiment;
import com.google.common.base.Supplier;

import java.util.List;

/**
 * Context that biases recognition; a null supplier gives nothing.
 */
public interface SpeechContext {
    Supplier<List<String>> getActionStateSupplier();

    Supplier<List<String>> getDisambigContactNamesSupplier();

    Supplier<List<String>> getFreshContactNamesSupplier();

    Supplier<List<String>> getGenericTokensSupplier();

    Supplier<List<String>> getHandsFreeBiasingSupplier();

    Supplier<List<RegionExperiment>> getRegionExperimentSupplier();

    Supplier<List<String>> getTopContactNamesSupplier();
}
