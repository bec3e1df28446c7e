/*
 * Defines the messages of a city-center search and how each one is turned into protobuf bytes and
 * back. A request holds a search request (city, state, country and a record limit) and a language
 * value. A response holds a status value and a search response, which carries an array of records
 * with coordinates and place names. Each message writes itself with writeTo, sizes itself with
 * getSerializedSize and reads itself with mergeFrom, which loops over tags until input ends. A
 * parent message nests its child as a length-delimited field, so the parent's size and write steps
 * call into the child's.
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
 * The interface serves only as a namespace: its nested classes are implicitly static, and its int
 * fields are implicitly public static final.
 */
public interface CityCenterProto {

/**
 * Outer request message: field 1 is the nested search request and field 2 is language, an int32. A
 * null field means absent, and nothing is written for it.
 */
public final class CityCenterRequest extends ExtendableMessageNano<CityCenterRequest> {

    private static volatile CityCenterRequest[] _emptyArray;
    /**
     * Lazily builds one shared zero-length array by double-checked locking. The volatile field
     * makes the finished array visible to threads that pass the first null check without taking
     * the lock. The second check inside the lock stops two threads from each creating one.
     */
    public static CityCenterRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CityCenterRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public CityCenterSearchRequest cityCenterSearchRequest;
        public Integer language;

        /**
         * Calls clear so every field starts absent and cachedSize starts at -1.
         */
        public CityCenterRequest() {
        clear();
    }

    /**
     * Resets every field to absent and drops any stored unknown fields, so an instance can be
     * reused before another mergeFrom. It returns this so calls can be chained; cachedSize -1
     * marks the size as not yet computed.
     */
    public CityCenterRequest clear() {
        cityCenterSearchRequest = null;
        language = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.cityCenterSearchRequest != null) {
            output.writeMessage(1, this.cityCenterSearchRequest);
        }
        if (this.language != null) {
            output.writeInt32(2, this.language);
        }
        super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (this.cityCenterSearchRequest != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.cityCenterSearchRequest);
        }
        if (this.language != null) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.language);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public CityCenterRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                                // storeUnknownField skips the field's bytes and saves them in
                                // unknownFieldData. It returns false on an end-group tag, which
                                // ends this message.
                                if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                case 10: {
                                // Reuses an existing nested message, so a second field-1 entry
                                // merges into the first instead of replacing it, following
                                // protobuf merge rules.
                                if (this.cityCenterSearchRequest == null) {
                                    this.cityCenterSearchRequest = new CityCenterSearchRequest();
                        }
                                input.readMessage(this.cityCenterSearchRequest);
                                break;
                    }
                case 16: {
                                // Scalar field: if the tag repeats, the last value read wins.
                                this.language = input.readInt32();
                                break;
                    }
                }
        }
    }

    /**
     * Parses the whole array into a fresh instance. Malformed or truncated data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static CityCenterRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CityCenterRequest(), data);
    }

    /**
     * Reads from the stream's current position until a 0 tag or an end-group tag.
     */
    public static CityCenterRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CityCenterRequest().mergeFrom(input);
    }
}


/**
 * Outer response message: field 1 is the status, an int32, and field 2 is the nested search
 * response.
 */
public final class CityCenterResponse extends ExtendableMessageNano<CityCenterResponse> {

    private static volatile CityCenterResponse[] _emptyArray;
    public static CityCenterResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CityCenterResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public Integer cityCenterStatus;
        public CityCenterSearchResponse cityCenterSearchResponse;

        public CityCenterResponse() {
        clear();
    }

