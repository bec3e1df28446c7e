/*
 * Message classes for an intersection search on the protobuf nano runtime. An IntersectionRequest
 * wraps an IntersectionSearchRequest, which holds one IntersectionRecord and an optional record
 * limit. An IntersectionResponse wraps an IntersectionSearchResponse, which carries a query
 * status, a count and a list of IntersectionRecord results. Every message keeps an unset field as
 * null, writes only non-null fields in ascending field-number order followed by its stored unknown
 * fields, and parses by reading tags until end of input. getSerializedSize stores its total in
 * cachedSize, which clear resets to -1, and each constructor runs clear so a new message starts
 * empty.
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

/**
 * Groups the status constants with the five message classes in one namespace. The constants are
 * plain ints, not an enum, and writeTo never checks them, so any int assigned to a status field is
 * written as is.
 */
public interface IntersectionProto {

    /**
     * OK and ERROR are the only intersectionStatus values that IntersectionResponse.mergeFrom
     * keeps. HAS_RESULT, NO_RESULTS and NEED_MORE_INFO are the queryStatus values that
     * IntersectionSearchResponse.mergeFrom keeps.
     */
    public static final int OK = 0;
    public static final int ERROR = 1;
    public static final int NEED_MORE_INFO = 2;
    /**
     * HAS_RESULT and NO_RESULTS reuse 0 and 1, the numbers of OK and ERROR, so a status can only
     * be read together with the field it came from. NEED_MORE_INFO (2) is accepted for queryStatus
     * but dropped when it arrives as intersectionStatus.
     */
    public static final int HAS_RESULT = 0;
    public static final int NO_RESULTS = 1;

    /**
     * Top-level reply: field 1 holds an int32 status and field 2 the nested search result, and
     * either may be absent.
     */
    public static final class IntersectionResponse extends
            ExtendableMessageNano<IntersectionResponse> {

        private static volatile IntersectionResponse[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on first use. The volatile field and the
         * second null check under the shared nano lock make racing first calls agree on a single
         * instance. A zero-length array can be shared because it holds nothing to change.
         */
        public static IntersectionResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntersectionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Optional int32 field 1, null when absent. During parsing only OK or ERROR is stored; any
         * other value leaves whatever was there before in place, which is null on a fresh message.
         */
        public Integer intersectionStatus;
        // optional .IntersectionSearchResponse intersectionSearchResponse = 2;
        public IntersectionSearchResponse intersectionSearchResponse;

        public IntersectionResponse() {
            clear();
        }

        /**
         * Resets every field to absent, drops stored unknown fields and marks the size cache stale
         * with -1. It returns this, so a reused instance can be cleared and refilled in one
         * expression; mergeFrom alone would merge into the old values.
         */
        public IntersectionResponse clear() {
            intersectionStatus = null;
            intersectionSearchResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 as a varint and field 2 as a length-prefixed nested message.
         * super.writeTo then appends the unknown fields kept from parsing, so bytes this class
         * does not understand survive a parse and rewrite.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (intersectionStatus != null) {
                output.writeInt32(1, intersectionStatus);
            }
            if (intersectionSearchResponse != null) {
                output.writeMessage(2, intersectionSearchResponse);
            }
            super.writeTo(output);
        }

        /**
         * Sums the tag and payload sizes of the same non-null fields that writeTo emits, starting
         * from super's size for the unknown fields, and caches the total. Both methods must test
         * the same conditions, or the length prefix written for this message when nested will
         * disagree with the bytes that follow.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (intersectionStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, intersectionStatus);
            }
            if (intersectionSearchResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, intersectionSearchResponse);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
         * left by 3, or-ed with the wire type: 8 is field 1 as a varint (1<<3|0) and 18 is field 2
         * length-delimited (2<<3|2).
         */
        @Override
        public IntersectionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                // Unrecognized tags are skipped and stored for rewriting. When storeUnknownField
                // returns false, as for an end-group tag, control falls through to case 0 and
                // parsing stops.
                default:
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // The int is read before filtering so the input advances either way. A value
                    // outside OK and ERROR, such as 2, is discarded and leaves the field
                    // unchanged.
                    switch (value) {
                    case IntersectionProto.OK:
                    case IntersectionProto.ERROR:
                        intersectionStatus = value;
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case 18: {
                    // A second occurrence of field 2 is merged into the object already held
                    // instead of replacing it, following protobuf merge rules for nested messages.
                    if (intersectionSearchResponse == null) {
                        intersectionSearchResponse = new IntersectionSearchResponse();
                    }
                    input.readMessage(intersectionSearchResponse);
                    break;
                }
                }
            }
        }

