/*
 * Checks that parcelable classes read back exactly what they write. write marshals a value to
 * bytes. roundTrip writes a value, rewinds, reads it with the given creator and checks that the
 * reader consumed every written byte; it then compares the bytes written by the original and by
 * the copy. The single test runs this over many types with null fields, empty arrays and optional
 * values, and checks selected fields of the copies. ParcelableBinder is checked on its own, by
 * object identity.
 */
package com.google.android.gms.common.internal.safeparcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.util.VoiceCorrectionSpan;
import com.google.android.gms.appdatasearch.CorpusId;
import com.google.android.gms.appdatasearch.DocumentResults;
import com.google.android.gms.appdatasearch.PhraseAffinityResponse;
import com.google.android.gms.appdatasearch.SearchResults;
import com.google.android.gms.appdatasearch.SuggestionResults;
import com.google.android.gms.auth.frp.UnlockFactoryResetProtectionRequest;
import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.ValidateAccountRequest;
import com.google.android.gms.location.LocationSettingsConfiguration;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.copresence.internal.CopresenceApiOptions;
import com.google.android.gms.location.internal.ClientIdentity;
import com.google.android.gms.location.places.personalized.internal.TestDataImpl;
import com.google.android.gms.location.reporting.Deletion;
import com.google.android.gms.location.reporting.ReportingState;
import com.google.android.gms.location.reporting.UploadRequest;
import com.google.android.gms.location.reporting.UploadRequestResult;
import com.google.android.gms.playlog.internal.PlayLoggerContext;
import com.google.android.gms.search.global.GetCurrentExperimentIdsCall$Request;
import com.google.android.gms.search.global.GetCurrentExperimentIdsCall$Response;
import com.google.android.gms.search.global.GetPendingExperimentIdsCall$Request;
import com.google.android.gms.search.global.GetPendingExperimentIdsCall$Response;
import com.google.android.gms.search.global.SetExperimentIdsCall$Request;
import com.google.android.gms.search.global.SetExperimentIdsCall$Response;
import com.google.android.gms.search.global.SetIncludeInGlobalSearchCall$Response;
import com.google.android.gms.signin.GoogleSignInAccount;
import com.google.android.gms.vision.internal.client.FrameMetadataParcel;
import com.google.android.libraries.gsa.util.ParcelableBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {

    /**
     * Each call uses a parcel of its own and recycles it once the bytes are copied out.
     */
    private static byte[] write(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Reads back what {@code value} writes, and checks that the copy writes the very same bytes. */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds so that the creator reads from the first byte written.
        parcel.setDataPosition(0);
        T copy = (T) creator.createFromParcel(parcel);
        // The reader must stop exactly where the writer did: a creator that skips or over-reads a
        // field ends at a different position and fails here.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        // Comparing the bytes also catches fields read back into the wrong member, which the
        // position check misses when sizes match; the class's simple name labels the failure.
        assertArrayEquals(value.getClass().getSimpleName(), write(value), write(copy));
        return copy;
    }

    @Test
    public void everyParcelableReadsBackWhatItWrites() {
        // One bundle is reused as the payload of several types.
        Bundle bundle = new Bundle();
        bundle.putString("title", "Casablanca");
        Status ok = new Status(0, "ok");
        CorpusId corpus = new CorpusId("com.example", "movies", null);
        // CorpusId, and ClientIdentity below, are also compared with equals after the round trip.
        assertEquals(corpus, roundTrip(corpus, CorpusId.CREATOR));
        roundTrip(new DocumentResults("doc", bundle, null, bundle), DocumentResults.CREATOR);
        // A null element in the corpus array checks that null entries survive.
        roundTrip(new PhraseAffinityResponse("play", new CorpusId[] {corpus, null}, new int[] {3, 1}),
                PhraseAffinityResponse.CREATOR);
        // Mixes nulls, empty arrays and one-element arrays in one value; the asserts below check
        // that a bundle entry and a double came back in place.
        SearchResults results = roundTrip(new SearchResults("q", new int[] {1}, new byte[] {7}, new Bundle[] {bundle},
                null, new Bundle[0], 1, new int[] {2}, new String[] {"t"}, null, new double[] {0.5}, bundle, 0,
                new long[] {9L}, new long[] {8L}, null, new int[] {0}, new byte[0]), SearchResults.CREATOR);
        assertEquals("Casablanca", results.documents[0].getString("title"));
        assertEquals(0.5, results.weights[0], 0);
        roundTrip(new SuggestionResults(null, new String[] {"a", "b"}, new String[] {"c"}), SuggestionResults.CREATOR);
        roundTrip(new UnlockFactoryResetProtectionRequest(1, "user", "secret", "com.google"),
                UnlockFactoryResetProtectionRequest.CREATOR);
        roundTrip(new LogEventParcelable(1, new PlayLoggerContext("com.example", 5), new byte[] {1, 2}, null),
                LogEventParcelable.CREATOR);
        // The same scopes array is shared by the two account requests.
        Scope[] scopes = {new Scope("https://example.com/auth/a"), new Scope("email")};
        roundTrip(new AuthAccountRequest(1, null, scopes), AuthAccountRequest.CREATOR);
        roundTrip(new ValidateAccountRequest(null, scopes, "user@example.com", bundle), ValidateAccountRequest.CREATOR);
        LocationSettingsConfiguration configuration = new LocationSettingsConfiguration("c", "a", "b");
        roundTrip(new LocationSettingsRequest(Collections.singletonList(configuration), true, false, configuration),
                LocationSettingsRequest.CREATOR);
        roundTrip(CopresenceApiOptions.DEFAULT_OPTIONS, CopresenceApiOptions.CREATOR);
        ClientIdentity identity = new ClientIdentity(10005, "com.example.app");
        assertEquals(identity, roundTrip(identity, ClientIdentity.CREATOR));
        roundTrip(new TestDataImpl(2, "test"), TestDataImpl.CREATOR);
        Account account = new Account("user@example.com", "com.google");
        assertEquals(account, roundTrip(new Deletion(1, account, 10L, 20L, 30L), Deletion.CREATOR).getAccount());
        // The last ReportingState argument is read back through zzxC: null stays null and 7 stays
        // 7.
        assertNull(roundTrip(new ReportingState(1, 1, -1, true, false, 3, 4, null), ReportingState.CREATOR).zzxC());
        assertEquals(Integer.valueOf(7),
                roundTrip(new ReportingState(1, 1, -1, true, false, 3, 4, 7), ReportingState.CREATOR).zzxC());
        roundTrip(new UploadRequest(1, account, "why", 1000L, 50L, 60L, null), UploadRequest.CREATOR);
        roundTrip(new UploadRequestResult(1, 0, 77L), UploadRequestResult.CREATOR);
        roundTrip(new GetCurrentExperimentIdsCall$Request(), GetCurrentExperimentIdsCall$Request.CREATOR);
        roundTrip(new GetPendingExperimentIdsCall$Request(), GetPendingExperimentIdsCall$Request.CREATOR);
        // The experiment ids must come back in order.
        assertArrayEquals(new int[] {4, 5}, roundTrip(new GetCurrentExperimentIdsCall$Response(ok, new int[] {4, 5}),
                GetCurrentExperimentIdsCall$Response.CREATOR).experimentIds);
        roundTrip(new GetPendingExperimentIdsCall$Response(ok, new int[0]), GetPendingExperimentIdsCall$Response.CREATOR);
        roundTrip(new SetExperimentIdsCall$Request(new byte[] {1}, true), SetExperimentIdsCall$Request.CREATOR);
        roundTrip(new SetExperimentIdsCall$Response(ok), SetExperimentIdsCall$Response.CREATOR);
        roundTrip(new SetIncludeInGlobalSearchCall$Response(new Status(8, null)),
                SetIncludeInGlobalSearchCall$Response.CREATOR);
        roundTrip(new GoogleSignInAccount(1, "42", null, "user@example.com", "User", Uri.parse("https://example.com/p.png")),
                GoogleSignInAccount.CREATOR);
        roundTrip(new FrameMetadataParcel(1, 320, 240, 1, 123456L, 17), FrameMetadataParcel.CREATOR);
        VoiceCorrectionSpan span = roundTrip(new VoiceCorrectionSpan(new String[] {"comedy"}, "watch a", 0.75f),
                VoiceCorrectionSpan.CREATOR);
        // Both the context text and the float confidence must survive, giving "watch a 0.75".
        assertEquals("watch a 0.75", span.contextText + " " + span.confidence);

        // Checked apart from roundTrip, by identity rather than by bytes: within one process,
        // reading the binder back must give the very same Binder object.
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        new ParcelableBinder(binder).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertSame(binder, ((ParcelableBinder) ParcelableBinder.CREATOR.createFromParcel(parcel)).binder);
        parcel.recycle();
    }
}
