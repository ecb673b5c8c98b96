/*
 * Identifies a search corpus by package name, corpus name and a user handle bundle. It is sent
 * between processes as a safe parcel with those three values at field ids 1 to 3. Equality,
 * hashing and the string form all use the same three fields, so equal instances hash alike.
 */
package com.google.android.gms.appdatasearch;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

import unnamed.CorpusIdCreator;
import com.google.common.base.Objects;
import unnamed.SafeParcelWriter;

public class CorpusId extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new CorpusIdCreator();
    public final String corpusName;
    public final String packageName;
    public final Bundle userHandle;

    public CorpusId(String packageName, String corpusName, Bundle userHandle) {
        this.packageName = packageName;
        this.corpusName = corpusName;
        this.userHandle = userHandle;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginField(out, 20293);
        SafeParcelWriter.writeString(out, 1, this.packageName);
        SafeParcelWriter.writeString(out, 2, this.corpusName);
        SafeParcelWriter.writeBundle(out, 3, this.userHandle);
        SafeParcelWriter.finishField(out, start);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CorpusId)) {
            return false;
        }
        CorpusId rhs = (CorpusId) o;
        // Objects.equal treats two nulls as equal; Bundle does not override equals, so userHandle
        // matches only when both sides refer to the same Bundle instance.
        if (Objects.equal(this.packageName, rhs.packageName) && Objects.equal(this.corpusName, rhs.corpusName) && Objects.equal(this.userHandle, rhs.userHandle)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.packageName, this.corpusName, this.userHandle});
    }

    @Override
    public final String toString() {
        String packageName2 = this.packageName;
        String str = this.corpusName;
        String valueOf = this.userHandle != null ? this.userHandle.toString() : "null";
        // The extra 40 in the capacity is the length of the fixed text: 17 for the opening label,
        // 9 for the corpus label, 13 for the userHandle label and 1 for the closing bracket; null
        // names print as "null".
        return new StringBuilder(String.valueOf(packageName2).length() + 40 + String.valueOf(str).length() + String.valueOf(valueOf).length()).append("CorpusId[package=").append(packageName2).append(", corpus=").append(str).append(", userHandle=").append(valueOf).append("]").toString();
    }
}
