/*
 * Holds nano protocol buffer message classes that each write to and parse from the protobuf wire
 * format. They cover a top-level request with paging fields, a nested header with client, locale,
 * settings and capability data, lists of packages, and a separate tree of action, intent and extra
 * messages. Every class follows the same cycle: the constructor calls clear() to set defaults,
 * writeTo emits only fields that differ from those defaults, computeSerializedSize counts exactly
 * the bytes writeTo will emit, and mergeFrom reads tags in a loop until the input or the enclosing
 * length limit ends. Parents nest children through writeMessage and readMessage, which use the
 * child's computed size as its length prefix and read limit. Instances share nothing except the
 * shared zero-length arrays used as defaults for repeated fields.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a namespace; each nested message is a static final class, so instances are
 * created directly, for example new Canvas.CanvasRequest().
 */
public interface Canvas {

    /**
     * Top-level message: fields 1 to 5 carry a header, an id, a start index, a page length and a
     * query, field 9 repeats bare package names and field 11 nests a structured package list.
     * Field numbers without a case in mergeFrom are kept in unknownFieldData if received.
     */
    public static final class CanvasRequest extends ExtendableMessageNano<CanvasRequest> {

        public RequestHeader header;

        public String id;

        /**
         * Zero is the wire default, so a startIndex of 0 is never written and a reader that sees
         * no field 3 gets 0 from clear().
         */
        public int startIndex;

        /**
         * Defaults to 12 rather than 0, so writeTo omits it only when it equals 12; setting 0 puts
         * an explicit 0 on the wire, and a reader using this class restores 12 when the field is
         * absent.
         */
        public int length;

        public String query;

        /**
         * Never null after clear(); null entries are skipped both when writing and when counting,
         * so they disappear in a round trip.
         */
        public String[] installedPackages;

        public InstalledPackages installedPkgs;

