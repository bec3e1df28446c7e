/*
 * Defines protocol-buffer message classes for map data on the nano runtime, plus int constants for
 * feature codes. The messages are requests for a map region, for 3D models or for textures, and a
 * response carrying a Map tree of feature type sets, labelled features, models and textures. Every
 * class has the same cycle: the constructor calls clear(), mergeFrom reads tag and value pairs
 * until readTag returns 0, computeSerializedSize predicts exactly the bytes writeTo then emits,
 * and static parseFrom overloads wrap construction plus merging. Nested messages are read through
 * readMessage, which bounds each child by its length prefix, so a child's mergeFrom stops at the
 * end of its own bytes. Repeated fields are arrays that grow by copying on each merge, and several
 * code fields keep only listed values.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The constants are bare ints with no enum type, and one value can serve several names. For
 * example, 26 is both MDB_CEMETERY and MDB_INTL_FERRY, and 30 is MDB_INTRN_PLTCL,
 * MDB_STATE_PARK_MJR and MDB_STATE. A decoded value alone therefore cannot pick out one name.
 * Fields of an interface are implicitly public, static and final, so the modifiers written here
 * add nothing. Adding a constant here does not make mergeFrom accept its value: the FeatureType,
 * Label and MapSpec readers each test against their own literal case lists.
 */
public interface MapData {
    static final int MDB_CEMETERY = 26;
    static final int MDB_COLLEGE_OUTLINE = 10;
    static final int MDB_GENERIC_MANMADE = 19;
    static final int MDB_GOLF_COURSE_AREA = 24;
    static final int MDB_HOSPITAL_OUTLINE = 11;
    static final int MDB_INTERMITTENT_STREAM = 38;
    static final int MDB_INTL_FERRY = 26;
    static final int MDB_INTRN_PLTCL = 30;
    static final int MDB_ISLAND = 40;
    static final int MDB_LOCAL_FERRY = 27;
    static final int MDB_MAJOR_CON = 11;
    static final int MDB_MARINA_OUTLINE = 9;
    static final int MDB_MILITARY_BASE = 4;
    static final int MDB_MJR_COUNTRY = 20;
    static final int MDB_MJR_PLTCL = 28;
    static final int MDB_MNR_COUNTRY = 21;
    static final int MDB_MNR_PLTCL = 29;
    /**
     * 35088 is the largest code FeatureType.mergeFrom lists for areaType. As a varint it takes
     * three bytes, because it is above 16383, so a FeatureType carrying it spends one tag byte
     * plus three value bytes on field 1.
     */
    static final int MDB_MNMDAREA_SHDW_3DAREA = 35088;
    static final int MDB_NTNL_PARK_MJR = 20;
    static final int MDB_NTNL_PARK_OTHR = 22;
    static final int MDB_NTNL_PARK_RGNL = 21;
    static final int MDB_STATE_PARK_MJR = 30;
    static final int MDB_STATE_PARK_OTHR = 32;
    static final int MDB_STATE_PARK_RGNL = 31;
    static final int MDB_URBAN_PARK = 23;
    static final int MDB_MAJOR_HWY = 2;
    static final int MDB_CITY_200K_MA = 1;
    static final int MDB_CITY_50K_MA = 2;
    static final int MDB_CITY_LT50K_MA = 3;
    static final int MDB_CITY_10M = 1;
    static final int MDB_CITY_5M = 2;
    static final int MDB_CITY_2M = 3;
    static final int MDB_CITY_1M = 4;
    static final int MDB_CITY_500K = 5;
    static final int MDB_CITY_200K = 6;
    static final int MDB_CITY_100K = 7;
    static final int MDB_CITY_50K = 8;
    static final int MDB_CITY_20K = 9;
    static final int MDB_CITY_10K = 10;
    static final int MDB_CITY_5K = 11;
    static final int MDB_CITY_LT5K = 12;
    static final int MDB_CITY_UNKNOWN = 13;
    static final int MDB_ROUNDABOUT = 12;
    static final int MDB_RESERVATION = 13;
    static final int MDB_RUNWAY_OUTLINE = 14;
    static final int MDB_STATE = 30;
    /**
     * 1000 and 1001 are listed explicitly in the areaType case list, far from the small codes.
     * Each encodes as a two-byte varint, since it lies between 128 and 16383.
     */
    static final int MDB_COUNTY_AREA = 1000;
    static final int MDB_COUNTRY_AREA = 1001;
    /**
     * 80384 and 80385 appear only in the pointType case list of FeatureType.mergeFrom. Each needs
     * a three-byte varint on the wire.
     */
    static final int MDB_TRUCKING_WEIGH_STATION = 80384;
    static final int MDB_TRUCKING_TRUCK_WASH = 80385;
    static final int MDB_INTERSTATE = 1;
    static final int MDB_FLOW_WATER_MJR = 70;
    static final int MDB_FLOW_WATER_700FT = 71;
    static final int MDB_FLOW_WATER_100FT = 72;
    static final int MDB_FLOW_WATER_LT100 = 73;
    static final int MDB_STILL_WATER_100MI = 60;
    static final int MDB_STILL_WATER_30MI = 61;
    static final int MDB_STILL_WATER_10MI = 62;
    static final int MDB_STILL_WATER_5MI = 63;
    static final int MDB_STILL_WATER_1MI = 64;
    static final int MDB_STILL_WATER_LT1 = 65;
    static final int MDB_STILL_WATER_MJR = 66;
    static final int MDB_STILL_WATER_500MI = 67;
    static final int MDB_STILL_WATER_250MI = 68;
    static final int MAJOR_HIGHWAY = 4;
    static final int MDB_ALLEY = 7;
    static final int MDB_ARTERIAL = 4;
    static final int MDB_CLIP_REGION = 75;
    static final int MDB_COLLECTOR = 5;
    static final int MDB_AIRPORT_OUTLINE = 7;
    static final int MDB_DATABASE = 23;
    static final int MDB_FLAT = 83;
    static final int MDB_HS_RAMP = 9;
    static final int MDB_INDUSTRIAL_CMPLX = 12;
    static final int MDB_LS_RAMP = 8;
    static final int MDB_NWS_WARNING_ZONE = 85;
    static final int MDB_OCEAN = 40;
    static final int MDB_PARKING_GARAGE = 6;
    static final int MDB_PARKING_LOT = 5;
    static final int MDB_POLITICAL_AREA = 146;
    static final int MDB_RAILROAD = 20;
    static final int MDB_RESIDENTIAL = 6;
    static final int MDB_RIVER = 31;
    static final int MDB_SEA = 50;
    static final int MDB_SHOPPING_AREA = 8;
    static final int MDB_SHORELINE = 21;
    static final int MDB_SPORTS_COMPLEX = 25;
    static final int MDB_STATE_HWY = 3;
    static final int MDB_STREAM = 24;
    static final int MDB_TIME_ZONE = 25;
    static final int MDB_TRAIL = 22;
    static final int MDB_UNPAVED = 10;
    /**
     * Together with MAJOR_HIGHWAY above, these unprefixed constants cover exactly the values 1 to
     * 6. That is the range Label.mergeFrom keeps for shield; a shield value outside it is read and
     * dropped.
     */
    static final int INTERSTATE = 1;
    /**
     * 1 is the only value MapSpec.mergeFrom stores into mapDatum. Any other datum number on the
     * wire is consumed and leaves mapDatum as it was.
     */
    static final int WGS84 = 1;
    static final int US_HIGHWAY = 2;
    static final int STATE_HIGHWAY = 3;
    static final int PRINCIPLE = 5;
    static final int OTHER = 6;
    /**
     * A drawable area: an outline as an int coordinate list, an optional 3D model given inline or
     * by id, an optional extruded height, and a triangulated form made of vertices plus two index
     * lists. Every int array is written packed (one tag, one byte length, then the varints), but
     * mergeFrom accepts both packed and one-tag-per-value input, as protocol buffers expect for
     * repeated scalars. The field numbers are coordinates 2, model3D 3, extrudedHeight 4,
     * model3DId 5, vertices 6, triListIndex 7 and areaListIndex 8.
     */
    public static final class AreaFeature extends ExtendableMessageNano<AreaFeature> {

        /**
         * Zero-length array shared by every emptyArray() caller. volatile makes the double-checked
         * creation in emptyArray() publish the finished array to other threads.
         */
        private static volatile MapData.AreaFeature[] _emptyArray;
        /**
         * Signed int32 values in wire order. A merge appends to this array rather than replacing
         * it, so parsing two messages into one instance concatenates their coordinate lists.
         */
        public int[] coordinates;
        public MapData.Model3D model3D;
        /**
         * Boxed so that null can mean absent: writeTo skips the field when it is null but writes
         * an explicit 0. The value is read as uint32, so a wire value of 2^31 or more shows up
         * here as a negative int.
         */
        public Integer extrudedHeight;
        public MapData.Model3DId model3DId;
        /**
         * vertices, triListIndex and areaListIndex are decoded independently of each other.
         * Nothing in this class ties the index values to the vertex count.
         */
        public int[] vertices;
        public int[] triListIndex;
        public int[] areaListIndex;

