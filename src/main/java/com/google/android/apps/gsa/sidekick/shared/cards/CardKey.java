/*
 * Identifies a card either by the class name of its descriptor plus an instance name, when the
 * card has an adapter, or by a long hash derived from the card otherwise; forCard picks the form.
 * Keys behave as values: equals and hashCode cover all four fields. The Parcelable methods write
 * and read the same four fields in the same order, so a key survives being sent through a Parcel.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import unnamed.CardKeyCreator;
import unnamed.CardDescriptor;
import unnamed.HashUtil;
import unnamed.ObjectUtils;

/**
 * A key for a card: either an opaque hash, or a client-generated tuple
 * (adapter name, adapter instance name).
 */
public final class CardKey implements Parcelable {
    public final String adapterName;
    public final String instanceName;
    public final long hash;
    /**
     * Set true only by the name-based constructor; the hash-based form leaves both names null, and
     * the name-based form leaves hash at 0.
     */
    public final boolean clientGenerated;

    private CardKey(String adapterName, String instanceName) {
        this.adapterName = adapterName;
        this.instanceName = instanceName;
        this.hash = 0L;
        this.clientGenerated = true;
    }

    private CardKey(long hash) {
        this.adapterName = null;
        this.instanceName = null;
        this.hash = hash;
        this.clientGenerated = false;
    }

    /**
     * Returns a card key based on the adapter class and instance name where the card has an
     * adapter, or on the card's hash otherwise.
     */
    public static CardKey forCard(CardDescriptor card) {
        if (card.hasAdapter()) {
            // The name comes from the descriptor's runtime class, so descriptors of different
            // subclasses with the same instance name get different keys.
            return new CardKey(card.getClass().getName(), card.getInstanceName());
        } else {
            return new CardKey(HashUtil.hash(card.getHash()));
        }
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal keys hash alike; hash and clientGenerated
        // are boxed into the array.
        return Arrays.hashCode(new Object[] {adapterName, instanceName, hash, clientGenerated});
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || !(o instanceof CardKey)) {
            return false;
        }
        CardKey other = (CardKey) o;
        // clientGenerated is compared too, so a name-based key never equals a hash-based one.
        return ObjectUtils.equal(adapterName, other.adapterName)
                && ObjectUtils.equal(instanceName, other.instanceName)
                && hash == other.hash
                && clientGenerated == other.clientGenerated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match the Parcel constructor below; the boolean travels as an int,
        // 1 for true and 0 for false.
        out.writeString(adapterName);
        out.writeString(instanceName);
        out.writeLong(hash);
        out.writeInt(clientGenerated ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName()).append('{');
        // Picks the printed form by adapterName alone, so a hash-based key prints as, for example,
        // CardKey{hash=42}.
        if (adapterName == null) {
            builder.append("hash=").append(hash);
        } else {
            builder.append("adapter=").append(adapterName).append(',')
                    .append(" instance=").append(instanceName).append(',')
                    .append(" clientGenerated=").append(clientGenerated);
        }
        builder.append('}');
        return builder.toString();
    }

    public static final Parcelable.Creator<CardKey> CREATOR = new CardKeyCreator();

    public CardKey(Parcel in) {
        this.adapterName = in.readString();
        this.instanceName = in.readString();
        this.hash = in.readLong();
        // Any int other than 1 reads back as false.
        this.clientGenerated = in.readInt() == 1;
    }
}
