/*
 * Immutable value holder for barge-in metadata. The constructor stores a latched flag and three
 * optional audio values, and the getters return them unchanged. toString, equals and hashCode are
 * all derived from those same four fields in one fixed order, so instances with equal fields
 * behave alike as map keys.
 */
package com.google.android.apps.gsa.shared.speech.bargein;

import unnamed.OptionalValue;

public final class AutoValue_BargeInMetadata extends BargeInMetadata {
    public final boolean latched;
    public final OptionalValue erasedAudio;
    public final OptionalValue micAudio;
    public final OptionalValue ttsAudio;

    public AutoValue_BargeInMetadata(boolean latched, OptionalValue erasedAudio, OptionalValue micAudio, OptionalValue ttsAudio) {
        this.latched = latched;
        this.erasedAudio = erasedAudio;
        this.micAudio = micAudio;
        this.ttsAudio = ttsAudio;
    }

    @Override
    public final boolean isLatched() {
        return this.latched;
    }

    @Override
    public final OptionalValue getErasedAudio() {
        return this.erasedAudio;
    }

    @Override
    public final OptionalValue getMicAudio() {
        return this.micAudio;
    }

    @Override
    public final OptionalValue getTtsAudio() {
        return this.ttsAudio;
    }

    @Override
    public final String toString() {
        boolean latched = this.latched;
        String erased = String.valueOf(this.erasedAudio);
        String mic = String.valueOf(this.micAudio);
        String tts = String.valueOf(this.ttsAudio);
        // The initial capacity 68 covers the 63 fixed characters of labels and braces plus 5 for
        // the longest boolean text, false. The three audio strings are then added by their
        // lengths.
        return new StringBuilder(String.valueOf(erased).length() + 68 + String.valueOf(mic).length() + String.valueOf(tts).length()).append("BargeInMetadata{isLatched=").append(latched).append(", erasedAudio=").append(erased).append(", micAudio=").append(mic).append(", ttsAudio=").append(tts).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        // Any BargeInMetadata subtype is accepted and read through its getters, so equality does
        // not depend on the concrete class. Audio values are compared with the OptionalValue's own
        // equals.
        if (obj instanceof BargeInMetadata) {
            BargeInMetadata bargeInMetadata = (BargeInMetadata) obj;
            if (this.latched != bargeInMetadata.isLatched() || !this.erasedAudio.equals(bargeInMetadata.getErasedAudio()) || !this.micAudio.equals(bargeInMetadata.getMicAudio()) || !this.ttsAudio.equals(bargeInMetadata.getTtsAudio())) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with 1231 or 1237, the values Boolean.hashCode uses for true and false. Then, for
        // each audio field in the order equals checks them, it multiplies by 1000003 and XORs in
        // that field's hash.
        return (((((((this.latched ? 1231 : 1237) ^ 1000003) * 1000003) ^ this.erasedAudio.hashCode()) * 1000003) ^ this.micAudio.hashCode()) * 1000003) ^ this.ttsAudio.hashCode();
    }
}
