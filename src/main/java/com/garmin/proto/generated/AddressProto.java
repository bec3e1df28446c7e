/*
 * Defines protobuf-nano messages for address lookup: AddressRequest wraps an AddressSearchRequest,
 * and AddressResponse wraps an AddressSearchResponse holding zero or more AddressRecord entries.
 * Each class writes its set fields in ascending field number, sizes them the same way, and parses
 * by switching on the wire tag (field number * 8 + wire type). Tags a class does not know go
 * through storeUnknownField and are written back by the superclass, so a message that is read and
 * rewritten keeps them.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holds the address search messages (request envelope field 107, response 108).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface AddressProto {

    /**
     * Outer request message: an optional nested AddressSearchRequest as field 1 and an optional
     * language as field 2.
     */
    public static final class AddressRequest extends ExtendableMessageNano<AddressRequest> {

        /**
         * Shared zero-length array for this type, built once on first demand. The volatile field
         * plus the recheck under InternalNano.LAZY_INIT_LOCK keep two threads from publishing
         * different instances.
         */
        private static volatile AddressRequest[] _emptyArray;

        public static AddressRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddressSearchRequest addressSearchRequest;
        /**
         * Boxed so that null means absent; a set value, even 0, is always written.
         */
        public Integer language;

        public AddressRequest() {
            // clear puts a new object into the state the parser and writer expect: every field
            // absent and no cached size.
            clear();
        }

        public AddressRequest clear() {
            addressSearchRequest = null;
            language = null;
            unknownFieldData = null;
            // -1 marks that no size is cached; getSerializedSize stores a fresh value here, and
            // writeMessage reads it back as the length prefix of a nested entry.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the set fields in ascending field number, then any unknown fields kept from
         * parsing, via super.writeTo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.addressSearchRequest != null) {
                // Tag 10 (field 1, wire type 2), then the nested message's cached size as a
                // varint, then its bytes. getSerializedSize, which the library runs before
                // writing, refreshes that cached size.
                output.writeMessage(1, this.addressSearchRequest);
            }
            if (this.language != null) {
                // Int32 varint under tag 16: language 9 costs 2 bytes with the tag, but any
                // negative value is sign-extended to 10 bytes, 11 in all.
                output.writeInt32(2, this.language);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, field for field, or the length prefixes
         * written for this message will not match its body.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the stored unknown fields, matching the super.writeTo call
            // at the end of writeTo.
            int size = super.computeSerializedSize();
            if (this.addressSearchRequest != null) {
                // Measures the nested request and also stores its cachedSize: 1 tag byte + length
                // varint + body, so a 40-byte body costs 42.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.addressSearchRequest);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.language);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0, which happens at the end of the input or at the
         * length limit pushed for a nested message.
         */
        @Override
        public AddressRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = 1 * 8 + 2. An existing nested object is reused, so a second field-1
                // entry merges into the first instead of replacing it.
                case 10:
                    if (this.addressSearchRequest == null) {
                        this.addressSearchRequest = new AddressSearchRequest();
                    }
                    input.readMessage(this.addressSearchRequest);
                    break;
                // Tag 16 = 2 * 8 + 0; a repeated entry overwrites, so the last one wins.
                case 16:
                    this.language = input.readInt32();
                    break;
                // Unknown tags are skipped and kept in unknownFieldData. A false return means an
                // end-group tag was met, and parsing stops with the fields read so far.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses the whole array. Malformed bytes, or a parse stopped by an end-group tag rather
         * than the end of the array, raise InvalidProtocolBufferNanoException.
         */
        public static AddressRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressRequest(), data);
        }

        /**
         * Reads from the stream's current position to its end or current limit, without the
         * end-tag check that the byte-array form makes.
         */
        public static AddressRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddressRequest().mergeFrom(input);
        }
    }

    /**
     * Search options plus the address to look up: flags as fields 1 and 2, the record as field 3.
     */
    public static final class AddressSearchRequest extends ExtendableMessageNano<AddressSearchRequest> {

        private static volatile AddressSearchRequest[] _emptyArray;

        public static AddressSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed so that false is sent as a value, while null leaves the flag off the wire.
         */
        public Boolean postalSearch;
        public Boolean splitAddress;
        public AddressRecord addressRecord;

        public AddressSearchRequest() {
            clear();
        }

        public AddressSearchRequest clear() {
            postalSearch = null;
            splitAddress = null;
            addressRecord = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A set flag costs 2 bytes: one tag byte (8 for field 1) and one varint byte, 0 or 1.
            if (this.postalSearch != null) {
                output.writeBool(1, this.postalSearch);
            }
            if (this.splitAddress != null) {
                output.writeBool(2, this.splitAddress);
            }
            if (this.addressRecord != null) {
                // Tag 26 = 3 * 8 + 2: the nested AddressRecord, length-prefixed.
                output.writeMessage(3, this.addressRecord);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null flag adds 2 bytes; with both flags and a 30-byte record the total is 2
            // + 2 + (1 + 1 + 30) = 36.
            if (this.postalSearch != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.postalSearch);
            }
            if (this.splitAddress != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.splitAddress);
            }
            if (this.addressRecord != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.addressRecord);
            }
            return size;
        }

        @Override
        public AddressSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint; readBool gives true for any non-zero value.
                case 8:
                    this.postalSearch = input.readBool();
                    break;
                case 16:
                    this.splitAddress = input.readBool();
                    break;
                // Tag 26 = field 3 message. An existing record is merged into, so its strings are
                // overwritten only where the new entry carries them.
                case 26:
                    if (this.addressRecord == null) {
                        this.addressRecord = new AddressRecord();
                    }
                    input.readMessage(this.addressRecord);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static AddressSearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressSearchRequest(), data);
        }

        public static AddressSearchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddressSearchRequest().mergeFrom(input);
        }
    }

    /**
     * Outer response: one optional AddressSearchResponse as field 1.
     */
    public static final class AddressResponse extends ExtendableMessageNano<AddressResponse> {

        private static volatile AddressResponse[] _emptyArray;

        public static AddressResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddressSearchResponse addressSearchResponse;

        public AddressResponse() {
            clear();
        }

        public AddressResponse clear() {
            addressSearchResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A cleared response has no field here and no unknown data, so it serializes to zero
            // bytes.
            if (this.addressSearchResponse != null) {
                output.writeMessage(1, this.addressSearchResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.addressSearchResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.addressSearchResponse);
            }
            return size;
        }

        @Override
        public AddressResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 message. A second entry merges into the same
                // AddressSearchResponse, so the record lists are joined: 2 records and then 3 give
                // 5.
                case 10:
                    if (this.addressSearchResponse == null) {
                        this.addressSearchResponse = new AddressSearchResponse();
                    }
                    input.readMessage(this.addressSearchResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static AddressResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressResponse(), data);
        }

        public static AddressResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddressResponse().mergeFrom(input);
        }
    }

    /**
     * List of matching address records as repeated field 1; an empty list writes nothing.
     */
    public static final class AddressSearchResponse extends ExtendableMessageNano<AddressSearchResponse> {

        private static volatile AddressSearchResponse[] _emptyArray;

        public static AddressSearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null, because writeTo and computeSerializedSize iterate it without a
         * check.
         */
        public AddressRecord[] addressRecord;

        public AddressSearchResponse() {
            clear();
        }

        public AddressSearchResponse clear() {
            // Starts as the shared array from AddressRecord.emptyArray, so every fresh response
            // shares one zero-length instance.
            addressRecord = AddressRecord.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // One field-1 entry per record in array order. Null slots are skipped, so {a, null, b}
            // goes out as two entries.
            for (AddressRecord element : this.addressRecord) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Skips the same null slots as writeTo, keeping the computed size in step with the
            // bytes written.
            for (AddressRecord element : this.addressRecord) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public AddressSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10: each entry is parsed into a new record, then the array is copied one
                // slot larger with the record put last. Entries keep wire order, so three grow the
                // length 0 -> 1 -> 2 -> 3, and a failing readMessage leaves the array as it was.
                case 10: {
                    AddressRecord element = new AddressRecord();
                    input.readMessage(element);
                    AddressRecord[] newArray = java.util.Arrays.copyOf(this.addressRecord, this.addressRecord.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.addressRecord = newArray;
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

        public static AddressSearchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressSearchResponse(), data);
        }

        public static AddressSearchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddressSearchResponse().mergeFrom(input);
        }
    }

    /** destLatitude and destLongitude are in semicircles. */
    public static final class AddressRecord extends ExtendableMessageNano<AddressRecord> {

        /**
         * Shared empty array that AddressSearchResponse.clear uses as the default record list.
         */
        private static volatile AddressRecord[] _emptyArray;

        public static AddressRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Eight optional strings, fields 1 to 8 in declaration order; null means absent.
         */
        public String country;
        public String city;
        public String zipCode;
        public String state;
        public String streetName;
        public String streetNumber;
        public String streetAddress;
        public String countryCode;
        /**
         * Semicircle int32 values are sent as plain varints: a latitude of 2^30 takes 5 bytes, and
         * any negative value, such as a southern latitude, takes 10.
         */
        public Integer destLatitude;
        public Integer destLongitude;

        public AddressRecord() {
            clear();
        }

        public AddressRecord clear() {
            country = null;
            city = null;
            zipCode = null;
            state = null;
            streetName = null;
            streetNumber = null;
            streetAddress = null;
            countryCode = null;
            destLatitude = null;
            destLongitude = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings go out as UTF-8 with a length prefix, always in field order 1 to 10
            // regardless of the order the fields were set.
            if (this.country != null) {
                output.writeString(1, this.country);
            }
            if (this.city != null) {
                output.writeString(2, this.city);
            }
            if (this.zipCode != null) {
                output.writeString(3, this.zipCode);
            }
            if (this.state != null) {
                output.writeString(4, this.state);
            }
            if (this.streetName != null) {
                output.writeString(5, this.streetName);
            }
            if (this.streetNumber != null) {
                output.writeString(6, this.streetNumber);
            }
            if (this.streetAddress != null) {
                output.writeString(7, this.streetAddress);
            }
            if (this.countryCode != null) {
                // countryCode "US" as field 8 costs 1 tag byte + 1 length byte + 2 bytes = 4.
                output.writeString(8, this.countryCode);
            }
            // Tag 72 (9 * 8 + 0), then the latitude varint.
            if (this.destLatitude != null) {
                output.writeInt32(9, this.destLatitude);
            }
            if (this.destLongitude != null) {
                output.writeInt32(10, this.destLongitude);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // All ten field numbers are below 16, so every tag here fits in one byte.
            int size = super.computeSerializedSize();
            if (this.country != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
            }
            if (this.city != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.city);
            }
            if (this.zipCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.zipCode);
            }
            if (this.state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.state);
            }
            if (this.streetName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.streetName);
            }
            if (this.streetNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.streetNumber);
            }
            if (this.streetAddress != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.streetAddress);
            }
            if (this.countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.countryCode);
            }
            if (this.destLatitude != null) {
                // A destLatitude of -1 adds 1 + 10 = 11 bytes, because int32 sign-extends
                // negatives to 64 bits.
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.destLatitude);
            }
            if (this.destLongitude != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.destLongitude);
            }
            return size;
        }

        @Override
        public AddressRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 here is field 1 as a string; destLongitude, field 10, arrives as tag 80.
                // String tags step by 8, from 10 to 66, for fields 1 to 8.
                case 10:
                    this.country = input.readString();
                    break;
                case 18:
                    this.city = input.readString();
                    break;
                case 26:
                    this.zipCode = input.readString();
                    break;
                case 34:
                    this.state = input.readString();
                    break;
                case 42:
                    this.streetName = input.readString();
                    break;
                case 50:
                    this.streetNumber = input.readString();
                    break;
                case 58:
                    this.streetAddress = input.readString();
                    break;
                case 66:
                    this.countryCode = input.readString();
                    break;
                // Tag 72 = 9 * 8 + 0, a varint. readInt32 keeps the low 32 bits, so a 10-byte
                // negative comes back unchanged.
                case 72:
                    this.destLatitude = input.readInt32();
                    break;
                case 80:
                    this.destLongitude = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a bare record; inside a response, records are read through
         * AddressSearchResponse.mergeFrom instead.
         */
        public static AddressRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressRecord(), data);
        }

        public static AddressRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddressRecord().mergeFrom(input);
        }
    }
}
