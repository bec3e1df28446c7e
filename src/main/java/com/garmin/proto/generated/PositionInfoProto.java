/*
 * Defines the wire messages for looking up position details from a latitude/longitude point, using
 * the protobuf nano runtime. A PositionInfoRequest bundles up to three sub-requests (state,
 * address/intersection and mapset), each carrying a DataTypesProto.ScPoint. A PositionInfoResponse
 * bundles a status code with the matching sub-responses. Each message follows the same cycle:
 * clear() nulls every field and sets cachedSize to -1, and getSerializedSize() adds up the bytes
 * of each non-null field and caches the total. writeTo() emits non-null fields in field-number
 * order and then any unknown fields kept by the superclass, and mergeFrom() reads tags until end
 * of input. Null always means the field is absent, so nothing is written for it.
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
 * Groups the message classes with the two status codes; OK and ERROR are exactly the values
 * PositionInfoResponse.mergeFrom accepts for its status field, so any other incoming status is
 * dropped.
 */
public interface PositionInfoProto {
    public static final int OK = 1;
    public static final int ERROR = 2;

    /**
     * Top-level request carrying any mix of the three lookup sub-requests; on the wire they are
     * field 1 (state), field 2 (address/intersection) and field 3 (mapset), which is not the
     * declaration order of the fields below.
     */
    public static final class PositionInfoRequest extends ExtendableMessageNano<PositionInfoRequest> {
        /**
         * Shared zero-length array, created on first use; volatile so a thread reading it outside
         * the lock sees a fully built array.
         */
        private static volatile PositionInfoRequest[] _emptyArray;
        public AddrInterFromLatLonRequest addrInterFromLatLonRequest;
        public MapsetFromLatLonRequest mapsetFromLatLonRequest;
        public StateFromLatLonRequest stateFromLatLonRequest;

        /**
         * Returns one shared empty array instead of allocating a new one on each call; the null
         * check runs again inside the lock so two racing threads still create only one array.
         */
        public static PositionInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PositionInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from the cleared state so every sub-request is null and the size cache is marked
         * unknown.
         */
        public PositionInfoRequest() {
            clear();
        }

        /**
         * Resets the message for reuse and returns this so calls can chain; the nested sub-request
         * objects are dropped, not cleared in place.
         */
        public PositionInfoRequest clear() {
            this.stateFromLatLonRequest = null;
            this.addrInterFromLatLonRequest = null;
            this.mapsetFromLatLonRequest = null;
            this.unknownFieldData = null;
            // -1 marks the size as not yet computed, so the next size query recomputes it instead
            // of returning a stale total.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each present sub-request as a length-delimited message and skips null ones, so an
         * empty request encodes to zero bytes unless unknown fields were kept from parsing.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.stateFromLatLonRequest != null) {
                output.writeMessage(1, this.stateFromLatLonRequest);
            }
            if (this.addrInterFromLatLonRequest != null) {
                output.writeMessage(2, this.addrInterFromLatLonRequest);
            }
            if (this.mapsetFromLatLonRequest != null) {
                output.writeMessage(3, this.mapsetFromLatLonRequest);
            }
            // Appends unknown fields kept by mergeFrom, so data from fields this class does not
            // know survives a parse-and-write round trip.
            super.writeTo(output);
        }

