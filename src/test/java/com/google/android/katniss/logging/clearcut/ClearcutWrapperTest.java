/*
 * Checks that ClearcutWrapper exists only once the device has an account of type com.google, and
 * that an event logged through it reaches ClearcutLogger as the event's serialized bytes.
 */
package com.google.android.katniss.logging.clearcut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.katniss.proto.KatnissLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearcutWrapperTest {

    @Test
    public void eventsReachTheLoggerOnceThereIsASearchAccount() {
        Context context = RuntimeEnvironment.getApplication();
        // With no account yet, getInstance returns null.
        assertNull(ClearcutWrapper.getInstance(context));

        shadowOf(AccountManager.get(context)).addAccount(new Account("user@example.com", "com.google"));
        ClearcutWrapper wrapper = ClearcutWrapper.getInstance(context);
        KatnissLog.KatnissEvent event = new KatnissLog.KatnissEvent();
        event.type = 3;
        wrapper.logKatnissEvent(event);

        List<byte[]> logged = ClearcutLogger.getLoggedEvents();
        // The newest logged entry must be byte for byte the event's serialized form.
        assertArrayEquals(KatnissLog.KatnissEvent.toByteArray(event), logged.get(logged.size() - 1));
    }
}