    public CityCenterResponse clear() {
        cityCenterStatus = null;
        cityCenterSearchResponse = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.cityCenterStatus != null) {
            output.writeInt32(1, this.cityCenterStatus);
        }
        if (this.cityCenterSearchResponse != null) {
            output.writeMessage(2, this.cityCenterSearchResponse);
        }
        super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (this.cityCenterStatus != null) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.cityCenterStatus);
        }
        if (this.cityCenterSearchResponse != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.cityCenterSearchResponse);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public CityCenterResponse mergeFrom(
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
                case 8: {
                                // Only the values 0 and 1 are stored. Any other number, for
                                // example 2, is still read, so the input advances and parsing
                                // continues, but it is dropped. That leaves cityCenterStatus
                                // unchanged, which means null on a fresh message.
                                int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                cityCenterStatus = value;
                                break;
                            default:
                                break;
                        }
                                break;
                    }
                // Tag 18 is field 2 with the length-delimited wire type (2 << 3 | 2).
                case 18: {
                                if (this.cityCenterSearchResponse == null) {
                                    this.cityCenterSearchResponse = new CityCenterSearchResponse();
                        }
                                input.readMessage(this.cityCenterSearchResponse);
                                break;
                    }
                }
        }
    }

    public static CityCenterResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CityCenterResponse(), data);
    }

    public static CityCenterResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CityCenterResponse().mergeFrom(input);
    }
}


/**
 * Search criteria: city, state and country are strings in fields 1 to 3, and maxRecords is an
 * int32 in field 4.
 */
public final class CityCenterSearchRequest extends ExtendableMessageNano<CityCenterSearchRequest> {

    private static volatile CityCenterSearchRequest[] _emptyArray;
    public static CityCenterSearchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CityCenterSearchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public String city;
        public String state;
        public String country;
        public Integer maxRecords;

        public CityCenterSearchRequest() {
        clear();
    }

    public CityCenterSearchRequest clear() {
        city = null;
        state = null;
        country = null;
        maxRecords = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Each string is written as UTF-8 bytes behind a length prefix; null strings are left out
     * entirely.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.city != null) {
            output.writeString(1, this.city);
        }
        if (this.state != null) {
            output.writeString(2, this.state);
        }
        if (this.country != null) {
            output.writeString(3, this.country);
        }
        if (this.maxRecords != null) {
            output.writeInt32(4, this.maxRecords);
        }
        super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (this.city != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.city);
        }
        if (this.state != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.state);
        }
        if (this.country != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.country);
        }
        if (this.maxRecords != null) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.maxRecords);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public CityCenterSearchRequest mergeFrom(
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
                // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings; tag 32 is
                // field 4 as a varint.
                case 10: {
                                this.city = input.readString();
                                break;
                    }
                case 18: {
                                this.state = input.readString();
                                break;
                    }
                case 26: {
                                this.country = input.readString();
                                break;
                    }
                case 32: {
                                this.maxRecords = input.readInt32();
                                break;
                    }
                }
        }
    }

    public static CityCenterSearchRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CityCenterSearchRequest(), data);
    }

    public static CityCenterSearchRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CityCenterSearchRequest().mergeFrom(input);
    }
}


/**
 * Holds a repeated field 1 of CityCenterRecord messages, each written as its own length-delimited
 * entry.
 */
public final class CityCenterSearchResponse extends ExtendableMessageNano<CityCenterSearchResponse> {

    private static volatile CityCenterSearchResponse[] _emptyArray;
    public static CityCenterSearchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CityCenterSearchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public CityCenterRecord[] record;

        public CityCenterSearchResponse() {
        clear();
    }

    public CityCenterSearchResponse clear() {
        // Sets record to the shared empty array instead of null, so length checks and loops see
        // zero elements without allocating.
        record = CityCenterRecord.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries in the array are skipped, so fewer entries than record.length may be
        // written. getSerializedSize skips the same entries, which keeps the size equal to the
        // bytes written.
        if (this.record != null && this.record.length > 0) {
            for (CityCenterRecord element : this.record) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (this.record != null && this.record.length > 0) {
            for (CityCenterRecord element : this.record) {
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        cachedSize = size;
        return size;
    }

    @Override
    public CityCenterSearchResponse mergeFrom(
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
                case 10: {
                                // Counts the run of consecutive tag-10 entries that starts at the
                                // current one, then returns to the current position so each entry
                                // can be read below.
                                int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                                // New records are appended after any already held. For example,
                                // with 2 existing records and a run of 3, the new array has 5
                                // slots: slots 0 and 1 are copied, and slots 2, 3 and 4 are read
                                // from input.
                                int i = this.record == null ? 0 : this.record.length;
                                CityCenterRecord[] newArray =
                                        new CityCenterRecord[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(this.record, 0, newArray, 0, i);
                        }
                                // Each entry except the last is followed by readTag, which
                                // consumes the next entry's tag 10 so the next readMessage starts
                                // at its length prefix. The tag after the last entry belongs to
                                // the outer loop, so it must not be consumed here.
                                for (; i < newArray.length - 1; i++) {
                                    newArray[i] = new CityCenterRecord();
                                    input.readMessage(newArray[i]);
                                    input.readTag();
                        }
                                // Last one without readTag.
                                newArray[i] = new CityCenterRecord();
                                input.readMessage(newArray[i]);
                                // The field is replaced only after every entry has been read; if a
                                // readMessage throws, record still holds the old array.
                                this.record = newArray;
                                break;
                    }
                }
        }
    }

    public static CityCenterSearchResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CityCenterSearchResponse(), data);
    }

    public static CityCenterSearchResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CityCenterSearchResponse().mergeFrom(input);
    }
}