        /**
         * Returns the same zero-length array on every call, so clear() in container classes such
         * as FeatureLabelSet can reset a repeated field without allocating. Sharing is harmless
         * because an empty array has no slots to write. The outer null check skips the lock once
         * the array exists. The inner check, under the library-wide InternalNano.LAZY_INIT_LOCK,
         * keeps two racing threads from each creating one.
         */
        public static MapData.AreaFeature[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.AreaFeature[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear(), so a new instance and a cleared one start in the
         * same state.
         */
        public AreaFeature() {
            clear();
        }

        /**
         * Resets every field to absent: null for singular fields and the shared empty arrays for
         * repeated ones, which writeTo then skips. Dropping unknownFieldData forgets fields kept
         * from an earlier parse. Setting cachedSize to -1 marks the cached size as not yet
         * computed. Returning this allows reuse in one expression, as in clear().mergeFrom(input).
         */
        public MapData.AreaFeature clear() {
            coordinates = WireFormatNano.EMPTY_INT_ARRAY;
            model3D = null;
            extrudedHeight = null;
            model3DId = null;
            vertices = WireFormatNano.EMPTY_INT_ARRAY;
            triListIndex = WireFormatNano.EMPTY_INT_ARRAY;
            areaListIndex = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field number, then lets the superclass append retained unknown
         * fields and extensions. The bytes must match what computeSerializedSize() predicts,
         * because a parent that embeds this message writes that size as the length prefix before
         * calling writeTo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Packed encoding needs the byte length before the values, so the array is walked
            // twice: once to sum each varint's width and once to write them. A null or empty array
            // writes nothing, not even a tag.
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.coordinates) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 18 is the tag (2 << 3) | 2: field 2 with wire type 2, length-delimited. It is
                // written as a raw varint, followed by dataSize as the length prefix.
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.coordinates) {
                    output.writeInt32NoTag(element);
                }
            }
            if (this.model3D != null) {
                // Field 3 as a nested message: writeMessage writes the tag, then the model's
                // serialized size, then its bytes.
                output.writeMessage(3, this.model3D);
            }
            if (this.extrudedHeight != null) {
                // Field 4 as an unsigned varint. Unboxing extrudedHeight cannot meet null here
                // because of the check above.
                output.writeUInt32(4, this.extrudedHeight);
            }
            if (this.model3DId != null) {
                output.writeMessage(5, this.model3DId);
            }
            if (this.vertices != null && this.vertices.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.vertices) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 50 is (6 << 3) | 2, the packed tag for vertices, field 6.
                output.writeRawVarint32(50);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.vertices) {
                    output.writeInt32NoTag(element);
                }
            }
            if (this.triListIndex != null && this.triListIndex.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.triListIndex) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 58 is (7 << 3) | 2, the packed tag for triListIndex, field 7.
                output.writeRawVarint32(58);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.triListIndex) {
                    output.writeInt32NoTag(element);
                }
            }
            if (this.areaListIndex != null && this.areaListIndex.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.areaListIndex) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 66 is (8 << 3) | 2, the packed tag for areaListIndex, field 8.
                output.writeRawVarint32(66);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.areaListIndex) {
                    output.writeInt32NoTag(element);
                }
            }
            // Retained unknown fields and extensions always follow the known fields, whatever
            // their field numbers.
            super.writeTo(output);
        }

        /**
         * Adds up the same pieces writeTo emits, starting from the superclass count for unknown
         * fields and extensions. Worked example for coordinates {100, 200, -5}: the varint widths
         * are 1, 2 and 10, because negative int32 values are sign-extended to ten bytes. That
         * makes dataSize 13; one tag byte and one length byte bring the field to 15.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.coordinates) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Every packed tag in this class (18, 50, 58, 66) is below 128, so each fits in
                // one varint byte.
                size += 1;
                // The length prefix is itself a varint: a dataSize up to 127 costs 1 byte, and 128
                // to 16383 costs 2.
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.model3D != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.model3D);
            }
            if (this.extrudedHeight != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(4, this.extrudedHeight);
            }
            if (this.model3DId != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.model3DId);
            }
            if (this.vertices != null && this.vertices.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.vertices) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.triListIndex != null && this.triListIndex.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.triListIndex) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.areaListIndex != null && this.areaListIndex.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.areaListIndex) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            return size;
        }

        /**
         * Reads tag after tag until readTag returns 0, which happens at the end of the buffer or
         * at the limit set by an enclosing readMessage, so one loop serves both top-level and
         * nested parsing. Fields already set are merged into, not reset: scalars are overwritten,
         * nested messages merge recursively, and arrays are extended. Call clear() first to parse
         * freshly into a reused instance.
         */
        @Override
        public MapData.AreaFeature mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The default branch is placed before the known cases, but a Java switch
                    // matches by value, not position, so it runs only for unlisted tags.
                    // storeUnknownField skips the field and keeps its bytes so writeTo can
                    // reproduce them. It returns false on an end-group tag, which ends this
                    // message.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 16 is field 2 sent unpacked, one varint per tag.
                    // getRepeatedFieldArrayLength looks ahead, counts how many tag-16 entries
                    // follow back to back, and rewinds, so the array is resized once per run.
                    // Example: an existing length of 3 and a run of three values gives a new array
                    // of 6, with the old three copied to the front.
                    case 16: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        int i = this.coordinates == null ? 0
                                : this.coordinates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.coordinates, 0,
                                    newArray, 0, i);
                        }
                        // Each value except the last is followed by its repeat tag, which readTag
                        // consumes so that the next readInt32 starts on a value. The final value
                        // stops before the tag that follows the run, leaving it for the outer loop
                        // to dispatch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.coordinates = newArray;
                        break;
                    }
                    // Tag 18 is field 2 packed. Varints have no fixed width, so the block is
                    // scanned once inside its limit to count the values, rewound to startPos, and
                    // read again into an array of exact size. Example: a length of 4 holding 5,
                    // 300 and 1 (1 + 2 + 1 bytes) counts 3 values.
                    case 18: {
                        int length = input.readRawVarint32();
                        // pushLimit makes getBytesUntilLimit count down to the end of this packed
                        // block. popLimit after the second pass restores the outer limit. Without
                        // it, the outer loop would see tag 0 at the block's end and stop parsing
                        // early.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.coordinates == null ? 0
                                : this.coordinates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.coordinates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.coordinates = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 26 is field 3 as a length-delimited message. An existing model3D is
                    // reused, so a second occurrence merges into the first instead of replacing
                    // it.
                    case 26: {
                        if (this.model3D == null) {
                            this.model3D = new MapData.Model3D();
                        }
                        input.readMessage(this.model3D);
                        break;
                    }
                    // Tag 32 is field 4 as a varint. A later occurrence overwrites an earlier one.
                    case 32: {
                        this.extrudedHeight = input.readUInt32();
                        break;
                    }
                    // Tag 42 is field 5. As with model3D, an existing id object is merged into.
                    case 42: {
                        if (this.model3DId == null) {
                            this.model3DId = new MapData.Model3DId();
                        }
                        input.readMessage(this.model3DId);
                        break;
                    }
                    // Tag 48 is vertices, field 6, unpacked. It is appended by the same look-ahead
                    // scheme as tag 16.
                    case 48: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 48);
                        int i = this.vertices == null ? 0
                                : this.vertices.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.vertices, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.vertices = newArray;
                        break;
                    }
                    // Tag 50 is vertices packed. It uses a count pass, a rewind and a read pass
                    // inside a pushed limit, as for tag 18.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.vertices == null ? 0
                                : this.vertices.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.vertices, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.vertices = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 56 is triListIndex, field 7, unpacked. Each consecutive run extends the
                    // array once.
                    case 56: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 56);
                        int i = this.triListIndex == null ? 0
                                : this.triListIndex.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.triListIndex, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.triListIndex = newArray;
                        break;
                    }
                    // Tag 58 is triListIndex packed. Values read here are appended after any
                    // values merged earlier from tag 56.
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.triListIndex == null ? 0
                                : this.triListIndex.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.triListIndex, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.triListIndex = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 64 is areaListIndex, field 8, unpacked.
                    case 64: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 64);
                        int i = this.areaListIndex == null ? 0
                                : this.areaListIndex.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.areaListIndex, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.areaListIndex = newArray;
                        break;
                    }
                    // Tag 66 is areaListIndex packed. A message may mix packed and unpacked runs,
                    // and the array keeps them in arrival order.
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.areaListIndex == null ? 0
                                : this.areaListIndex.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.areaListIndex, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.areaListIndex = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer. MessageNano.mergeFrom fills a fresh instance and throws
         * InvalidProtocolBufferNanoException when the bytes are malformed, for instance when
         * parsing stops anywhere other than the end of the data.
         */
        public static AreaFeature parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.AreaFeature(), data);
        }

        /**
         * Parses from a stream positioned at this message's first tag and reads until the stream's
         * end or current limit. Unlike the byte[] overload, it does not check how parsing ended.
         */
        public static MapData.AreaFeature parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.AreaFeature().mergeFrom(input);
        }
    }
    /**
     * Picks a feature category by up to three codes (area, line and point) plus a label flag, on
     * fields 1 to 4, all varints. MapSpec holds a repeated list of these, and FeatureTypeSet holds
     * one as the type of its features. On read, each code is checked against a fixed case list;
     * values outside it are dropped and not kept as unknown fields, so a round trip loses codes
     * this class does not list.
     */
    public static final class FeatureType extends ExtendableMessageNano<FeatureType> {

        private static volatile MapData.FeatureType[] _emptyArray;
        /**
         * null means the code was either absent or rejected during parsing; after mergeFrom the
         * two cases look the same.
         */
        public Integer areaType;
        public Integer lineType;
        public Integer pointType;
        /**
         * Boxed Boolean: null leaves field 4 off the wire, while false is written as a tag plus
         * one zero byte.
         */
        public Boolean addLabel;

        /**
         * FeatureType.emptyArray() is what MapSpec.clear() assigns to featureType.
         */
        public static MapData.FeatureType[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.FeatureType[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeatureType() {
            clear();
        }

        public MapData.FeatureType clear() {
            areaType = null;
            lineType = null;
            pointType = null;
            addLabel = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // writeTo does not consult the case lists, so a code set directly in Java is written
            // even if mergeFrom would discard it on the way back. Codes go out as int32 varints:
            // 146 takes two bytes and 35088 takes three.
            if (this.areaType != null) {
                output.writeInt32(1, this.areaType);
            }
            if (this.lineType != null) {
                output.writeInt32(2, this.lineType);
            }
            if (this.pointType != null) {
                output.writeInt32(3, this.pointType);
            }
            if (this.addLabel != null) {
                output.writeBool(4, this.addLabel);
            }
            super.writeTo(output);
        }

        /**
         * computeInt32Size includes the tag. Field 1 holding 35088 costs 1 + 3 = 4 bytes, and
         * addLabel always costs 2, one tag byte plus one value byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.areaType != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.areaType);
            }
            if (this.lineType != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.lineType);
            }
            if (this.pointType != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.pointType);
            }
            if (this.addLabel != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.addLabel);
            }
            return size;
        }

        @Override
        public MapData.FeatureType mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is areaType, field 1. The varint is always consumed, but only values
                    // in the case list reach the field. Anything else falls out of the inner
                    // switch, and the outer break moves on with areaType unchanged. A rejected
                    // second occurrence therefore leaves an earlier accepted value in place. For a
                    // new area code to survive parsing, it has to appear in this list.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 30:
                            case 31:
                            case 32:
                            case 40:
                            case 50:
                            case 60:
                            case 61:
                            case 62:
                            case 63:
                            case 64:
                            case 65:
                            case 66:
                            case 67:
                            case 68:
                            case 70:
                            case 71:
                            case 72:
                            case 73:
                            case 75:
                            case 83:
                            case 85:
                            case 146:
                            case 1000:
                            case 1001:
                            case 35088:
                                this.areaType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 16 is lineType, field 2, with its own list: 1 to 12, 20 to 31, and 38.
                    // For example, 38 is kept and 13 is dropped here, even though 13 is accepted
                    // for areaType.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 38:
                                this.lineType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 24 is pointType, field 3. It accepts 1 to 13, 20, 21, 30, 40, 80384 and
                    // 80385. The two large codes are the only accepted values in this class that
                    // need three-byte varints besides 35088.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 20:
                            case 21:
                            case 30:
                            case 40:
                            case 80384:
                            case 80385:
                                this.pointType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 32 is addLabel, field 4. readBool treats any nonzero varint as true, so
                    // 2 on the wire reads back as true and is rewritten as 1.
                    case 32: {
                        this.addLabel = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Same contract as AreaFeature.parseFrom(byte[]): a fresh instance, with malformed input
         * reported as InvalidProtocolBufferNanoException.
         */
        public static FeatureType parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.FeatureType(), data);
        }

        public static MapData.FeatureType parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.FeatureType().mergeFrom(input);
        }
    }
    /**
     * One labelled group of features: a primary label, alternate labels, and the area, point and
     * line geometries that share them, on fields 1 to 5. All five are messages, so every entry is
     * length-prefixed, and repeated entries are written one per tag, never packed. FeatureTypeSet
     * holds a list of these under one FeatureType.
     */
    public static final class FeatureLabelSet extends ExtendableMessageNano<FeatureLabelSet> {

        private static volatile MapData.FeatureLabelSet[] _emptyArray;
        public MapData.Label label;
        public MapData.Label[] aliases;
        public MapData.AreaFeature[] areas;
        public MapData.PointFeature[] points;
        public MapData.LineFeature[] lines;

        /**
         * Its zero-length result is what FeatureTypeSet.clear() assigns to features.
         */
        public static MapData.FeatureLabelSet[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.FeatureLabelSet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeatureLabelSet() {
            clear();
        }

        /**
         * Each repeated field gets its element type's shared empty array, so writeTo sees length 0
         * and emits nothing for it until the caller assigns a real array.
         */
        public MapData.FeatureLabelSet clear() {
            label = null;
            aliases = MapData.Label.emptyArray();
            areas = MapData.AreaFeature.emptyArray();
            points = MapData.PointFeature.emptyArray();
            lines = MapData.LineFeature.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Null entries inside the arrays are skipped, so an array with holes serializes as if it
         * were compacted. computeSerializedSize skips the same entries, which keeps the two in
         * step.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.label != null) {
                output.writeMessage(1, this.label);
            }
            // aliases go on field 2, one tag and length prefix per Label.
            if (this.aliases != null && this.aliases.length > 0) {
                for (MapData.Label element :
                        this.aliases) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // areas go on field 3; each AreaFeature brings its own packed arrays inside its
            // length-delimited body.
            if (this.areas != null && this.areas.length > 0) {
                for (MapData.AreaFeature element :
                        this.areas) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.points != null && this.points.length > 0) {
                for (MapData.PointFeature element :
                        this.points) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.lines != null && this.lines.length > 0) {
                for (MapData.LineFeature element :
                        this.lines) {
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each computeMessageSize call covers tag, length varint and body. An alias whose body is
         * 20 bytes costs 1 + 1 + 20 = 22. Nested sizes are computed recursively down to the
         * features' coordinate arrays, so the cost of this call grows with the whole subtree.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.label != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.label);
            }
            if (this.aliases != null && this.aliases.length > 0) {
                for (MapData.Label element :
                        this.aliases) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.areas != null && this.areas.length > 0) {
                for (MapData.AreaFeature element :
                        this.areas) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (this.points != null && this.points.length > 0) {
                for (MapData.PointFeature element :
                        this.points) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (this.lines != null && this.lines.length > 0) {
                for (MapData.LineFeature element :
                        this.lines) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads the label, then appends each run of aliases, areas, points and lines to the
         * existing arrays. Entries of one field separated by other fields arrive as separate runs,
         * and each run copies and extends the array again.
         */
        @Override
        public MapData.FeatureLabelSet mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is label, field 1. An existing Label is merged into, so a later
                    // prefix overrides while an earlier body survives if the later one lacks it.
                    case 10: {
                        if (this.label == null) {
                            this.label = new MapData.Label();
                        }
                        input.readMessage(this.label);
                        break;
                    }
                    // Tag 18 is aliases, field 2. The run is counted ahead, then each Label is
                    // created fresh and read through readMessage, which applies the entry's length
                    // prefix as a limit so the child stops at its own end.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.aliases == null ? 0 : this.aliases.length;
                        MapData.Label[] newArray = new MapData.Label[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.aliases, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.Label();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.Label();
                        input.readMessage(newArray[i]);
                        this.aliases = newArray;
                        break;
                    }
                    // Tag 26 is areas, field 3. Unlike singular message fields, every entry is a
                    // new AreaFeature, so repeated entries never merge into one another.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.areas == null ? 0 : this.areas.length;
                        MapData.AreaFeature[] newArray = new MapData.AreaFeature[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.areas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.AreaFeature();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.AreaFeature();
                        input.readMessage(newArray[i]);
                        this.areas = newArray;
                        break;
                    }
                    // Tag 34 is points, field 4. The run is appended after any points already
                    // held.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.points == null ? 0 : this.points.length;
                        MapData.PointFeature[] newArray = new MapData.PointFeature[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.points, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.PointFeature();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.PointFeature();
                        input.readMessage(newArray[i]);
                        this.points = newArray;
                        break;
                    }
                    // Tag 42 is lines, field 5, appended the same way.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.lines == null ? 0 : this.lines.length;
                        MapData.LineFeature[] newArray = new MapData.LineFeature[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.lines, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.LineFeature();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.LineFeature();
                        input.readMessage(newArray[i]);
                        this.lines = newArray;
                        break;
                    }
                }
            }
        }

        public static FeatureLabelSet parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.FeatureLabelSet(), data);
        }

        public static MapData.FeatureLabelSet parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.FeatureLabelSet().mergeFrom(input);
        }
    }
    /**
     * Groups features under one FeatureType: field 1 is the type and field 2 the repeated
     * FeatureLabelSet entries. Map.features holds a list of these sets.
     */
    public static final class FeatureTypeSet extends ExtendableMessageNano<FeatureTypeSet> {

        private static volatile MapData.FeatureTypeSet[] _emptyArray;
        public MapData.FeatureType featureType;
        public MapData.FeatureLabelSet[] features;

        public static MapData.FeatureTypeSet[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.FeatureTypeSet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeatureTypeSet() {
            clear();
        }

        /**
         * features is reset to the shared empty array from FeatureLabelSet, and featureType to
         * null, so a cleared set writes no bytes of its own.
         */
        public MapData.FeatureTypeSet clear() {
            featureType = null;
            features = MapData.FeatureLabelSet.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The type goes first, then each non-null feature set in array order. That order is kept
         * on the wire and restored by mergeFrom.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.featureType != null) {
                output.writeMessage(1, this.featureType);
            }
            if (this.features != null && this.features.length > 0) {
                for (MapData.FeatureLabelSet element :
                        this.features) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * featureType is counted once with its tag; each feature set adds its tag byte, its length
         * varint and its recursively computed body.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.featureType != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.featureType);
            }
            if (this.features != null && this.features.length > 0) {
                for (MapData.FeatureLabelSet element :
                        this.features) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MapData.FeatureTypeSet mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is featureType. An existing instance is merged into, so the code
                    // lists on two occurrences combine field by field.
                    case 10: {
                        if (this.featureType == null) {
                            this.featureType = new MapData.FeatureType();
                        }
                        input.readMessage(this.featureType);
                        break;
                    }
                    // Tag 18 is features. Example: an instance holding 2 sets that reads a run of
                    // 3 more ends with 5, the old pair first.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.features == null ? 0
                                : this.features.length;
                        MapData.FeatureLabelSet[] newArray = new MapData.FeatureLabelSet[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.features, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.FeatureLabelSet();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.FeatureLabelSet();
                        input.readMessage(newArray[i]);
                        this.features = newArray;
                        break;
                    }
                }
            }
        }

        public static FeatureTypeSet parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.FeatureTypeSet(), data);
        }

        public static MapData.FeatureTypeSet parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.FeatureTypeSet().mergeFrom(input);
        }
    }
    /**
     * Display text split into prefix, body and suffix strings, plus an optional shield code, on
     * fields 1 to 4. Strings are written as UTF-8 with a length prefix. null means absent, while
     * an empty string is still written as a tag plus a zero length. FeatureLabelSet uses Label
     * both for its main label and for its aliases.
     */
    public static final class Label extends ExtendableMessageNano<Label> {

        private static volatile MapData.Label[] _emptyArray;
        public String prefix;
        public String body;
        public String suffix;
        public Integer shield;

        /**
         * Its zero-length result is what FeatureLabelSet.clear() assigns to aliases.
         */
        public static MapData.Label[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.Label[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Label() {
            clear();
        }

        /**
         * All four fields become null, so a cleared Label serializes to zero bytes unless unknown
         * fields are added later.
         */
        public MapData.Label clear() {
            prefix = null;
            body = null;
            suffix = null;
            shield = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written only when non-null, in the order prefix, body, suffix, shield. shield
         * is written without the range check that mergeFrom applies.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.prefix != null) {
                output.writeString(1, this.prefix);
            }
            if (this.body != null) {
                output.writeString(2, this.body);
            }
            if (this.suffix != null) {
                output.writeString(3, this.suffix);
            }
            if (this.shield != null) {
                output.writeInt32(4, this.shield);
            }
            super.writeTo(output);
        }

        /**
         * computeStringSize counts UTF-8 bytes, not chars: a body of "café" is 4 chars but 5
         * bytes, and with tag and length it costs 7.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.prefix != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.prefix);
            }
            if (this.body != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.body);
            }
            if (this.suffix != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.suffix);
            }
            if (this.shield != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.shield);
            }
            return size;
        }

        @Override
        public MapData.Label mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is prefix, field 1. A repeat overwrites, so the last prefix on the
                    // wire wins.
                    case 10: {
                        this.prefix = input.readString();
                        break;
                    }
                    // Tag 18 is body, field 2.
                    case 18: {
                        this.body = input.readString();
                        break;
                    }
                    // Tag 26 is suffix, field 3.
                    case 26: {
                        this.suffix = input.readString();
                        break;
                    }
                    // Tag 32 is shield, field 4. Only 1 to 6 are stored. A value such as 7 is read
                    // and dropped, leaving shield as it was, null for a fresh instance.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.shield = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static Label parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.Label(), data);
        }

        public static MapData.Label parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MapData.Label().mergeFrom(input);
        }
    }
    /**
     * A polyline as one packed int32 array on field 1; the class carries no other data. The array
     * is flat, and grouping the values into points is left to the code that reads it.
     */
    public static final class LineFeature extends ExtendableMessageNano<LineFeature> {

        private static volatile MapData.LineFeature[] _emptyArray;
        public int[] coordinates;

        /**
         * Its zero-length result is what FeatureLabelSet.clear() assigns to lines.
         */
        public static MapData.LineFeature[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.LineFeature[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LineFeature() {
            clear();
        }

        public MapData.LineFeature clear() {
            coordinates = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.coordinates) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 10 is (1 << 3) | 2, the packed tag for coordinates.
                output.writeRawVarint32(10);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.coordinates) {
                    output.writeInt32NoTag(element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Example: coordinates {0, 1} give a dataSize of 2, plus one tag byte and one length byte,
         * for 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.coordinates) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            return size;
        }

        @Override
        public MapData.LineFeature mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is coordinates sent unpacked. Runs are counted ahead and appended.
                    case 8: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);
                        int i = this.coordinates == null ? 0
                                : this.coordinates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.coordinates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.coordinates = newArray;
                        break;
                    }
                    // Tag 10 is coordinates packed. A count pass and a read pass run within the
                    // pushed limit, and popLimit restores the enclosing bound.
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.coordinates == null ? 0
                                : this.coordinates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.coordinates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.coordinates = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static LineFeature parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.LineFeature(), data);
        }

        public static MapData.LineFeature parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.LineFeature().mergeFrom(input);
        }
    }
    /**
     * Root of the map tree: spec (field 1) is the MapSpec, features (field 2) holds one
     * FeatureTypeSet per entry, and models (field 3) and textures (field 4) hold 3D meshes and
     * images at map level. Every field is a message, so the whole tree is read recursively through
     * readMessage. Inside MapData the simple name Map refers to this class, so code here that
     * means java.util.Map must qualify it.
     */
    public static final class Map extends ExtendableMessageNano<Map> {

        private static volatile MapData.Map[] _emptyArray;
        public MapData.MapSpec spec;
        public MapData.FeatureTypeSet[] features;
        public MapData.Model3D[] models;
        public MapData.Texture[] textures;

        public static MapData.Map[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.Map[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Map() {
            clear();
        }

        /**
         * The repeated fields take the shared empty arrays of FeatureTypeSet, Model3D and Texture,
         * so a cleared Map serializes to nothing.
         */
        public MapData.Map clear() {
            spec = null;
            features = MapData.FeatureTypeSet.emptyArray();
            models = MapData.Model3D.emptyArray();
            textures = MapData.Texture.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes spec, then feature sets, models and textures in array order, skipping null
         * entries, with the superclass's unknown fields last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.spec != null) {
                output.writeMessage(1, this.spec);
            }
            if (this.features != null && this.features.length > 0) {
                for (MapData.FeatureTypeSet element :
                        this.features) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.models != null && this.models.length > 0) {
                for (MapData.Model3D element :
                        this.models) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.textures != null && this.textures.length > 0) {
                for (MapData.Texture element :
                        this.textures) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * A Map's size is the sum of its whole subtree, so this is the most expensive size
         * computation here; writeTo of a parent relies on it being exact.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.spec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.spec);
            }
            if (this.features != null && this.features.length > 0) {
                for (MapData.FeatureTypeSet element :
                        this.features) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.models != null && this.models.length > 0) {
                for (MapData.Model3D element :
                        this.models) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (this.textures != null && this.textures.length > 0) {
                for (MapData.Texture element :
                        this.textures) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MapData.Map mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is spec. An existing MapSpec is merged into rather than replaced.
                    case 10: {
                        if (this.spec == null) {
                            this.spec = new MapData.MapSpec();
                        }
                        input.readMessage(this.spec);
                        break;
                    }
                    // Tag 18 is features. Each FeatureTypeSet is new and is read inside its length
                    // limit.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.features == null ? 0 : this.features.length;
                        MapData.FeatureTypeSet[] newArray = new MapData.FeatureTypeSet[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.features, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.FeatureTypeSet();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.FeatureTypeSet();
                        input.readMessage(newArray[i]);
                        this.features = newArray;
                        break;
                    }
                    // Tag 26 is models, field 3. Each run is appended after earlier models.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.models == null ? 0 : this.models.length;
                        MapData.Model3D[] newArray = new MapData.Model3D[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.models, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.Model3D();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.Model3D();
                        input.readMessage(newArray[i]);
                        this.models = newArray;
                        break;
                    }
                    // Tag 34 is textures, field 4.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.textures == null ? 0 : this.textures.length;
                        MapData.Texture[] newArray = new MapData.Texture[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.textures, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.Texture();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.Texture();
                        input.readMessage(newArray[i]);
                        this.textures = newArray;
                        break;
                    }
                }
            }
        }

        public static Map parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.Map(), data);
        }

        public static MapData.Map parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MapData.Map().mergeFrom(input);
        }
    }
    /**
     * Wrapper pairing a Map (field 1) with a MapVersionInfoProto.MapVersionInfoResponse (field 2).
     * Either may be null, and then it is simply not written.
     */
    public static final class MapDataResponse extends ExtendableMessageNano<MapDataResponse> {

        private static volatile MapData.MapDataResponse[] _emptyArray;
        public MapData.Map map;
        public MapVersionInfoProto.MapVersionInfoResponse versionInfoResponse;

        public static MapData.MapDataResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.MapDataResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MapDataResponse() {
            clear();
        }

        /**
         * Both fields become null; nothing in this class requires either to be set before writeTo.
         */
        public MapData.MapDataResponse clear() {
            map = null;
            versionInfoResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.map != null) {
                output.writeMessage(1, this.map);
            }
            if (this.versionInfoResponse != null) {
                output.writeMessage(2, this.versionInfoResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.map != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.map);
            }
            if (this.versionInfoResponse != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.versionInfoResponse);
            }
            return size;
        }

        @Override
        public MapData.MapDataResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is map. It is merged into an existing Map, so two occurrences combine
                    // their feature lists.
                    case 10: {
                        if (this.map == null) {
                            this.map = new MapData.Map();
                        }
                        input.readMessage(this.map);
                        break;
                    }
                    // Tag 18 reads the version info through that class's own mergeFrom, bounded by
                    // the length prefix.
                    case 18: {
                        if (this.versionInfoResponse == null) {
                            this.versionInfoResponse = new MapVersionInfoProto.MapVersionInfoResponse();
                        }
                        input.readMessage(this.versionInfoResponse);
                        break;
                    }
                }
            }
        }

        public static MapDataResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.MapDataResponse(), data);
        }

        public static MapData.MapDataResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.MapDataResponse().mergeFrom(input);
        }
    }
    /**
     * Describes a map request area: a datum (field 1), a list of FeatureType entries (field 8),
     * and a region given as a bounding box (field 9) or a Mercator tile (field 10). Both region
     * fields can be set at once; nothing here makes them exclusive. Field numbers 2 to 7 are not
     * used, which is why the featureType tag is 66.
     */
    public static final class MapSpec extends ExtendableMessageNano<MapSpec> {

        private static volatile MapData.MapSpec[] _emptyArray;
        public Integer mapDatum;
        public MapData.FeatureType[] featureType;
        public MapData.BoundingBoxSpec boundingBoxSpec;
        public MapData.MercatorTileSpec mercatorTileSpec;

        public static MapData.MapSpec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.MapSpec[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MapSpec() {
            clear();
        }

        /**
         * featureType is reset to the shared FeatureType empty array, and the other three fields
         * to null.
         */
        public MapData.MapSpec clear() {
            mapDatum = null;
            featureType = MapData.FeatureType.emptyArray();
            boundingBoxSpec = null;
            mercatorTileSpec = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // mapDatum is written as an int32 with no check, unlike the read side, which keeps
            // only 1.
            if (this.mapDatum != null) {
                output.writeInt32(1, this.mapDatum);
            }
            // Each FeatureType is written on field 8 with its own tag and length, never packed.
            if (this.featureType != null && this.featureType.length > 0) {
                for (MapData.FeatureType element :
                        this.featureType) {
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (this.boundingBoxSpec != null) {
                output.writeMessage(9, this.boundingBoxSpec);
            }
            if (this.mercatorTileSpec != null) {
                output.writeMessage(10, this.mercatorTileSpec);
            }
            super.writeTo(output);
        }

        /**
         * Every tag here fits in one byte, including 82 for field 10, because all of them are
         * below 128.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mapDatum != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.mapDatum);
            }
            if (this.featureType != null && this.featureType.length > 0) {
                for (MapData.FeatureType element :
                        this.featureType) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(8, element);
                    }
                }
            }
            if (this.boundingBoxSpec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.boundingBoxSpec);
            }
            if (this.mercatorTileSpec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.mercatorTileSpec);
            }
            return size;
        }

        @Override
        public MapData.MapSpec mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is mapDatum. Only the value 1 is stored; any other value is consumed
                    // and dropped.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                                this.mapDatum = value;
                                break;
                        }
                        break;
                    }
                    // Tag 66 is featureType, field 8. Runs are appended, so merging two specs
                    // concatenates their type lists.
                    case 66: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 66);
                        int i = this.featureType == null ? 0
                                : this.featureType.length;
                        MapData.FeatureType[] newArray = new MapData.FeatureType[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.featureType, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.FeatureType();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.FeatureType();
                        input.readMessage(newArray[i]);
                        this.featureType = newArray;
                        break;
                    }
                    // 74 is (9 << 3) | 2, boundingBoxSpec. It is merged into an existing instance.
                    case 74: {
                        if (this.boundingBoxSpec == null) {
                            this.boundingBoxSpec = new MapData.BoundingBoxSpec();
                        }
                        input.readMessage(this.boundingBoxSpec);
                        break;
                    }
                    // 82 is (10 << 3) | 2, mercatorTileSpec.
                    case 82: {
                        if (this.mercatorTileSpec == null) {
                            this.mercatorTileSpec = new MapData.MercatorTileSpec();
                        }
                        input.readMessage(this.mercatorTileSpec);
                        break;
                    }
                }
            }
        }

        public static MapSpec parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.MapSpec(), data);
        }

        public static MapData.MapSpec parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MapData.MapSpec().mergeFrom(input);
        }
    }
    /**
     * A textured mesh: a tie point, float arrays for vertex positions, normals and texture
     * coordinates, triangle indices, embedded textures or texture ids, a per-face texture map, and
     * a Model3DId. Floats are fixed 4-byte values, so their packed size is the count times 4, with
     * no scanning. Field numbers run tiePoint 1, geometryVertices 2, normals 3, textureVertices 4,
     * triangleIndices 5, textures 6, textureIds 7, faceTextureMaps 8 and id 9.
     */
    public static final class Model3D extends ExtendableMessageNano<Model3D> {

        private static volatile MapData.Model3D[] _emptyArray;
        public MapData.Model3DId id;
        public DataTypesProto.ScPoint tiePoint;
        public float[] geometryVertices;
        public float[] normals;
        public float[] textureVertices;
        public int[] triangleIndices;
        public MapData.Texture[] textures;
        public MapData.TextureId[] textureIds;
        public int[] faceTextureMaps;

        /**
         * Its zero-length result is what Map.clear() assigns to models.
         */
        public static MapData.Model3D[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.Model3D[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Model3D() {
            clear();
        }

        /**
         * Float arrays reset to EMPTY_FLOAT_ARRAY and int arrays to EMPTY_INT_ARRAY, so each stays
         * non-null and zero-length until data arrives.
         */
        public MapData.Model3D clear() {
            id = null;
            tiePoint = null;
            geometryVertices = WireFormatNano.EMPTY_FLOAT_ARRAY;
            normals = WireFormatNano.EMPTY_FLOAT_ARRAY;
            textureVertices = WireFormatNano.EMPTY_FLOAT_ARRAY;
            triangleIndices = WireFormatNano.EMPTY_INT_ARRAY;
            textures = MapData.Texture.emptyArray();
            textureIds = MapData.TextureId.emptyArray();
            faceTextureMaps = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in field-number order, so id, field 9, comes last even though it is
         * declared first.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.tiePoint != null) {
                output.writeMessage(1, this.tiePoint);
            }
            if (this.geometryVertices != null
                    && this.geometryVertices.length > 0) {
                // Each float is a fixed32 of 4 bytes whatever its value, so 9 floats give a
                // dataSize of 36.
                int dataSize = this.geometryVertices.length * 4;
                // 18 is the packed tag for field 2. normals (26) and textureVertices (34) follow
                // the same pattern for fields 3 and 4.
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (float element :
                        this.geometryVertices) {
                    output.writeFloatNoTag(element);
                }
            }
            if (this.normals != null && this.normals.length > 0) {
                int dataSize = this.normals.length * 4;
                output.writeRawVarint32(26);
                output.writeRawVarint32(dataSize);
                for (float element :
                        this.normals) {
                    output.writeFloatNoTag(element);
                }
            }
            if (this.textureVertices != null
                    && this.textureVertices.length > 0) {
                int dataSize = this.textureVertices.length * 4;
                output.writeRawVarint32(34);
                output.writeRawVarint32(dataSize);
                for (float element :
                        this.textureVertices) {
                    output.writeFloatNoTag(element);
                }
            }
            if (this.triangleIndices != null
                    && this.triangleIndices.length > 0) {
                // Triangle indices are uint32 varints, so their size depends on their values:
                // indices below 128 cost one byte, and up to 16383 cost two.
                int dataSize = 0;
                for (int element :
                        this.triangleIndices) {
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(element);
                }
                // 42 is (5 << 3) | 2, triangleIndices packed.
                output.writeRawVarint32(42);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.triangleIndices) {
                    output.writeUInt32NoTag(element);
                }
            }
            if (this.textures != null && this.textures.length > 0) {
                for (MapData.Texture element :
                        this.textures) {
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.textureIds != null && this.textureIds.length > 0) {
                for (MapData.TextureId element :
                        this.textureIds) {
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            // Unlike the other int arrays, faceTextureMaps is written unpacked, one tag-64 varint
            // per element. mergeFrom accepts both that form and packed tag 66.
            if (this.faceTextureMaps != null
                    && this.faceTextureMaps.length > 0) {
                for (int element :
                        this.faceTextureMaps) {
                    output.writeUInt32(8, element);
                }
            }
            if (this.id != null) {
                output.writeMessage(9, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tiePoint != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.tiePoint);
            }
            if (this.geometryVertices != null
                    && this.geometryVertices.length > 0) {
                // Float sizes need no loop. Example: 300 vertex floats give a dataSize of 1200,
                // plus one tag byte and two length bytes, since 1200 exceeds 127.
                int dataSize = this.geometryVertices.length * 4;
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.normals != null && this.normals.length > 0) {
                int dataSize = this.normals.length * 4;
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.textureVertices != null
                    && this.textureVertices.length > 0) {
                int dataSize = this.textureVertices.length * 4;
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.triangleIndices != null
                    && this.triangleIndices.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.triangleIndices) {
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.textures != null && this.textures.length > 0) {
                for (MapData.Texture element :
                        this.textures) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                    }
                }
            }
            if (this.textureIds != null && this.textureIds.length > 0) {
                for (MapData.TextureId element :
                        this.textureIds) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(7, element);
                    }
                }
            }
            // Matches the unpacked writing: one tag byte per element instead of one tag and one
            // length for the whole array. Ten entries below 128 cost 10 + 10 = 20 bytes.
            if (this.faceTextureMaps != null
                    && this.faceTextureMaps.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.faceTextureMaps) {
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * this.faceTextureMaps.length;
            }
            if (this.id != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.id);
            }
            return size;
        }

        @Override
        public MapData.Model3D mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is tiePoint, a DataTypesProto.ScPoint read as a nested message and
                    // merged into any existing one.
                    case 10: {
                        if (this.tiePoint == null) {
                            this.tiePoint = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.tiePoint);
                        break;
                    }
                    // Tag 18 is geometryVertices packed. The count comes straight from length / 4
                    // with no scan, so a length of 24 gives 6 floats, and the loop reads exactly
                    // that many before popLimit.
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 4;
                        int i = this.geometryVertices == null ? 0
                                : this.geometryVertices.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.geometryVertices, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFloat();
                        }
                        this.geometryVertices = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 21 is (2 << 3) | 5: single geometry floats, each sent as a fixed32 with
                    // its own tag. Consecutive ones are counted ahead and appended.
                    case 21: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 21);
                        int i = this.geometryVertices == null ? 0
                                : this.geometryVertices.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.geometryVertices, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFloat();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readFloat();
                        this.geometryVertices = newArray;
                        break;
                    }
                    // Tag 26 is normals packed, sized by length / 4 like tag 18.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 4;
                        int i = this.normals == null ? 0 : this.normals.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.normals, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFloat();
                        }
                        this.normals = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 29 is (3 << 3) | 5, normals sent one float per tag.
                    case 29: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 29);
                        int i = this.normals == null ? 0 : this.normals.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.normals, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFloat();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readFloat();
                        this.normals = newArray;
                        break;
                    }
                    // Tag 34 is textureVertices packed.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 4;
                        int i = this.textureVertices == null ? 0
                                : this.textureVertices.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.textureVertices, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFloat();
                        }
                        this.textureVertices = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 37 is (4 << 3) | 5, textureVertices sent one float per tag.
                    case 37: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 37);
                        int i = this.textureVertices == null ? 0
                                : this.textureVertices.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.textureVertices, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFloat();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readFloat();
                        this.textureVertices = newArray;
                        break;
                    }
                    // Tag 40 is triangleIndices unpacked, each read as uint32.
                    case 40: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 40);
                        int i = this.triangleIndices == null ? 0
                                : this.triangleIndices.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.triangleIndices, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.triangleIndices = newArray;
                        break;
                    }
                    // Tag 42 is triangleIndices packed. Unlike the float fields, varints need the
                    // counting pass before the array can be sized.
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.triangleIndices == null ? 0
                                : this.triangleIndices.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.triangleIndices, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.triangleIndices = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 50 is textures, field 6. Each Texture is new and read within its own
                    // length.
                    case 50: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 50);
                        int i = this.textures == null ? 0 : this.textures.length;
                        MapData.Texture[] newArray = new MapData.Texture[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.textures, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.Texture();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.Texture();
                        input.readMessage(newArray[i]);
                        this.textures = newArray;
                        break;
                    }
                    // Tag 58 is textureIds, field 7.
                    case 58: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 58);
                        int i = this.textureIds == null ? 0
                                : this.textureIds.length;
                        MapData.TextureId[] newArray = new MapData.TextureId[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.textureIds, 0, newArray, 0,
                                            i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.TextureId();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.TextureId();
                        input.readMessage(newArray[i]);
                        this.textureIds = newArray;
                        break;
                    }
                    // Tag 64 is faceTextureMaps unpacked, the form writeTo produces.
                    case 64: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 64);
                        int i = this.faceTextureMaps == null ? 0
                                : this.faceTextureMaps.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.faceTextureMaps, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.faceTextureMaps = newArray;
                        break;
                    }
                    // Tag 66 is faceTextureMaps packed; it is accepted here even though writeTo
                    // never produces it.
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.faceTextureMaps == null ? 0
                                : this.faceTextureMaps.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.faceTextureMaps, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.faceTextureMaps = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 74 is id, field 9, merged into an existing Model3DId.
                    case 74: {
                        if (this.id == null) {
                            this.id = new MapData.Model3DId();
                        }
                        input.readMessage(this.id);
                        break;
                    }
                }
            }
        }

        public static Model3D parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.Model3D(), data);
        }

        public static MapData.Model3D parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MapData.Model3D().mergeFrom(input);
        }
    }
    /**
     * Identifies a model by map id, model id and a byte hash, on fields 1 to 3. It appears in
     * AreaFeature, Model3D, Model3DRequest and TextureRequest.
     */
    public static final class Model3DId extends ExtendableMessageNano<Model3DId> {

        private static volatile MapData.Model3DId[] _emptyArray;
        public Integer mapId;
        public Integer modelId;
        /**
         * hash holds the array readBytes returned and is written back as is. A null hash is
         * omitted, while a zero-length one is written as a tag plus length 0.
         */
        public byte[] hash;

        /**
         * Its zero-length result is what Model3DRequest.clear() and TextureRequest.clear() assign
         * to modelIds.
         */
        public static MapData.Model3DId[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.Model3DId[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Model3DId() {
            clear();
        }

        public MapData.Model3DId clear() {
            mapId = null;
            modelId = null;
            hash = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The ids are written as uint32: values up to 127 take one byte, and a negative Java
            // int goes out as a five-byte varint of its unsigned value.
            if (this.mapId != null) {
                output.writeUInt32(1, this.mapId);
            }
            if (this.modelId != null) {
                output.writeUInt32(2, this.modelId);
            }
            if (this.hash != null) {
                output.writeBytes(3, this.hash);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mapId != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, this.mapId);
            }
            if (this.modelId != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, this.modelId);
            }
            if (this.hash != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(3, this.hash);
            }
            return size;
        }

        @Override
        public MapData.Model3DId mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is mapId. Read as uint32 into an Integer, so values of 2^31 or more
                    // appear negative.
                    case 8: {
                        this.mapId = input.readUInt32();
                        break;
                    }
                    // Tag 16 is modelId, with the same unsigned handling.
                    case 16: {
                        this.modelId = input.readUInt32();
                        break;
                    }
                    // Tag 26 is hash. A later occurrence replaces the bytes rather than appending
                    // to them.
                    case 26: {
                        this.hash = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static Model3DId parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.Model3DId(), data);
        }

        public static MapData.Model3DId parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.Model3DId().mergeFrom(input);
        }
    }
    /**
     * Requests models by a list of Model3DId (field 1), with an includeTextures flag (field 2).
     */
    public static final class Model3DRequest extends ExtendableMessageNano<Model3DRequest> {

        private static volatile MapData.Model3DRequest[] _emptyArray;
        public MapData.Model3DId[] modelIds;
        public Boolean includeTextures;

        public static MapData.Model3DRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.Model3DRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Model3DRequest() {
            clear();
        }

        /**
         * modelIds gets the shared Model3DId empty array and includeTextures goes to null, so an
         * unset flag is left off the wire.
         */
        public MapData.Model3DRequest clear() {
            modelIds = MapData.Model3DId.emptyArray();
            includeTextures = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.modelIds != null && this.modelIds.length > 0) {
                for (MapData.Model3DId element :
                        this.modelIds) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.includeTextures != null) {
                output.writeBool(2, this.includeTextures);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.modelIds != null && this.modelIds.length > 0) {
                for (MapData.Model3DId element :
                        this.modelIds) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (this.includeTextures != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.includeTextures);
            }
            return size;
        }

        @Override
        public MapData.Model3DRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is modelIds. Runs are appended, so merging two requests concatenates
                    // their id lists, duplicates included.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.modelIds == null ? 0 : this.modelIds.length;
                        MapData.Model3DId[] newArray = new MapData.Model3DId[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.modelIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.Model3DId();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.Model3DId();
                        input.readMessage(newArray[i]);
                        this.modelIds = newArray;
                        break;
                    }
                    // Tag 16 is includeTextures. Any nonzero varint reads as true.
                    case 16: {
                        this.includeTextures = input.readBool();
                        break;
                    }
                }
            }
        }

        public static Model3DRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.Model3DRequest(), data);
        }

        public static MapData.Model3DRequest parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.Model3DRequest().mergeFrom(input);
        }
    }
    /**
     * Requests map data: a MapSpec (field 1), three Boolean switches for models, textures and
     * triangle areas (fields 2 to 4), and a language code (field 5). Each Boolean has three
     * states, since null leaves the field off the wire and is distinct from an explicit false.
     */
    public static final class MapDataRequest extends ExtendableMessageNano<MapDataRequest> {

        private static volatile MapData.MapDataRequest[] _emptyArray;
        public MapData.MapSpec spec;
        public Boolean includeModels;
        public Boolean includeTextures;
        public Boolean useTriangleArea;
        public Integer language;

        public static MapData.MapDataRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.MapDataRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MapDataRequest() {
            clear();
        }

        /**
         * All five fields become null, so a cleared request serializes to nothing.
         */
        public MapData.MapDataRequest clear() {
            spec = null;
            includeModels = null;
            includeTextures = null;
            useTriangleArea = null;
            language = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.spec != null) {
                output.writeMessage(1, this.spec);
            }
            if (this.includeModels != null) {
                output.writeBool(2, this.includeModels);
            }
            if (this.includeTextures != null) {
                output.writeBool(3, this.includeTextures);
            }
            if (this.useTriangleArea != null) {
                output.writeBool(4, this.useTriangleArea);
            }
            if (this.language != null) {
                // language is written as a plain int32 and read back without a value list, unlike
                // the code fields of FeatureType.
                output.writeInt32(5, this.language);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.spec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.spec);
            }
            if (this.includeModels != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.includeModels);
            }
            if (this.includeTextures != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.includeTextures);
            }
            if (this.useTriangleArea != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.useTriangleArea);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.language);
            }
            return size;
        }

        @Override
        public MapData.MapDataRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is spec, merged into an existing MapSpec.
                    case 10: {
                        if (this.spec == null) {
                            this.spec = new MapData.MapSpec();
                        }
                        input.readMessage(this.spec);
                        break;
                    }
                    // Tag 16 is includeModels, field 2.
                    case 16: {
                        this.includeModels = input.readBool();
                        break;
                    }
                    // Tag 24 is includeTextures, field 3.
                    case 24: {
                        this.includeTextures = input.readBool();
                        break;
                    }
                    // Tag 32 is useTriangleArea, field 4.
                    case 32: {
                        this.useTriangleArea = input.readBool();
                        break;
                    }
                    // Tag 40 is language, field 5. Every int value is stored.
                    case 40: {
                        this.language = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MapDataRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.MapDataRequest(), data);
        }

        public static MapData.MapDataRequest parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.MapDataRequest().mergeFrom(input);
        }
    }
    /**
     * A point geometry as a packed int32 array on field 1, encoded and decoded exactly like
     * LineFeature's coordinates.
     */
    public static final class PointFeature extends ExtendableMessageNano<PointFeature> {

        private static volatile MapData.PointFeature[] _emptyArray;
        public int[] coordinates;

        /**
         * Its zero-length result is what FeatureLabelSet.clear() assigns to points.
         */
        public static MapData.PointFeature[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.PointFeature[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PointFeature() {
            clear();
        }

        public MapData.PointFeature clear() {
            coordinates = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.coordinates) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 10 is (1 << 3) | 2, the packed tag for coordinates.
                output.writeRawVarint32(10);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.coordinates) {
                    output.writeInt32NoTag(element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Example: coordinates {-3, 7} give a dataSize of 10 + 1 = 11, and with tag and length the
         * field totals 13.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.coordinates != null && this.coordinates.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.coordinates) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            return size;
        }

        @Override
        public MapData.PointFeature mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is coordinates unpacked.
                    case 8: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);
                        int i = this.coordinates == null ? 0
                                : this.coordinates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.coordinates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.coordinates = newArray;
                        break;
                    }
                    // Tag 10 is coordinates packed. popLimit after the read pass restores the
                    // enclosing bound.
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.coordinates == null ? 0
                                : this.coordinates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.coordinates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.coordinates = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static PointFeature parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.PointFeature(), data);
        }

        public static MapData.PointFeature parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.PointFeature().mergeFrom(input);
        }
    }
    /**
     * Image bytes (field 1), a packed uint32 face map (field 2) and a TextureId (field 3).
     * textureData is kept as raw bytes, and no image format is checked here.
     */
    public static final class Texture extends ExtendableMessageNano<Texture> {

        private static volatile MapData.Texture[] _emptyArray;
        public byte[] textureData;
        public int[] faceMap;
        public MapData.TextureId id;

        /**
         * Its zero-length result is what Map.clear() and Model3D.clear() assign to their textures
         * arrays.
         */
        public static MapData.Texture[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.Texture[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Texture() {
            clear();
        }

        public MapData.Texture clear() {
            textureData = null;
            faceMap = WireFormatNano.EMPTY_INT_ARRAY;
            id = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.textureData != null) {
                // writeBytes writes the tag, the length, then the bytes: a 1000-byte image costs 1
                // + 2 + 1000 = 1003.
                output.writeBytes(1, this.textureData);
            }
            if (this.faceMap != null && this.faceMap.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.faceMap) {
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(element);
                }
                // 18 is the packed tag for faceMap, field 2.
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.faceMap) {
                    output.writeUInt32NoTag(element);
                }
            }
            if (this.id != null) {
                output.writeMessage(3, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.textureData != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(1, this.textureData);
            }
            if (this.faceMap != null && this.faceMap.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.faceMap) {
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.id != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.id);
            }
            return size;
        }

        @Override
        public MapData.Texture mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is textureData. A later occurrence replaces the earlier bytes.
                    case 10: {
                        this.textureData = input.readBytes();
                        break;
                    }
                    // Tag 16 is faceMap unpacked, read as uint32.
                    case 16: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        int i = this.faceMap == null ? 0 : this.faceMap.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.faceMap, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.faceMap = newArray;
                        break;
                    }
                    // Tag 18 is faceMap packed, the form writeTo produces.
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.faceMap == null ? 0 : this.faceMap.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.faceMap, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.faceMap = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 26 is id, merged into an existing TextureId.
                    case 26: {
                        if (this.id == null) {
                            this.id = new MapData.TextureId();
                        }
                        input.readMessage(this.id);
                        break;
                    }
                }
            }
        }

        public static Texture parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.Texture(), data);
        }

        public static MapData.Texture parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MapData.Texture().mergeFrom(input);
        }
    }
    /**
     * Holds only a hash, on field number 3 rather than 1, with the same tag 26 that Model3DId uses
     * for its hash. Any fields 1 or 2 on the wire are kept as unknown fields.
     */
    public static final class TextureId extends ExtendableMessageNano<TextureId> {

        private static volatile MapData.TextureId[] _emptyArray;
        public byte[] hash;

        /**
         * Its zero-length result is what Model3D.clear() and TextureRequest.clear() assign to
         * textureIds.
         */
        public static MapData.TextureId[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.TextureId[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TextureId() {
            clear();
        }

        public MapData.TextureId clear() {
            hash = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A null hash writes nothing, so a cleared TextureId serializes to zero bytes.
            if (this.hash != null) {
                output.writeBytes(3, this.hash);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hash != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(3, this.hash);
            }
            return size;
        }

        @Override
        public MapData.TextureId mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 26 is hash. The last occurrence wins.
                    case 26: {
                        this.hash = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static TextureId parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.TextureId(), data);
        }

        public static MapData.TextureId parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.TextureId().mergeFrom(input);
        }
    }
    /**
     * Requests textures by texture id (field 1) and by model id (field 2). Either list may be
     * empty, and an empty list writes nothing.
     */
    public static final class TextureRequest extends ExtendableMessageNano<TextureRequest> {

        private static volatile MapData.TextureRequest[] _emptyArray;
        public MapData.TextureId[] textureIds;
        public MapData.Model3DId[] modelIds;

        public static MapData.TextureRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.TextureRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TextureRequest() {
            clear();
        }

        public MapData.TextureRequest clear() {
            textureIds = MapData.TextureId.emptyArray();
            modelIds = MapData.Model3DId.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.textureIds != null && this.textureIds.length > 0) {
                for (MapData.TextureId element :
                        this.textureIds) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.modelIds != null && this.modelIds.length > 0) {
                for (MapData.Model3DId element :
                        this.modelIds) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.textureIds != null && this.textureIds.length > 0) {
                for (MapData.TextureId element :
                        this.textureIds) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (this.modelIds != null && this.modelIds.length > 0) {
                for (MapData.Model3DId element :
                        this.modelIds) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MapData.TextureRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is textureIds. Each run is appended.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.textureIds == null ? 0
                                : this.textureIds.length;
                        MapData.TextureId[] newArray = new MapData.TextureId[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.textureIds, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.TextureId();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.TextureId();
                        input.readMessage(newArray[i]);
                        this.textureIds = newArray;
                        break;
                    }
                    // Tag 18 is modelIds. Each entry is a new Model3DId read inside its own
                    // length.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.modelIds == null ? 0 : this.modelIds.length;
                        MapData.Model3DId[] newArray = new MapData.Model3DId[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.modelIds, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MapData.Model3DId();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MapData.Model3DId();
                        input.readMessage(newArray[i]);
                        this.modelIds = newArray;
                        break;
                    }
                }
            }
        }

        public static TextureRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.TextureRequest(), data);
        }

        public static MapData.TextureRequest parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.TextureRequest().mergeFrom(input);
        }
    }
    /**
     * A tile addressed by a zoom level, a tile size and a coordinate array, on fields 1 to 3. The
     * coordinate array has no fixed length here.
     */
    public static final class MercatorTileSpec extends ExtendableMessageNano<MercatorTileSpec> {

        private static volatile MapData.MercatorTileSpec[] _emptyArray;
        public Integer zoomLevel;
        public Integer tileSize;
        public int[] tileCoordinate;

        public static MapData.MercatorTileSpec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.MercatorTileSpec[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MercatorTileSpec() {
            clear();
        }

        public MapData.MercatorTileSpec clear() {
            zoomLevel = null;
            tileSize = null;
            tileCoordinate = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Example sizes: zoomLevel 12 costs 2 bytes with its tag, and tileSize 256 costs 3,
            // since 256 needs a two-byte varint.
            if (this.zoomLevel != null) {
                output.writeUInt32(1, this.zoomLevel);
            }
            if (this.tileSize != null) {
                output.writeUInt32(2, this.tileSize);
            }
            if (this.tileCoordinate != null && this.tileCoordinate.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.tileCoordinate) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 26 is (3 << 3) | 2, tileCoordinate packed. For example, {3, 5} costs 1 + 1 + 2 =
                // 4 bytes.
                output.writeRawVarint32(26);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.tileCoordinate) {
                    output.writeInt32NoTag(element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.zoomLevel != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, this.zoomLevel);
            }
            if (this.tileSize != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, this.tileSize);
            }
            if (this.tileCoordinate != null && this.tileCoordinate.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.tileCoordinate) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            return size;
        }

        @Override
        public MapData.MercatorTileSpec mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is zoomLevel, read as uint32.
                    case 8: {
                        this.zoomLevel = input.readUInt32();
                        break;
                    }
                    // Tag 16 is tileSize.
                    case 16: {
                        this.tileSize = input.readUInt32();
                        break;
                    }
                    // Tag 24 is tileCoordinate unpacked. Runs are appended.
                    case 24: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 24);
                        int i = this.tileCoordinate == null ? 0
                                : this.tileCoordinate.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.tileCoordinate, 0,
                                            newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.tileCoordinate = newArray;
                        break;
                    }
                    // Tag 26 is tileCoordinate packed, with a count pass then a read pass.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.tileCoordinate == null ? 0
                                : this.tileCoordinate.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.tileCoordinate, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.tileCoordinate = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static MercatorTileSpec parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.MercatorTileSpec(), data);
        }

        public static MapData.MercatorTileSpec parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.MercatorTileSpec().mergeFrom(input);
        }
    }
    /**
     * A region given as a zoom level, a packed int32 bounding box and a range, on fields 1 to 3.
     * The length of the box array is not checked.
     */
    public static final class BoundingBoxSpec extends ExtendableMessageNano<BoundingBoxSpec> {

        private static volatile MapData.BoundingBoxSpec[] _emptyArray;
        public Integer zoomLevel;
        public int[] boundingBox;
        public Integer range;

        public static MapData.BoundingBoxSpec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapData.BoundingBoxSpec[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BoundingBoxSpec() {
            clear();
        }

        public MapData.BoundingBoxSpec clear() {
            zoomLevel = null;
            boundingBox = WireFormatNano.EMPTY_INT_ARRAY;
            range = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.zoomLevel != null) {
                output.writeUInt32(1, this.zoomLevel);
            }
            if (this.boundingBox != null && this.boundingBox.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.boundingBox) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // 18 is the packed tag for boundingBox. For example, {-1000, 2000} gives a
                // dataSize of 10 + 2 = 12, or 14 with tag and length.
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (int element :
                        this.boundingBox) {
                    output.writeInt32NoTag(element);
                }
            }
            if (this.range != null) {
                output.writeUInt32(3, this.range);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.zoomLevel != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, this.zoomLevel);
            }
            if (this.boundingBox != null && this.boundingBox.length > 0) {
                int dataSize = 0;
                for (int element :
                        this.boundingBox) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (this.range != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(3, this.range);
            }
            return size;
        }

        @Override
        public MapData.BoundingBoxSpec mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is zoomLevel.
                    case 8: {
                        this.zoomLevel = input.readUInt32();
                        break;
                    }
                    // Tag 16 is boundingBox unpacked.
                    case 16: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        int i = this.boundingBox == null ? 0
                                : this.boundingBox.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.boundingBox, 0, newArray, 0,
                                            i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        this.boundingBox = newArray;
                        break;
                    }
                    // Tag 18 is boundingBox packed. Values are appended after any already held, so
                    // a merge can leave more entries than one box.
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.boundingBox == null ? 0
                                : this.boundingBox.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System
                                    .arraycopy(this.boundingBox, 0, newArray, 0,
                                            i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.boundingBox = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 24 is range, read as uint32. The last occurrence wins.
                    case 24: {
                        this.range = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static BoundingBoxSpec parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapData.BoundingBoxSpec(), data);
        }

        public static MapData.BoundingBoxSpec parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new MapData.BoundingBoxSpec().mergeFrom(input);
        }
    }
}