        /**
         * Parses the whole array into a new message; malformed input surfaces as
         * InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static IntersectionResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntersectionResponse(), data);
        }

        public static IntersectionResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fills a fresh instance from the stream's current position until readTag reports the
            // end of input.
            return new IntersectionResponse().mergeFrom(input);
        }
    }

    /**
     * Top-level query: field 1 is the nested search request and field 2 an int32 language value
     * that is passed through without any range check.
     */
    public static final class IntersectionRequest extends
            ExtendableMessageNano<IntersectionRequest> {

        private static volatile IntersectionRequest[] _emptyArray;
        public static IntersectionRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntersectionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        // optional .IntersectionSearchRequest intersectionSearchRequest = 1;
        public IntersectionSearchRequest intersectionSearchRequest;
        // optional int32 language = 2;
        public Integer language;

        public IntersectionRequest() {
            clear();
        }

        public IntersectionRequest clear() {
            intersectionSearchRequest = null;
            language = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending number: the nested request first as tag 10 with its length,
         * then language as tag 16, then the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (intersectionSearchRequest != null) {
                output.writeMessage(1, intersectionSearchRequest);
            }
            if (language != null) {
                output.writeInt32(2, language);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (intersectionSearchRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, intersectionSearchRequest);
            }
            if (language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, language);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is field 1 length-delimited (1<<3|2) and tag 16 is field 2 as a varint (2<<3|0);
         * any other tag goes to the unknown-field store.
         */
        @Override
        public IntersectionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                default:
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10: {
                    if (intersectionSearchRequest == null) {
                        intersectionSearchRequest = new IntersectionSearchRequest();
                    }
                    input.readMessage(intersectionSearchRequest);
                    break;
                }
                case 16: {
                    // Any int32 is accepted, and when field 2 repeats the last value wins.
                    language = input.readInt32();
                    break;
                }
                }
            }
        }

        public static IntersectionRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntersectionRequest(), data);
        }

        public static IntersectionRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new IntersectionRequest().mergeFrom(input);
        }
    }

    /**
     * Search result: field 1 is an int32 status, field 2 a uint32 count, and field 3 a repeated
     * list of IntersectionRecord entries, each written as its own length-delimited field.
     */
    public static final class IntersectionSearchResponse extends
            ExtendableMessageNano<IntersectionSearchResponse> {

        private static volatile IntersectionSearchResponse[] _emptyArray;
        public static IntersectionSearchResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntersectionSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
        // optional int32 queryStatus = 1;
        public Integer queryStatus;
        // optional uint32 recordNumber = 2;
        public Integer recordNumber;
        // repeated .IntersectionRecord intersectionRecord = 3;
        public IntersectionRecord[] intersectionRecord;

        public IntersectionSearchResponse() {
            clear();
        }

        public IntersectionSearchResponse clear() {
            queryStatus = null;
            recordNumber = null;
            // The list resets to a shared empty array rather than null, so readers can take its
            // length directly. writeTo and mergeFrom still also handle null.
            intersectionRecord = IntersectionRecord.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (queryStatus != null) {
                output.writeInt32(1, queryStatus);
            }
            if (recordNumber != null) {
                // recordNumber goes out as an unsigned varint. It is written as given and is not
                // checked against the number of records in the list.
                output.writeUInt32(2, recordNumber);
            }
            // Each non-null element becomes a separate field-3 entry in array order. Null slots
            // are skipped, so the number of entries written can be lower than the array length.
            if (intersectionRecord != null && intersectionRecord.length > 0) {
                for (int i = 0; i < intersectionRecord.length; i++) {
                    IntersectionRecord element = intersectionRecord[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (queryStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, queryStatus);
            }
            if (recordNumber != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, recordNumber);
            }
            // Must skip the same null slots as writeTo, otherwise the cached size would count
            // entries that are never written.
            if (intersectionRecord != null && intersectionRecord.length > 0) {
                for (int i = 0; i < intersectionRecord.length; i++) {
                    IntersectionRecord element = intersectionRecord[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            cachedSize = size;
            return size;
        }

        @Override
        public IntersectionSearchResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                default:
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Only 0, 1 and 2 are stored; any other status is consumed and dropped,
                    // leaving the previous value.
                    switch (value) {
                    case IntersectionProto.HAS_RESULT:
                    case IntersectionProto.NO_RESULTS:
                    case IntersectionProto.NEED_MORE_INFO:
                        queryStatus = value;
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case 16: {
                    // readUInt32 keeps the raw 32 bits, so counts above Integer.MAX_VALUE show up
                    // as negative ints.
                    recordNumber = input.readUInt32();
                    break;
                }
                case 26: {
                    // getRepeatedFieldArrayLength counts how many field-3 entries (tag 26 =
                    // 3<<3|2) follow back to back, including the one whose tag was just read, then
                    // rewinds the input, so the array grows once per run. Example: with 2 records
                    // already held and a run of 3, newArray has 5 slots; slots 0-1 are copied and
                    // slots 2-4 are parsed.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                    int i = intersectionRecord == null ? 0 : intersectionRecord.length;
                    IntersectionRecord[] newArray = new IntersectionRecord[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(intersectionRecord, 0, newArray, 0, i);
                    }
                    // Every entry but the last is read and followed by readTag, which consumes the
                    // tag 26 that opens the next entry of the run. The last entry is read without
                    // it, so the outer loop's readTag sees whatever tag comes after the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new IntersectionRecord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // At this point i equals newArray.length - 1, the last slot.
                    newArray[i] = new IntersectionRecord();
                    input.readMessage(newArray[i]);
                    // The field switches to the new array only after every entry in the run has
                    // parsed; if a read throws, the previously held array stays in place.
                    intersectionRecord = newArray;
                    break;
                }
                }
            }
        }

        public static IntersectionSearchResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntersectionSearchResponse(), data);
        }

        public static IntersectionSearchResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new IntersectionSearchResponse().mergeFrom(input);
        }
    }

    /**
     * Query: field 1 holds one IntersectionRecord, the same type the response lists, and field 2
     * an optional uint32 named maxRecords.
     */
    public static final class IntersectionSearchRequest extends
            ExtendableMessageNano<IntersectionSearchRequest> {

        private static volatile IntersectionSearchRequest[] _emptyArray;
        public static IntersectionSearchRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntersectionSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        // optional .IntersectionRecord intersectionRecord = 1;
        public IntersectionRecord intersectionRecord;
        // optional uint32 maxRecords = 2;
        public Integer maxRecords;

        public IntersectionSearchRequest() {
            clear();
        }

        public IntersectionSearchRequest clear() {
            intersectionRecord = null;
            maxRecords = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (intersectionRecord != null) {
                output.writeMessage(1, intersectionRecord);
            }
            if (maxRecords != null) {
                output.writeUInt32(2, maxRecords);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (intersectionRecord != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, intersectionRecord);
            }
            if (maxRecords != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, maxRecords);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public IntersectionSearchRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                default:
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10: {
                    // Repeated field-1 entries merge into the same record, so a later partial
                    // record overwrites only the fields it carries.
                    if (intersectionRecord == null) {
                        intersectionRecord = new IntersectionRecord();
                    }
                    input.readMessage(intersectionRecord);
                    break;
                }
                case 16: {
                    // Read as raw 32 bits with no bounds check: zero, and values above
                    // Integer.MAX_VALUE (seen as negative), are stored as they arrive.
                    maxRecords = input.readUInt32();
                    break;
                }
                }
            }
        }

        public static IntersectionSearchRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntersectionSearchRequest(), data);
        }

        public static IntersectionSearchRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new IntersectionSearchRequest().mergeFrom(input);
        }
    }

    /**
     * Address entry with six string fields plus countryCode, two zigzag-encoded sint32 coordinates
     * and a uint32 addressFormat. Every field is optional and independent of the others.
     */
    public static final class IntersectionRecord extends
            ExtendableMessageNano<IntersectionRecord> {

        private static volatile IntersectionRecord[] _emptyArray;
        public static IntersectionRecord[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntersectionRecord[0];
                    }
                }
            }
            return _emptyArray;
        }
        // optional string street1 = 1;
        public String street1;
        // optional string street2 = 2;
        public String street2;
        // optional string city = 3;
        public String city;
        // optional string state = 4;
        public String state;
        // optional string country = 5;
        public String country;
        // optional string zipCode = 6;
        public String zipCode;
        // optional sint32 destLatitude = 7;
        public Integer destLatitude;
        // optional sint32 destLongitude = 8;
        public Integer destLongitude;
        // optional uint32 addressFormat = 9;
        public Integer addressFormat;
        // optional string countryCode = 10;
        public String countryCode;

        public IntersectionRecord() {
            clear();
        }

        public IntersectionRecord clear() {
            street1 = null;
            street2 = null;
            city = null;
            state = null;
            country = null;
            zipCode = null;
            destLatitude = null;
            destLongitude = null;
            addressFormat = null;
            countryCode = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (street1 != null) {
                output.writeString(1, street1);
            }
            if (street2 != null) {
                output.writeString(2, street2);
            }
            if (city != null) {
                output.writeString(3, city);
            }
            if (state != null) {
                output.writeString(4, state);
            }
            if (country != null) {
                output.writeString(5, country);
            }
            if (zipCode != null) {
                output.writeString(6, zipCode);
            }
            if (destLatitude != null) {
                // sint32 uses zigzag encoding (0 to 0, -1 to 1, 1 to 2, -2 to 3), so negative
                // coordinates stay short instead of taking the 10 bytes a negative int32 needs.
                output.writeSInt32(7, destLatitude);
            }
            if (destLongitude != null) {
                output.writeSInt32(8, destLongitude);
            }
            if (addressFormat != null) {
                // addressFormat is written as an unsigned varint, so a negative Integer takes 5
                // bytes as its raw 32 bits.
                output.writeUInt32(9, addressFormat);
            }
            if (countryCode != null) {
                output.writeString(10, countryCode);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same ten fields as writeTo with the matching encoders (sint32 sizes for the
         * coordinates, uint32 for addressFormat), so cachedSize equals the number of bytes
         * written.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (street1 != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, street1);
            }
            if (street2 != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, street2);
            }
            if (city != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, city);
            }
            if (state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, state);
            }
            if (country != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, country);
            }
            if (zipCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, zipCode);
            }
            if (destLatitude != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(7, destLatitude);
            }
            if (destLongitude != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(8, destLongitude);
            }
            if (addressFormat != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, addressFormat);
            }
            if (countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10, countryCode);
            }
            cachedSize = size;
            return size;
        }

        /**
         * String fields use tags n<<3|2: 10 through 50 for fields 1-6 and 82 for field 10. The
         * varint fields 7-9 use n<<3|0, giving 56, 64 and 72. When a field repeats, the later
         * value overwrites the earlier one.
         */
        @Override
        public IntersectionRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                default:
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10: {
                    street1 = input.readString();
                    break;
                }
                case 18: {
                    street2 = input.readString();
                    break;
                }
                case 26: {
                    city = input.readString();
                    break;
                }
                case 34: {
                    state = input.readString();
                    break;
                }
                case 42: {
                    country = input.readString();
                    break;
                }
                case 50: {
                    zipCode = input.readString();
                    break;
                }
                case 56: {
                    // readSInt32 reverses the zigzag mapping, so the stored value is the signed
                    // number that was written.
                    destLatitude = input.readSInt32();
                    break;
                }
                case 64: {
                    destLongitude = input.readSInt32();
                    break;
                }
                case 72: {
                    addressFormat = input.readUInt32();
                    break;
                }
                case 82: {
                    countryCode = input.readString();
                    break;
                }
                }
            }
        }

        public static IntersectionRecord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntersectionRecord(), data);
        }

        public static IntersectionRecord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new IntersectionRecord().mergeFrom(input);
        }
    }
}