/**
 * One result record: latitude and longitude are sint32 in fields 1 and 2, and state, city, country
 * and countryCode are strings in fields 3 to 6.
 */
public final class CityCenterRecord extends ExtendableMessageNano<CityCenterRecord> {

    private static volatile CityCenterRecord[] _emptyArray;
    public static CityCenterRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CityCenterRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public Integer latitude;
        public Integer longitude;
        public String state;
        public String city;
        public String country;
        public String countryCode;

        public CityCenterRecord() {
        clear();
    }

    public CityCenterRecord clear() {
        latitude = null;
        longitude = null;
        state = null;
        city = null;
        country = null;
        countryCode = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.latitude != null) {
            // writeSInt32 uses zigzag encoding, so small negative values stay short. For example,
            // -5 becomes 9 and takes one byte, whereas int32 encoding would spend ten bytes on any
            // negative value.
            output.writeSInt32(1, this.latitude);
        }
        if (this.longitude != null) {
            output.writeSInt32(2, this.longitude);
        }
        if (this.state != null) {
            output.writeString(3, this.state);
        }
        if (this.city != null) {
            output.writeString(4, this.city);
        }
        if (this.country != null) {
            output.writeString(5, this.country);
        }
        if (this.countryCode != null) {
            output.writeString(6, this.countryCode);
        }
        super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (this.latitude != null) {
            // computeSInt32Size has to pair with writeSInt32 here and with readSInt32 in
            // mergeFrom. Mixing in the int32 variants would size or decode negative coordinates
            // differently from how they were written.
            size += CodedOutputByteBufferNano
                    .computeSInt32Size(1, this.latitude);
        }
        if (this.longitude != null) {
            size += CodedOutputByteBufferNano
                    .computeSInt32Size(2, this.longitude);
        }
        if (this.state != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.state);
        }
        if (this.city != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.city);
        }
        if (this.country != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, this.country);
        }
        if (this.countryCode != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, this.countryCode);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public CityCenterRecord mergeFrom(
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
                // Tags 8 and 16 are fields 1 and 2 as varints; tags 26, 34, 42 and 50 are fields 3
                // to 6 as length-delimited strings.
                case 8: {
                                // readSInt32 reverses the zigzag mapping, turning the encoded 9
                                // back into -5.
                                this.latitude = input.readSInt32();
                                break;
                    }
                case 16: {
                                this.longitude = input.readSInt32();
                                break;
                    }
                case 26: {
                                this.state = input.readString();
                                break;
                    }
                case 34: {
                                this.city = input.readString();
                                break;
                    }
                case 42: {
                                this.country = input.readString();
                                break;
                    }
                case 50: {
                                this.countryCode = input.readString();
                                break;
                    }
                }
        }
    }

    public static CityCenterRecord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CityCenterRecord(), data);
    }

    public static CityCenterRecord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CityCenterRecord().mergeFrom(input);
    }
}

/**
 * Some names share a value: OK and HAS_RESULT are 0, while ERROR and NO_RESULTS are 1. Because
 * CityCenterResponse.mergeFrom keeps only 0 and 1, a parsed cityCenterStatus never equals
 * NEED_MORE_INFO.
 */
public static final int OK = 0;
public static final int ERROR = 1;
public static final int NO_RESULTS = 1;
public static final int HAS_RESULT = 0;
public static final int NEED_MORE_INFO = 2;
}
