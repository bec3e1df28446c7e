/*
 * Defines five Protocol Buffers nano message classes that nest into a request and a response.
 * GarageRequest wraps a GarageDetailsRequest. GarageResponse carries a status and a
 * GarageDetailsResponse, which holds a repeated list of GarageContent entries. Each class follows
 * the same cycle: clear() resets every field to unset, mergeFrom dispatches on wire tags until the
 * input ends, computeSerializedSize adds up the bytes, and writeTo emits set fields in
 * field-number order before the superclass writes extensions and unknown fields. Enum-like fields
 * keep only values from the interface constants; mergeFrom reads other numbers and drops them.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GarageProto {
    /**
     * Constants from several enums share one namespace, so numbers repeat: 1 is AUTOMOBILE, JPG,
     * SERVER_ERROR and VOICE at once. Which set applies depends on the field whose switch in
     * mergeFrom lists them.
     */
    public static final int ALL = 0;
    public static final int AUTOMOBILE = 1;
    public static final int JPG = 1;
    public static final int MP3 = 3;
    public static final int OK = 0;
    public static final int PEDESTRIAN = 2;
    public static final int PNG = 2;
    public static final int SERVER_ERROR = 1;
    public static final int VEHICLE = 0;
    public static final int VOICE = 1;
    public static final int ZIP = 0;

    /**
     * Envelope with a single optional nested message, stored as field 11.
     */
    public static final class GarageRequest extends ExtendableMessageNano<GarageRequest> {

        /**
         * Zero-length array created on first use and shared by all callers. The field is volatile
         * so the double-checked lock in emptyArray publishes it fully built to other threads.
         */
        private static volatile GarageRequest[] _emptyArray;
        public GarageDetailsRequest garageDetailsRequest;

        /**
         * Returns the same zero-length array on every call. The second null check inside the lock
         * stops two racing threads from each creating their own array.
         */
        public static GarageRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GarageRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GarageRequest() {
            clear();
        }

        /**
         * Sets every field back to null and cachedSize to -1, which marks the serialized size as
         * not yet computed. It returns this so calls can chain, and the constructor relies on it
         * for the initial state.
         */
        public GarageRequest clear() {
            this.garageDetailsRequest = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null field is left out of the output entirely; field 11 is encoded as a
            // length-prefixed nested message.
            if (this.garageDetailsRequest != null) {
                output.writeMessage(11, this.garageDetailsRequest);
            }
            // Extensions and unknown fields kept by mergeFrom are written after the known fields.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits: the superclass part for extensions and
         * unknown fields, plus the tagged nested message when present.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.garageDetailsRequest != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(11, this.garageDetailsRequest);
            }
            return size;
        }

        public GarageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 0 signals that the input is exhausted, so the message is complete.
                if (tag == 0) {
                    return this;
                }
                // 90 is (11 << 3) | 2, meaning field 11 with the length-delimited wire type.
                if (tag == 90) {
                    // An existing nested message is merged into rather than replaced, so repeated
                    // occurrences of field 11 combine their fields.
                    if (this.garageDetailsRequest == null) {
                        this.garageDetailsRequest = new GarageDetailsRequest();
                    }
                    input.readMessage(this.garageDetailsRequest);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static GarageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GarageRequest(), data);
        }

        /**
         * Reads until the input ends or an end-group tag is reached.
         */
        public static GarageRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GarageRequest().mergeFrom(input);
        }
    }

    /**
     * Response envelope with an optional status (field 1) and an optional nested details message
     * (field 11).
     */
    public static final class GarageResponse extends ExtendableMessageNano<GarageResponse> {

        private static volatile GarageResponse[] _emptyArray;
        public GarageDetailsResponse garageDetailsResponse;
        /**
         * Holds OK or SERVER_ERROR. Null means the status was absent or arrived with an
         * unrecognized number.
         */
        public Integer responseStatus;

        public static GarageResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GarageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GarageResponse() {
            clear();
        }

        public GarageResponse clear() {
            this.responseStatus = null;
            this.garageDetailsResponse = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.responseStatus != null) {
                output.writeInt32(1, this.responseStatus.intValue());
            }
            if (this.garageDetailsResponse != null) {
                output.writeMessage(11, this.garageDetailsResponse);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.responseStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.responseStatus.intValue());
            }
            if (this.garageDetailsResponse != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(11, this.garageDetailsResponse);
            }
            return size;
        }

        public GarageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 8 is (1 << 3) | 0, meaning field 1 as a varint.
                if (tag == 8) {
                    int value = input.readInt32();
                    // Only 0 (OK) and 1 (SERVER_ERROR) are stored. For example, a 7 on the wire is
                    // read and discarded, so after a fresh parse responseStatus stays null.
                    switch (value) {
                        case OK:
                        case SERVER_ERROR:
                            this.responseStatus = Integer.valueOf(value);
                            break;
                        default:
                            break;
                    }
                } else if (tag == 90) {
                    if (this.garageDetailsResponse == null) {
                        this.garageDetailsResponse = new GarageDetailsResponse();
                    }
                    input.readMessage(this.garageDetailsResponse);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GarageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GarageResponse(), data);
        }

        public static GarageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GarageResponse().mergeFrom(input);
        }
    }

    /**
     * Request parameters: two enum-checked ints, a version, a nested locale and an unsigned 64-bit
     * time value.
     */
    public static final class GarageDetailsRequest extends ExtendableMessageNano<GarageDetailsRequest> {

        private static volatile GarageDetailsRequest[] _emptyArray;
        public Integer contentType;
        public Integer type;
        public Integer version;
        public DataTypesProto.Locale locale;
        /**
         * Carries the raw 64 bits read by readUInt64 and written back by writeUInt64, so the same
         * bit pattern round-trips even when it reads as negative in Java.
         */
        public Long updateTime;

        public static GarageDetailsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GarageDetailsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GarageDetailsRequest() {
            clear();
        }

        public GarageDetailsRequest clear() {
            this.contentType = null;
            this.type = null;
            this.version = null;
            this.locale = null;
            this.updateTime = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.contentType != null) {
                output.writeInt32(1, this.contentType.intValue());
            }
            if (this.type != null) {
                output.writeInt32(2, this.type.intValue());
            }
            if (this.version != null) {
                output.writeInt32(3, this.version.intValue());
            }
            if (this.locale != null) {
                output.writeMessage(4, this.locale);
            }
            if (this.updateTime != null) {
                // Encoded as an unsigned varint, matching the readUInt64 in mergeFrom.
                output.writeUInt64(5, this.updateTime.longValue());
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.contentType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.contentType.intValue());
            }
            if (this.type != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type.intValue());
            }
            if (this.version != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.version.intValue());
            }
            if (this.locale != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.locale);
            }
            if (this.updateTime != null) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(5, this.updateTime.longValue());
            }
            return size;
        }

        public GarageDetailsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Field 1 accepts only 0 and 1, while field 2 below also accepts 2 (PEDESTRIAN).
                // Rejected values are consumed and dropped without changing the field.
                if (tag == 8) {
                    int value = input.readInt32();
                    switch (value) {
                        case VEHICLE:
                        case AUTOMOBILE:
                            this.contentType = Integer.valueOf(value);
                            break;
                        default:
                            break;
                    }
                } else if (tag == 16) {
                    int value2 = input.readInt32();
                    switch (value2) {
                        case VEHICLE:
                        case AUTOMOBILE:
                        case PEDESTRIAN:
                            this.type = Integer.valueOf(value2);
                            break;
                        default:
                            break;
                    }
                } else if (tag == 24) {
                    // 24 is (3 << 3) | 0. version takes any int32 with no range check.
                    this.version = Integer.valueOf(input.readInt32());
                } else if (tag == 34) {
                    // 34 is (4 << 3) | 2: the nested locale, merged into any instance already
                    // present.
                    if (this.locale == null) {
                        this.locale = new DataTypesProto.Locale();
                    }
                    input.readMessage(this.locale);
                } else if (tag == 40) {
                    // 40 is (5 << 3) | 0, a varint read as unsigned 64-bit.
                    this.updateTime = Long.valueOf(input.readUInt64());
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GarageDetailsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GarageDetailsRequest(), data);
        }

        public static GarageDetailsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GarageDetailsRequest().mergeFrom(input);
        }
    }

    /**
     * Holds base locations and formats for previews (fields 1 and 2) and content (fields 3 and 4),
     * plus the repeated GarageContent list in field 5.
     */
    public static final class GarageDetailsResponse extends ExtendableMessageNano<GarageDetailsResponse> {

        private static volatile GarageDetailsResponse[] _emptyArray;
        public String contentBaseUrl;
        public Integer contentFormat;
        /**
         * Starts as the shared empty array after clear(), so its length can be read without a null
         * check. writeTo and computeSerializedSize still tolerate null and skip null elements.
         */
        public GarageContent[] garageContent;
        public String previewBaseUrl;
        public Integer previewFormat;

        public static GarageDetailsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GarageDetailsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GarageDetailsResponse() {
            clear();
        }

        public GarageDetailsResponse clear() {
            this.previewBaseUrl = null;
            this.previewFormat = null;
            this.contentBaseUrl = null;
            this.contentFormat = null;
            // Uses the single shared zero-length array instead of allocating a new one for each
            // message.
            this.garageContent = GarageContent.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.previewBaseUrl != null) {
                output.writeString(1, this.previewBaseUrl);
            }
            if (this.previewFormat != null) {
                output.writeInt32(2, this.previewFormat.intValue());
            }
            if (this.contentBaseUrl != null) {
                output.writeString(3, this.contentBaseUrl);
            }
            if (this.contentFormat != null) {
                output.writeInt32(4, this.contentFormat.intValue());
            }
            // Each non-null element is written as its own field-5 record. Null slots are skipped,
            // so the number of records on the wire can be less than the array length.
            if (this.garageContent != null && this.garageContent.length > 0) {
                int i = 0;
                while (true) {
                    GarageContent[] g = this.garageContent;
                    if (i >= g.length) {
                        break;
                    }
                    GarageContent element = g[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.previewBaseUrl != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.previewBaseUrl);
            }
            if (this.previewFormat != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.previewFormat.intValue());
            }
            if (this.contentBaseUrl != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.contentBaseUrl);
            }
            if (this.contentFormat != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.contentFormat.intValue());
            }
            // Skips null elements exactly as writeTo does, so the computed size agrees with the
            // bytes written.
            if (this.garageContent == null || this.garageContent.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                GarageContent[] g = this.garageContent;
                if (i >= g.length) {
                    return size;
                }
                GarageContent element = g[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
                i++;
            }
        }

        public GarageDetailsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 and 26 are (1 << 3) | 2 and (3 << 3) | 2: the two string fields.
                if (tag == 10) {
                    this.previewBaseUrl = input.readString();
                } else if (tag == 16) {
                    int value = input.readInt32();
                    // Both format fields accept 0 to 3 (ZIP, JPG, PNG, MP3); other values are
                    // dropped.
                    switch (value) {
                        case ZIP:
                        case PNG:
                        case JPG:
                        case MP3:
                            this.previewFormat = Integer.valueOf(value);
                            break;
                        default:
                            break;
                    }
                } else if (tag == 26) {
                    this.contentBaseUrl = input.readString();
                } else if (tag == 32) {
                    int value2 = input.readInt32();
                    switch (value2) {
                        case ZIP:
                        case PNG:
                        case JPG:
                        case MP3:
                            this.contentFormat = Integer.valueOf(value2);
                            break;
                        default:
                            break;
                    }
                } else if (tag == 42) {
                    // Counts how many consecutive field-5 records follow, starting with the one
                    // whose tag was just read, then rewinds the input so they can be parsed below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // New elements are appended after any existing ones, so merging twice
                    // accumulates entries rather than replacing them.
                    int i = this.garageContent == null ? 0 : this.garageContent.length;
                    GarageContent[] newArray = new GarageContent[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.garageContent, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag, which consumes the next
                    // tag 42 that the count above guarantees. The last element is read without
                    // consuming a tag, so the outer loop sees whatever follows. Example: 2
                    // existing and 3 new records give a 5-slot array, with slots 2 and 3 filled in
                    // the loop and slot 4 after it.
                    while (i < newArray.length - 1) {
                        newArray[i] = new GarageContent();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GarageContent();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element has parsed, so an IOException
                    // partway through leaves the previous array untouched.
                    this.garageContent = newArray;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GarageDetailsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GarageDetailsResponse(), data);
        }

        public static GarageDetailsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GarageDetailsResponse().mergeFrom(input);
        }
    }

    /**
     * One content entry: a file name (field 1), a description (field 2) and a size (field 3).
     */
    public static final class GarageContent extends ExtendableMessageNano<GarageContent> {

        /**
         * Shared zero-length array handed out by emptyArray, and also used by
         * GarageDetailsResponse.clear() as the default list.
         */
        private static volatile GarageContent[] _emptyArray;
        public Integer contentSize;
        public String description;
        public String filename;

        public static GarageContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GarageContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GarageContent() {
            clear();
        }

        public GarageContent clear() {
            this.filename = null;
            this.description = null;
            this.contentSize = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.filename != null) {
                output.writeString(1, this.filename);
            }
            if (this.description != null) {
                output.writeString(2, this.description);
            }
            if (this.contentSize != null) {
                output.writeInt32(3, this.contentSize.intValue());
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.filename != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.filename);
            }
            if (this.description != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }
            if (this.contentSize != null) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.contentSize.intValue());
            }
            return size;
        }

        public GarageContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The same tag dispatch as the other messages, with the end-of-input test
                // inverted. Tags 10, 18 and 24 are fields 1 to 3, computed as (n << 3) | wire
                // type, and tag 0 returns.
                if (tag != 0) {
                    if (tag == 10) {
                        this.filename = input.readString();
                    } else if (tag == 18) {
                        this.description = input.readString();
                    } else if (tag == 24) {
                        // contentSize takes any int32 without a range check.
                        this.contentSize = Integer.valueOf(input.readInt32());
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a single entry from a complete byte array; malformed data throws
         * InvalidProtocolBufferNanoException.
         */
        public static GarageContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GarageContent(), data);
        }

        /**
         * Fills a fresh entry from the stream until the input ends or an end-group tag is reached.
         */
        public static GarageContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GarageContent().mergeFrom(input);
        }
    }
}
