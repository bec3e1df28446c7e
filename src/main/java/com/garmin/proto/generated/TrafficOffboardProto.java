/*
 * Defines protocol buffer nano message classes that turn a nested request/response exchange into
 * wire bytes and back. A top-level request wraps up to four nested query messages, and a top-level
 * response carries an optional status code plus one of two result messages. Both result messages
 * hold arrays of a shared event record. Every class runs the same cycle: the constructor calls
 * clear to null each field, getSerializedSize computes and caches the byte count, writeTo emits
 * each non-null field in ascending field-number order followed by preserved unknown fields, and
 * mergeFrom reads tags until end of input, merging into the existing instance.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts only as a namespace: it holds the two status constants and the nested message classes, and
 * nothing implements it.
 */
public interface TrafficOffboardProto {
    /**
     * OK and NO_RESULTS are the only two values TrafficOffboardResponse.mergeFrom accepts into
     * responseStatus; any other number read for that field is dropped.
     */
    public static final int OK = 0;
    
    public static final int NO_RESULTS = 1;
    
    /**
     * Top-level request envelope whose four nested messages sit at field numbers 11 to 14. Nothing
     * in this class stops more than one of them from being set, and each one that is set is
     * written.
     */
    public static final class TrafficOffboardRequest
    extends ExtendableMessageNano<TrafficOffboardRequest> {
        
        /**
         * Holds the single zero-length array shared by every emptyArray caller; volatile lets the
         * unsynchronized first check in emptyArray see a fully published array.
         */
        private static volatile TrafficOffboardRequest[] _emptyArray;
        /**
         * Uses double-checked locking on the library-wide LAZY_INIT_LOCK, so at most one array is
         * ever stored and later calls skip the lock. One instance can be shared because a
         * zero-length array has no elements to change.
         */
        public static TrafficOffboardRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficOffboardRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Each nested-request field is null when absent; null fields are skipped entirely by
         * writeTo and getSerializedSize, and so produce no bytes.
         */
        public TrafficEventsRequest trafficEventsRequest;
        public TrafficOnRouteRequest trafficOnRouteRequest;
        public TrafficEventsFlowRequest trafficEventsFlowRequest;
        public TrafficEventsIncidentRequest trafficEventsIncidentRequest;
        
        /**
         * Calling clear here, rather than relying on Java defaults, also sets cachedSize to -1, so
         * a fresh message never reports a stale size.
         */
        public TrafficOffboardRequest() {
            clear();
        }
        
        /**
         * Returns this so a reused instance can be reset and refilled in one expression, for
         * example req.clear().mergeFrom(input).
         */
        public TrafficOffboardRequest clear() {
            this.trafficEventsRequest = null;
            this.trafficOnRouteRequest = null;
            this.trafficEventsFlowRequest = null;
            this.trafficEventsIncidentRequest = null;
            // Dropping unknownFieldData discards any fields this class did not recognize during
            // earlier merges, so they will not be written out again after a reset.
            this.unknownFieldData = null;
            // A cachedSize of -1 means "not yet computed"; the library recomputes it on demand
            // when a size is asked for while it is negative.
            this.cachedSize = (-1);
            return this;
        }
        
        /**
         * When a nested message is written, its length prefix comes from that message's cached
         * size. If a field changes after the size was computed, getSerializedSize must run again
         * before writing, or the prefix will not match the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.trafficEventsRequest != null) {
                // Field 11 with wire type 2 goes out as tag byte 90 (11 << 3 | 2), followed by the
                // nested message's length and its bytes; mergeFrom matches on that same 90.
                output.writeMessage(11, this.trafficEventsRequest);
            }
            if (this.trafficOnRouteRequest != null) {
                output.writeMessage(12, this.trafficOnRouteRequest);
            }
            if (this.trafficEventsFlowRequest != null) {
                output.writeMessage(13, this.trafficEventsFlowRequest);
            }
            if (this.trafficEventsIncidentRequest != null) {
                output.writeMessage(14, this.trafficEventsIncidentRequest);
            }
            // Unknown fields preserved by mergeFrom are appended after the known ones, so a
            // message parsed and re-serialized here keeps fields that this class does not define.
            super.writeTo(output);
        }
        
        /**
         * Starts from the superclass size, which covers preserved unknown fields, then adds each
         * non-null field with the same field numbers writeTo uses. The two methods must stay in
         * step or length prefixes will be wrong.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.trafficEventsRequest != null) {
                // A nested message of 7 bytes at field 11 costs 9 bytes here: 1 byte for tag 90, 1
                // varint byte for the length 7, and the 7 payload bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.trafficEventsRequest);
            }
            if (this.trafficOnRouteRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.trafficOnRouteRequest);
            }
            if (this.trafficEventsFlowRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.trafficEventsFlowRequest);
            }
            if (this.trafficEventsIncidentRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.trafficEventsIncidentRequest);
            }
            // Storing the total lets an enclosing message's writeTo reuse it as this message's
            // length prefix without walking the fields a second time.
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficOffboardRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // readTag returns 0 once the input, or the current nested length limit, is
                // exhausted; that 0 is the normal exit through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // storeUnknownField keeps unrecognized fields in unknownFieldData and
                        // returns false only on an end-group tag, which ends this message's parse
                        // early.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 90 is field 11, length-delimited; likewise 98, 106 and 114 below are
                    // fields 12, 13 and 14 (12*8+2, 13*8+2, 14*8+2).
                    case 90: {
                        // Reusing an existing instance means two occurrences of field 11 in one
                        // input are merged into a single nested request rather than the second
                        // replacing the first.
                        if (this.trafficEventsRequest == null) {
                            this.trafficEventsRequest = new TrafficEventsRequest();
                        }
                        input.readMessage(this.trafficEventsRequest);
                        break;
                    }
                    case 98: {
                        if (this.trafficOnRouteRequest == null) {
                            this.trafficOnRouteRequest = new TrafficOnRouteRequest();
                        }
                        input.readMessage(this.trafficOnRouteRequest);
                        break;
                    }
                    case 106: {
                        if (this.trafficEventsFlowRequest == null) {
                            this.trafficEventsFlowRequest = new TrafficEventsFlowRequest();
                        }
                        input.readMessage(this.trafficEventsFlowRequest);
                        break;
                    }
                    case 114: {
                        if (this.trafficEventsIncidentRequest == null) {
                            this.trafficEventsIncidentRequest = new TrafficEventsIncidentRequest();
                        }
                        input.readMessage(this.trafficEventsIncidentRequest);
                        break;
                    }
                }
            }
        }
        
        /**
         * Parses a complete byte array into a new instance; the library helper turns malformed
         * input into InvalidProtocolBufferNanoException and rejects data whose parse stops on an
         * end-group tag instead of reaching the end.
         */
        public static TrafficOffboardRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficOffboardRequest(), data);
        }
        
        /**
         * Reads from an already positioned stream until tag 0 or an end-group tag, without the end
         * check that the byte-array overload applies.
         */
        public static TrafficOffboardRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficOffboardRequest().mergeFrom(input);
        }
    }
    
    /**
     * Top-level response envelope: field 1 holds a varint status and fields 11 and 12 hold the two
     * result messages.
     */
    public static final class TrafficOffboardResponse
    extends ExtendableMessageNano<TrafficOffboardResponse> {
        
        private static volatile TrafficOffboardResponse[] _emptyArray;
        public static TrafficOffboardResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficOffboardResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null means no status was sent; when set through mergeFrom it is always 0 or 1, but code
         * assigning it directly can store any int, and writeTo sends that value unchanged.
         */
        public Integer responseStatus;
        public TrafficEventsResponse trafficEventsResponse;
        public TrafficOnRouteResponse trafficOnRouteResponse;
        
        /**
         * Like the request, starts with every field null and cachedSize at -1 through clear.
         */
        public TrafficOffboardResponse() {
            clear();
        }
        
        /**
         * Resets status and both results together, so a reused response cannot mix a new status
         * with results left over from an earlier parse.
         */
        public TrafficOffboardResponse clear() {
            this.responseStatus = null;
            this.trafficEventsResponse = null;
            this.trafficOnRouteResponse = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.responseStatus != null) {
                // Status goes out as tag 8 (field 1, varint) followed by the value; with status 1
                // that is the two bytes 8 and 1.
                output.writeInt32(1, this.responseStatus);
            }
            if (this.trafficEventsResponse != null) {
                output.writeMessage(11, this.trafficEventsResponse);
            }
            if (this.trafficOnRouteResponse != null) {
                output.writeMessage(12, this.trafficOnRouteResponse);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.responseStatus != null) {
                // A status of 0 or 1 costs 2 bytes: 1 tag byte plus 1 varint byte.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.responseStatus);
            }
            if (this.trafficEventsResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.trafficEventsResponse);
            }
            if (this.trafficOnRouteResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.trafficOnRouteResponse);
            }
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficOffboardResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        // Only 0 and 1 are stored. For any other value, for example 2, the switch
                        // falls through and the value is discarded without going to
                        // unknownFieldData, so responseStatus keeps its previous value, which is
                        // null on a fresh instance.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.responseStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tags 90 and 98 match fields 11 and 12 of the request envelope, so both
                    // envelopes use the same field numbers for the events result and the route
                    // result.
                    case 90: {
                        if (this.trafficEventsResponse == null) {
                            this.trafficEventsResponse = new TrafficEventsResponse();
                        }
                        input.readMessage(this.trafficEventsResponse);
                        break;
                    }
                    case 98: {
                        if (this.trafficOnRouteResponse == null) {
                            this.trafficOnRouteResponse = new TrafficOnRouteResponse();
                        }
                        input.readMessage(this.trafficOnRouteResponse);
                        break;
                    }
                }
            }
        }
        
        /**
         * Same byte-array entry point as the request: a fresh instance merged from data, with
         * malformed input reported as InvalidProtocolBufferNanoException.
         */
        public static TrafficOffboardResponse parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficOffboardResponse(), data);
        }
        
        public static TrafficOffboardResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficOffboardResponse().mergeFrom(input);
        }
    }
    
    /**
     * Query message with six optional fields: two strings, a nested point, a Boolean, an int32
     * distance and a second Boolean, at field numbers 1 to 6.
     */
    public static final class TrafficEventsRequest
    extends ExtendableMessageNano<TrafficEventsRequest> {
        
        private static volatile TrafficEventsRequest[] _emptyArray;
        public static TrafficEventsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficEventsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Every field is a boxed type or a reference, so null alone marks absence; an explicit
         * empty string, 0 or false is still written.
         */
        public String language;
        public DataTypesProto.ScPoint point;
        public String locale;
        /**
         * Because the field is Boolean rather than boolean, Boolean.FALSE is sent as tag 32 plus
         * one byte 0, whereas null sends nothing.
         */
        public Boolean useMetric;
        /**
         * Encoded as a plain int32 varint: 500 takes 2 bytes after the tag, while any negative
         * value is sign-extended to 10 bytes.
         */
        public Integer searchDistanceInMeters;
        public Boolean returnLine;
        
        public TrafficEventsRequest() {
            clear();
        }
        
        public TrafficEventsRequest clear() {
            this.language = null;
            this.point = null;
            this.locale = null;
            this.useMetric = null;
            this.searchDistanceInMeters = null;
            this.returnLine = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields are written in ascending field-number order, 1 through 6, each only when
            // non-null, and then any unknown fields.
            if (this.language != null) {
                output.writeString(1, this.language);
            }
            if (this.point != null) {
                output.writeMessage(2, this.point);
            }
            if (this.locale != null) {
                output.writeString(3, this.locale);
            }
            if (this.useMetric != null) {
                output.writeBool(4, this.useMetric);
            }
            if (this.searchDistanceInMeters != null) {
                output.writeInt32(5, this.searchDistanceInMeters);
            }
            if (this.returnLine != null) {
                output.writeBool(6, this.returnLine);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.language != null) {
                // A string costs its tag, a length varint and its UTF-8 bytes; for the
                // two-character string "en" at field 1 that is 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.language);
            }
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.point);
            }
            if (this.locale != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.locale);
            }
            if (this.useMetric != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.useMetric);
            }
            if (this.searchDistanceInMeters != null) {
                // With searchDistanceInMeters = 500 this adds 3 bytes: tag 40 in one byte plus the
                // two-byte varint for 500.
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.searchDistanceInMeters);
            }
            if (this.returnLine != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.returnLine);
            }
            this.cachedSize = size;
            return size;
        }
        
        /**
         * Repeated occurrences of a scalar field overwrite each other, so the last value in the
         * input wins, while the nested point is merged in place.
         */
        @Override
        public TrafficEventsRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        // Tag 10 is field 1, length-delimited; readString decodes the bytes as
                        // UTF-8.
                        this.language = input.readString();
                        break;
                    }
                    case 18: {
                        // Creating the point only when it is absent lets several field-2 entries,
                        // or a merge onto a filled instance, combine into one point.
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    }
                    case 26: {
                        this.locale = input.readString();
                        break;
                    }
                    case 32: {
                        // Tag 32 is field 4 as a varint; readBool treats any non-zero varint as
                        // true.
                        this.useMetric = input.readBool();
                        break;
                    }
                    case 40: {
                        // Tag 40 is field 5; the varint is read as a 32-bit int, so a 10-byte
                        // negative encoding comes back as the original negative number.
                        this.searchDistanceInMeters = input.readInt32();
                        break;
                    }
                    case 48: {
                        // Tag 48 is field 6 as a varint.
                        this.returnLine = input.readBool();
                        break;
                    }
                }
            }
        }
        
        /**
         * Static convenience that builds a fresh instance and fills it from a whole byte array.
         */
        public static TrafficEventsRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficEventsRequest(), data);
        }
        
        public static TrafficEventsRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficEventsRequest().mergeFrom(input);
        }
    }
    
    /**
     * Has the same six fields, types and field numbers as TrafficEventsRequest, so bytes written
     * by either class parse into the other with every field kept; it sits at field 14 of the
     * request envelope.
     */
    public static final class TrafficEventsIncidentRequest
    extends ExtendableMessageNano<TrafficEventsIncidentRequest> {
        
        private static volatile TrafficEventsIncidentRequest[] _emptyArray;
        public static TrafficEventsIncidentRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficEventsIncidentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public String language;
        public DataTypesProto.ScPoint point;
        public String locale;
        /**
         * Same boxed semantics as in TrafficEventsRequest: null means the field is left out, while
         * false is written as one byte.
         */
        public Boolean useMetric;
        public Integer searchDistanceInMeters;
        public Boolean returnLine;
        
        public TrafficEventsIncidentRequest() {
            clear();
        }
        
        public TrafficEventsIncidentRequest clear() {
            this.language = null;
            this.point = null;
            this.locale = null;
            this.useMetric = null;
            this.searchDistanceInMeters = null;
            this.returnLine = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writing order and tags match TrafficEventsRequest.writeTo field for field.
            if (this.language != null) {
                output.writeString(1, this.language);
            }
            if (this.point != null) {
                output.writeMessage(2, this.point);
            }
            if (this.locale != null) {
                output.writeString(3, this.locale);
            }
            if (this.useMetric != null) {
                output.writeBool(4, this.useMetric);
            }
            if (this.searchDistanceInMeters != null) {
                output.writeInt32(5, this.searchDistanceInMeters);
            }
            if (this.returnLine != null) {
                output.writeBool(6, this.returnLine);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            // Sizes are computed exactly as in TrafficEventsRequest, so equal field values give
            // equal byte counts in both classes.
            int size = super.getSerializedSize();
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.language);
            }
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.point);
            }
            if (this.locale != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.locale);
            }
            if (this.useMetric != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.useMetric);
            }
            if (this.searchDistanceInMeters != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.searchDistanceInMeters);
            }
            if (this.returnLine != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.returnLine);
            }
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficEventsIncidentRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Decoding mirrors TrafficEventsRequest: each scalar tag overwrites its field, tag 18
            // merges into the point, and anything else becomes an unknown field.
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
                        this.language = input.readString();
                        break;
                    }
                    case 18: {
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    }
                    case 26: {
                        this.locale = input.readString();
                        break;
                    }
                    case 32: {
                        this.useMetric = input.readBool();
                        break;
                    }
                    case 40: {
                        // Tag 40, field 5, read as int32 just like the distance in the events
                        // request.
                        this.searchDistanceInMeters = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.returnLine = input.readBool();
                        break;
                    }
                }
            }
        }
        
        /**
         * Builds a fresh incident request from a whole byte array.
         */
        public static TrafficEventsIncidentRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficEventsIncidentRequest(), data);
        }
        
        public static TrafficEventsIncidentRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficEventsIncidentRequest().mergeFrom(input);
        }
    }
    
    /**
     * Another message with the TrafficEventsRequest layout, sitting at field 13 of the request
     * envelope; its encoding cannot be told apart from the other two.
     */
    public static final class TrafficEventsFlowRequest
    extends ExtendableMessageNano<TrafficEventsFlowRequest> {
        
        private static volatile TrafficEventsFlowRequest[] _emptyArray;
        public static TrafficEventsFlowRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficEventsFlowRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public String language;
        public DataTypesProto.ScPoint point;
        public String locale;
        public Boolean useMetric;
        public Integer searchDistanceInMeters;
        public Boolean returnLine;
        
        public TrafficEventsFlowRequest() {
            clear();
        }
        
        public TrafficEventsFlowRequest clear() {
            this.language = null;
            this.point = null;
            this.locale = null;
            this.useMetric = null;
            this.searchDistanceInMeters = null;
            this.returnLine = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Same field numbers 1 to 6 as the other two query messages, written only when
            // non-null.
            if (this.language != null) {
                output.writeString(1, this.language);
            }
            if (this.point != null) {
                output.writeMessage(2, this.point);
            }
            if (this.locale != null) {
                output.writeString(3, this.locale);
            }
            if (this.useMetric != null) {
                output.writeBool(4, this.useMetric);
            }
            if (this.searchDistanceInMeters != null) {
                output.writeInt32(5, this.searchDistanceInMeters);
            }
            if (this.returnLine != null) {
                output.writeBool(6, this.returnLine);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            // Begins with the superclass share for unknown fields before adding the known ones, as
            // in every class here.
            int size = super.getSerializedSize();
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.language);
            }
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.point);
            }
            if (this.locale != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.locale);
            }
            if (this.useMetric != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.useMetric);
            }
            if (this.searchDistanceInMeters != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.searchDistanceInMeters);
            }
            if (this.returnLine != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.returnLine);
            }
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficEventsFlowRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops until readTag yields 0 or an unknown end-group tag; each case consumes exactly
            // one field's bytes before the next tag is read.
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
                        this.language = input.readString();
                        break;
                    }
                    case 18: {
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    }
                    case 26: {
                        this.locale = input.readString();
                        break;
                    }
                    case 32: {
                        this.useMetric = input.readBool();
                        break;
                    }
                    case 40: {
                        // Tag 40 again maps to the distance; a later occurrence replaces an
                        // earlier one.
                        this.searchDistanceInMeters = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.returnLine = input.readBool();
                        break;
                    }
                }
            }
        }
        
        /**
         * Fresh-instance parse of a complete byte array, as in the sibling classes.
         */
        public static TrafficEventsFlowRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficEventsFlowRequest(), data);
        }
        
        public static TrafficEventsFlowRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficEventsFlowRequest().mergeFrom(input);
        }
    }
    
    /**
     * Route query with a different numbering from the events queries: route string at 1, language
     * at 2, point at 3 and the Boolean at 4. Its bytes are therefore not interchangeable with
     * theirs; tag 18, for example, means a string here but a point there.
     */
    public static final class TrafficOnRouteRequest
    extends ExtendableMessageNano<TrafficOnRouteRequest> {
        
        private static volatile TrafficOnRouteRequest[] _emptyArray;
        public static TrafficOnRouteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficOnRouteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Sent as a length-delimited string; this class does not interpret its contents.
         */
        public String route;
        public String language;
        public DataTypesProto.ScPoint point;
        public Boolean returnLine;
        
        public TrafficOnRouteRequest() {
            clear();
        }
        
        /**
         * Resets all four fields and the unknown data, leaving cachedSize at -1 for the next size
         * query.
         */
        public TrafficOnRouteRequest clear() {
            this.route = null;
            this.language = null;
            this.point = null;
            this.returnLine = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.route != null) {
                // Field 1 goes out as tag 10; the language that is field 1 in the events queries
                // is field 2 here.
                output.writeString(1, this.route);
            }
            if (this.language != null) {
                output.writeString(2, this.language);
            }
            if (this.point != null) {
                output.writeMessage(3, this.point);
            }
            if (this.returnLine != null) {
                output.writeBool(4, this.returnLine);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.route != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.route);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.language);
            }
            if (this.point != null) {
                // The point is field 3 here, so its tag is 26 rather than the 18 used by the
                // events queries.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.point);
            }
            if (this.returnLine != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.returnLine);
            }
            this.cachedSize = size;
            return size;
        }
        
        /**
         * Reads fields in any order; the order writeTo uses is not required on input.
         */
        @Override
        public TrafficOnRouteRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        // Tag 10 is field 1, the route string.
                        this.route = input.readString();
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2, read here as a string where the events queries read a
                        // nested point.
                        this.language = input.readString();
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3, the nested point, merged into an existing point if
                        // one is already set.
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    }
                    case 32: {
                        // Tag 32 is field 4, the Boolean.
                        this.returnLine = input.readBool();
                        break;
                    }
                }
            }
        }
        
        /**
         * Byte-array parse into a new route request.
         */
        public static TrafficOnRouteRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficOnRouteRequest(), data);
        }
        
        public static TrafficOnRouteRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficOnRouteRequest().mergeFrom(input);
        }
    }
    
    /**
     * Result message holding a repeated field 1 of TrafficEvent records; it fills field 11 of the
     * response envelope.
     */
    public static final class TrafficEventsResponse
    extends ExtendableMessageNano<TrafficEventsResponse> {
        
        private static volatile TrafficEventsResponse[] _emptyArray;
        public static TrafficEventsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficEventsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Never null after clear, because clear installs the shared empty array; code assigning it
         * directly may still set null, which writeTo and getSerializedSize both tolerate.
         */
        public TrafficEvent[] trafficEvents;
        
        public TrafficEventsResponse() {
            clear();
        }
        
        public TrafficEventsResponse clear() {
            // Points at the shared zero-length array instead of null, so callers can loop over
            // trafficEvents without a null check after construction.
            this.trafficEvents = TrafficEvent.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each non-null element is written as its own field-1 entry; null slots are skipped,
            // so an array of 3 with one null writes 2 entries.
            if (this.trafficEvents != null && this.trafficEvents.length > 0) {
                for (int i = 0; i < this.trafficEvents.length; i++) {
                    TrafficEvent element = this.trafficEvents[i];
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
            if (this.trafficEvents != null && this.trafficEvents.length > 0) {
                for (int i = 0; i < this.trafficEvents.length; i++) {
                    TrafficEvent element = this.trafficEvents[i];
                    // Skips null elements exactly as writeTo does, so the cached size matches the
                    // bytes actually written.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficEventsResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Repeated field-1 entries are appended to trafficEvents rather than replacing it, so
            // merging twice accumulates events.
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
                        // Looks ahead from the current position, counts this entry plus every
                        // immediately following entry with the same tag 10, and rewinds. The count
                        // is therefore at least 1, and the read loop below knows the final size
                        // before it allocates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // i starts at the number of events already held, so new entries land after
                        // them.
                        int i = this.trafficEvents == null ? 0 : this.trafficEvents.length;
                        // Grows the array once per run of consecutive entries. With 2 existing
                        // events and 3 consecutive tag-10 entries: arrayLength is 3, newArray has
                        // 5 slots, the old 2 are copied, the loop fills slots 2 and 3, and the
                        // final read fills slot 4.
                        TrafficEvent[] newArray = new TrafficEvent[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.trafficEvents, 0, newArray, 0, i);
                        }
                        // Inside the loop, readTag consumes the tag 10 that the look-ahead has
                        // already counted, so the next readMessage starts on the payload.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TrafficEvent();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new TrafficEvent();
                        input.readMessage(newArray[i]);
                        // Replaces the field only after every message in the run has been read, so
                        // if a read throws, the field still holds the old array.
                        this.trafficEvents = newArray;
                        break;
                    }
                }
            }
        }
        
        public static TrafficEventsResponse parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficEventsResponse(), data);
        }
        
        public static TrafficEventsResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficEventsResponse().mergeFrom(input);
        }
    }
    
    /**
     * Route result: the same repeated TrafficEvent list at field 1, plus an int32 at field 2; it
     * fills field 12 of the response envelope.
     */
    public static final class TrafficOnRouteResponse
    extends ExtendableMessageNano<TrafficOnRouteResponse> {
        
        private static volatile TrafficOnRouteResponse[] _emptyArray;
        public static TrafficOnRouteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficOnRouteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public TrafficEvent[] trafficEvents;
        /**
         * Optional int32 sent as tag 16 (field 2, varint); null leaves it out.
         */
        public Integer cost;
        
        public TrafficOnRouteResponse() {
            clear();
        }
        
        public TrafficOnRouteResponse clear() {
            // Starts the list as the shared empty array and cost as absent.
            this.trafficEvents = TrafficEvent.emptyArray();
            this.cost = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Events are written before cost, matching their field numbers 1 and 2.
            if (this.trafficEvents != null && this.trafficEvents.length > 0) {
                for (int i = 0; i < this.trafficEvents.length; i++) {
                    TrafficEvent element = this.trafficEvents[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.cost != null) {
                output.writeInt32(2, this.cost);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.trafficEvents != null && this.trafficEvents.length > 0) {
                for (int i = 0; i < this.trafficEvents.length; i++) {
                    TrafficEvent element = this.trafficEvents[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // A cost of 300 adds 3 bytes: tag 16 plus a two-byte varint.
            if (this.cost != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.cost);
            }
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficOnRouteResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        // Only consecutive tag-10 entries are counted together; if a cost field
                        // sits between two event runs, each run triggers a separate grow-and-copy,
                        // and all events are still appended in input order.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.trafficEvents == null ? 0 : this.trafficEvents.length;
                        TrafficEvent[] newArray = new TrafficEvent[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.trafficEvents, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TrafficEvent();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new TrafficEvent();
                        input.readMessage(newArray[i]);
                        this.trafficEvents = newArray;
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2; a repeated cost keeps the last value read.
                        this.cost = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        /**
         * Fresh-instance parse of a whole byte array.
         */
        public static TrafficOnRouteResponse parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficOnRouteResponse(), data);
        }
        
        public static TrafficOnRouteResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficOnRouteResponse().mergeFrom(input);
        }
    }
    
    /**
     * Record for one event, with eleven optional fields: five strings, a nested point, four int32
     * values and one Boolean, at field numbers 1 to 11.
     */
    public static final class TrafficEvent
    extends ExtendableMessageNano<TrafficEvent> {
        
        private static volatile TrafficEvent[] _emptyArray;
        public static TrafficEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficEvent[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * All fields are boxed or references; null means not sent, and both getSerializedSize and
         * writeTo test every field for null in the same order.
         */
        public String areaName;
        public String description;
        public String locationName;
        public String streetName;
        /**
         * Shares the nested point type used by the query messages; here it sits at field 5, tag
         * 42.
         */
        public DataTypesProto.ScPoint point;
        /**
         * The int32 fields severity, symbol, speedCat and iconIndex are sent as raw varints; any
         * negative value costs 10 bytes after its tag.
         */
        public Integer severity;
        public Integer symbol;
        public String line;
        public Integer speedCat;
        public Boolean isLeft;
        public Integer iconIndex;
        
        public TrafficEvent() {
            clear();
        }
        
        /**
         * Resets all eleven fields; mergeFrom in the response classes always fills a freshly
         * constructed event, so this reset is what keeps an event empty before a merge.
         */
        public TrafficEvent clear() {
            this.areaName = null;
            this.description = null;
            this.locationName = null;
            this.streetName = null;
            this.point = null;
            this.severity = null;
            this.symbol = null;
            this.line = null;
            this.speedCat = null;
            this.isLeft = null;
            this.iconIndex = null;
            this.unknownFieldData = null;
            this.cachedSize = (-1);
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.areaName != null) {
                output.writeString(1, this.areaName);
            }
            if (this.description != null) {
                output.writeString(2, this.description);
            }
            if (this.locationName != null) {
                output.writeString(3, this.locationName);
            }
            if (this.streetName != null) {
                output.writeString(4, this.streetName);
            }
            if (this.point != null) {
                output.writeMessage(5, this.point);
            }
            // Field 6 goes out as tag 48; the three other int32 fields use tags 56, 72 and 88.
            if (this.severity != null) {
                output.writeInt32(6, this.severity);
            }
            if (this.symbol != null) {
                output.writeInt32(7, this.symbol);
            }
            // line is a plain length-delimited string at field 8, written between the symbol and
            // speedCat integers because writes follow field-number order.
            if (this.line != null) {
                output.writeString(8, this.line);
            }
            if (this.speedCat != null) {
                output.writeInt32(9, this.speedCat);
            }
            if (this.isLeft != null) {
                // Field 10 uses tag 80 and a single byte, 1 for true and 0 for false.
                output.writeBool(10, this.isLeft);
            }
            if (this.iconIndex != null) {
                output.writeInt32(11, this.iconIndex);
            }
            super.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            // Every non-null field contributes tag plus payload; for example, with only severity =
            // 3 and isLeft = true set, the size is 2 + 2 = 4 bytes.
            int size = super.getSerializedSize();
            if (this.areaName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.areaName);
            }
            if (this.description != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }
            if (this.locationName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.locationName);
            }
            if (this.streetName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.streetName);
            }
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.point);
            }
            if (this.severity != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.severity);
            }
            if (this.symbol != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.symbol);
            }
            if (this.line != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.line);
            }
            if (this.speedCat != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.speedCat);
            }
            if (this.isLeft != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.isLeft);
            }
            if (this.iconIndex != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.iconIndex);
            }
            this.cachedSize = size;
            return size;
        }
        
        @Override
        public TrafficEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag selects one field; a string or nested message carries its own length
            // prefix, and readMessage limits reading to that length so a nested parse cannot run
            // past its entry.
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
                        this.areaName = input.readString();
                        break;
                    }
                    case 18: {
                        this.description = input.readString();
                        break;
                    }
                    case 26: {
                        this.locationName = input.readString();
                        break;
                    }
                    case 34: {
                        this.streetName = input.readString();
                        break;
                    }
                    case 42: {
                        // Merges repeated point entries into one instance, matching how the other
                        // classes handle nested messages.
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    }
                    case 48: {
                        // Tags 48, 56, 72 and 88 are fields 6, 7, 9 and 11 as varints, each read
                        // as a 32-bit int.
                        this.severity = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.symbol = input.readInt32();
                        break;
                    }
                    case 66: {
                        // Tag 66 is field 8, length-delimited (8*8+2).
                        this.line = input.readString();
                        break;
                    }
                    case 72: {
                        this.speedCat = input.readInt32();
                        break;
                    }
                    case 80: {
                        // Tag 80 is field 10; any non-zero varint reads as true.
                        this.isLeft = input.readBool();
                        break;
                    }
                    case 88: {
                        // Tag 88 is field 11 as a varint; it is the highest field number this
                        // record defines.
                        this.iconIndex = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        /**
         * Builds a single event from a complete byte array; events inside a response are instead
         * read through readMessage.
         */
        public static TrafficEvent parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficEvent(), data);
        }
        
        /**
         * Reads one event from a positioned stream until tag 0 or an end-group tag.
         */
        public static TrafficEvent parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrafficEvent().mergeFrom(input);
        }
    }
}
