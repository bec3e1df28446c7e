/*
 * Encodes and decodes a set of protobuf nano messages for a transit stop search: a request
 * carrying search parameters, and a response holding a list of stop entries. Each response entry
 * pairs a StopInfo with a list of AdjacentStop records, and each of those links a TransportLine
 * (with its LineColorType) to a following StopInfo. Every class follows the same lifecycle: the
 * constructor calls clear, getSerializedSize sums field sizes and caches the total, writeTo emits
 * set fields in field-number order, and mergeFrom loops over wire tags. The only shared state is a
 * lazily created zero-length array per class, guarded by the library's lazy-init lock.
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
 * The message classes are nested in an interface, so each is implicitly public and static. Callers
 * name them as TransitStopProto.StopInfo and so on, without an enclosing instance.
 */
public interface TransitStopProto {
    public final class TransitStopSearchResponse extends ExtendableMessageNano<TransitStopSearchResponse> {
        /**
         * Holds the zero-length array that emptyArray returns. It is volatile so the
         * double-checked initialization publishes it correctly to other threads.
         */
        private static volatile TransitStopSearchResponse[] _emptyArray;
        /**
         * Repeated field 1. Each non-null element is written as its own length-delimited entry,
         * and decoding appends to whatever the array already holds.
         */
        public ResponseStructure[] stops;
        /**
         * Optional uint32 field 2, and null means absent. The wire value is unsigned, so a value
         * above Integer.MAX_VALUE reads back as a negative int.
         */
        public Integer overflow;

        /**
         * One result entry: the stop itself as field 1 and a repeated list of adjacent-stop
         * entries as field 2.
         */
        public final static class ResponseStructure extends ExtendableMessageNano<ResponseStructure> {
            private static volatile ResponseStructure[] _emptyArray;
            public StopInfo theStop;
            public AdjacentStop[] adjacencies;

            /**
             * Double-checked creation under InternalNano.LAZY_INIT_LOCK, so every caller gets the
             * same zero-length instance. clear relies on it so that an empty repeated field is
             * never null after construction.
             */
            public static ResponseStructure[] emptyArray() {
                if (ResponseStructure._emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (ResponseStructure._emptyArray == null) {
                            ResponseStructure._emptyArray = new ResponseStructure[0];
                        }
                    }
                }
                return ResponseStructure._emptyArray;
            }

            /**
             * Construction goes through clear, so a new message and a reset one start from the
             * same state.
             */
            public ResponseStructure() {
                clear();
            }

