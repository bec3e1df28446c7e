/*
 * Defines two protobuf nano messages for asking for map version information and returning it. The
 * request carries an optional boolean in field 1, and the response carries an optional string
 * label in field 1. Both follow the same cycle. clear resets every field to null and marks the
 * size cache stale. getSerializedSize adds up the encoded length of the non-null field and any
 * retained unknown or extension data, then caches it, and writeTo emits exactly those bytes.
 * mergeFrom reads tags until the input ends. NavCoreProto nests both types as field 16 of its
 * request and response.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface MapVersionInfoProto {
    /**
     * MapVersionInfoResponse - Return map version information.
     */
    final class MapVersionInfoResponse extends ExtendableMessageNano<MapVersionInfoResponse> {

        /**
         * Shared zero-length array, created at most once by emptyArray. It is volatile so a thread
         * that sees it non-null also sees the fully built array.
         */
        private static volatile MapVersionInfoResponse[] _emptyArray;

        /**
         * Returns one shared zero-length array, suitable as the default value of a repeated field
         * of this type without allocating per message.
         */
        public static MapVersionInfoResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an array.
                    if (_emptyArray == null) {
                        _emptyArray = new MapVersionInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Current volume label
         */
        public String volumeLabel;

        public MapVersionInfoResponse() {
            clear();
        }

        /**
         * Returns the message to the state of a freshly constructed one. A null label is absent
         * and is not written, and cachedSize -1 marks the size as not yet computed. Returns this
         * so calls can be chained.
         */
        public MapVersionInfoResponse clear() {
            volumeLabel = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A null label writes nothing at all, so absence is distinguishable from any set
            // value.
            if (this.volumeLabel != null) {
                output.writeString(1, this.volumeLabel);
            }
            // Extension and unknown fields kept by mergeFrom are written after the known field, so
            // unrecognised data survives a parse and re-serialize.
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Starts from the size of retained unknown and extension data, then adds the label.
            // The total must count exactly what writeTo writes.
            int size = super.getSerializedSize();
            if (this.volumeLabel != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.volumeLabel);
            }
            // The library reads this cached value back as the length prefix when the message is
            // nested, so it goes stale if the label changes afterwards.
            cachedSize = size;
            return size;
        }

        @Override
        public MapVersionInfoResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag returns 0 at end of input. A repeated label overwrites the
            // earlier one, so the last value wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any unrecognised tag is stored in unknownFieldData so it is written back
                        // out. A false result ends parsing of this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
                    case 10: {
                        this.volumeLabel = input.readString();
                        break;
                    }
                }
            }
        }

        public static MapVersionInfoResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Wraps the whole byte array and parses into a fresh instance. Malformed data raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new MapVersionInfoResponse(), data);
        }

        public static MapVersionInfoResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MapVersionInfoResponse().mergeFrom(input);
        }
    }

    /**
     * MapVersionInfoRequest - Request map version information
     */
    final class MapVersionInfoRequest extends ExtendableMessageNano<MapVersionInfoRequest> {

        private static volatile MapVersionInfoRequest[] _emptyArray;

        public static MapVersionInfoRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapVersionInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Whether the volume label should be returned
         */
        public Boolean returnLabel;

        public MapVersionInfoRequest() {
            clear();
        }

        /**
         * Same reset as the response. A null returnLabel means the flag is not sent at all.
         */
        public MapVersionInfoRequest clear() {
            returnLabel = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Null writes nothing. false is still written explicitly, as tag 8 followed by value
            // 0, so unset and false differ on the wire.
            if (this.returnLabel != null) {
                output.writeBool(1, this.returnLabel);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.returnLabel != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.returnLabel);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public MapVersionInfoRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint boolean.
                    case 8: {
                        this.returnLabel = input.readBool();
                        break;
                    }
                }
            }
        }

        public static MapVersionInfoRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapVersionInfoRequest(), data);
        }

        public static MapVersionInfoRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until end of input or an end-group tag.
            return new MapVersionInfoRequest().mergeFrom(input);
        }
    }
}
