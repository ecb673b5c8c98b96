/*
 * Reads a byte array, then five ints, and passes them to DspAudioData.create; writeToParcel must
 * write them in that same order. newArray only makes an empty array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.assistant.hotword.dsp.DspAudioData;

/** Reads a DspAudioData in the order its writeToParcel writes it. */
public class DspAudioDataCreator implements Parcelable.Creator<DspAudioData> {
    @Override
    public DspAudioData createFromParcel(Parcel in) {
        return DspAudioData.create(in.createByteArray(), in.readInt(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt());
    }

    @Override
    public DspAudioData[] newArray(int size) {
        return new DspAudioData[size];
    }
}
