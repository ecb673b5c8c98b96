/*
 * Immutable value pairing a language tag with a confidence score, where equality, hashing and the
 * string form all use both fields.
 */
package com.google.mlkit.nl.languageid;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public final class IdentifiedLanguage {
    private final String languageTag;
    private final float confidence;

    public IdentifiedLanguage(String languageTag, float confidence) {
        this.languageTag = languageTag;
        this.confidence = confidence;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof IdentifiedLanguage)) {
            return false;
        }
        IdentifiedLanguage identifiedLanguage = (IdentifiedLanguage)object;
        // Float.compare, unlike ==, treats NaN as equal to itself and separates 0.0 from -0.0,
        // matching how Float hashes, so equal objects keep equal hash codes.
        if (Float.compare(identifiedLanguage.confidence, this.confidence) == 0 && Objects.equal(this.languageTag, identifiedLanguage.languageTag)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.languageTag, Float.valueOf(this.confidence)});
    }

    public String toString() {
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("languageTag", this.languageTag);
        // The confidence is added as its String.valueOf text, not as the raw float.
        toStringHelper.add("confidence", String.valueOf(this.confidence));
        return toStringHelper.toString();
    }
}
