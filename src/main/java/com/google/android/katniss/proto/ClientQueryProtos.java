/*
 * Defines the ClientQuery envelope and the on-device queries carried in it as extensions:
 * IcingQuery lists entities by corpus, and PackageManagerQuery carries one query string.
 * ClientQuery declares no fields of its own, so its extensions arrive as unknown field data, which
 * the Extension constants read and write. Each message writes only the fields that differ from
 * their defaults and computes its size under the same conditions. It parses by switching on wire
 * tags and keeps unrecognised tags so they can be written again.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Queries that the server asks the client to run on the device, carried as ClientQuery extensions.
 */
public interface ClientQueryProtos {

    public final static class ClientQuery extends ExtendableMessageNano<ClientQuery> {
        private static volatile ClientQuery[] _emptyArray;

        /**
         * Shared zero-length array, created lazily under the library lock so that every thread
         * gets the same instance.
         */
        public static ClientQuery[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientQuery[0];
                    }
                }
            }
            return _emptyArray;
        }


        public ClientQuery() {
            clear();
        }

        public ClientQuery clear() {
            // Clearing unknownFieldData also removes every extension set on this query, because
            // the extensions are stored there.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public ClientQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag other than 0 lands here, including the fields of the
                        // icingQuery and packageManagerQuery extensions. They are stored so the
                        // extension can be parsed from them later and writeTo can emit them again.
                        // An end-group tag makes storeUnknownField return false and ends the
                        // parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** An on-device entity by its corpus, e.g. tv_channel_id or tv_input_id. */
    public final static class ClientEntity extends ExtendableMessageNano<ClientEntity> {
        private static volatile ClientEntity[] _emptyArray;

        public static ClientEntity[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientEntity[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String corpus;

        public ClientEntity() {
            clear();
        }

        public ClientEntity clear() {
            // The empty string is the default, and an empty corpus is never written, so an empty
            // corpus read from the wire looks the same as one never set.
            corpus = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.corpus.equals("")) {
                output.writeString(1, this.corpus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must test the same condition as writeTo, because the computed size becomes the
            // length prefix when this entity is nested in IcingQuery.
            if (!this.corpus.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.corpus);
            }
            return size;
        }

        @Override
        public ClientEntity mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string;
                    // a later occurrence replaces an earlier one.
                    case 10: {
                        this.corpus = input.readString();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public final static class IcingQuery extends ExtendableMessageNano<IcingQuery> {
        private static volatile IcingQuery[] _emptyArray;

        public static IcingQuery[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IcingQuery[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Type 11 marks a message-valued extension, and 802 is its wire tag: field 100 with wire
         * type 2 (100 << 3 | 2). PackageManagerQuery uses 810, which is field 101, so both can sit
         * on one ClientQuery.
         */
        public static final Extension<ClientQuery, IcingQuery> icingQuery =
                Extension.createMessageTyped(11, IcingQuery.class, 802);

        public ClientEntity[] clientEntity;

        public IcingQuery() {
            clear();
        }

        public IcingQuery clear() {
            // Starts as ClientEntity's shared empty array rather than null, so writeTo and
            // mergeFrom see length 0.
            clientEntity = ClientEntity.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped, and computeSerializedSize skips the same slots so that both
            // agree.
            if (this.clientEntity != null && this.clientEntity.length > 0) {
                for (int i = 0; i < this.clientEntity.length; i++) {
                    ClientEntity element = this.clientEntity[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clientEntity != null && this.clientEntity.length > 0) {
                for (int i = 0; i < this.clientEntity.length; i++) {
                    ClientEntity element = this.clientEntity[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public IcingQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // arrayLength counts this entity plus the field-1 entries that follow it
                        // back to back. Example: with 2 entities already held and 3 in a row on
                        // the wire, the new array has 5 slots and the first 2 are copied. The loop
                        // fills slots 2 and 3, each followed by readTag to step over the next tag
                        // 10. Slot 4 is read after the loop without readTag, so the outer loop
                        // reads whatever tag comes next.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.clientEntity == null ? 0 : this.clientEntity.length;
                        ClientEntity[] newArray = new ClientEntity[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.clientEntity, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientEntity();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ClientEntity();
                        input.readMessage(newArray[i]);
                        this.clientEntity = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public final static class PackageManagerQuery extends ExtendableMessageNano<PackageManagerQuery> {
        private static volatile PackageManagerQuery[] _emptyArray;

        public static PackageManagerQuery[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PackageManagerQuery[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final Extension<ClientQuery, PackageManagerQuery> packageManagerQuery =
                Extension.createMessageTyped(11, PackageManagerQuery.class, 810);

        public String query;

        public PackageManagerQuery() {
            clear();
        }

        public PackageManagerQuery clear() {
            query = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty query string is never written, so it reads back as the default.
            if (!this.query.equals("")) {
                output.writeString(1, this.query);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.query.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.query);
            }
            return size;
        }

        @Override
        public PackageManagerQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.query = input.readString();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