            /**
             * Resets everything to absent: the message field to null, the repeated field to the
             * shared empty array, and unknown fields dropped. cachedSize becomes -1 so the next
             * size query recomputes it, and the method returns this for chaining.
             */
            public ResponseStructure clear() {
                theStop = null;
                adjacencies = AdjacentStop.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes set fields in ascending field-number order. Null entries in adjacencies are
             * skipped, so an array {a, null, b} serializes as two entries.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (theStop != null) {
                    output.writeMessage(1, theStop);
                }
                if (adjacencies != null && adjacencies.length > 0) {
                    for (int i = 0; i < adjacencies.length; i++) {
                        AdjacentStop element = adjacencies[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                // Re-emits unknown fields kept by storeUnknownField, so fields this class does not
                // recognise survive a parse-and-write round trip.
                super.writeTo(output);
            }

            /**
             * Must count exactly what writeTo emits, with the same null checks and the same
             * skipping of null elements. computeMessageSize calls the nested message's
             * getSerializedSize, which refreshes that message's cachedSize; writeMessage later
             * reads that cache for the length prefix.
             */
            @Override
            public int getSerializedSize() {
                int size = super.getSerializedSize();
                if (theStop != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, theStop);
                }
                if (adjacencies != null && adjacencies.length > 0) {
                    for (int i = 0; i < adjacencies.length; i++) {
                        AdjacentStop element = adjacencies[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                // Kept so an enclosing message can read the length without recomputing it. A field
                // change made after this leaves the cache stale until getSerializedSize runs
                // again.
                cachedSize = size;
                return size;
            }

            /**
             * Reads tag/value pairs until tag 0 (end of input) or until storeUnknownField declines
             * a tag. It merges into the current contents instead of replacing them: a repeated
             * theStop merges into the existing one, and adjacencies are appended.
             */
            @Override
            public ResponseStructure mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                        case 10:
                            // Reuses an existing theStop, so a second occurrence of field 1 merges
                            // its fields into the first one.
                            if (theStop == null) {
                                theStop = new StopInfo();
                            }
                            input.readMessage(theStop);
                            break;
                        // Tag 18 is field 2, length-delimited: (2 << 3) | 2.
                        case 18:
                            // Counts how many consecutive entries with tag 18 start here,
                            // including the current one, then returns the input to this position.
                            // This lets the array grow once for the whole run.
                            int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int length = adjacencies == null ? 0 : adjacencies.length;
                            // Example: with 2 existing entries and a run of 3, the new array has 5
                            // slots. Slots 0-1 are copied from the old array and slots 2-4 are
                            // filled below.
                            AdjacentStop[] newArray = new AdjacentStop[(length + i)];
                            if (length != 0) {
                                System.arraycopy(adjacencies, 0, newArray, 0, length);
                            }
                            // Every entry except the last is followed by a readTag that consumes
                            // the next 18 in the run. The last entry is read outside the loop, so
                            // the tag after the run is left for the outer switch. In the example,
                            // the loop fills slots 2 and 3 and stops at length 4, and slot 4 is
                            // read after it.
                            while (length < newArray.length - 1) {
                                newArray[length] = new AdjacentStop();
                                input.readMessage(newArray[length]);
                                input.readTag();
                                length++;
                            }
                            newArray[length] = new AdjacentStop();
                            input.readMessage(newArray[length]);
                            adjacencies = newArray;
                            break;
                        default:
                            // storeUnknownField keeps unrecognised fields in unknownFieldData.
                            // When it returns false, parsing of this message ends.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses a whole byte array into a fresh instance. Malformed data surfaces as
             * InvalidProtocolBufferNanoException.
             */
            public static ResponseStructure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ResponseStructure(), data);
            }

            /**
             * Builds a fresh instance and merges it from the stream at its current position.
             */
            public static ResponseStructure parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ResponseStructure().mergeFrom(input);
            }
        }

        /**
         * Same lazy shared zero-length array as in ResponseStructure, kept separately for this
         * type.
         */
        public static TransitStopSearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransitStopSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TransitStopSearchResponse() {
            clear();
        }

        /**
         * Sets stops to the shared empty array rather than null, so code that iterates stops after
         * construction needs no null check. overflow becomes absent.
         */
        public TransitStopSearchResponse clear() {
            stops = ResponseStructure.emptyArray();
            overflow = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes stops first as field 1 entries, one per non-null element, then overflow as a
         * uint32 varint under field 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stops != null && stops.length > 0) {
                for (int i = 0; i < stops.length; i++) {
                    ResponseStructure element = stops[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (overflow != null) {
                output.writeUInt32(2, overflow);
            }
            super.writeTo(output);
        }

        /**
         * Adds each stop's tag, length prefix and serialized size to the unknown-field size. The
         * nested call also refreshes each stop's cached size before writeTo needs it.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (stops != null && stops.length > 0) {
                for (int i = 0; i < stops.length; i++) {
                    ResponseStructure element = stops[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (overflow != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, overflow);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public TransitStopSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Uses the same batch-append scheme as adjacencies in ResponseStructure: it
                    // counts the run of tag 10, grows the array once, and reads every entry but
                    // the last with a trailing readTag.
                    case 10:
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int length = stops == null ? 0 : stops.length;
                        ResponseStructure[] newArray = new ResponseStructure[(length + i)];
                        if (length != 0) {
                            System.arraycopy(stops, 0, newArray, 0, length);
                        }
                        while (length < newArray.length - 1) {
                            newArray[length] = new ResponseStructure();
                            input.readMessage(newArray[length]);
                            input.readTag();
                            length++;
                        }
                        newArray[length] = new ResponseStructure();
                        input.readMessage(newArray[length]);
                        stops = newArray;
                        break;
                    // Tag 16 is field 2 with wire type 0 (varint): (2 << 3) | 0. A repeated
                    // occurrence overwrites the earlier value.
                    case 16:
                        overflow = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static TransitStopSearchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransitStopSearchResponse(), data);
        }

        public static TransitStopSearchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TransitStopSearchResponse().mergeFrom(input);
        }
    }

    /**
     * Links a line (field 1), a 64-bit value lineDepartTime (field 2) and a following stop (field
     * 3). All three are optional and are null when absent.
     */
    public final class AdjacentStop extends ExtendableMessageNano<AdjacentStop> {
        private static volatile AdjacentStop[] _emptyArray;
        public TransportLine theLine;
        /**
         * Signed int64 on the wire, so a negative value takes the full 10-byte varint.
         */
        public Long lineDepartTime;
        public StopInfo nextStop;

        public static AdjacentStop[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdjacentStop[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AdjacentStop() {
            clear();
        }

        /**
         * Clears all three fields to absent and invalidates the cached size.
         */
        public AdjacentStop clear() {
            theLine = null;
            lineDepartTime = null;
            nextStop = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in order 1, 2, 3, each only when non-null, and then any unknown
         * fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (theLine != null) {
                output.writeMessage(1, theLine);
            }
            if (lineDepartTime != null) {
                output.writeInt64(2, lineDepartTime);
            }
            if (nextStop != null) {
                output.writeMessage(3, nextStop);
            }
            super.writeTo(output);
        }

        /**
         * Sums the sizes of the fields writeTo would emit. The nested computeMessageSize calls
         * also refresh the cached sizes of theLine and nextStop.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (theLine != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, theLine);
            }
            if (lineDepartTime != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, lineDepartTime);
            }
            if (nextStop != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, nextStop);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 16 and 26 map to fields 1, 2 and 3, with wire types 2, 0 and 2. The message
         * fields merge into existing instances, while lineDepartTime is overwritten by each
         * occurrence.
         */
        @Override
        public AdjacentStop mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (theLine == null) {
                            theLine = new TransportLine();
                        }
                        input.readMessage(theLine);
                        break;
                    case 16:
                        lineDepartTime = input.readInt64();
                        break;
                    case 26:
                        if (nextStop == null) {
                            nextStop = new StopInfo();
                        }
                        input.readMessage(nextStop);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static AdjacentStop parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdjacentStop(), data);
        }

        public static AdjacentStop parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdjacentStop().mergeFrom(input);
        }
    }

    /**
     * Describes a line with an integer mode (field 1), a name (field 2), colour components (field
     * 3) and two strings lineStart and lineEnd (fields 4 and 5). Declaration order differs from
     * field order, and writeTo follows field order.
     */
    public final class TransportLine extends ExtendableMessageNano<TransportLine> {
        private static volatile TransportLine[] _emptyArray;
        public String lineName;
        public LineColorType lineColor;
        public String lineStart;
        public String lineEnd;
        public Integer mode;

        /**
         * Holds three optional int32 components. red is field 1, blue is field 2 and green is
         * field 3, so the wire order is red, blue, green.
         */
        public final static class LineColorType extends ExtendableMessageNano<LineColorType> {
            private static volatile LineColorType[] _emptyArray;
            public Integer red;
            public Integer blue;
            public Integer green;

            /**
             * Lazy shared zero-length array for this nested type, created under the same library
             * lock.
             */
            public static LineColorType[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LineColorType[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public LineColorType() {
                clear();
            }

            public LineColorType clear() {
                red = null;
                blue = null;
                green = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes each component only when it is non-null. Nothing here limits a component's
             * range, and a negative value is sign-extended to a 10-byte varint.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (red != null) {
                    output.writeInt32(1, red);
                }
                if (blue != null) {
                    output.writeInt32(2, blue);
                }
                if (green != null) {
                    output.writeInt32(3, green);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo's null checks so the cached size matches the bytes written.
             */
            @Override
            public int getSerializedSize() {
                int size = super.getSerializedSize();
                if (red != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, red);
                }
                if (blue != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, blue);
                }
                if (green != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, green);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Tags 8, 16 and 24 are fields 1-3 as varints. A repeated tag overwrites the earlier
             * value for that component.
             */
            @Override
            public LineColorType mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            red = input.readInt32();
                            break;
                        case 16:
                            blue = input.readInt32();
                            break;
                        case 24:
                            green = input.readInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public static LineColorType parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LineColorType(), data);
            }

            public static LineColorType parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LineColorType().mergeFrom(input);
            }
        }

        /**
         * Lazy shared zero-length array for TransportLine.
         */
        public static TransportLine[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransportLine[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TransportLine() {
            clear();
        }

        /**
         * Resets all five fields to absent, including the nested colour, and invalidates the
         * cached size.
         */
        public TransportLine clear() {
            mode = null;
            lineName = null;
            lineColor = null;
            lineStart = null;
            lineEnd = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * mode is written first because it is field 1. Example: mode 3 and lineName "A" produce
         * tag 8, value 3, tag 18, length 1 and the byte for A, which is 5 bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (mode != null) {
                output.writeInt32(1, mode);
            }
            if (lineName != null) {
                output.writeString(2, lineName);
            }
            if (lineColor != null) {
                output.writeMessage(3, lineColor);
            }
            if (lineStart != null) {
                output.writeString(4, lineStart);
            }
            if (lineEnd != null) {
                output.writeString(5, lineEnd);
            }
            super.writeTo(output);
        }

        /**
         * For the example above this returns 5 when no unknown fields are stored.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (mode != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
            }
            if (lineName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, lineName);
            }
            if (lineColor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, lineColor);
            }
            if (lineStart != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, lineStart);
            }
            if (lineEnd != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, lineEnd);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Each tag maps to one field. The strings are overwritten by later occurrences, and
         * lineColor is merged into an existing instance.
         */
        @Override
        public TransportLine mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint. The value is read and consumed before the
                    // range check. An out-of-range value therefore leaves mode as it was, null or
                    // earlier, and is not kept in unknownFieldData.
                    case 8:
                        int value = input.readInt32();
                        // Only known transport modes are accepted; others are ignored
                        switch (value) {
                            case 0:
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
                                mode = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    // Tags 18, 34 and 42 are fields 2, 4 and 5, all length-delimited strings
                    // decoded as UTF-8 by readString.
                    case 18:
                        lineName = input.readString();
                        break;
                    // Tag 26 is field 3. The colour message merges into an existing lineColor
                    // rather than replacing it.
                    case 26:
                        if (lineColor == null) {
                            lineColor = new LineColorType();
                        }
                        input.readMessage(lineColor);
                        break;
                    case 34:
                        lineStart = input.readString();
                        break;
                    case 42:
                        lineEnd = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new TransportLine.
         */
        public static TransportLine parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransportLine(), data);
        }

        public static TransportLine parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TransportLine().mergeFrom(input);
        }
    }

    /**
     * A stop record with name (field 1), a DataTypesProto.ScPoint position (field 2) and two
     * uint32 values, mapId and nodeId (fields 3 and 4).
     */
    public final class StopInfo extends ExtendableMessageNano<StopInfo> {
        private static volatile StopInfo[] _emptyArray;
        public DataTypesProto.ScPoint pos;
        public Integer mapId;
        public String name;
        public Integer nodeId;

        /**
         * Lazy shared zero-length array for StopInfo.
         */
        public static StopInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StopInfo() {
            clear();
        }

        /**
         * Clears all four fields and invalidates the cached size, as the constructor requires.
         */
        public StopInfo clear() {
            name = null;
            pos = null;
            mapId = null;
            nodeId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * mapId and nodeId go out as unsigned varints, so a negative Java int is written as its
         * unsigned 32-bit value in five bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (name != null) {
                output.writeString(1, name);
            }
            if (pos != null) {
                output.writeMessage(2, pos);
            }
            if (mapId != null) {
                output.writeUInt32(3, mapId);
            }
            if (nodeId != null) {
                output.writeUInt32(4, nodeId);
            }
            super.writeTo(output);
        }

        /**
         * Counts the same fields as writeTo. The pos call also refreshes the nested point's cached
         * size.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (pos != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, pos);
            }
            if (mapId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, mapId);
            }
            if (nodeId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, nodeId);
            }
            cachedSize = size;
            return size;
        }

        /**
         * pos is merged into an existing instance. name, mapId and nodeId are overwritten by later
         * occurrences.
         */
        @Override
        public StopInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readString();
                        break;
                    case 18:
                        if (pos == null) {
                            pos = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(pos);
                        break;
                    case 24:
                        mapId = input.readUInt32();
                        break;
                    case 32:
                        nodeId = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new StopInfo.
         */
        public static StopInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StopInfo(), data);
        }

        public static StopInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StopInfo().mergeFrom(input);
        }
    }

