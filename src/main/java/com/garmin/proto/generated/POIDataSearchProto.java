/*
 * Defines protocol-buffer message classes for a point-of-interest search exchange and moves them
 * to and from the binary wire format through the nano runtime. The top-level POIDataSearchRequest
 * and POIDataSearchResponse each hold two branches in fields 11 and 12: a POISearchRequest or
 * POISearchResponse carrying POIRecord entries with their POICategory lists, and a
 * WikipediaPOIRequest or WikipediaPOIResponse that wraps list and details messages. Every class
 * follows one cycle: clear resets fields, getSerializedSize computes and caches the byte count,
 * writeTo emits each set field in field-number order followed by retained unknown fields, and
 * mergeFrom reads tags until input ends. While merging, scalars are overwritten, singular nested
 * messages are merged into any existing instance, and repeated arrays are appended to. Integer
 * constants at the end share values across groups.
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
 * Serves only as a namespace: nested classes declared in an interface are implicitly public and
 * static, and its fields are implicitly public static final, so callers reach everything as
 * POIDataSearchProto.Name without implementing it.
 */
public interface POIDataSearchProto {

    /**
     * Two optional strings: type at field 1 and subtype at field 2. Inside POIRecord it appears as
     * a repeated list, where each element is written as its own length-prefixed field-2 entry, so
     * an empty POICategory still costs a tag byte and a zero length byte there.
     */
    final static class POICategory extends ExtendableMessageNano<POICategory> {
        /**
         * Shared zero-length array, built on first request. It is volatile so the unlocked first
         * check in emptyArray sees a fully constructed array published by another thread.
         */
        private static volatile POICategory[] _emptyArray;

        /**
         * Double-checked lazy initialization: an unlocked null test, then a second test under the
         * library-wide lazy-init lock, so concurrent first callers create at most one array and
         * later calls never take the lock. Being zero-length, the one instance can be shared by
         * every message as a default without any element leaking between them.
         */
        public static POICategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new POICategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * null means unset: writeTo and getSerializedSize skip a null string entirely, while an
         * empty string is still sent as the field tag plus a zero length byte.
         */
        public String type;
        public String subtype;

        /**
         * Starts from the cleared state so unknownFieldData is null and cachedSize is -1 before
         * any merge or size computation.
         */
        public POICategory() {
            clear();
        }

        /**
         * Resets both strings and drops any unknown fields kept from a previous parse; returns
         * this so a reused instance can be cleared and merged in one chained call. A cachedSize of
         * -1 marks the size as not computed yet.
         */
        public POICategory clear() {
            this.type = null;
            this.subtype = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each set string goes out as tag, length varint and UTF-8 bytes, field 1 before field 2;
         * the superclass call then appends unknown fields kept from parsing, so fields this class
         * does not model survive a parse-and-write round trip.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != null) {
                output.writeString(1, this.type);
            }
            if (this.subtype != null) {
                output.writeString(2, this.subtype);
            }
            super.writeTo(output);
        }