        /**
         * Must agree byte for byte with writeTo, because a nested message's length prefix comes
         * from this cached total; for example, one sub-request whose body is 5 bytes adds 1 tag
         * byte, 1 length byte and 5 body bytes, giving 7.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.stateFromLatLonRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.stateFromLatLonRequest);
            }
            if (this.addrInterFromLatLonRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.addrInterFromLatLonRequest);
            }
            if (this.mapsetFromLatLonRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.mapsetFromLatLonRequest);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads fields until the input ends and merges them into this instance instead of
         * replacing it, so parsing into a message that already holds data combines the two.
         */
        public PositionInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag of 0 means the end of the input or of the enclosing length-limited
                // message, which is what ends the loop normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
                    // message; 18 and 26 are fields 2 and 3 the same way.
                    case 10:
                        // An existing sub-request is reused, so if field 1 appears twice on the
                        // wire the second copy merges into the first instead of replacing it.
                        if (this.stateFromLatLonRequest == null) {
                            this.stateFromLatLonRequest = new StateFromLatLonRequest();
                        }
                        input.readMessage(this.stateFromLatLonRequest);
                        break;
                    case 18:
                        if (this.addrInterFromLatLonRequest == null) {
                            this.addrInterFromLatLonRequest = new AddrInterFromLatLonRequest();
                        }
                        input.readMessage(this.addrInterFromLatLonRequest);
                        break;
                    case 26:
                        if (this.mapsetFromLatLonRequest == null) {
                            this.mapsetFromLatLonRequest = new MapsetFromLatLonRequest();
                        }
                        input.readMessage(this.mapsetFromLatLonRequest);
                        break;
                    // Any other tag is kept in unknownFieldData; when storeUnknownField reports
                    // false, as for an end-group tag, parsing stops and returns what was read so
                    // far.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh message; malformed or truncated data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static PositionInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PositionInfoRequest(), data);
        }

        /**
         * Parses from an existing stream position into a fresh message and stops at the first 0
         * tag, so the caller controls where the message ends.
         */
        public static PositionInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PositionInfoRequest().mergeFrom(input);
        }
    }

    /**
     * Top-level reply: field 1 is the status as an int32 varint, and fields 2 to 4 hold the state,
     * mapset and address/intersection results, a numbering that differs from the request's.
     */
    public static final class PositionInfoResponse extends ExtendableMessageNano<PositionInfoResponse> {
        private static volatile PositionInfoResponse[] _emptyArray;
        public AddrInterFromLatLonResponse addrInterFromLatLonResponse;
        public MapsetFromLatLonResponse mapsetFromLatLonResponse;
        public StateFromLatLonResponse stateFromLatLonResponse;
        /**
         * Boxed so null can mean absent; on parse only 1 (OK) or 2 (ERROR) is ever stored here,
         * but writeTo sends whatever value a caller assigns.
         */
        public Integer status;

        public static PositionInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PositionInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PositionInfoResponse() {
            clear();
        }

        /**
         * Nulls the status and all three sub-responses and drops unknown fields, giving the same
         * state as a newly built response.
         */
        public PositionInfoResponse clear() {
            this.status = null;
            this.stateFromLatLonResponse = null;
            this.mapsetFromLatLonResponse = null;
            this.addrInterFromLatLonResponse = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The status is written as a varint with tag 8; for example, status 2 encodes as the
            // two bytes 8 and 2.
            if (this.status != null) {
                output.writeInt32(1, this.status);
            }
            if (this.stateFromLatLonResponse != null) {
                output.writeMessage(2, this.stateFromLatLonResponse);
            }
            if (this.mapsetFromLatLonResponse != null) {
                output.writeMessage(3, this.mapsetFromLatLonResponse);
            }
            if (this.addrInterFromLatLonResponse != null) {
                output.writeMessage(4, this.addrInterFromLatLonResponse);
            }
            super.writeTo(output);
        }

        /**
         * Each branch must match a branch in writeTo; adding a field to one method and not the
         * other would make the cached length prefix disagree with the bytes written.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.stateFromLatLonResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.stateFromLatLonResponse);
            }
            if (this.mapsetFromLatLonResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.mapsetFromLatLonResponse);
            }
            if (this.addrInterFromLatLonResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.addrInterFromLatLonResponse);
            }
            this.cachedSize = size;
            return size;
        }

        public PositionInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint), the status code.
                    case 8:
                        // Values other than 1 and 2 are read and thrown away: status keeps
                        // whatever it held before and the value is not kept as an unknown field,
                        // so it is lost if the message is written back out.
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                                this.status = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    // Tags 18, 26 and 34 are fields 2, 3 and 4 as embedded messages, each merged
                    // into an existing instance when one is already present.
                    case 18:
                        if (this.stateFromLatLonResponse == null) {
                            this.stateFromLatLonResponse = new StateFromLatLonResponse();
                        }
                        input.readMessage(this.stateFromLatLonResponse);
                        break;
                    case 26:
                        if (this.mapsetFromLatLonResponse == null) {
                            this.mapsetFromLatLonResponse = new MapsetFromLatLonResponse();
                        }
                        input.readMessage(this.mapsetFromLatLonResponse);
                        break;
                    case 34:
                        if (this.addrInterFromLatLonResponse == null) {
                            this.addrInterFromLatLonResponse = new AddrInterFromLatLonResponse();
                        }
                        input.readMessage(this.addrInterFromLatLonResponse);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Byte-array entry point for a whole encoded response.
         */
        public static PositionInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PositionInfoResponse(), data);
        }

        public static PositionInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PositionInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Asks for the state of a single point, sent as field 1; a request with no point encodes to
     * nothing.
     */
    public static final class StateFromLatLonRequest extends ExtendableMessageNano<StateFromLatLonRequest> {
        private static volatile StateFromLatLonRequest[] _emptyArray;
        public DataTypesProto.ScPoint point;

        public static StateFromLatLonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StateFromLatLonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Leaves point null, so a caller must assign one before writing if the point is to be
         * sent.
         */
        public StateFromLatLonRequest() {
            clear();
        }

        public StateFromLatLonRequest clear() {
            this.point = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.point != null) {
                output.writeMessage(1, this.point);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.point);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Only tag 10 (field 1, embedded message) is recognised; everything else goes to
         * unknownFieldData.
         */
        public StateFromLatLonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated point field merges into the ScPoint already held rather than
                        // replacing it.
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static StateFromLatLonRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StateFromLatLonRequest(), data);
        }

        public static StateFromLatLonRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StateFromLatLonRequest().mergeFrom(input);
        }
    }

    /**
     * Result of a state lookup: field 1 is an int32 index and fields 2 to 4 are the state, country
     * and country code strings, each optional.
     */
    public static final class StateFromLatLonResponse extends ExtendableMessageNano<StateFromLatLonResponse> {
        private static volatile StateFromLatLonResponse[] _emptyArray;
        public String country;
        public String countryCode;
        public String state;
        /**
         * Kept as a boxed Integer so an absent index can be told apart from an index of 0.
         */
        public Integer stateIndex;

        public static StateFromLatLonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StateFromLatLonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StateFromLatLonResponse() {
            clear();
        }

        public StateFromLatLonResponse clear() {
            this.stateIndex = null;
            this.state = null;
            this.country = null;
            this.countryCode = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Strings are written as UTF-8 with a length prefix; an empty string is still written
         * because only null is skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.stateIndex != null) {
                output.writeInt32(1, this.stateIndex);
            }
            if (this.state != null) {
                output.writeString(2, this.state);
            }
            if (this.country != null) {
                output.writeString(3, this.country);
            }
            if (this.countryCode != null) {
                output.writeString(4, this.countryCode);
            }
            super.writeTo(output);
        }

        /**
         * String sizes depend on the UTF-8 byte count, not the character count, so a name with
         * multi-byte characters costs more than its length.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.stateIndex != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.stateIndex);
            }
            if (this.state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.state);
            }
            if (this.country != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.country);
            }
            if (this.countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.countryCode);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Scalar and string fields are overwritten on each occurrence, so when a field repeats on
         * the wire the last value wins, unlike the embedded messages elsewhere, which merge.
         */
        public StateFromLatLonResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; unlike the status in PositionInfoResponse, any
                    // int32 value is accepted here without a range check.
                    case 8:
                        this.stateIndex = input.readInt32();
                        break;
                    // Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2, read as strings.
                    case 18:
                        this.state = input.readString();
                        break;
                    case 26:
                        this.country = input.readString();
                        break;
                    case 34:
                        this.countryCode = input.readString();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static StateFromLatLonResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StateFromLatLonResponse(), data);
        }

        public static StateFromLatLonResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StateFromLatLonResponse().mergeFrom(input);
        }
    }

    /**
     * Asks for the address or intersection at a point; field 1 is the point and field 2 is a flag,
     * each optional.
     */
    public static final class AddrInterFromLatLonRequest extends ExtendableMessageNano<AddrInterFromLatLonRequest> {
        private static volatile AddrInterFromLatLonRequest[] _emptyArray;
        public DataTypesProto.ScPoint point;
        /**
         * Boxed so the flag can be left unset, in which case no field 2 is written at all.
         */
        public Boolean splitAddr;

        public static AddrInterFromLatLonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddrInterFromLatLonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddrInterFromLatLonRequest() {
            clear();
        }

        /**
         * Resets both the point and the flag to absent, along with the unknown fields and size
         * cache.
         */
        public AddrInterFromLatLonRequest clear() {
            this.point = null;
            this.splitAddr = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.point != null) {
                output.writeMessage(1, this.point);
            }
            // The flag is a one-byte varint after tag 16, so a set flag always adds exactly 2
            // bytes whether true or false.
            if (this.splitAddr != null) {
                output.writeBool(2, this.splitAddr);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.point);
            }
            if (this.splitAddr != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.splitAddr);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Mixes wire types: tag 10 is the embedded point and tag 16 (field 2, varint) is the
         * boolean.
         */
        public AddrInterFromLatLonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    // A later occurrence of field 2 overwrites the earlier one.
                    case 16:
                        this.splitAddr = input.readBool();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AddrInterFromLatLonRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddrInterFromLatLonRequest(), data);
        }

        public static AddrInterFromLatLonRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddrInterFromLatLonRequest().mergeFrom(input);
        }
    }

    /**
     * Holds an intersection record in field 1 and an address record in field 2; both may be
     * present or absent independently, since neither branch checks the other.
     */
    public static final class AddrInterFromLatLonResponse extends ExtendableMessageNano<AddrInterFromLatLonResponse> {
        private static volatile AddrInterFromLatLonResponse[] _emptyArray;
        public AddressProto.AddressRecord address;
        public IntersectionProto.IntersectionRecord intersection;

        public static AddrInterFromLatLonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddrInterFromLatLonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddrInterFromLatLonResponse() {
            clear();
        }

        /**
         * Drops both records; the nested objects are released, not cleared, so other holders of
         * them keep their data.
         */
        public AddrInterFromLatLonResponse clear() {
            this.intersection = null;
            this.address = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 is the intersection, written before the address, matching the field numbers
            // and not the declaration order.
            if (this.intersection != null) {
                output.writeMessage(1, this.intersection);
            }
            if (this.address != null) {
                output.writeMessage(2, this.address);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.intersection != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.intersection);
            }
            if (this.address != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.address);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 fills the intersection and tag 18 the address, each merging into an instance
         * already present.
         */
        public AddrInterFromLatLonResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.intersection == null) {
                            this.intersection = new IntersectionProto.IntersectionRecord();
                        }
                        input.readMessage(this.intersection);
                        break;
                    case 18:
                        if (this.address == null) {
                            this.address = new AddressProto.AddressRecord();
                        }
                        input.readMessage(this.address);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AddrInterFromLatLonResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddrInterFromLatLonResponse(), data);
        }

        public static AddrInterFromLatLonResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddrInterFromLatLonResponse().mergeFrom(input);
        }
    }

    /**
     * Asks which mapset covers a point, sent as field 1; it has the same layout as
     * StateFromLatLonRequest and differs only in its type.
     */
    public static final class MapsetFromLatLonRequest extends ExtendableMessageNano<MapsetFromLatLonRequest> {
        private static volatile MapsetFromLatLonRequest[] _emptyArray;
        public DataTypesProto.ScPoint point;

        public static MapsetFromLatLonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapsetFromLatLonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MapsetFromLatLonRequest() {
            clear();
        }

        public MapsetFromLatLonRequest clear() {
            this.point = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.point != null) {
                output.writeMessage(1, this.point);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.point);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Only the embedded point (tag 10) is recognised; a stray varint or string field ends up
         * in unknownFieldData.
         */
        public MapsetFromLatLonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static MapsetFromLatLonRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapsetFromLatLonRequest(), data);
        }

        public static MapsetFromLatLonRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MapsetFromLatLonRequest().mergeFrom(input);
        }
    }

    /**
     * Result of a mapset lookup: a single int32 in field 1, restricted on parse to a fixed set of
     * accepted values.
     */
    public static final class MapsetFromLatLonResponse extends ExtendableMessageNano<MapsetFromLatLonResponse> {
        private static volatile MapsetFromLatLonResponse[] _emptyArray;
        /**
         * Null means no mapset was sent or the received value was outside the accepted set.
         */
        public Integer mapset;

        public static MapsetFromLatLonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapsetFromLatLonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MapsetFromLatLonResponse() {
            clear();
        }

        public MapsetFromLatLonResponse clear() {
            this.mapset = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the mapset as a varint with tag 8 whenever it is non-null, with no check against
         * the values mergeFrom accepts.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mapset != null) {
                output.writeInt32(1, this.mapset);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.mapset != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mapset);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Only tag 8 is read as the mapset; other tags are kept as unknown fields or end the
         * parse.
         */
        public MapsetFromLatLonResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Accepts 0 to 4 and 6 to 20; any other value, 5 included, is read and
                        // discarded, leaving mapset unchanged and keeping nothing of it as an
                        // unknown field. For example, a wire value of 5 after an earlier 3 leaves
                        // mapset at 3.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                this.mapset = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Byte-array entry point; a response whose only mapset value falls outside the accepted
         * set parses without error and leaves mapset null.
         */
        public static MapsetFromLatLonResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapsetFromLatLonResponse(), data);
        }

        public static MapsetFromLatLonResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MapsetFromLatLonResponse().mergeFrom(input);
        }
    }
}