    /**
     * Carries up to ten optional parameters: a DataTypesProto.Bbox (field 1), a reference ScPoint
     * (field 2), radius, name and language (fields 3-5), the int32 values startRecNum and
     * maxNumRec (fields 6 and 7), and the uint32 values mapId, nodeId and avoidedModes (fields
     * 8-10).
     */
    public final class TransitStopSearchRequest extends ExtendableMessageNano<TransitStopSearchRequest> {
        private static volatile TransitStopSearchRequest[] _emptyArray;
        public DataTypesProto.ScPoint refPos;
        public DataTypesProto.Bbox bbox;
        /**
         * uint32 field 10. It is written last even though it is declared near the top.
         */
        public Integer avoidedModes;
        public Integer nodeId;
        public String name;
        public Integer startRecNum;
        public Integer mapId;
        public Integer language;
        public Integer maxNumRec;
        public Integer radius;

        /**
         * Lazy shared zero-length array for the request type.
         */
        public static TransitStopSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransitStopSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TransitStopSearchRequest() {
            clear();
        }

        /**
         * Resets all ten fields to absent. Any field left null is omitted from the encoded
         * request.
         */
        public TransitStopSearchRequest clear() {
            bbox = null;
            refPos = null;
            radius = null;
            name = null;
            language = null;
            startRecNum = null;
            maxNumRec = null;
            mapId = null;
            nodeId = null;
            avoidedModes = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in order. radius, language, startRecNum and maxNumRec are int32,
         * so a negative value takes 10 bytes. mapId, nodeId and avoidedModes are uint32.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (bbox != null) {
                output.writeMessage(1, bbox);
            }
            if (refPos != null) {
                output.writeMessage(2, refPos);
            }
            if (radius != null) {
                output.writeInt32(3, radius);
            }
            if (name != null) {
                output.writeString(4, name);
            }
            if (language != null) {
                output.writeInt32(5, language);
            }
            if (startRecNum != null) {
                output.writeInt32(6, startRecNum);
            }
            if (maxNumRec != null) {
                output.writeInt32(7, maxNumRec);
            }
            if (mapId != null) {
                output.writeUInt32(8, mapId);
            }
            if (nodeId != null) {
                output.writeUInt32(9, nodeId);
            }
            if (avoidedModes != null) {
                output.writeUInt32(10, avoidedModes);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. A request with only name "ab" set returns 4: the tag
         * byte, the length byte and two characters.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (bbox != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, bbox);
            }
            if (refPos != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, refPos);
            }
            if (radius != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, radius);
            }
            if (name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, name);
            }
            if (language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, language);
            }
            if (startRecNum != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, startRecNum);
            }
            if (maxNumRec != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, maxNumRec);
            }
            if (mapId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, mapId);
            }
            if (nodeId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, nodeId);
            }
            if (avoidedModes != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, avoidedModes);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 and 18 are the two length-delimited messages, merged into any existing instance.
         * Tags 24 to 80 in steps of 8 are fields 3 to 10, all varints except 34, which is field 4
         * as a length-delimited string.
         */
        @Override
        public TransitStopSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (bbox == null) {
                            bbox = new DataTypesProto.Bbox();
                        }
                        input.readMessage(bbox);
                        break;
                    case 18:
                        if (refPos == null) {
                            refPos = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(refPos);
                        break;
                    case 24:
                        radius = input.readInt32();
                        break;
                    case 34:
                        name = input.readString();
                        break;
                    case 40:
                        language = input.readInt32();
                        break;
                    case 48:
                        startRecNum = input.readInt32();
                        break;
                    case 56:
                        maxNumRec = input.readInt32();
                        break;
                    case 64:
                        mapId = input.readUInt32();
                        break;
                    case 72:
                        nodeId = input.readUInt32();
                        break;
                    // Tag 80 is (10 << 3) | 0, the varint avoidedModes field.
                    case 80:
                        avoidedModes = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new request, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static TransitStopSearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransitStopSearchRequest(), data);
        }

        public static TransitStopSearchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TransitStopSearchRequest().mergeFrom(input);
        }
    }
}
