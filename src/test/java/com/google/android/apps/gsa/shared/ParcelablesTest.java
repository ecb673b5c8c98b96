package com.google.android.apps.gsa.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.messages.LanguagePackQueuedMessage;
import com.google.android.apps.gsa.search.shared.messages.Message;
import com.google.android.apps.gsa.search.shared.service.ShowMessageUiEventParcelable;
import com.google.android.apps.gsa.shared.preferences.ParcelableSharedPreferences;
import com.google.android.apps.gsa.shared.search.AutoValue_SearchOptions;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.SearchOptions;
import com.google.android.apps.gsa.shared.search.doodle.DoodleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.BasePreferences;

/** The gsa parcelables read back what they write, through their own creators. */
@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void messagesComeBackAsTheirOwnClass() {
        Query query = Query.EMPTY_QUERY.create("cats", null, null, true, null);
        ShowMessageUiEventParcelable event = roundTrip(new ShowMessageUiEventParcelable(
                Collections.<Message>singletonList(new LanguagePackQueuedMessage(query))),
                ShowMessageUiEventParcelable.CREATOR);
        Message message = event.messages.get(0).message;
        assertTrue(message instanceof LanguagePackQueuedMessage);
        assertEquals(1, message.getMessageType());
        assertEquals("cats", ((LanguagePackQueuedMessage) message).query.queryString);
    }

    @Test
    public void creatorsReadFieldsInTheOrderTheyAreWritten() {
        Bundle extra = new Bundle();
        extra.putString("k", "v");
        DoodleData doodle = new DoodleData(1, null, 2, 3, "alt", "share", "target", "image", 4, "gif", 5,
                "medium", 6, 7, 8, Uri.parse("https://example.com/play"), 9L, 10, "plugin", extra,
                true, false, true, 11);
        doodle.gifBytes = new byte[] {1, 2};
        assertEquals(doodle, roundTrip(doodle, DoodleData.CREATOR));
        SearchOptions options = new AutoValue_SearchOptions(null, "stick", "fragment", true, false, true,
                "web.isch", false, "ludocid", "base", "vertical", "landing", null, "source", "ved", 2);
        assertEquals(options, roundTrip(options, SearchOptions.CREATOR));
    }

    @Test
    public void sharedPreferencesKeepTheChosenKeysAndTheirTypes() {
        Map<String, Object> values = new HashMap<>();
        values.put("on", true);
        values.put("count", 3);
        values.put("time", 5L);
        values.put("scale", 1.5f);
        values.put("name", "tv");
        values.put("tags", new HashSet<>(Arrays.asList("a", "b")));
        values.put("empty", new HashSet<String>());
        values.put("secret", "left out");
        ParcelableSharedPreferences prefs = new ParcelableSharedPreferences(new BasePreferences(values),
                Arrays.asList("on", "count", "time", "scale", "name", "tags", "empty"));
        values.remove("secret");
        assertEquals(values, roundTrip(prefs, ParcelableSharedPreferences.CREATOR).map);
    }
}