        /**
         * Starts from the superclass size, which counts retained unknown fields, then adds tag,
         * length and payload for each set string. It must match writeTo exactly, because an
         * enclosing message uses it as this message's length prefix. For type "ab" the entry costs
         * 1 tag byte + 1 length byte + 2 payload bytes = 4.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.type != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
            }
            if (this.subtype != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.subtype);
            }
            // The stored size is what the runtime reuses when this message is written nested
            // inside another; changing a field after this call leaves it stale until
            // getSerializedSize runs again.
            this.cachedSize = size;
            return size;
        }

        /**
         * A tag is the field number shifted left by 3 plus the wire type, so 10 is field 1 and 18
         * is field 2, both length-delimited (type 2). A string seen twice on the wire overwrites
         * the first, so the last occurrence wins.
         */
        public POICategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input or the current length limit is exhausted;
                    // when this message is nested, readMessage has set that limit to the entry's
                    // length, so the merge stops exactly at the end of the entry.
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.type = input.readString();
                        break;
                    }
                    case 18: {
                        this.subtype = input.readString();
                        break;
                    }
                    // Unrecognized tags are skipped and stored in unknownFieldData for writeTo to
                    // re-emit; storeUnknownField returns false only for an end-group tag, which
                    // also ends this message.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer into a fresh instance; malformed data raises
         * InvalidProtocolBufferNanoException, and a parse that stopped on an end-group tag instead
         * of end of data is rejected.
         */
        public static POICategory parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new POICategory(), data);
        }

        /**
         * Reads from a stream the caller already holds, up to its current limit, and returns the
         * new instance; unlike the byte-array overload it performs no final last-tag check.
         */
        public static POICategory parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new POICategory().mergeFrom(input);
        }
    }

    /**
     * One place with 19 optional fields: mostly free-form strings, a repeated POICategory list
     * (field 2), a single point (field 5), a repeated box list (field 6) and an unsigned address
     * format number (field 15). Values such as searchRadius and distance are carried as strings,
     * so nothing here checks or converts them.
     */
    final static class POIRecord extends ExtendableMessageNano<POIRecord> {
        /**
         * Zero-length default shared by every message that has a repeated POIRecord field, such as
         * POISearchResponse.poiRecord after clear.
         */
        private static volatile POIRecord[] _emptyArray;

        /**
         * Same double-checked pattern as POICategory.emptyArray: at most one array is ever
         * created, and the lock is taken only while it is still null.
         */
        public static POIRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new POIRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;
        /**
         * Holds the shared empty array right after clear rather than null; a caller may still
         * assign null, which writeTo and getSerializedSize skip and mergeFrom treats as length 0.
         */
        public POICategory[] category;
        public String startNumber;
        public String route;
        /**
         * Singular nested message; null means absent. mergeFrom creates it on the first field-5
         * entry and merges later field-5 entries into the same instance, so sub-fields from both
         * entries combine.
         */
        public DataTypesProto.ScPoint point;
        /**
         * Same rules as category: defaults to the shared empty array, elements are appended during
         * merges, and null slots are skipped when writing.
         */
        public DataTypesProto.Bbox[] boundingBox;
        public String address;
        public String city;
        public String state;
        public String country;
        public String zipCode;
        public String searchRadius;
        public String overflowPolicy;
        public String distance;
        /**
         * Boxed so null can mean unset; once set it is encoded as an unsigned varint, so a
         * negative int is sent as its 32-bit unsigned pattern in 5 bytes.
         */
        public Integer addressFormat;
        public String phoneNumber;
        public String phoneNumberDisplay;
        public String note;
        public String countryCode;

        public POIRecord() {
            clear();
        }

        /**
         * Every singular field becomes null while both repeated fields get shared empty arrays, so
         * code reading category.length or boundingBox.length after clear never meets null.
         */
        public POIRecord clear() {
            this.name = null;
            this.category = POICategory.emptyArray();
            this.startNumber = null;
            this.route = null;
            this.point = null;
            this.boundingBox = DataTypesProto.Bbox.emptyArray();
            this.address = null;
            this.city = null;
            this.state = null;
            this.country = null;
            this.zipCode = null;
            this.searchRadius = null;
            this.overflowPolicy = null;
            this.distance = null;
            this.addressFormat = null;
            this.phoneNumber = null;
            this.phoneNumberDisplay = null;
            this.note = null;
            this.countryCode = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 through 19 in ascending order; each repeated list writes one
         * length-prefixed entry per non-null element under tag 2 or tag 6, with each element's
         * bytes coming from its own writeTo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.name != null) {
                output.writeString(1, this.name);
            }
            // The length test only skips an empty loop; the per-element null test means an array
            // of three categories with the middle one null produces two field-2 entries and no
            // error.
            if (this.category != null && this.category.length > 0) {
                for (int i = 0; i < this.category.length; i++) {
                    POICategory element = this.category[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.startNumber != null) {
                output.writeString(3, this.startNumber);
            }
            if (this.route != null) {
                output.writeString(4, this.route);
            }
            // The point's length prefix comes from its cached size, which getSerializedSize on
            // this record refreshes through computeMessageSize.
            if (this.point != null) {
                output.writeMessage(5, this.point);
            }
            // Mirrors the category loop: each non-null box becomes a separate field-6 entry, in
            // array order.
            if (this.boundingBox != null && this.boundingBox.length > 0) {
                for (int i = 0; i < this.boundingBox.length; i++) {
                    DataTypesProto.Bbox element = this.boundingBox[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.address != null) {
                output.writeString(7, this.address);
            }
            if (this.city != null) {
                output.writeString(8, this.city);
            }
            if (this.state != null) {
                output.writeString(9, this.state);
            }
            if (this.country != null) {
                output.writeString(10, this.country);
            }
            if (this.zipCode != null) {
                output.writeString(11, this.zipCode);
            }
            if (this.searchRadius != null) {
                output.writeString(12, this.searchRadius);
            }
            if (this.overflowPolicy != null) {
                output.writeString(13, this.overflowPolicy);
            }
            if (this.distance != null) {
                output.writeString(14, this.distance);
            }
            // Auto-unboxing of the Integer happens only after the null check, so an unset format
            // never reaches writeUInt32.
            if (this.addressFormat != null) {
                output.writeUInt32(15, this.addressFormat);
            }
            if (this.phoneNumber != null) {
                output.writeString(16, this.phoneNumber);
            }
            if (this.phoneNumberDisplay != null) {
                output.writeString(17, this.phoneNumberDisplay);
            }
            if (this.note != null) {
                output.writeString(18, this.note);
            }
            if (this.countryCode != null) {
                output.writeString(19, this.countryCode);
            }
            super.writeTo(output);
        }

        /**
         * Walks the fields in the same order and with the same null rules as writeTo, so the total
         * equals the bytes writeTo produces. Each nested category, the point and each box add tag,
         * length varint and their own getSerializedSize, which also refreshes every child's cached
         * size before writing.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            // A null element is skipped here exactly as in writeTo; counting it in only one of the
            // two would make the length prefix disagree with the bytes written.
            if (this.category != null && this.category.length > 0) {
                for (int i = 0; i < this.category.length; i++) {
                    POICategory element = this.category[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.startNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.startNumber);
            }
            if (this.route != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.route);
            }
            if (this.point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.point);
            }
            if (this.boundingBox != null && this.boundingBox.length > 0) {
                for (int i = 0; i < this.boundingBox.length; i++) {
                    DataTypesProto.Bbox element = this.boundingBox[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.address != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.address);
            }
            if (this.city != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.city);
            }
            if (this.state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.state);
            }
            if (this.country != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.country);
            }
            if (this.zipCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.zipCode);
            }
            if (this.searchRadius != null) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.searchRadius);
            }
            if (this.overflowPolicy != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.overflowPolicy);
            }
            if (this.distance != null) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.distance);
            }
            // computeUInt32Size grows with the value: 1 byte for 0 to 127, 2 bytes for 128 to
            // 16383, and 5 bytes for any negative int, plus 1 tag byte for field 15.
            if (this.addressFormat != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.addressFormat);
            }
            // Fields 16 to 19 need 2-byte tags: field 16 as a string is (16 << 3) | 2 = 130, which
            // is above 127 and therefore takes two varint bytes.
            if (this.phoneNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.phoneNumber);
            }
            if (this.phoneNumberDisplay != null) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.phoneNumberDisplay);
            }
            if (this.note != null) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.note);
            }
            if (this.countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.countryCode);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Strings and addressFormat overwrite, the point merges into any existing instance, and
         * category and boundingBox grow by appending, so merging two encoded records yields the
         * second record's strings with both records' lists.
         */
        public POIRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                   }
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        // Looks ahead to count how many consecutive field-2 entries start here,
                        // including the one whose tag was just read, then rewinds the input so
                        // those entries can be parsed below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing elements are kept and new ones appended: with 2 categories
                        // present and 3 consecutive entries on the wire, newArray has length 5,
                        // slots 0 and 1 are copied and slots 2 to 4 are parsed.
                        int i = this.category == null ? 0 : this.category.length;
                        POICategory[] newArray = new POICategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.category, 0, newArray, 0, i);
                        }
                        // Between entries of the run, readTag consumes the repeated tag-18 so the
                        // next readMessage starts at the length prefix.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new POICategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new POICategory();
                        // Leaving the last tag unread lets the outer loop's readTag fetch whatever
                        // field follows the run.
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every entry parsed; if readMessage
                        // throws partway, category still refers to the old array.
                        this.category = newArray;
                        break;
                    }
                    case 26: {
                        this.startNumber = input.readString();
                        break;
                    }
                    case 34: {
                        this.route = input.readString();
                        break;
                    }
                    case 42: {
                        // Creating the point lazily means an absent field-5 stays null after
                        // parsing instead of becoming an empty point.
                        if (this.point == null) {
                            this.point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.point);
                        break;
                    }
                    case 50: {
                        // Tag 50 is (6 << 3) | 2: the same run-counting and appending as for
                        // categories, applied to boxes.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.boundingBox == null ? 0 : this.boundingBox.length;
                        DataTypesProto.Bbox[] newArray = new DataTypesProto.Bbox[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.boundingBox, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DataTypesProto.Bbox();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new DataTypesProto.Bbox();
                        input.readMessage(newArray[i]);
                        this.boundingBox = newArray;
                        break;
                    }
                    case 58: {
                        this.address = input.readString();
                        break;
                    }
                    case 66: {
                        this.city = input.readString();
                        break;
                    }
                    case 74: {
                        this.state = input.readString();
                        break;
                    }
                    case 82: {
                        this.country = input.readString();
                        break;
                    }
                    case 90: {
                        this.zipCode = input.readString();
                        break;
                    }
                    case 98: {
                        this.searchRadius = input.readString();
                        break;
                    }
                    case 106: {
                        this.overflowPolicy = input.readString();
                        break;
                    }
                    case 114: {
                        this.distance = input.readString();
                        break;
                    }
                    // Tag 120 is (15 << 3) | 0, a varint; readUInt32 returns the 32 bits as a Java
                    // int, so values at or above 2^31 arrive negative.
                    case 120: {
                        this.addressFormat = input.readUInt32();
                        break;
                    }
                    // Tag 130 is the two-byte tag for field 16; readTag returns the decoded value,
                    // not the raw bytes.
                    case 130: {
                        this.phoneNumber = input.readString();
                        break;
                    }
                    case 138: {
                        this.phoneNumberDisplay = input.readString();
                        break;
                    }
                    case 146: {
                        this.note = input.readString();
                        break;
                    }
                    case 154: {
                        this.countryCode = input.readString();
                        break;
                    }
                   // Unknown tags, including a field written with an unexpected wire type, are
                   // stored for re-emission; only an end-group tag stops the merge here.
                   default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check; see POICategory.parseFrom for the failure
         * rules, which are the same here.
         */
        public static POIRecord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new POIRecord(), data);
        }

        /**
         * Stream variant with no last-tag check; the new record reads up to the stream's current
         * limit.
         */
        public static POIRecord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new POIRecord().mergeFrom(input);
        }
    }

    /**
     * Result of a POI search: a signed status number (field 1), two unsigned counts (fields 2 and
     * 3) and the repeated POIRecord list (field 4).
     */
    final static class POISearchResponse extends ExtendableMessageNano<POISearchResponse> {
        /**
         * Zero-length default for arrays of this type; this class itself never uses it as a field
         * default.
         */
        private static volatile POISearchResponse[] _emptyArray;

        public static POISearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new POISearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * On parse only 0 to 5 are kept; writeTo sends whatever value is assigned, without a range
         * check.
         */
        public Integer queryStatus;
        public Integer recordNumber;
        public Integer overflowNumber;
        /**
         * Defaults to the shared empty POIRecord array; each non-null element becomes one field-4
         * entry when written.
         */
        public POIRecord[] poiRecord;

        public POISearchResponse() {
            clear();
        }

        /**
         * Resets the three numbers to null and the record list to the shared empty array, and
         * drops cached size and unknown fields.
         */
        public POISearchResponse clear() {
            this.queryStatus = null;
            this.recordNumber = null;
            this.overflowNumber = null;
            this.poiRecord = POIRecord.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * queryStatus goes through writeInt32, which sign-extends a negative value to a 10-byte
         * varint, while the two counts go through writeUInt32, where a negative value takes 5
         * bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.queryStatus != null) {
                output.writeInt32(1, this.queryStatus);
            }
            if (this.recordNumber != null) {
                output.writeUInt32(2, this.recordNumber);
            }
            if (this.overflowNumber != null) {
                output.writeUInt32(3, this.overflowNumber);
            }
            // Null slots in poiRecord are dropped, so the number of field-4 entries written can be
            // smaller than poiRecord.length.
            if (this.poiRecord != null && this.poiRecord.length > 0) {
                for (int i = 0; i < this.poiRecord.length; i++) {
                    POIRecord element = this.poiRecord[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sizes each part as writeTo writes it; every POIRecord's computeMessageSize call
         * recomputes and caches that record's size and, through it, the sizes of its categories,
         * point and boxes.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.queryStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.queryStatus);
            }
            if (this.recordNumber != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.recordNumber);
            }
            if (this.overflowNumber != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.overflowNumber);
            }
            if (this.poiRecord != null && this.poiRecord.length > 0) {
                for (int i = 0; i < this.poiRecord.length; i++) {
                    POIRecord element = this.poiRecord[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags are 8, 16 and 24 for the varint fields 1 to 3 and 34 for the length-delimited
         * records in field 4; records append across merges while the numbers overwrite.
         */
        public POISearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
               int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // The varint is consumed either way, but only 0 to 5 are stored: a 7 leaves
                    // queryStatus as it was (null on a fresh instance) and is not saved among the
                    // unknown fields, so it is gone on re-serialization.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.queryStatus = value;
                                break;
                        }
                        break;
                    }
                    // readUInt32 returns the raw 32 bits, so a count of 2^31 or more shows up as a
                    // negative Integer.
                    case 16: {
                        this.recordNumber = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.overflowNumber = input.readUInt32();
                        break;
                    }
                    // Same run-counting read as POIRecord.category: 2 stored records plus 4
                    // consecutive field-4 entries give an array of 6, the first 2 copied and the
                    // last 4 parsed.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.poiRecord == null ? 0 : this.poiRecord.length;
                        POIRecord[] newArray = new POIRecord[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.poiRecord, 0, newArray, 0, i);
                        }
                        // Read repeated field values.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new POIRecord();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new POIRecord();
                        input.readMessage(newArray[i]);
                        this.poiRecord = newArray;
                        break;
                    }
                    // When storeUnknownField succeeds, control leaves the switch at its end and
                    // the loop reads the next tag, just as the break does in the other cases; only
                    // an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check, returning a new response.
         */
        public static POISearchResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new POISearchResponse(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static POISearchResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new POISearchResponse().mergeFrom(input);
        }
    }

    /**
     * A POI search query: a POIRecord carried whole in field 1, an unsigned maxRecords (field 2),
     * and radius and language as signed int32 values (fields 3 and 4). Nothing here limits the
     * numeric ranges.
     */
    final static class POISearchRequest extends ExtendableMessageNano<POISearchRequest> {
        /**
         * Zero-length default for arrays of this type, created once under the shared lock.
         */
        private static volatile POISearchRequest[] _emptyArray;

        public static POISearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new POISearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Singular nested record; when merged, its repeated lists append and its strings
         * overwrite, following POIRecord.mergeFrom.
         */
        public POIRecord poiRecord;
        /**
         * Unsigned on the wire, so a negative Integer is sent as 5 bytes and read back as the same
         * negative int.
         */
        public Integer maxRecords;
        /**
         * Signed int32 on the wire: a negative radius costs 10 bytes because writeInt32
         * sign-extends to 64 bits.
         */
        public Integer radius;
        /**
         * A plain int here, unlike the Language message used in WikipediaPOIDetailsRequest and
         * WikipediaPOIListRequest.
         */
        public Integer language;

        public POISearchRequest() {
            clear();
        }

        /**
         * Sets all four fields to null, so an instance fresh from clear writes nothing except
         * retained unknown fields, and clear also drops those.
         */
        public POISearchRequest clear() {
            this.poiRecord = null;
            this.maxRecords = null;
            this.radius = null;
            this.language = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the nested record first as a length-prefixed entry, then the three numbers, then
         * unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.poiRecord != null) {
                output.writeMessage(1, this.poiRecord);
            }
            if (this.maxRecords != null) {
                output.writeUInt32(2, this.maxRecords);
            }
            if (this.radius != null) {
                output.writeInt32(3, this.radius);
            }
            if (this.language != null) {
                output.writeInt32(4, this.language);
            }
            super.writeTo(output);
        }

        /**
         * The nested record's size is computed and cached here, so its later writeMessage prefix
         * matches its bytes.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.poiRecord != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.poiRecord);
            }
            if (this.maxRecords != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.maxRecords);
            }
            if (this.radius != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.radius);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.language);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags are 10 for the record (field 1, length-delimited) and 16, 24 and 32 for the varint
         * fields 2 to 4.
         */
        public POISearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // A second field-1 entry merges into the same POIRecord rather than replacing
                    // it, so list fields from both entries accumulate.
                    case 10: {
                        if (this.poiRecord == null) {
                            this.poiRecord = new POIRecord();
                        }
                        input.readMessage(this.poiRecord);
                        break;
                    }
                    case 16: {
                        this.maxRecords = input.readUInt32();
                        break;
                    }
                    // Read as signed; no range check is applied, unlike the checked status fields
                    // elsewhere.
                    case 24: {
                        this.radius = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.language = input.readInt32();
                        break;
                    }
                    // Unknown tags are kept in unknownFieldData; an end-group tag returns the
                    // partly merged instance.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static POISearchRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new POISearchRequest(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static POISearchRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new POISearchRequest().mergeFrom(input);
        }
    }

    /**
     * Details answer with a point (field 1, message) and three strings: wikiUrl (2), abstract_ (3)
     * and imageUrl (4).
     */
    final static class WikipediaPOIDetailsResponse extends ExtendableMessageNano<WikipediaPOIDetailsResponse> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile WikipediaPOIDetailsResponse[] _emptyArray;

        public static WikipediaPOIDetailsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WikipediaPOIDetailsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Singular nested point; mergeFrom creates it on the first field-1 entry and merges any
         * repeat into it.
         */
        public DataTypesProto.ScPoint position;
        public String wikiUrl;
        public String abstract_;
        public String imageUrl;

        public WikipediaPOIDetailsResponse() {
            clear();
        }

        /**
         * All four fields become null and unknown data and cached size are reset.
         */
        public WikipediaPOIDetailsResponse clear() {
            this.position = null;
            this.wikiUrl = null;
            this.abstract_ = null;
            this.imageUrl = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the point as a length-prefixed message, then the three strings, in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.position != null) {
                output.writeMessage(1, this.position);
            }
            if (this.wikiUrl != null) {
                output.writeString(2, this.wikiUrl);
            }
            if (this.abstract_ != null) {
                output.writeString(3, this.abstract_);
            }
            if (this.imageUrl != null) {
                output.writeString(4, this.imageUrl);
            }
            super.writeTo(output);
        }

        /**
         * The point contributes tag, length varint and its own serialized size, which is cached
         * for the write that follows.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.position != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.position);
            }
            if (this.wikiUrl != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.wikiUrl);
            }
            if (this.abstract_ != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.abstract_);
            }
            if (this.imageUrl != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited; strings overwrite and
         * the point merges.
         */
        public WikipediaPOIDetailsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Lazy creation keeps position null when field 1 is absent, so callers can
                    // test for null to see whether a point arrived.
                    case 10: {
                        if (this.position == null) {
                            this.position = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.position);
                        break;
                    }
                    case 18: {
                        this.wikiUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.abstract_ = input.readString();
                        break;
                    }
                    case 34: {
                        this.imageUrl = input.readString();
                        break;
                    }
                    // Stores anything else for re-emission, or returns on an end-group tag.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static WikipediaPOIDetailsResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WikipediaPOIDetailsResponse(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static WikipediaPOIDetailsResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WikipediaPOIDetailsResponse().mergeFrom(input);
        }
    }

    /**
     * Details query: a title string (field 1) and a Language message (field 2).
     */
    final static class WikipediaPOIDetailsRequest extends ExtendableMessageNano<WikipediaPOIDetailsRequest> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile WikipediaPOIDetailsRequest[] _emptyArray;

        public static WikipediaPOIDetailsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WikipediaPOIDetailsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;
        /**
         * A nested message, not an int, so it is written with writeMessage and merged in place
         * during parsing.
         */
        public DataTypesProto.Language language;

        public WikipediaPOIDetailsRequest() {
            clear();
        }

        /**
         * Both fields become null; unknown data and cached size are reset.
         */
        public WikipediaPOIDetailsRequest clear() {
            this.title = null;
            this.language = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Title first, then the language message with its length prefix, then unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.title != null) {
                output.writeString(1, this.title);
            }
            if (this.language != null) {
                output.writeMessage(2, this.language);
            }
            super.writeTo(output);
        }

        /**
         * The language's size is computed and cached here before writeTo prefixes it.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.title != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.language);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is the title and tag 18 the language message; a repeated title overwrites, while
         * a repeated language merges.
         */
        public WikipediaPOIDetailsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    // A second field-2 entry merges into the existing Language instead of
                    // replacing it.
                    case 18: {
                        if (this.language == null) {
                            this.language = new DataTypesProto.Language();
                        }
                        input.readMessage(this.language);
                        break;
                    }
                    // Other tags are kept as unknown fields; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static WikipediaPOIDetailsRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WikipediaPOIDetailsRequest(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static WikipediaPOIDetailsRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WikipediaPOIDetailsRequest().mergeFrom(input);
        }
    }

    /**
     * List answer: a ResponseRecordData message (field 1) and a repeated list of WikipediaListItem
     * entries (field 2), each pairing a title with a point.
     */
    final static class WikipediaPOIListResponse extends ExtendableMessageNano<WikipediaPOIListResponse> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile WikipediaPOIListResponse[] _emptyArray;

        public static WikipediaPOIListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WikipediaPOIListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Singular nested message, created on the first field-1 entry and merged into afterwards.
         */
        public DataTypesProto.ResponseRecordData responseRecordData;
        /**
         * Defaults to the shared WikipediaListItem empty array; elements append across merges.
         */
        public WikipediaListItem[] item;

        public WikipediaPOIListResponse() {
            clear();
        }

        /**
         * item goes back to the shared empty array rather than null, so item.length is safe after
         * clear.
         */
        public WikipediaPOIListResponse clear() {
            this.responseRecordData = null;
            this.item = WikipediaListItem.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Record data first, then one field-2 entry per non-null item in array order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.responseRecordData != null) {
                output.writeMessage(1, this.responseRecordData);
            }
            if (this.item != null && this.item.length > 0) {
                for (int i = 0; i < this.item.length; i++) {
                    WikipediaListItem element = this.item[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the same parts as writeTo and caches every child's size on the way.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.responseRecordData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.responseRecordData);
            }
            if (this.item != null && this.item.length > 0) {
                for (int i = 0; i < this.item.length; i++) {
                    WikipediaListItem element = this.item[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 merges the record data; tag 18 starts a run of list items that is appended to
         * item.
         */
        public WikipediaPOIListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.responseRecordData == null) {
                            this.responseRecordData = new DataTypesProto.ResponseRecordData();
                        }
                        input.readMessage(this.responseRecordData);
                        break;
                    }
                    case 18: {
                        // Counts the consecutive field-2 entries ahead, including the current one,
                        // and rewinds: a run of 4 on an empty list gives an array of 4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.item == null ? 0 : this.item.length;
                        WikipediaListItem[] newArray = new WikipediaListItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.item, 0, newArray, 0, i);
                        }
                        // Consumes the repeated tag between items so the next readMessage starts
                        // at a length prefix.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WikipediaListItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new WikipediaListItem();
                        // The last item is read without taking its following tag, leaving that tag
                        // for the outer loop.
                        input.readMessage(newArray[i]);
                        // Replaces the array only after the whole run parsed; a failure partway
                        // leaves the previous list in place.
                        this.item = newArray;
                        break;
                    }
                    // Unknown tags are kept; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static WikipediaPOIListResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WikipediaPOIListResponse(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static WikipediaPOIListResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WikipediaPOIListResponse().mergeFrom(input);
        }

        /**
         * One list entry: pageTitle (field 1, string) and position (field 2, point); nested inside
         * WikipediaPOIListResponse and referred to there by its simple name.
         */
        public static final class WikipediaListItem extends ExtendableMessageNano<WikipediaListItem> {
            /**
             * Zero-length default used by the enclosing class's clear for its item field.
             */
            private static volatile WikipediaListItem[] _emptyArray;

            /**
             * Same double-checked pattern as the other emptyArray methods; only the first call
             * under contention creates the array.
             */
            public static WikipediaListItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new WikipediaListItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * null means unset and is skipped on write; an empty title is still sent as a
             * zero-length string.
             */
            public String pageTitle;
            /**
             * Singular nested point, created lazily by mergeFrom.
             */
            public DataTypesProto.ScPoint position;

            public WikipediaListItem() {
                clear();
            }

            /**
             * Both fields become null and unknown data and cached size are reset.
             */
            public WikipediaListItem clear() {
                this.pageTitle = null;
                this.position = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Title first, then the point as a length-prefixed message, then unknown fields.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.pageTitle != null) {
                    output.writeString(1, this.pageTitle);
                }
                if (this.position != null) {
                    output.writeMessage(2, this.position);
                }
                super.writeTo(output);
            }

            /**
             * The point's size is computed and cached here, ready for its length prefix in
             * writeTo.
             */
            public int getSerializedSize() {
                int size = super.getSerializedSize();
                if (this.pageTitle != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.pageTitle);
                }
                if (this.position != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.position);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Runs under the limit set by the enclosing readMessage, so readTag returns 0 at the
             * end of this item's bytes.
             */
            public WikipediaListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            return this;
                        }
                        case 10: {
                            this.pageTitle = input.readString();
                            break;
                        }
                        // A repeated field-2 entry merges into the same point rather than
                        // replacing it.
                        case 18: {
                            if (this.position == null) {
                                this.position = new DataTypesProto.ScPoint();
                            }
                            input.readMessage(this.position);
                            break;
                        }
                        // Unknown tags are kept; an end-group tag returns.
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Full-buffer parse of a single item with the end-of-data check.
             */
            public static WikipediaListItem parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new WikipediaListItem(), data);
            }

            /**
             * Stream variant without the last-tag check.
             */
            public static WikipediaListItem parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new WikipediaListItem().mergeFrom(input);
            }
        }

    }

    /**
     * List query with six optional fields: position (1), language (2) and requestRecordData (3) as
     * nested messages, radius (4) and category (5-6) as signed int32 values with title (5) as a
     * string. Only category is range-checked, and only while parsing.
     */
    final static class WikipediaPOIListRequest extends ExtendableMessageNano<WikipediaPOIListRequest> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile WikipediaPOIListRequest[] _emptyArray;

        public static WikipediaPOIListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WikipediaPOIListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DataTypesProto.ScPoint position;
        public DataTypesProto.Language language;
        public DataTypesProto.RequestRecordData requestRecordData;
        public Integer radius;
        public String title;
        /**
         * A plain Integer, unlike POIRecord.category, which is a list of POICategory messages;
         * mergeFrom keeps only 0 to 5.
         */
        public Integer category;

        public WikipediaPOIListRequest() {
            clear();
        }

        /**
         * All six fields become null and unknown data and cached size are reset.
         */
        public WikipediaPOIListRequest clear() {
            this.position = null;
            this.language = null;
            this.requestRecordData = null;
            this.radius = null;
            this.title = null;
            this.category = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Three nested messages, then radius, title and category, in field-number order; category
         * is written without any range check.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.position != null) {
                output.writeMessage(1, this.position);
            }
            if (this.language != null) {
                output.writeMessage(2, this.language);
            }
            if (this.requestRecordData != null) {
                output.writeMessage(3, this.requestRecordData);
            }
            if (this.radius != null) {
                output.writeInt32(4, this.radius);
            }
            if (this.title != null) {
                output.writeString(5, this.title);
            }
            if (this.category != null) {
                output.writeInt32(6, this.category);
            }
            super.writeTo(output);
        }

        /**
         * Each nested message's size is computed and cached here; radius and category are sized as
         * signed int32, so a negative one counts 10 bytes plus the tag.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.position != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.position);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.language);
            }
            if (this.requestRecordData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.requestRecordData);
            }
            if (this.radius != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.radius);
            }
            if (this.title != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            }
            if (this.category != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.category);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18 and 26 are the nested messages, 32 and 48 the varints for fields 4 and 6,
         * and 42 the title string.
         */
        public WikipediaPOIListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Lazy creation keeps position null when field 1 is absent; later entries
                    // merge into it.
                    case 10: {
                        if (this.position == null) {
                            this.position = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.position);
                        break;
                    }
                    // Language is merged in place, like the other nested messages.
                    case 18: {
                        if (this.language == null) {
                            this.language = new DataTypesProto.Language();
                        }
                        input.readMessage(this.language);
                        break;
                    }
                    // The same lazy-create-then-merge rule applies to the request record data.
                    case 26: {
                        if (this.requestRecordData == null) {
                            this.requestRecordData = new DataTypesProto.RequestRecordData();
                        }
                        input.readMessage(this.requestRecordData);
                        break;
                    }
                    // Read as signed with no range check.
                    case 32: {
                        this.radius = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                    // The varint is always consumed, but a value outside 0 to 5, say 9, leaves
                    // category unchanged and is not stored as unknown data, so it is lost on
                    // re-serialization.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.category = value;
                                break;
                        }
                        break;
                    }
                    // Other tags are kept as unknown fields; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static WikipediaPOIListRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WikipediaPOIListRequest(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static WikipediaPOIListRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WikipediaPOIListRequest().mergeFrom(input);
        }
    }

    /**
     * Wraps the two answer kinds at fields 11 and 12: listResponse and detailsResponse. Both may
     * be set at once, and nothing in this class requires either.
     */
    final static class WikipediaPOIResponse extends ExtendableMessageNano<WikipediaPOIResponse> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile WikipediaPOIResponse[] _emptyArray;

        public static WikipediaPOIResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WikipediaPOIResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WikipediaPOIListResponse listResponse;
        public WikipediaPOIDetailsResponse detailsResponse;

        public WikipediaPOIResponse() {
            clear();
        }

        /**
         * Both branches become null; unknown data and cached size are reset.
         */
        public WikipediaPOIResponse clear() {
            this.listResponse = null;
            this.detailsResponse = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field 11 then field 12, each length-prefixed with its cached size.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.listResponse != null) {
                output.writeMessage(11, this.listResponse);
            }
            if (this.detailsResponse != null) {
                output.writeMessage(12, this.detailsResponse);
            }
            super.writeTo(output);
        }

        /**
         * Both children's sizes are computed and cached here; each tag still fits in one byte,
         * since (12 << 3) | 2 = 98.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.listResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.listResponse);
            }
            if (this.detailsResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.detailsResponse);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags 90 and 98 are fields 11 and 12 as length-delimited entries: (11 << 3) | 2 = 90.
         */
        public WikipediaPOIResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // The list answer is created on first sight and merged into afterwards, so its
                    // item lists from repeated entries accumulate.
                    case 90: {
                        if (this.listResponse == null) {
                            this.listResponse = new WikipediaPOIListResponse();
                        }
                        input.readMessage(this.listResponse);
                        break;
                    }
                    // The details answer follows the same lazy-create-then-merge rule.
                    case 98: {
                        if (this.detailsResponse == null) {
                            this.detailsResponse = new WikipediaPOIDetailsResponse();
                        }
                        input.readMessage(this.detailsResponse);
                        break;
                    }
                    // Unknown tags are kept; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static WikipediaPOIResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WikipediaPOIResponse(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static WikipediaPOIResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WikipediaPOIResponse().mergeFrom(input);
        }
    }

    /**
     * Wraps the two query kinds at fields 11 and 12: list and details. Both may be present
     * together; this class enforces no choice between them.
     */
    final static class WikipediaPOIRequest extends ExtendableMessageNano<WikipediaPOIRequest> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile WikipediaPOIRequest[] _emptyArray;

        public static WikipediaPOIRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WikipediaPOIRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WikipediaPOIListRequest list;
        public WikipediaPOIDetailsRequest details;

        public WikipediaPOIRequest() {
            clear();
        }

        /**
         * Both branches become null; unknown data and cached size are reset.
         */
        public WikipediaPOIRequest clear() {
            this.list = null;
            this.details = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The list query goes out before the details query, each with its length prefix.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.list != null) {
                output.writeMessage(11, this.list);
            }
            if (this.details != null) {
                output.writeMessage(12, this.details);
            }
            super.writeTo(output);
        }

        /**
         * Computes and caches both children's sizes, which writeTo then uses as their length
         * prefixes.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.list != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.list);
            }
            if (this.details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.details);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 90 merges into list and tag 98 into details, creating each on first sight.
         */
        public WikipediaPOIRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 90: {
                        if (this.list == null) {
                            this.list = new WikipediaPOIListRequest();
                        }
                        input.readMessage(this.list);
                        break;
                    }
                    case 98: {
                        if (this.details == null) {
                            this.details = new WikipediaPOIDetailsRequest();
                        }
                        input.readMessage(this.details);
                        break;
                    }
                    // Unknown tags are kept; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse with the end-of-data check.
         */
        public static WikipediaPOIRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WikipediaPOIRequest(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static WikipediaPOIRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WikipediaPOIRequest().mergeFrom(input);
        }
    }

    /**
     * Top-level answer: a signed status (field 1) plus the two answer branches at fields 11 and
     * 12, which may both be present.
     */
    final static class POIDataSearchResponse extends ExtendableMessageNano<POIDataSearchResponse> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile POIDataSearchResponse[] _emptyArray;

        public static POIDataSearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new POIDataSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * On parse only 0 is kept; writeTo sends any assigned value unchecked.
         */
        public Integer responseStatus;
        public WikipediaPOIResponse wikiResponse;
        public POISearchResponse poiSearchResponse;

        public POIDataSearchResponse() {
            clear();
        }

        /**
         * All three fields become null; unknown data and cached size are reset.
         */
        public POIDataSearchResponse clear() {
            this.responseStatus = null;
            this.wikiResponse = null;
            this.poiSearchResponse = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Status first as a signed varint, then the two branches as length-prefixed messages.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.responseStatus != null) {
                output.writeInt32(1, this.responseStatus);
            }
            if (this.wikiResponse != null) {
                output.writeMessage(11, this.wikiResponse);
            }
            if (this.poiSearchResponse != null) {
                output.writeMessage(12, this.poiSearchResponse);
            }
            super.writeTo(output);
        }

        /**
         * A status of 0 costs 2 bytes (tag 8 plus one varint byte), while a negative status costs
         * 11 because of sign extension.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.responseStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.responseStatus);
            }
            if (this.wikiResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.wikiResponse);
            }
            if (this.poiSearchResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.poiSearchResponse);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 8 is the status, and tags 90 and 98 are the length-delimited branches; the branches
         * merge in place.
         */
        public POIDataSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // The varint is always consumed, but any value other than 0 leaves
                    // responseStatus unchanged and is not kept as unknown data.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                                this.responseStatus = value;
                                break;
                        }
                        break;
                    }
                    // The Wikipedia branch is created on first sight and merged into afterwards.
                    case 90: {
                        if (this.wikiResponse == null) {
                            this.wikiResponse = new WikipediaPOIResponse();
                        }
                        input.readMessage(this.wikiResponse);
                        break;
                    }
                    // The POI search branch follows the same lazy-create-then-merge rule.
                    case 98: {
                        if (this.poiSearchResponse == null) {
                            this.poiSearchResponse = new POISearchResponse();
                        }
                        input.readMessage(this.poiSearchResponse);
                        break;
                    }
                    // Unknown tags are kept; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse of the top-level answer with the end-of-data check.
         */
        public static POIDataSearchResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new POIDataSearchResponse(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static POIDataSearchResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new POIDataSearchResponse().mergeFrom(input);
        }
    }

    /**
     * Top-level query holding the two request branches at fields 11 and 12; each is optional and
     * both may be sent together.
     */
    final static class POIDataSearchRequest extends ExtendableMessageNano<POIDataSearchRequest> {
        /**
         * Zero-length default for arrays of this type.
         */
        private static volatile POIDataSearchRequest[] _emptyArray;

        public static POIDataSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new POIDataSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WikipediaPOIRequest wikiRequest;
        public POISearchRequest poiSearchRequest;

        public POIDataSearchRequest() {
            clear();
        }

        /**
         * Both branches become null; unknown data and cached size are reset.
         */
        public POIDataSearchRequest clear() {
            this.wikiRequest = null;
            this.poiSearchRequest = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The Wikipedia request branch goes out before the POI search branch, each
         * length-prefixed.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.wikiRequest != null) {
                output.writeMessage(11, this.wikiRequest);
            }
            if (this.poiSearchRequest != null) {
                output.writeMessage(12, this.poiSearchRequest);
            }
            super.writeTo(output);
        }

        /**
         * Computing this total walks the whole request tree and caches every nested size, which
         * writeTo needs for correct length prefixes.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.wikiRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.wikiRequest);
            }
            if (this.poiSearchRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.poiSearchRequest);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags 90 and 98 select the two branches; a repeated entry merges into the branch already
         * present.
         */
        public POIDataSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 90: {
                        if (this.wikiRequest == null) {
                            this.wikiRequest = new WikipediaPOIRequest();
                        }
                        input.readMessage(this.wikiRequest);
                        break;
                    }
                    case 98: {
                        if (this.poiSearchRequest == null) {
                            this.poiSearchRequest = new POISearchRequest();
                        }
                        input.readMessage(this.poiSearchRequest);
                        break;
                    }
                    // Unknown tags are kept for re-emission; an end-group tag returns.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Full-buffer parse of the top-level query with the end-of-data check.
         */
        public static POIDataSearchRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new POIDataSearchRequest(), data);
        }

        /**
         * Stream variant without the last-tag check.
         */
        public static POIDataSearchRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new POIDataSearchRequest().mergeFrom(input);
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * reached as POIDataSearchProto.OK and so on. Values repeat across names: OK, HAS_RESULT and
     * AIR_TRANSPORTATION are all 0, and HAS_CITIES and OTHER are both 5, so a bare int cannot be
     * mapped back to one name.
     */
    final int AIR_TRANSPORTATION = 0;
    final int ATTRACTIONS = 1;
    final int CITIES = 2;
    final int HAS_CITIES = 5;
    final int HAS_RESULT = 0;
    final int INVALID = 3;
    final int NEED_MORE_INFO = 2;
    final int NO_RESULTS = 1;
    final int OK = 0;
    final int OTHER = 5;
    final int OVERFLOW = 4;
    final int SCHOOLS = 3;
    final int WATER_BODIES = 4;
}
