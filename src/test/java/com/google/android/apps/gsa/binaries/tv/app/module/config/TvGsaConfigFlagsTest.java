package com.google.android.apps.gsa.binaries.tv.app.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.apps.gsa.search.shared.config.GsaConfigFlagsBase;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigFlagEntry;
import unnamed.ConfigLogger;
import unnamed.ConfigStore;
import unnamed.ExperimentConfig;
import unnamed.TaskExecutor;

/** The TV's fixed flags over the server's configuration and its marked overrides. */
@RunWith(RobolectricTestRunner.class)
public class TvGsaConfigFlagsTest {

    @Test
    public void tvValuesWinThenOverridesThenTheServersConfig() {
        ExperimentConfig base = new ExperimentConfig().setVersion(4);
        base.flagEntries = new ConfigFlagEntry[] {
            new ConfigFlagEntry().setFlagId(2617).setIntValue(5),
            new ConfigFlagEntry().setFlagId(7).setIntValue(3),
            new ConfigFlagEntry().setFlagId(3463).setBooleanValue(false),
            new ConfigFlagEntry().setFlagId(9).setStringValue("server")};
        ExperimentConfig override = new ExperimentConfig();
        override.flagEntries = new ConfigFlagEntry[] {
            new ConfigFlagEntry().setFlagId(7).setIntValue(9).setOverride(true),
            new ConfigFlagEntry().setFlagId(8).setIntValue(1)};
        TvGsaConfigFlags flags = new TvGsaConfigFlags(new ConfigStore(base, override), new HashSet(),
                new ConfigLogger(), TaskExecutor.INSTANCE);

        assertEquals(10000, flags.getInteger(2617));
        assertTrue(flags.getBoolean(3463));
        assertTrue(flags.getString(155).startsWith("oauth2:"));
        assertEquals(9, flags.getInteger(7));
        assertEquals(0, flags.getInteger(8));
        assertEquals("server", flags.getString(9));

        Parcel parcel = Parcel.obtain();
        flags.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GsaConfigFlagsBase read = GsaConfigFlagsBase.CREATOR.createFromParcel(parcel);
        assertEquals(9, read.getInteger(7));
        assertEquals(5, read.getInteger(2617));
        assertEquals(4, read.toConfigProto().version);
    }
}
