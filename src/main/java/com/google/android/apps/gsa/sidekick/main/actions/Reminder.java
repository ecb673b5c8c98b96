/*
 * Holds one reminder: its time as epoch milliseconds, plus an optional symbolic time of day and
 * recurrence, a label, an embedded action, a trigger type and three places. It moves across a
 * Parcel and into debug dumps. New reminders get a default time a few hours ahead, picked by
 * setDefaultDateTime. Reading from a parcel replays the field order of writeToParcel exactly and
 * then snaps the time to the parceled symbolic time through setSymbolicTime, so any new field must
 * be added at the same position in both methods.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.proto.io.ProtoLiteParcelable;

import java.util.Calendar;
import java.util.List;

import unnamed.RecurrenceParseException;
import unnamed.Recurrence;
import unnamed.DateTimeUtils;
import unnamed.SymbolicTime;
import unnamed.AppLog;
import unnamed.DumpField;
import unnamed.Dumper;
import unnamed.Dumpable;
import unnamed.ReminderCreator;
import unnamed.Checks;
import unnamed.EmbeddedAction;
import unnamed.Place;
import unnamed.PlaceBuilder;
import unnamed.PlaceDetailsBuilder;
import unnamed.PlaceDetails;
import unnamed.PlaceType;
import unnamed.MessageParser;
import unnamed.ProtoParser;

public class Reminder implements Parcelable, Dumpable {
    public static final Parcelable.Creator CREATOR = new ReminderCreator();
    /**
     * Parceled as one byte, 1 for true; setDefaultDateTime also sets it back to true.
     */
    public boolean defaultDateTime = true;
    public EmbeddedAction embeddedAction;
    public long dateTimeMs;
    public String label;
    /**
     * Captured when the object is created, including parceled copies, since writeToParcel never
     * writes it; it feeds the lookup of allowed symbolic times.
     */
    public long setUpTimeMs = System.currentTimeMillis();
    public String originalTaskId;
    public Recurrence recurrence;
    public String recurrenceId;
    public SymbolicTime symbolicTime;
    public int triggerType;
    public Place location;
    /**
     * The default places carry only a type; the no-argument constructor makes location point at
     * this same home object.
     */
    public Place homeLocation = Reminder.buildLocation(PlaceType.HOME);
    public Place workLocation = Reminder.buildLocation(PlaceType.WORK);
    public String confirmationUrl;

    public Reminder() {
        this.label = null;
        this.triggerType = 1;
        this.setDefaultDateTime();
        this.location = this.homeLocation;
    }

    public Reminder(Parcel parcel) {
        // Runs first so that symbolicTime holds a default; when the parcel stores -1, that default
        // is kept, since only a real id leads to setSymbolicTime.
        this.setDefaultDateTime();
        this.originalTaskId = parcel.readString();
        this.dateTimeMs = parcel.readLong();
        SymbolicTime parceledSymbolicTime = null;
        int symbolicTimeId = parcel.readInt();
        // -1 marks a null symbolic time on write; an id that matches no value falls back to
        // TIME_UNSPECIFIED.
        if (symbolicTimeId != -1) {
            SymbolicTime symbolicTime = SymbolicTime.TIME_UNSPECIFIED;
            for (SymbolicTime candidate : SymbolicTime.values()) {
                if (candidate.value.id != symbolicTimeId)
                    continue;
                symbolicTime = candidate;
                break;
            }
            parceledSymbolicTime = symbolicTime;
        }
        this.defaultDateTime = parcel.readByte() != 0;
        this.label = parcel.readString();
        // The shared proto parsers are created lazily on first use.
        MessageParser embeddedActionParser = EmbeddedAction.PARSER;
        if (embeddedActionParser == null) {
            synchronized (EmbeddedAction.class) {
                embeddedActionParser = EmbeddedAction.PARSER;
                if (embeddedActionParser == null) {
                    embeddedActionParser = new ProtoParser(EmbeddedAction.DEFAULT_INSTANCE);
                    EmbeddedAction.PARSER = embeddedActionParser;
                }
            }
        }
        // The action and the places use ProtoLiteParcelable framing, mirroring writeProto in
        // writeToParcel.
        this.embeddedAction = (EmbeddedAction)ProtoLiteParcelable.readProto(parcel, embeddedActionParser);
        this.confirmationUrl = parcel.readString();
        this.triggerType = parcel.readInt();
        MessageParser locationParser = Place.PARSER;
        if (locationParser == null) {
            synchronized (Place.class) {
                locationParser = Place.PARSER;
                if (locationParser == null) {
                    locationParser = new ProtoParser(Place.DEFAULT_INSTANCE);
                    Place.PARSER = locationParser;
                }
            }
        }
        this.location = (Place)ProtoLiteParcelable.readProto(parcel, locationParser);
        MessageParser homeLocationParser = Place.PARSER;
        if (homeLocationParser == null) {
            synchronized (Place.class) {
                homeLocationParser = Place.PARSER;
                if (homeLocationParser == null) {
                    homeLocationParser = new ProtoParser(Place.DEFAULT_INSTANCE);
                    Place.PARSER = homeLocationParser;
                }
            }
        }
        this.homeLocation = (Place)ProtoLiteParcelable.readProto(parcel, homeLocationParser);
        MessageParser workLocationParser = Place.PARSER;
        if (workLocationParser == null) {
            synchronized (Place.class) {
                workLocationParser = Place.PARSER;
                if (workLocationParser == null) {
                    workLocationParser = new ProtoParser(Place.DEFAULT_INSTANCE);
                    Place.PARSER = workLocationParser;
                }
            }
        }
        this.workLocation = (Place)ProtoLiteParcelable.readProto(parcel, workLocationParser);
        String recurrenceText = parcel.readString();
        // A null or empty string means no recurrence; a parse failure is logged and leaves
        // recurrence null rather than failing the read.
        if (!TextUtils.isEmpty(recurrenceText)) {
            try {
                Recurrence recurrence = new Recurrence();
                recurrence.parse(recurrenceText);
                this.recurrence = recurrence;
            }
            catch (RecurrenceParseException recurrenceParseException) {
                AppLog.e("Reminder", "Failed to parse recurrence", recurrenceParseException);
            }
        }
        if (parceledSymbolicTime != null) {
            // When a time results, this moves dateTimeMs to that time's hourLimit, so it must
            // follow the dateTimeMs and recurrence reads.
            this.setSymbolicTime(parceledSymbolicTime, DateTimeUtils.getAllowedSymbolicTimes(this.hasRecurrence(), this.dateTimeMs, this.setUpTimeMs));
        }
        String recurrenceId = parcel.readString();
        // An empty id is treated as absent and leaves the field null.
        if (!TextUtils.isEmpty(recurrenceId)) {
            this.recurrenceId = recurrenceId;
        }
    }

    public final void setDefaultDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Field 11 is HOUR_OF_DAY, and the default targets four hours from now; for example, at
        // 14:00 the value 18 picks the first time whose hourLimit exceeds 18.
        int hour = calendar.get(11) + 4;
        boolean today = true;
        if (hour < SymbolicTime.MORNING.hourLimit) {
            this.symbolicTime = SymbolicTime.MORNING;
        } else if (hour < SymbolicTime.AFTERNOON.hourLimit) {
            this.symbolicTime = SymbolicTime.AFTERNOON;
        } else if (hour < SymbolicTime.EVENING.hourLimit) {
            this.symbolicTime = SymbolicTime.EVENING;
        } else if (hour < SymbolicTime.NIGHT.hourLimit) {
            this.symbolicTime = SymbolicTime.NIGHT;
        } else {
            // When the shifted hour passes every limit, the reminder moves to tomorrow morning.
            today = false;
            this.symbolicTime = SymbolicTime.MORNING;
        }
        // A fresh calendar is used, and field 6 is DAY_OF_YEAR; the stored time keeps the current
        // clock time, not the symbolic hour.
        calendar = Calendar.getInstance();
        if (!today) {
            calendar.add(6, 1);
        }
        this.dateTimeMs = calendar.getTimeInMillis();
        this.defaultDateTime = true;
    }

    /**
     * Picks the symbolic time from the allowed list. A null input or an empty list clears it, a
     * listed value is kept, and an unlisted one is replaced by the list's first entry. The check
     * requires the result to be null or allowed, and a non-null result then moves dateTimeMs to
     * its hourLimit on the same day.
     */
    public final void setSymbolicTime(SymbolicTime symbolicTime, List list) {
        if (symbolicTime == null) {
            this.symbolicTime = null;
        } else if (list.isEmpty()) {
            this.symbolicTime = null;
        } else if (list.contains((Object)symbolicTime)) {
            this.symbolicTime = symbolicTime;
        } else {
            this.symbolicTime = (SymbolicTime) list.get(0);
        }
        boolean valid = true;
        if (!(this.symbolicTime == null || list.contains((Object)this.symbolicTime))) {
            valid = false;
        }
        Checks.checkArgument(valid);
        if (this.symbolicTime != null) {
            this.setTimeOfDay(this.symbolicTime.hourLimit, 0);
        }
    }

    /**
     * Only frequency codes 4 through 7 count as a recurrence here; a null recurrence or any other
     * code gives false.
     */
    public final boolean hasRecurrence() {
        if (this.recurrence != null) {
            int frequency = this.recurrence.frequency;
            if (frequency == 4 || frequency == 5 || frequency == 6 || frequency == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the calendar date of dateTimeMs and replaces the time. Fields 11 to 14 are hour of
     * day, minute, second and millisecond, so setTimeOfDay(9, 0) yields 09:00:00.000 in the
     * default time zone.
     */
    public final void setTimeOfDay(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.dateTimeMs);
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, 0);
        calendar.set(14, 0);
        this.dateTimeMs = calendar.getTimeInMillis();
    }

    @Override
    public final String toString() {
        long setUpTimeMs = this.setUpTimeMs;
        boolean defaultDateTime = this.defaultDateTime;
        String originalTaskId = this.originalTaskId;
        long dateTimeMs = this.dateTimeMs;
        String symbolicTimeText = String.valueOf(this.symbolicTime);
        String recurrenceText = String.valueOf(this.recurrence);
        String recurrenceId = this.recurrenceId;
        String label = this.label;
        String embeddedActionText = String.valueOf(this.embeddedAction);
        String confirmationUrl = this.confirmationUrl;
        int triggerType = this.triggerType;
        String locationText = String.valueOf(this.location);
        String homeLocationText = String.valueOf(this.homeLocation);
        String workLocationText = String.valueOf(this.workLocation);
        // Presizes the builder from the lengths of the variable parts plus a fixed 280; a short
        // guess only makes the builder grow.
        return new StringBuilder(String.valueOf(originalTaskId).length() + 280 + String.valueOf(symbolicTimeText).length() + String.valueOf(recurrenceText).length() + String.valueOf(recurrenceId).length() + String.valueOf(label).length() + String.valueOf(embeddedActionText).length() + String.valueOf(confirmationUrl).length() + String.valueOf(locationText).length() + String.valueOf(homeLocationText).length() + String.valueOf(workLocationText).length()).append("Reminder(mSetUpTimeMs=").append(setUpTimeMs).append(", mDefaultDateTime=").append(defaultDateTime).append(", mOriginalTaskId=").append(originalTaskId).append(", mDateTimeMs=").append(dateTimeMs).append(", mSymbolicTime=").append(symbolicTimeText).append(", mRecurrence=").append(recurrenceText).append(", mRecurrenceId=").append(recurrenceId).append(", mLabel=").append(label).append(", mEmbeddedAction=").append(embeddedActionText).append(", confirmationUrl=").append(confirmationUrl).append(", mTriggerType=").append(triggerType).append(", mLocation=").append(locationText).append(", mHomeLocation=").append(homeLocationText).append(", mWorkLocation=").append(workLocationText).append(")").toString();
    }

    @Override
    public final void dumpTo(Dumper dumper) {
        dumper.dumpTitle("Reminder");
        dumper.forKey("setup time (ms)").dumpValue(DumpField.ofPrimitive(Long.valueOf(this.setUpTimeMs)));
        dumper.forKey("default datetime").dumpValue(DumpField.ofPrimitive(Boolean.valueOf(this.defaultDateTime)));
        dumper.forKey("original task ID").dumpValue(DumpField.ofIdentifier(this.originalTaskId));
        dumper.forKey("datetime (ms)").dumpValue(DumpField.ofPrimitive(Long.valueOf(this.dateTimeMs)));
        dumper.forKey("symbolic time").dumpValue(DumpField.ofText(this.symbolicTime));
        dumper.forKey("recurrence").dumpValue(DumpField.ofText(String.valueOf(this.recurrence)));
        dumper.forKey("recurrence ID").dumpValue(DumpField.ofText(this.recurrenceId));
        dumper.forKey("label").dumpValue(DumpField.ofText(this.label));
        dumper.forKey("embedded action").dumpValue(DumpField.ofText(String.valueOf(this.embeddedAction)));
        dumper.forKey("confirmation URL path").dumpValue(DumpField.ofText(this.confirmationUrl));
        // The int trigger type is widened to a long for the primitive field.
        dumper.forKey("trigger type").dumpValue(DumpField.ofPrimitive(Long.valueOf(this.triggerType)));
        dumper.forKey("location").dumpValue(DumpField.ofText(String.valueOf(this.location)));
        dumper.forKey("home location").dumpValue(DumpField.ofText(String.valueOf(this.homeLocation)));
        dumper.forKey("work location").dumpValue(DumpField.ofText(String.valueOf(this.workLocation)));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The field order here is the contract the parcel constructor reads back; a null symbolic
        // time is written as -1, and the boolean as one byte.
        parcel.writeString(this.originalTaskId);
        parcel.writeLong(this.dateTimeMs);
        int symbolicTimeId = this.symbolicTime != null ? this.symbolicTime.value.id : -1;
        parcel.writeInt(symbolicTimeId);
        parcel.writeByte((byte)(this.defaultDateTime ? 1 : 0));
        parcel.writeString(this.label);
        ProtoLiteParcelable.writeProto(this.embeddedAction, parcel);
        parcel.writeString(this.confirmationUrl);
        parcel.writeInt(this.triggerType);
        ProtoLiteParcelable.writeProto(this.location, parcel);
        ProtoLiteParcelable.writeProto(this.homeLocation, parcel);
        ProtoLiteParcelable.writeProto(this.workLocation, parcel);
        // The recurrence travels as its string form and is re-parsed on read, so its toString must
        // produce text that parse accepts.
        if (this.recurrence != null) {
            parcel.writeString(this.recurrence.toString());
        } else {
            parcel.writeString(null);
        }
        parcel.writeString(this.recurrenceId);
    }

    /**
     * Builds a place whose only content is a details message of the given type; it is used for the
     * default home and work places.
     */
    public static Place buildLocation(PlaceType placeType) {
        PlaceBuilder placeBuilder = new PlaceBuilder((byte) 0);
        PlaceDetailsBuilder placeDetailsBuilder = new PlaceDetailsBuilder((byte) 0);
        placeDetailsBuilder.setType(placeType);
        // Prepares the builder's message for direct field writes before details is assigned.
        placeBuilder.ensureMutable();
        Place place = (Place) placeBuilder.message;
        place.details = (PlaceDetails) placeDetailsBuilder.buildMessage();
        // Marks the details field as set.
        place.presenceBits |= 2;
        return (Place) placeBuilder.buildMessage();
    }
}