        /**
         * Calling clear() is what sets the default of 12 for length and the non-null string and
         * array defaults; without it the string fields would be null and the equals checks in
         * writeTo would throw.
         */
        public CanvasRequest() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining, so a reused instance
         * behaves like a new one.
         */
        public CanvasRequest clear() {
            header = null;
            id = "";
            startIndex = 0;
            length = 12;
            query = "";
            installedPackages = WireFormatNano.EMPTY_STRING_ARRAY;
            installedPkgs = null;
            // Discards raw fields kept by earlier merges, so super.writeTo does not emit them
            // again.
            unknownFieldData = null;
            // -1 marks the size as not computed; a size cached before clear() would no longer
            // match the reset fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Presence of a string is judged by equality with the empty string, so an id set to ""
            // cannot be told apart from an absent one after a round trip.
            if (!id.equals("")) {
                output.writeString(2, id);
            }
            if (startIndex != 0) {
                output.writeInt32(3, startIndex);
            }
            // Mirrors the default of 12 from clear(); this guard, the one in computeSerializedSize
            // and clear() must change together.
            if (length != 12) {
                output.writeInt32(4, length);
            }
            if (!query.equals("")) {
                output.writeString(5, query);
            }
            // Each element becomes its own tag-9 record in array order; the strings are not packed
            // into one field.
            if (installedPackages != null && installedPackages.length > 0) {
                for (int i = 0; i < installedPackages.length; i++) {
                    String element = installedPackages[i];
                    if (element != null) {
                        output.writeString(9, element);
                    }
                }
            }
            if (installedPkgs != null) {
                output.writeMessage(11, installedPkgs);
            }
            // Appends unknown fields kept from an earlier parse after the known ones, so
            // unrecognized data survives a parse-then-write cycle.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the parent's count, which covers the unknown fields that super.writeTo
            // appends.
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // computeStringSize adds the tag byte, a varint length and the UTF-8 bytes: an id of
            // "abc" gives 1 + 1 + 3 = 5 bytes.
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id);
            }
            if (startIndex != 0) {
                // A negative int32 is sign-extended and takes 10 varint bytes, while a value from
                // 1 to 127 takes 1 byte plus the tag.
                size += CodedOutputByteBufferNano.computeInt32Size(3, startIndex);
            }
            if (length != 12) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, length);
            }
            if (!query.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, query);
            }
            if (installedPackages != null && installedPackages.length > 0) {
                // String sizes are summed without tags first, and the tag bytes are added once per
                // written element afterwards.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < installedPackages.length; i++) {
                    String element = installedPackages[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One byte per element suffices because tag 74 (field 9, wire type 2) is below 128
                // and fits in a single varint byte. Example: {"a", null, "bc"} gives dataSize 2 +
                // 3 = 5 and dataCount 2, so 7 bytes in total.
                size += 1 * dataCount;
            }
            if (installedPkgs != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, installedPkgs);
            }
            return size;
        }

        @Override
        public CanvasRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	// Each tag is (field number << 3) | wire type, so 10 means field 1
            	// length-delimited, 24 means field 3 varint, and 74 means field 9
            	// length-delimited.
            	int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or at the limit set by an
                    // enclosing readMessage, which ends this message.
                    case 0:
                        return this;
                    // Placed before the specific cases but reached only for tags without a case of
                    // their own, since a Java switch matches by value, not by position.
                    default: {
                        // storeUnknownField keeps the raw field in unknownFieldData for later
                        // writing; a false result means an end-group tag, which ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                        // A second occurrence of field 1 merges into the existing header instead
                        // of replacing it, following the protobuf rule for singular message
                        // fields.
                        if (header == null) {
                            header = new RequestHeader();
                        }
                        // readMessage reads the length prefix and limits the child's parse to that
                        // many bytes, so the child's loop ends when readTag returns 0 at that
                        // limit.
                        input.readMessage(header);
                        break;
                    case 18:
                        id = input.readString();
                        break;
                    case 24:
                        startIndex = input.readInt32();
                        break;
                    case 32:
                        length = input.readInt32();
                        break;
                    case 42:
                        query = input.readString();
                        break;
                    // Grows the array once per run of consecutive tag-74 records instead of once
                    // per element.
                    case 74: {
                        // Counts this record plus the records directly after it with the same tag,
                        // then leaves the input positioned at this record's value again.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        // Existing elements stay in front. Example: 2 existing names and a run of
                        // 3 give a 5-slot array; the copy fills slots 0 and 1, the loop reads
                        // slots 2 and 3, and the final read fills slot 4.
                        int i = installedPackages == null ? 0 : installedPackages.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(installedPackages, 0, newArray, 0, i);
                        }
                        // Runs arrayLength - 1 times; for a run of one record the body is skipped
                        // and only the final read executes.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            // Consumes the tag of the next record in the run, which the count has
                            // shown to be 74; the last element skips this so the outer loop reads
                            // the following tag itself.
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        installedPackages = newArray;
                        break;
                    }
                    // Field 11 merges into an existing InstalledPackages in the same way field 1
                    // merges into the header.
                    case 90:
                        if (installedPkgs == null) {
                            installedPkgs = new InstalledPackages();
                        }
                        input.readMessage(installedPkgs);
                        break;
                }
            }
        }

    }

    /**
     * Wraps a repeated list of PackageInfo under field 1; the same type is nested both in
     * CanvasRequest field 11 and in RequestHeader field 16.
     */
    public static final class InstalledPackages extends ExtendableMessageNano<InstalledPackages> {

        /**
         * Defaults to the shared zero-length array from PackageInfo.emptyArray(), so callers can
         * read length without a null check after clear().
         */
        public PackageInfo[] installedPackages;

        public InstalledPackages() {
            clear();
        }

        public InstalledPackages clear() {
            installedPackages = PackageInfo.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (installedPackages != null && installedPackages.length > 0) {
                for (int i = 0; i < installedPackages.length; i++) {
                    PackageInfo element = installedPackages[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Unlike the string list in CanvasRequest, each element is counted through
            // computeMessageSize, which includes its tag and length prefix.
            int size = super.computeSerializedSize();
            if (installedPackages != null && installedPackages.length > 0) {
                for (int i = 0; i < installedPackages.length; i++) {
                    PackageInfo element = installedPackages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InstalledPackages mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Uses the same run-based growth as the string list: count the consecutive
                        // tag-10 records, copy the old elements, then parse the new ones in place.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = installedPackages == null ? 0 : installedPackages.length;
                        PackageInfo[] newArray = new PackageInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(installedPackages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Each slot gets a fresh PackageInfo before readMessage fills it, so
                            // new elements do not share state with earlier entries.
                            newArray[i] = new PackageInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PackageInfo();
                        input.readMessage(newArray[i]);
                        installedPackages = newArray;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Describes one package by name, a subscribed flag and an optional Intent in field 3; here it
     * appears only inside InstalledPackages arrays.
     */
    public static final class PackageInfo extends ExtendableMessageNano<PackageInfo> {

        /**
         * volatile makes the newly assigned array visible to threads that read the field outside
         * the synchronized block in emptyArray().
         */
        private static volatile PackageInfo[] _emptyArray;

        /**
         * Double-checked lazy creation of one zero-length array per class, with the second null
         * check inside the lock so only one array is kept. The shared instance holds no elements,
         * so no caller can change it through an index. PackageInfo, Action, Intent and Extra all
         * synchronize on the same library-wide LAZY_INIT_LOCK.
         */
        public static PackageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PackageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String packageName;

        /**
         * Written only when true; false is the wire default and is never put on the wire.
         */
        public boolean subscribed;

        public Intent notSubscribedIntent;

        public PackageInfo() {
            clear();
        }

        /**
         * Leaves notSubscribedIntent null, so no intent is written until a caller or a parse sets
         * one.
         */
        public PackageInfo clear() {
            packageName = "";
            subscribed = false;
            notSubscribedIntent = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!packageName.equals("")) {
                output.writeString(1, packageName);
            }
            if (subscribed) {
                output.writeBool(2, subscribed);
            }
            if (notSubscribedIntent != null) {
                output.writeMessage(3, notSubscribedIntent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
            }
            if (subscribed) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, subscribed);
            }
            if (notSubscribedIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, notSubscribedIntent);
            }
            return size;
        }

        @Override
        public PackageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                        packageName = input.readString();
                        break;
                    case 16:
                        subscribed = input.readBool();
                        break;
                    case 26:
                        // A repeated field 3 is merged into one Intent rather than kept as
                        // several.
                        if (notSubscribedIntent == null) {
                            notSubscribedIntent = new Intent();
                        }
                        input.readMessage(notSubscribedIntent);
                        break;
                }
            }
        }

    }

    /**
     * Carries client identity, locale, network, profile, settings, capability and device fields
     * numbered 1 to 16. Strings and numbers are omitted when empty or zero, and the four message
     * fields are omitted when null.
     */
    public static final class RequestHeader extends ExtendableMessageNano<RequestHeader> {

        public String androidId;

        public String loggingId;

        /**
         * Parsing accepts only 0 through 7, but writeTo sends whatever int is stored, so a value
         * set outside that range is written and then dropped by this class's own parser.
         */
        public int contentType;

        /**
         * Any nonzero value, including a negative one, is written as an int64 varint; negatives
         * take 10 bytes.
         */
        public long gaiaId;

        public String localeCountry;

        public String localeLanguage;

        public String ipAddress;

        public RestrictedProfileInfo restrictedProfileInfo;

        public SearchSettings searchSettings;

        public String physicalCountry;

        public ClientCapabilities capabilities;

        public int clientVersion;

        public String clientPackageName;

        public String deviceModel;

        public String platformBuild;

        public InstalledPackages installedPkgs;

        public RequestHeader() {
            clear();
        }

        /**
         * Leaves the four nested messages null rather than allocating them; mergeFrom creates each
         * one only when its field arrives.
         */
        public RequestHeader clear() {
            androidId = "";
            loggingId = "";
            contentType = 0;
            gaiaId = 0L;
            localeCountry = "";
            localeLanguage = "";
            ipAddress = "";
            restrictedProfileInfo = null;
            searchSettings = null;
            physicalCountry = "";
            capabilities = null;
            clientVersion = 0;
            clientPackageName = "";
            deviceModel = "";
            platformBuild = "";
            installedPkgs = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!androidId.equals("")) {
                output.writeString(1, androidId);
            }
            if (!loggingId.equals("")) {
                output.writeString(2, loggingId);
            }
            if (contentType != 0) {
                output.writeInt32(3, contentType);
            }
            if (gaiaId != 0L) {
                output.writeInt64(4, gaiaId);
            }
            if (!localeCountry.equals("")) {
                output.writeString(5, localeCountry);
            }
            if (!localeLanguage.equals("")) {
                output.writeString(6, localeLanguage);
            }
            if (!ipAddress.equals("")) {
                output.writeString(7, ipAddress);
            }
            if (restrictedProfileInfo != null) {
                output.writeMessage(8, restrictedProfileInfo);
            }
            if (searchSettings != null) {
                output.writeMessage(9, searchSettings);
            }
            if (!physicalCountry.equals("")) {
                output.writeString(10, physicalCountry);
            }
            if (capabilities != null) {
                output.writeMessage(11, capabilities);
            }
            if (clientVersion != 0) {
                output.writeInt32(12, clientVersion);
            }
            if (!clientPackageName.equals("")) {
                output.writeString(13, clientPackageName);
            }
            if (!deviceModel.equals("")) {
                output.writeString(14, deviceModel);
            }
            if (!platformBuild.equals("")) {
                output.writeString(15, platformBuild);
            }
            // Field 16 needs a two-byte tag because 16 << 3 | 2 = 130 is above 127, the largest
            // value that fits in one varint byte; computeMessageSize accounts for that.
            if (installedPkgs != null) {
                output.writeMessage(16, installedPkgs);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!androidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, androidId);
            }
            if (!loggingId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, loggingId);
            }
            if (contentType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, contentType);
            }
            if (gaiaId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, gaiaId);
            }
            if (!localeCountry.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, localeCountry);
            }
            if (!localeLanguage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, localeLanguage);
            }
            if (!ipAddress.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, ipAddress);
            }
            if (restrictedProfileInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, restrictedProfileInfo);
            }
            if (searchSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, searchSettings);
            }
            if (!physicalCountry.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, physicalCountry);
            }
            if (capabilities != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, capabilities);
            }
            if (clientVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, clientVersion);
            }
            if (!clientPackageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, clientPackageName);
            }
            if (!deviceModel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, deviceModel);
            }
            if (!platformBuild.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, platformBuild);
            }
            if (installedPkgs != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, installedPkgs);
            }
            return size;
        }

        @Override
        public RequestHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                        androidId = input.readString();
                        break;
                    case 18:
                        loggingId = input.readString();
                        break;
                    // Reads the varint first, then keeps it only if it is in 0 to 7. An
                    // out-of-range value is consumed and discarded without being stored as an
                    // unknown field, leaving contentType unchanged; a 9 on the wire leaves it at 0
                    // after a fresh parse.
                    case 24: {
                    	int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                contentType = value;
                                break;
                        }
                        break;
                    }
                    case 32:
                        gaiaId = input.readInt64();
                        break;
                    case 42:
                        localeCountry = input.readString();
                        break;
                    case 50:
                        localeLanguage = input.readString();
                        break;
                    case 58:
                        ipAddress = input.readString();
                        break;
                    case 66:
                        if (restrictedProfileInfo == null) {
                            restrictedProfileInfo = new RestrictedProfileInfo();
                        }
                        input.readMessage(restrictedProfileInfo);
                        break;
                    case 74:
                        if (searchSettings == null) {
                            searchSettings = new SearchSettings();
                        }
                        input.readMessage(searchSettings);
                        break;
                    case 82:
                        physicalCountry = input.readString();
                        break;
                    case 90:
                        if (capabilities == null) {
                            capabilities = new ClientCapabilities();
                        }
                        input.readMessage(capabilities);
                        break;
                    case 96:
                        clientVersion = input.readInt32();
                        break;
                    case 106:
                        clientPackageName = input.readString();
                        break;
                    case 114:
                        deviceModel = input.readString();
                        break;
                    case 122:
                        platformBuild = input.readString();
                        break;
                    // Tag 130 is field 16, length-delimited, the two-byte tag noted in writeTo.
                    case 130:
                        if (installedPkgs == null) {
                            installedPkgs = new InstalledPackages();
                        }
                        input.readMessage(installedPkgs);
                        break;
                }
            }
        }

    }

    /**
     * Two boolean flags in fields 1 and 2. With both false the body is empty, but a non-null
     * reference is still written by its parent as a zero-length child.
     */
    public static final class ClientCapabilities extends ExtendableMessageNano<ClientCapabilities> {

        public boolean hasTvChannels;

        public boolean hasTvInputs;

        public ClientCapabilities() {
            clear();
        }

        public ClientCapabilities clear() {
            hasTvChannels = false;
            hasTvInputs = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (hasTvChannels) {
                output.writeBool(1, hasTvChannels);
            }
            if (hasTvInputs) {
                output.writeBool(2, hasTvInputs);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (hasTvChannels) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, hasTvChannels);
            }
            if (hasTvInputs) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, hasTvInputs);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints.
         */
        @Override
        public ClientCapabilities mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        hasTvChannels = input.readBool();
                        break;
                    case 16:
                        hasTvInputs = input.readBool();
                        break;
                }
            }
        }

    }

    /**
     * Holds a boolean in field 1 and a small enumerated int in field 2.
     */
    public static final class SearchSettings extends ExtendableMessageNano<SearchSettings> {

        public boolean safeSearchOn;

        /**
         * Only 0, 1 and 2 are accepted when parsing; other values on the wire are discarded and
         * the field keeps its prior value.
         */
        public int weatherUnit;

        public SearchSettings() {
            clear();
        }

        public SearchSettings clear() {
            safeSearchOn = false;
            weatherUnit = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (safeSearchOn) {
                output.writeBool(1, safeSearchOn);
            }
            if (weatherUnit != 0) {
                output.writeInt32(2, weatherUnit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (safeSearchOn) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, safeSearchOn);
            }
            if (weatherUnit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, weatherUnit);
            }
            return size;
        }

        @Override
        public SearchSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        safeSearchOn = input.readBool();
                        break;
                    // Filters like contentType in RequestHeader: the varint is always consumed so
                    // the stream stays aligned, but only 0 to 2 is assigned.
                    case 16:
                    	int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                weatherUnit = value;
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * A boolean flag in field 1 plus an optional nested AppInfo in field 2 that holds two more
     * flags.
     */
    public static final class RestrictedProfileInfo extends ExtendableMessageNano<RestrictedProfileInfo> {

        public boolean isRestrictedProfile;

        public AppInfo appInfo;

        public RestrictedProfileInfo() {
            clear();
        }

        public RestrictedProfileInfo clear() {
            isRestrictedProfile = false;
            appInfo = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (isRestrictedProfile) {
                output.writeBool(1, isRestrictedProfile);
            }
            if (appInfo != null) {
                output.writeMessage(2, appInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isRestrictedProfile) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isRestrictedProfile);
            }
            if (appInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, appInfo);
            }
            return size;
        }

        /**
         * Tag 18 is field 2, the nested AppInfo, which is merged into an existing instance if one
         * is already set.
         */
        @Override
        public RestrictedProfileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        isRestrictedProfile = input.readBool();
                        break;
                    case 18:
                        if (appInfo == null) {
                            appInfo = new AppInfo();
                        }
                        input.readMessage(appInfo);
                        break;
                }
            }
        }

        /**
         * Nested in RestrictedProfileInfo and written there as field 2; holds two booleans that
         * are sent only when true.
         */
        public static final class AppInfo extends ExtendableMessageNano<AppInfo> {

            public boolean isYoutubeEnabled;

            public boolean isPlayMoviesEnabled;

            public AppInfo() {
                clear();
            }

            public AppInfo clear() {
                isYoutubeEnabled = false;
                isPlayMoviesEnabled = false;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (isYoutubeEnabled) {
                    output.writeBool(1, isYoutubeEnabled);
                }
                if (isPlayMoviesEnabled) {
                    output.writeBool(2, isPlayMoviesEnabled);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (isYoutubeEnabled) {
                    size += CodedOutputByteBufferNano.computeBoolSize(1, isYoutubeEnabled);
                }
                if (isPlayMoviesEnabled) {
                    size += CodedOutputByteBufferNano.computeBoolSize(2, isPlayMoviesEnabled);
                }
                return size;
            }

            @Override
            public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                	int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8:
                            isYoutubeEnabled = input.readBool();
                            break;
                        case 16:
                            isPlayMoviesEnabled = input.readBool();
                            break;
                    }
                }
            }
        }

    }

    /**
     * Describes one item with a numeric id, two display strings, a package name, an image URL and
     * an Intent in field 3; each is omitted when zero, empty or null.
     */
    public static final class Action extends ExtendableMessageNano<Action> {

        private static volatile Action[] _emptyArray;

        /**
         * Shares one zero-length Action array through the same lazy, locked creation used by
         * PackageInfo.
         */
        public static Action[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Action[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Any nonzero id is written as an int64 varint; 0 cannot be told apart from an absent id.
         */
        public long id;

        public String displayName;

        public String displaySubname;

        public Intent intent;

        public String packageName;

        public String imageUrl;

        public Action() {
            clear();
        }

        public Action clear() {
            id = 0L;
            displayName = "";
            displaySubname = "";
            intent = null;
            packageName = "";
            imageUrl = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (!displayName.equals("")) {
                output.writeString(2, displayName);
            }
            // Written before displaySubname even though it is declared after it, because writeTo
            // follows field numbers and intent is field 3.
            if (intent != null) {
                output.writeMessage(3, intent);
            }
            if (!displaySubname.equals("")) {
                output.writeString(4, displaySubname);
            }
            if (!packageName.equals("")) {
                output.writeString(5, packageName);
            }
            if (!imageUrl.equals("")) {
                output.writeString(6, imageUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (!displayName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, displayName);
            }
            if (intent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, intent);
            }
            if (!displaySubname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, displaySubname);
            }
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, packageName);
            }
            if (!imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, imageUrl);
            }
            return size;
        }

        @Override
        public Action mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        id = input.readInt64();
                        break;
                    case 18:
                        displayName = input.readString();
                        break;
                    case 26:
                        if (intent == null) {
                            intent = new Intent();
                        }
                        input.readMessage(intent);
                        break;
                    case 34:
                        displaySubname = input.readString();
                        break;
                    case 42:
                        packageName = input.readString();
                        break;
                    case 50:
                        imageUrl = input.readString();
                        break;
                }
            }
        }

    }

    /**
     * Six fields, three ints and three strings, each left out when zero or empty.
     */
    public static final class PurchaseIntent extends ExtendableMessageNano<PurchaseIntent> {

        public int backendType;

        public int documentType;

        public String backendDocid;

        public String fullDocid;

        public int offerType;

        public String offerFilter;

        public PurchaseIntent() {
            clear();
        }

        public PurchaseIntent clear() {
            backendType = 0;
            documentType = 0;
            backendDocid = "";
            fullDocid = "";
            offerType = 0;
            offerFilter = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (backendType != 0) {
                output.writeInt32(1, backendType);
            }
            if (documentType != 0) {
                output.writeInt32(2, documentType);
            }
            if (!backendDocid.equals("")) {
                output.writeString(3, backendDocid);
            }
            if (!fullDocid.equals("")) {
                output.writeString(4, fullDocid);
            }
            if (offerType != 0) {
                output.writeInt32(5, offerType);
            }
            if (!offerFilter.equals("")) {
                output.writeString(6, offerFilter);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (backendType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, backendType);
            }
            if (documentType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, documentType);
            }
            if (!backendDocid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, backendDocid);
            }
            if (!fullDocid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, fullDocid);
            }
            if (offerType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, offerType);
            }
            if (!offerFilter.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, offerFilter);
            }
            return size;
        }

        /**
         * All int fields here are read as plain int32 with no range filtering, unlike the
         * enumerated fields in RequestHeader and SearchSettings, so any value on the wire is kept.
         */
        @Override
        public PurchaseIntent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        backendType = input.readInt32();
                        break;
                    case 16:
                        documentType = input.readInt32();
                        break;
                    case 26:
                        backendDocid = input.readString();
                        break;
                    case 34:
                        fullDocid = input.readString();
                        break;
                    case 40:
                        offerType = input.readInt32();
                        break;
                    case 50:
                        offerFilter = input.readString();
                        break;
                }
            }
        }

    }

    /**
     * Three string fields, each skipped on write when empty.
     */
    public static final class PlaySongIntent extends ExtendableMessageNano<PlaySongIntent> {

        public String songDocid;

        public String songName;

        public String artworkUri;

        public PlaySongIntent() {
            clear();
        }

        public PlaySongIntent clear() {
            songDocid = "";
            songName = "";
            artworkUri = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!songDocid.equals("")) {
                output.writeString(1, songDocid);
            }
            if (!songName.equals("")) {
                output.writeString(2, songName);
            }
            if (!artworkUri.equals("")) {
                output.writeString(3, artworkUri);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!songDocid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, songDocid);
            }
            if (!songName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, songName);
            }
            if (!artworkUri.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, artworkUri);
            }
            return size;
        }

        @Override
        public PlaySongIntent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                        songDocid = input.readString();
                        break;
                    case 18:
                        songName = input.readString();
                        break;
                    case 26:
                        artworkUri = input.readString();
                        break;
                }
            }
        }

    }

    /**
     * Holds uri and action strings, a repeated list of Extra, two booleans, and optional nested
     * PurchaseIntent and PlaySongIntent messages. It is the child type of Action field 3 and
     * PackageInfo field 3.
     */
    public static final class Intent extends ExtendableMessageNano<Intent> {

        private static volatile Intent[] _emptyArray;

        public static Intent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Intent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String uri;

        public String action;

        /**
         * Defaults to Extra.emptyArray(); entries are written in array order, each as its own
         * field 3 record, with null entries skipped.
         */
        public Extra[] extra;

        public boolean purchaseProxy;

        public PurchaseIntent purchaseIntent;

        public PlaySongIntent playSongIntent;

        public boolean addAuthAccountExtra;

        public Intent() {
            clear();
        }

        /**
         * Resets both nested messages to null and the extras to the shared empty array, so a
         * reused instance carries nothing over from an earlier parse.
         */
        public Intent clear() {
            uri = "";
            action = "";
            extra = Extra.emptyArray();
            purchaseProxy = false;
            purchaseIntent = null;
            playSongIntent = null;
            addAuthAccountExtra = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!uri.equals("")) {
                output.writeString(1, uri);
            }
            if (!action.equals("")) {
                output.writeString(2, action);
            }
            // Each Extra's counted size includes its own unknown fields, because
            // computeMessageSize asks the child for its full serialized size.
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    Extra element = extra[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (purchaseProxy) {
                output.writeBool(4, purchaseProxy);
            }
            if (purchaseIntent != null) {
                output.writeMessage(5, purchaseIntent);
            }
            if (playSongIntent != null) {
                output.writeMessage(6, playSongIntent);
            }
            if (addAuthAccountExtra) {
                output.writeBool(7, addAuthAccountExtra);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!uri.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, uri);
            }
            if (!action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, action);
            }
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    Extra element = extra[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (purchaseProxy) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, purchaseProxy);
            }
            if (purchaseIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, purchaseIntent);
            }
            if (playSongIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, playSongIntent);
            }
            if (addAuthAccountExtra) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, addAuthAccountExtra);
            }
            return size;
        }

        /**
         * Handles tags 10 and 18 as strings, 26 as repeated Extra, 32 and 56 as booleans, and 42
         * and 50 as nested messages; any other tag goes to unknownFieldData.
         */
        @Override
        public Intent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                        uri = input.readString();
                        break;
                    case 18:
                        action = input.readString();
                        break;
                    // Appends a run of consecutive tag-26 records to any extras already present,
                    // so extras from separate runs are concatenated in arrival order.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = extra == null ? 0 : extra.length;
                        Extra[] newArray = new Extra[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Extra();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without a trailing readTag so that the outer
                        // loop sees whatever tag follows the run.
                        newArray[i] = new Extra();
                        input.readMessage(newArray[i]);
                        extra = newArray;
                        break;
                    }
                    case 32:
                        purchaseProxy = input.readBool();
                        break;
                    case 42:
                        if (purchaseIntent == null) {
                            purchaseIntent = new PurchaseIntent();
                        }
                        input.readMessage(purchaseIntent);
                        break;
                    case 50:
                        if (playSongIntent == null) {
                            playSongIntent = new PlaySongIntent();
                        }
                        input.readMessage(playSongIntent);
                        break;
                    case 56:
                        addAuthAccountExtra = input.readBool();
                        break;
                }
            }
        }

    }

    /**
     * A keyed entry with an int type code and four independent value fields. writeTo sends every
     * value field that is non-default whatever the type code, so more than one value can be
     * present.
     */
    public static final class Extra extends ExtendableMessageNano<Extra> {

        private static volatile Extra[] _emptyArray;

        public static Extra[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Extra[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parsing keeps only 0 to 3, while writeTo sends any nonzero value.
         */
        public int type;

        public String key;

        public String stringValue;

        public boolean boolValue;

        public int intValue;

        /**
         * Defaults to WireFormatNano.EMPTY_BYTES; presence is judged by content, so any
         * zero-length array counts as absent.
         */
        public byte[] byteValue;

        public Extra() {
            clear();
        }

        public Extra clear() {
            type = 0;
            key = "";
            stringValue = "";
            boolValue = false;
            intValue = 0;
            byteValue = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!key.equals("")) {
                output.writeString(2, key);
            }
            if (!stringValue.equals("")) {
                output.writeString(3, stringValue);
            }
            if (boolValue) {
                output.writeBool(4, boolValue);
            }
            if (intValue != 0) {
                output.writeInt32(5, intValue);
            }
            // Arrays.equals compares contents, so a separately allocated empty array is also
            // skipped, and computeSerializedSize applies the same test.
            if (!Arrays.equals(byteValue, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, byteValue);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, key);
            }
            if (!stringValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, stringValue);
            }
            if (boolValue) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, boolValue);
            }
            if (intValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, intValue);
            }
            if (!Arrays.equals(byteValue, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, byteValue);
            }
            return size;
        }

        /**
         * Tag 50 is field 6, length-delimited; readBytes returns its contents, which replace any
         * earlier byteValue.
         */
        @Override
        public Extra mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
            	int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Filters the type code to 0 to 3; the varint is read either way, and an
                    // out-of-range value leaves type as it was.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                type = value;
                                break;
                        }
                        break;
                    case 18:
                        key = input.readString();
                        break;
                    case 26:
                        stringValue = input.readString();
                        break;
                    case 32:
                        boolValue = input.readBool();
                        break;
                    case 40:
                        intValue = input.readInt32();
                        break;
                    case 50:
                        byteValue = input.readBytes();
                        break;
                }
            }
        }

    }

}
