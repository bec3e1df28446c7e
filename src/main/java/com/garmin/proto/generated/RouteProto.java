/*
 * Defines the messages of a route exchange as protobuf nano classes. RouteRequest is what a client
 * sends, and RouteResponse is the answer, built from nested RouteSegment, RouteLeg, GuidancePoint,
 * LaneInfo and ProximityPoint messages. Each class keeps its fields as public nullable boxed
 * values or arrays; clear() marks them all absent and sets cachedSize to -1. Writing a message
 * runs getSerializedSize, which sums every present field and caches the total, then writeTo, which
 * emits the same fields in ascending field number. Reading runs mergeFrom, which loops over tags
 * until the input ends and dispatches each tag to its field, dropping values of several enum-like
 * fields that fall outside the constant lists declared at the top.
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
 * Route request and response messages.
 */
public interface RouteProto {

    /**
     * Represents the status of the route request.
     */
    public static final int ROUTE_STATUS_OK = 0;
    /**
     * RouteResponse.mergeFrom accepts only these three status codes for routeStatus. Any other
     * value is read off the stream and discarded, so routeStatus keeps its previous value, which
     * is null on a fresh parse.
     */
    public static final int ROUTE_STATUS_ERROR = 1;
    /**
     * The highest accepted status is 2. A wire value of 3 is consumed by the parser but never
     * stored, and it is not kept as an unknown field either.
     */
    public static final int ROUTE_STATUS_ROUTE_NOT_FASTER = 2;

    /**
     * Represents a route request type.
     */
    public static final int TYPE_ESTIMATED = 0;
    /**
     * RouteRequest and RouteResponse both accept only the values 0 to 6 when parsing routeType. A
     * value such as 7 or -1 is read and dropped, leaving routeType unchanged.
     */
    public static final int TYPE_AUTOMOTIVE = 1;
    public static final int TYPE_PEDESTRIAN = 2;
    public static final int TYPE_MARINE = 3;
    public static final int TYPE_MM = 4;
    public static final int TYPE_MM_NO_TIMES = 5;
    public static final int TYPE_BICYCLE = 6;
    /**
     * Has the same value, 1, as TYPE_AUTOMOTIVE, so both names denote one wire value. The parsing
     * switches list only TYPE_AUTOMOTIVE, because Java rejects two case labels with equal
     * constants.
     */
    public static final int TYPE_TIMETABLE = 1;
    /**
     * Aliases TYPE_ESTIMATED, so a routeType of 0 reads as both estimated and unknown. No separate
     * wire value exists for it.
     */
    public static final int TYPE_UNKNOWN = TYPE_ESTIMATED;

    /**
     *  This enum describes the routing mode to be considered for a route
     * computation.
     */
    public static final int MODE_AUTOMOTIVE = 0;
    /**
     * RouteSegment.mode and GuidancePoint.mode accept all transport modes 0 to 10. The routingMode
     * fields of RouteResponse and GuidancePoint keep only MODE_AUTOMOTIVE and MODE_WALKING, so a
     * routingMode of 2 (MODE_BUS) is read and discarded.
     */
    public static final int MODE_WALKING = 1;
    public static final int MODE_BUS = 2;
    public static final int MODE_TAXI = 3;
    public static final int MODE_METRO_RAILWAY = 4;
    public static final int MODE_RAILROAD = 5;
    public static final int MODE_FUNICULAR = 6;
    public static final int MODE_WATER_TAXI = 7;
    public static final int MODE_TRAM = 8;
    public static final int MODE_TROLLEY = 9;
    /**
     * MODE_FERRY is the highest accepted mode. During parsing, any mode value of 11 or above is
     * consumed and ignored rather than stored.
     */
    public static final int MODE_FERRY = 10;

    /**
     * Represents information that is returned by the server to the client:
     * routes and other related information.
     */
    public static final class RouteResponse extends ExtendableMessageNano<RouteResponse> {

        /**
         * Declared volatile so that a thread which sees a non-null reference also sees the
         * finished array. It is set once by emptyArray() and then shared by every caller.
         */
        private static volatile RouteResponse[] _emptyArray;
        /**
         * Returns one shared zero-length RouteResponse array and creates it on the first call,
         * using double-checked locking on the library's shared lock. The outer null test avoids
         * the lock once the array exists, and the inner test stops two racing threads from each
         * creating one. A single instance can be shared because a zero-length array has no
         * elements that anyone could change.
         */
        public static RouteResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RouteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The type of information to be retrieved for the route.
         */
        public Integer routeType;

        /**
         * An array of returned route segments. See <code>RouteSegment</code>.
         */
        public RouteSegment[] routeSegment;

        /**
         * The total time required to follow the entire route.
         */
        public Integer routeTotalTime;

        /**
         * An enumeration code for the map family to which the returned map data
         * belong.
         */
        public Integer mapFamily;

        /**
         * An enumeration code for the map product to which the returned map data
         * belong.
         */
        public Integer mapProduct;

        /**
         * An array of street names for the roads that are adjacent to the route
         * path. The names are strings with the UTF-8 encoding.
         */
        public String[] adjacentRoads;

        /**
         * An array of proximity points. See the <code>ProximityPoint</code>
         * message for details.
         */
        public ProximityPoint[] proximityPoints;

        /**
         * The length of the route.
         */
        public Integer routeTravelDist;

        /**
         * The number of transit changes to be made along the route.
         */
        public Integer transitChanges;

        /**
         * Sound data returned with the route, one byte array per sound.
         */
        public byte[][] sounds;

        /**
         *  The calculation mode in which the response was generated.
         */
        public Integer routingMode;

        /**
         * Represents the requested departure date for the route.
         */
        public Long departureTime;

        /**
         * The requested arrival date for the route.
         */
        public Long arrivalTime;

        /**
         * Represents the status of the route request.
         */
        public Integer routeStatus;

        /**
         * Puts a new instance in the state that clear() produces, with scalars null, repeated
         * fields empty and no unknown fields.
         */
        public RouteResponse() {
            clear();
        }

        /**
         * Null on a scalar field marks it unset, and writeTo skips unset scalar fields. Repeated
         * fields get the shared empty arrays rather than null, so callers can read their length
         * right after a reset. Setting cachedSize to -1 discards any size computed before the
         * reset. The method returns this so that calls can be chained.
         */
        public RouteResponse clear() {
            routeType = null;
            routeSegment = RouteSegment.emptyArray();
            routeTotalTime = null;
            mapFamily = null;
            mapProduct = null;
            adjacentRoads = WireFormatNano.EMPTY_STRING_ARRAY;
            proximityPoints = ProximityPoint.emptyArray();
            routeTravelDist = null;
            transitChanges = null;
            sounds = WireFormatNano.EMPTY_BYTES_ARRAY;
            routingMode = null;
            departureTime = null;
            arrivalTime = null;
            routeStatus = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the fields in ascending field number, each as a tag followed by its value. Null
         * scalars and null array elements are skipped, so a null entry in routeSegment disappears
         * from the output instead of leaving a gap. The unknown fields that mergeFrom kept are
         * appended last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.routeType);
            // Each segment is written as its own length-prefixed record under field 2, not packed
            // together. The reader rebuilds the array by counting consecutive records with tag 18,
            // which is 2<<3 combined with wire type 2.
            if (routeSegment != null && routeSegment.length > 0) {
                for (int i = 0; i < routeSegment.length; i++) {
                    RouteSegment element = routeSegment[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Optional int32 fields are written only when set. A negative int32 is sign-extended
            // and takes 10 bytes on the wire, while small positive values take 1 or 2 bytes.
            if (this.routeTotalTime != null) {
                output.writeInt32(3, this.routeTotalTime);
            }
            if (this.mapFamily != null) {
                output.writeInt32(4, this.mapFamily);
            }
            if (this.mapProduct != null) {
                output.writeInt32(5, this.mapProduct);
            }
            // Each street name becomes its own field 6 record, encoded as UTF-8 with a length
            // prefix. An empty string still produces a record, but a null element produces none.
            if (adjacentRoads != null && adjacentRoads.length > 0) {
                for (int i = 0; i < adjacentRoads.length; i++) {
                    String element = adjacentRoads[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            // Proximity points are written like the segments, with one length-prefixed record per
            // non-null element under field 7.
            if (proximityPoints != null && proximityPoints.length > 0) {
                for (int i = 0; i < proximityPoints.length; i++) {
                    ProximityPoint element = proximityPoints[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (this.routeTravelDist != null) {
                output.writeInt32(8, this.routeTravelDist);
            }
            if (this.transitChanges != null) {
                output.writeInt32(9, this.transitChanges);
            }
            // Each sound becomes its own field 10 record. A non-null empty array still yields a
            // record of length 0, and a null entry is skipped.
            if (sounds != null && sounds.length > 0) {
                for (int i = 0; i < sounds.length; i++) {
                    byte[] element = sounds[i];
                    if (element != null) {
                        output.writeBytes(10, element);
                    }
                }
            }
            // routingMode is written as it stands. Only the values 0 and 1 survive a later parse,
            // so another value is lost after a round trip through mergeFrom.
            if (this.routingMode != null) {
                output.writeInt32(11, this.routingMode);
            }
            // The 64 bits of the long are written as an unsigned varint, so a negative value
            // always takes 10 bytes. Example: 1000 needs 10 bits and so takes 2 bytes, and any
            // value below 2^35 fits in 5 bytes.
            if (this.departureTime != null) {
                output.writeUInt64(12, this.departureTime);
            }
            if (this.arrivalTime != null) {
                output.writeUInt64(13, this.arrivalTime);
            }
            if (this.routeStatus != null) {
                output.writeInt32(14, this.routeStatus);
            }
            // Writes the unknown fields kept by the base class after the known ones. Fields this
            // class does not parse survive a round trip, but they move to the end of the output.
            super.writeTo(output);
        }

        /**
         * Sums the tag plus the encoded value for every field that writeTo would write, using the
         * same null tests, and stores the total in cachedSize. The two methods must stay in step,
         * because an enclosing message takes its length prefix for this one from that size. A
         * mismatch would shift every byte that follows.
         */
        @Override
        public int getSerializedSize()
        {
            // Starts from the size of the unknown fields held by the base class, matching the
            // super.writeTo call at the end of writeTo.
            int size = super.getSerializedSize();
            size +=
                    CodedOutputByteBufferNano.computeInt32Size(1, this.routeType);
            if (routeSegment != null && routeSegment.length > 0) {
                for (int i = 0; i < routeSegment.length; i++) {
                    RouteSegment element = routeSegment[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.routeTotalTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(3, this.routeTotalTime);
            }
            if (this.mapFamily != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(4, this.mapFamily);
            }
            if (this.mapProduct != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(5, this.mapProduct);
            }
            if (adjacentRoads != null && adjacentRoads.length > 0) {
                // The string sizes are summed without tags, then one byte per non-null string is
                // added for the tags. Field 6 with wire type 2 gives tag 50, and a tag below 128
                // fits in one varint byte. Example: roads "A" and "Main" cost (1+1)+(1+4) = 7 data
                // bytes plus 2 tag bytes, 9 in all, and a null element adds nothing.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < adjacentRoads.length; i++) {
                    String element = adjacentRoads[i];
                    if (element != null) {
                        dataCount++;
                        dataSize +=
                                CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            // Each point is counted with computeMessageSize, which includes its tag, its length
            // prefix and its own serialized size. That call also refreshes the point's cachedSize
            // before writeTo relies on it.
            if (proximityPoints != null && proximityPoints.length > 0) {
                for (int i = 0; i < proximityPoints.length; i++) {
                    ProximityPoint element = proximityPoints[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (this.routeTravelDist != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(8, this.routeTravelDist);
            }
            if (this.transitChanges != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(9, this.transitChanges);
            }
            if (sounds != null && sounds.length > 0) {
                // Uses the same scheme as the road names, because tag 82 (10<<3 with wire type 2)
                // also takes one byte. Example: arrays of 3 and 200 bytes cost (1+3) + (2+200) =
                // 206, since a length of 200 needs a two-byte prefix, plus 2 tag bytes, 208 in
                // all.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < sounds.length; i++) {
                    byte[] element = sounds[i];
                    if (element != null) {
                        dataCount++;
                        dataSize +=
                                CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.routingMode != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(11, this.routingMode);
            }
            // Uses the unsigned 64-bit size, matching writeUInt64 in writeTo. The sizes of
            // departureTime and arrivalTime therefore depend on their bit patterns, not on their
            // sign.
            if (this.departureTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeUInt64Size(12, this.departureTime);
            }
            if (this.arrivalTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeUInt64Size(13, this.arrivalTime);
            }
            if (this.routeStatus != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(14, this.routeStatus);
            }
            // The cached value stays correct only until a field is changed. Any later edit needs a
            // fresh getSerializedSize call before this message is written again.
            cachedSize = size;
            return size;
        }

        /**
         * Reads tags until readTag returns 0 or storing an unknown field reports a stop. Each tag
         * is the field number shifted left by 3 and combined with the wire type, so 8 is field 1
         * as a varint and 18 is field 2 as length-delimited. Scalars are overwritten by later
         * values and repeated fields are appended to. The instance is not cleared first, so
         * merging into a used object mixes old and new data.
         */
        @Override
        public RouteResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 when the buffer is exhausted, which is the normal way out
                    // of the loop.
                    case 0:
                        return this;
                    // Handles any tag not listed below, including a known field number that
                    // arrives with an unexpected wire type. storeUnknownField keeps such a tag for
                    // super.writeTo, and a false return ends parsing at this point.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // The value is always read, which keeps the stream aligned, but it is stored
                    // only when it is one of the TYPE_* values 0 to 6. Anything else is dropped
                    // and not kept as an unknown field.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case TYPE_ESTIMATED:
                            case TYPE_AUTOMOTIVE:
                            case TYPE_PEDESTRIAN:
                            case TYPE_MARINE:
                            case TYPE_MM:
                            case TYPE_MM_NO_TIMES:
                            case TYPE_BICYCLE:
                                this.routeType = value;
                                break;
                        }
                        break;
                    }
                    // getRepeatedFieldArrayLength looks ahead, counts how many consecutive records
                    // carry tag 18 starting with the current one, and then rewinds. The array
                    // grows by that count, and the existing segments are copied to the front.
                    // Example: with 2 segments already held and 3 records ahead, the new array has
                    // 5 slots, and slots 2 to 4 are filled in one pass.
                    case 18: {
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = routeSegment == null ? 0 : routeSegment.length;
                        RouteSegment[] newArray =
                                new RouteSegment[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(routeSegment, 0, newArray, 0, i);
                        }
                        // Between elements, readTag consumes the next tag-18 header that was
                        // already counted. The last element is read after the loop with no
                        // readTag, so the outer loop reads whatever tag follows the run. When only
                        // one record was counted, the loop body does not run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RouteSegment();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RouteSegment();
                        input.readMessage(newArray[i]);
                        // The field is assigned only after every element has been read. If
                        // readMessage throws partway through the run, routeSegment still holds the
                        // previous array.
                        this.routeSegment =
                                newArray;
                        break;
                    }
                    // Plain int32 fields have no range check. A value that appears twice keeps the
                    // last one read.
                    case 24: {
                        this.routeTotalTime =
                                input.readInt32();
                        break;
                    }
                    case 32: {
                        this.mapFamily =
                                input.readInt32();
                        break;
                    }
                    case 40: {
                        this.mapProduct =
                                input.readInt32();
                        break;
                    }
                    // Same look-ahead and append scheme as for segments, on tag 50 (6<<3 with wire
                    // type 2). readString decodes each name from UTF-8.
                    case 50: {
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = adjacentRoads == null ? 0 : adjacentRoads.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(adjacentRoads, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.adjacentRoads =
                                newArray;
                        break;
                    }
                    // Tag 58 is field 7 with wire type 2. A run of points is appended after any
                    // points already held.
                    case 58: {
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = proximityPoints == null ? 0 : proximityPoints.length;
                        ProximityPoint[] newArray =
                                new ProximityPoint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(proximityPoints, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ProximityPoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ProximityPoint();
                        input.readMessage(newArray[i]);
                        this.proximityPoints =
                                newArray;
                        break;
                    }
                    case 64: {
                        this.routeTravelDist =
                                input.readInt32();
                        break;
                    }
                    case 72: {
                        this.transitChanges =
                                input.readInt32();
                        break;
                    }
                    // Tag 82 carries the sounds. Each record's payload becomes one element of the
                    // two-dimensional array, and earlier sounds keep their slots at the front.
                    case 82: {
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = sounds == null ? 0 : sounds.length;
                        byte[][] newArray = new byte[i + arrayLength][];
                        if (i != 0) {
                            System.arraycopy(sounds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readBytes();
                            input.readTag();
                        }
                        newArray[i] = input.readBytes();
                        this.sounds =
                                newArray;
                        break;
                    }
                    // Only MODE_AUTOMOTIVE and MODE_WALKING are kept for routingMode. The other
                    // transport modes, although valid for segments, are read and ignored here.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case MODE_AUTOMOTIVE:
                            case MODE_WALKING:
                                this.routingMode = value;
                                break;
                        }
                        break;
                    }
                    // The unsigned 64-bit value is read into a signed long. A wire value above
                    // Long.MAX_VALUE therefore shows up as a negative number.
                    case 96: {
                        this.departureTime =
                                input.readUInt64();
                        break;
                    }
                    case 104: {
                        this.arrivalTime =
                                input.readUInt64();
                        break;
                    }
                    // Accepts the three ROUTE_STATUS_* codes only. Other status values are
                    // consumed and dropped.
                    case 112: {
                        int value = input.readInt32();
                        switch (value) {
                            case ROUTE_STATUS_OK:
                            case ROUTE_STATUS_ERROR:
                            case ROUTE_STATUS_ROUTE_NOT_FASTER:
                                this.routeStatus = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and merges the whole byte array into it. Failures are reported
         * as the library's checked InvalidProtocolBufferNanoException.
         */
        public static RouteResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RouteResponse(), data);
        }

        /**
         * Reads from the current position until the input ends, so the caller must limit the
         * buffer to this one message.
         */
        public static RouteResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new RouteResponse().mergeFrom(input);
        }

        /**
         * A segment of the route: the guidance point it starts at, the legs
         * that follow it and the mode of transportation used.
         */
        public static final class RouteSegment
                extends ExtendableMessageNano<RouteSegment> {

            /**
             * Holds the shared zero-length RouteSegment array, published through the volatile
             * field as in RouteResponse.
             */
            private static volatile RouteSegment[] _emptyArray;
            /**
             * Double-checked lazy creation of the shared empty array. clear() and
             * RouteResponse.clear() use it so that arrays of segments start empty rather than
             * null.
             */
            public static RouteSegment[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RouteSegment[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * A single nested message where null means absent, so writeTo skips it. mergeFrom
             * reads into an existing instance, so repeated tag-10 records are merged rather than
             * replaced.
             */
            public GuidancePoint guidancePoint;
            /**
             * Holds no legs after clear() and grows by each run of tag-18 records that mergeFrom
             * reads.
             */
            public RouteLeg[] routeLegs;

            /**
             * Represents the mode of transportation for the segment.
             */
            public Integer mode;

            /**
             * Starts empty: no guidance point, no legs, no mode and no unknown fields.
             */
            public RouteSegment() {
                clear();
            }

            /**
             * Resets the guidance point and mode to null and the legs to the shared empty array.
             * It marks the cached size as stale and returns this.
             */
            public RouteSegment clear() {
                guidancePoint = null;
                routeLegs = RouteLeg.emptyArray();
                mode = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes the guidance point, then each non-null leg as its own field 2 record, then
             * the mode, then the kept unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.guidancePoint != null) {
                    output.writeMessage(1, guidancePoint);
                }
                if (routeLegs != null && routeLegs.length > 0) {
                    for (int i = 0; i < routeLegs.length; i++) {
                        RouteLeg element = routeLegs[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                if (this.mode != null) {
                    output.writeInt32(3, mode);
                }
                super.writeTo(output);
            }

            /**
             * Must count exactly what writeTo emits. RouteResponse's size for field 2 is built
             * from this total, so a mismatch would corrupt the enclosing response.
             */
            @Override
            public int getSerializedSize()
            {
                int size = super.getSerializedSize();
                if (this.guidancePoint != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(1, guidancePoint);
                }
                if (routeLegs != null && routeLegs.length > 0) {
                    for (int i = 0; i < routeLegs.length; i++) {
                        RouteLeg element = routeLegs[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                if (this.mode != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Uses the same tag loop as RouteResponse.mergeFrom. Field 1 is merged in place, field
             * 2 appends legs, and field 3 is filtered against the MODE_* list.
             */
            @Override
            public RouteSegment mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while(true) {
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
                        // A second guidancePoint record updates only the fields it carries.
                        // Example: if the first sets maneuverText and legDistance and the second
                        // sets only legDistance, the result keeps the first text and the second
                        // distance.
                        case 10: {
                            if (guidancePoint == null) {
                                guidancePoint =
                                        new GuidancePoint();
                            }
                            input.readMessage(guidancePoint);
                            break;
                        }
                        // Applies the look-ahead append to legs: the consecutive tag-18 records
                        // are counted, the old legs are copied to the front, and the new ones are
                        // read one after another.
                        case 18: {
                            int arrayLength =
                                    WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = routeLegs == null ? 0 : routeLegs.length;
                            RouteLeg[] newArray =
                                    new RouteLeg[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(routeLegs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new RouteLeg();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new RouteLeg();
                            input.readMessage(newArray[i]);
                            this.routeLegs =
                                    newArray;
                            break;
                        }
                        // All eleven MODE_* values from 0 to 10 are accepted here, unlike the
                        // routingMode fields. A value outside that range is read and discarded.
                        case 24: {
                            int value = input.readInt32();
                            switch (value) {
                                case MODE_AUTOMOTIVE:
                                case MODE_WALKING:
                                case MODE_BUS:
                                case MODE_TAXI:
                                case MODE_METRO_RAILWAY:
                                case MODE_RAILROAD:
                                case MODE_FUNICULAR:
                                case MODE_WATER_TAXI:
                                case MODE_TRAM:
                                case MODE_TROLLEY:
                                case MODE_FERRY:
                                    this.mode = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone RouteSegment from a complete byte array into a new instance.
             */
            public static RouteSegment parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RouteSegment(), data);
            }

            /**
             * Parses until the stream ends, so the caller must bound the stream to this one
             * segment.
             */
            public static RouteSegment parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RouteSegment().mergeFrom(input);
            }
        }

        /**
         * A guidance point of the route: its position, the maneuver and voice
         * instructions for it, and transit information where applicable.
         */
        public static final class GuidancePoint
                extends ExtendableMessageNano<GuidancePoint> {

            /**
             * Holds the shared zero-length GuidancePoint array, set once under the library lock.
             */
            private static volatile GuidancePoint[] _emptyArray;
            /**
             * Lazily creates the shared empty array with a double null check so that at most one
             * instance is ever stored.
             */
            public static GuidancePoint[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GuidancePoint[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The vertex coordinate of the guidance point.
             */
            public DataTypesProto.ScPoint vertex;

            /**
             * The maneuver text pattern of the guidance point.
             */
            public String maneuverText;

            /**
             * The maneuver phoneme string(s) of the guidance point.
             */
            public String maneuverPhoneme;

            /**
             * The warning phoneme string(s) of the guidance point.
             */
            public String warningPhoneme;

            /**
             * The continue phoneme string(s) of the guidance point.
             */
            public String continuePhoneme;

            /**
             * The name of the street after the maneuver is performed.
             */
            public String nextTurnStreet;

            /**
             * Additional instruction appended to street name field for maneuver
             * description.
             */
            public String additionalInfo;

            /**
             * Tokens describing maneuver text.
             */
            public String cannedManeuverTokens;

            /**
             * Tokens describing warning text.
             */
            public String cannedWarningTokens;

            /**
             * Tokens describing continue text.
             */
            public String cannedContinueTokens;

            /**
             * The name of the cross street at the maneuver point.
             */
            public String crossStreet;

            /**
             * The length of the leg (from current guidance point up to the next
             * guidance point).
             */
            public Integer legDistance;

            /**
             * Distance from the guidance point to the next maneuver point.
             */
            public Integer maneuverDistance;

            /**
             * Distance from the guidance point to the next relevant warning point.
             */
            public Integer warningDistance;

            /**
             * The guidance flags of the guidance point.
             */
            public Integer maneuverFlags;

            /**
             * Expected time of the leg.
             */
            public Integer time;

            /**
             * The link ID at the junction.
             */
            public Integer junctionLinkId;

            /**
             * Map Id for the particular link id.
             */
            public Integer junctionMapId;

            /**
             * An offset along a route segment, indicating the position along the
             * segment.
             */
            public Integer junctionOffset;

            /**
             * The mode of transportation at this guidance point.
             */
            public Integer mode;

            /**
             * The "general purpose"modal type associated to this guidance point.
             */
            public Integer modalGpType;

            /**
             * The "general purpose"modal-type maneuver associated to this guidance point.
             */
            public Integer modalManeuver;

            /**
             * The departure date and time for the guidance point.
             */
            public Long departureDate;

            /**
             * The next departure date.
             */
            public Long nextDepartureDate;

            /**
             * The name of the transit point.
             */
            public String transitPointName;

            /**
             * The transit line name.
             */
            public String transitLineName;

            /**
             * The transit line color.
             */
            public LineColorType transitLineColor;

            /**
             * The start point for the transit line.
             */
            public String transitLineStart;

            /**
             * The end point for the transit line.
             */
            public String transitLineEnd;

            /**
             * The transit itinerary.
             */
            public String transitItinerary;

            /**
             * The "general purpose" modal type maneuver string.
             */
            public String modalManeuverText;

            /**
             * Content for maneuver voice for VCT.
             */
            public ProtoVCTContent vctManueverInfo;

            /**
             * Content for warning voice for VCT.
             */
            public ProtoVCTContent vctWarningInfo;

            /**
             * Content for continue voice for VCT.
             */
            public ProtoVCTContent vctContinueInfo;

            /**
             *  The calculation mode in which this guidance point was generated.
             */
            public Integer routingMode;

            /**
             * Represents a coded line color type.
             */
            public static final class LineColorType
                    extends ExtendableMessageNano<LineColorType> {

                /**
                 * Holds the shared empty LineColorType array, published through the volatile
                 * field.
                 */
                private static volatile LineColorType[] _emptyArray;
                /**
                 * Lazily creates the shared empty LineColorType array with the same double-checked
                 * scheme as the other message classes.
                 */
                public static LineColorType[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new LineColorType[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                /**
                 * The field numbers run red 1, blue 2, green 3, so the wire order is not
                 * red-green-blue. A peer has to map the values by field number, not by position.
                 */
                public Integer red;
                /**
                 * blue uses field 2 and tag 16, ahead of green, in both writeTo and mergeFrom.
                 */
                public Integer blue;
                /**
                 * green uses field 3 and tag 24. No range check is made, so values outside 0 to
                 * 255 pass through unchanged.
                 */
                public Integer green;

                /**
                 * Starts with all three channels null, so an empty color writes no bytes of its
                 * own.
                 */
                public LineColorType() {
                    clear();
                }

                /**
                 * Clears all three channels and the unknown fields, and marks the cached size as
                 * stale.
                 */
                public LineColorType clear() {
                    red = null;
                    blue = null;
                    green = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Writes only the channels that are set, then the unknown fields. A color with
                 * only red set costs two bytes for red values up to 127.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (this.red != null) {
                        output.writeInt32(1, this.red);
                    }
                    if (this.blue != null) {
                        output.writeInt32(2, this.blue);
                    }
                    if (this.green != null) {
                        output.writeInt32(3, this.green);
                    }
                    super.writeTo(output);
                }

                /**
                 * Sums the same three optional channels that writeTo writes, plus the unknown
                 * fields. GuidancePoint uses this total for the length prefix of field 27.
                 */
                @Override
                public int getSerializedSize()
                {
                    int size = super.getSerializedSize();
                    if (this.red != null) {
                        size +=
                                CodedOutputByteBufferNano.computeInt32Size(1, this.red);
                    }
                    if (this.blue != null) {
                        size +=
                                CodedOutputByteBufferNano.computeInt32Size(2, this.blue);
                    }
                    if (this.green != null) {
                        size +=
                                CodedOutputByteBufferNano.computeInt32Size(3, this.green);
                    }
                    cachedSize = size;
                    return size;
                }

                /**
                 * Tags 8, 16 and 24 are fields 1 to 3 as varints. A repeated channel keeps the
                 * last value read, and other tags are stored as unknown fields.
                 */
                @Override
                public LineColorType mergeFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    while(true) {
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
                                this.red = input.readInt32();
                                break;
                            }
                            case 16: {
                                this.blue = input.readInt32();
                                break;
                            }
                            case 24: {
                                this.green = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                /**
                 * Parses a standalone color from a complete byte array.
                 */
                public static LineColorType parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new LineColorType(), data);
                }

                /**
                 * Parses a color until the stream ends, so the stream must hold only this message.
                 */
                public static LineColorType parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new LineColorType().mergeFrom(input);
                }
            }

            /**
             * Three optional strings written as fields 1 to 3. GuidancePoint holds up to three of
             * these, for the maneuver, warning and continue content, and merges each in place when
             * its tag repeats.
             */
            public static final class ProtoVCTContent
                    extends ExtendableMessageNano<ProtoVCTContent> {

                /**
                 * Holds the shared empty ProtoVCTContent array, set once under the library lock.
                 */
                private static volatile ProtoVCTContent[] _emptyArray;
                /**
                 * Lazily creates the shared zero-length array with the double-checked lazy scheme
                 * shared by the other message classes.
                 */
                public static ProtoVCTContent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ProtoVCTContent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                /**
                 * maneuver is field 1 and is written with tag 10 when it is non-null.
                 */
                public String maneuver;
                public String distToken;
                /**
                 * index is kept as a string, not a number, and goes out as field 3 with tag 26.
                 */
                public String index;

                /**
                 * Starts with all three strings null.
                 */
                public ProtoVCTContent() {
                    clear();
                }

                /**
                 * Resets the three strings and the unknown fields, and invalidates the cached
                 * size.
                 */
                public ProtoVCTContent clear() {
                    maneuver = null;
                    distToken = null;
                    index = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Each non-null string is written as a UTF-8 record with a length prefix. An empty
                 * string still produces a record, which lets a reader tell it apart from null.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (this.maneuver != null) {
                        output.writeString(1, this.maneuver);
                    }
                    if (this.distToken != null) {
                        output.writeString(2, this.distToken);
                    }
                    if (this.index != null) {
                        output.writeString(3, this.index);
                    }
                    super.writeTo(output);
                }

                /**
                 * Each string costs one tag byte, plus its length varint, plus its UTF-8 bytes.
                 * Example: a maneuver of "Turn" adds 1 + 1 + 4 = 6 bytes.
                 */
                @Override
                public int getSerializedSize()
                {
                    int size = super.getSerializedSize();
                    if (this.maneuver != null) {
                        size +=
                                CodedOutputByteBufferNano.computeStringSize(1, this.maneuver);
                    }
                    if (this.distToken != null) {
                        size +=
                                CodedOutputByteBufferNano.computeStringSize(2, this.distToken);
                    }
                    if (this.index != null) {
                        size +=
                                CodedOutputByteBufferNano.computeStringSize(3, this.index);
                    }
                    cachedSize = size;
                    return size;
                }

                /**
                 * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. A later record replaces
                 * an earlier string rather than appending to it.
                 */
                @Override
                public ProtoVCTContent mergeFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    while(true) {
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
                                this.maneuver = input.readString();
                                break;
                            }
                            case 18: {
                                this.distToken = input.readString();
                                break;
                            }
                            case 26: {
                                this.index = input.readString();
                                break;
                            }
                        }
                    }
                }

                /**
                 * Parses standalone content from a complete byte array.
                 */
                public static ProtoVCTContent parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ProtoVCTContent(), data);
                }

                /**
                 * Parses content until the stream ends.
                 */
                public static ProtoVCTContent parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new ProtoVCTContent().mergeFrom(input);
                }
            }

            /**
             * Values for <code>modalGpType</code>.
             */
            public static final int roadNode = 0;
            /**
             * modalGpType accepts only these three values, 0 to 2, while parsing. A fourth value
             * such as 3 is read and thrown away.
             */
            public static final int transitAccessPoint = 1;
            /**
             * transitStop is the highest accepted modalGpType. The list here is what mergeFrom
             * checks for field 21.
             */
            public static final int transitStop = 2;

            /**
             * Starts with every one of the fields null, including the nested vertex, color and VCT
             * messages.
             */
            public GuidancePoint() {
                clear();
            }

            /**
             * Resets every field to null. The nested messages are dropped here, not cleared in
             * place, so references held elsewhere keep their contents.
             */
            public GuidancePoint clear() {
                vertex = null;
                maneuverText = null;
                maneuverPhoneme = null;
                warningPhoneme = null;
                continuePhoneme = null;
                nextTurnStreet = null;
                additionalInfo = null;
                cannedManeuverTokens = null;
                cannedWarningTokens = null;
                cannedContinueTokens = null;
                crossStreet = null;
                legDistance = null;
                maneuverDistance = null;
                warningDistance = null;
                maneuverFlags = null;
                time = null;
                junctionLinkId = null;
                junctionMapId = null;
                junctionOffset = null;
                mode = null;
                modalGpType = null;
                modalManeuver = null;
                departureDate = null;
                nextDepartureDate = null;
                transitPointName = null;
                transitLineName = null;
                transitLineColor = null;
                transitLineStart = null;
                transitLineEnd = null;
                transitItinerary = null;
                modalManeuverText = null;
                vctManueverInfo = null;
                vctWarningInfo = null;
                vctContinueInfo = null;
                routingMode = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes the fields in order from vertex (field 1) to routingMode (field 35), skipping
             * every null. The tags for fields 16 and up take two bytes, because field<<3 reaches
             * 128 at field 16.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.vertex != null) {
                    output.writeMessage(1, vertex);
                }
                if (this.maneuverText != null) {
                    output.writeString(2, maneuverText);
                }
                if (this.maneuverPhoneme != null) {
                    output.writeString(3, maneuverPhoneme);
                }
                if (this.warningPhoneme != null) {
                    output.writeString(4, warningPhoneme);
                }
                if (this.continuePhoneme != null) {
                    output.writeString(5, continuePhoneme);
                }
                if (this.nextTurnStreet != null) {
                    output.writeString(6, nextTurnStreet);
                }
                if (this.additionalInfo != null) {
                    output.writeString(7, additionalInfo);
                }
                if (this.cannedManeuverTokens != null) {
                    output.writeString(8, cannedManeuverTokens);
                }
                if (this.cannedWarningTokens != null) {
                    output.writeString(9, cannedWarningTokens);
                }
                if (this.cannedContinueTokens != null) {
                    output.writeString(10, cannedContinueTokens);
                }
                if (this.crossStreet != null) {
                    output.writeString(11, crossStreet);
                }
                if (this.legDistance != null) {
                    output.writeInt32(12, legDistance);
                }
                if (this.maneuverDistance != null) {
                    output.writeInt32(13, maneuverDistance);
                }
                if (this.warningDistance != null) {
                    output.writeInt32(14, warningDistance);
                }
                // maneuverFlags is written as uint32, so its bits go out unchanged. A flag in the
                // top bit makes a negative int that costs 5 bytes here, against 10 bytes as int32.
                if (this.maneuverFlags != null) {
                    output.writeUInt32(15, maneuverFlags);
                }
                // time also uses uint32, while RouteLeg.time uses int32, so the same number can
                // encode to different lengths in the two messages.
                if (this.time != null) {
                    output.writeUInt32(16, time);
                }
                if (this.junctionLinkId != null) {
                    output.writeInt32(17, junctionLinkId);
                }
                if (this.junctionMapId != null) {
                    output.writeInt32(18, junctionMapId);
                }
                if (this.junctionOffset != null) {
                    output.writeInt32(19, junctionOffset);
                }
                if (this.mode != null) {
                    output.writeInt32(20, mode);
                }
                if (this.modalGpType != null) {
                    output.writeInt32(21, modalGpType);
                }
                if (this.modalManeuver != null) {
                    output.writeInt32(22, modalManeuver);
                }
                // departureDate and nextDepartureDate are signed int64, so a negative value takes
                // 10 bytes. This differs from the unsigned 64-bit encoding of
                // RouteResponse.departureTime.
                if (this.departureDate != null) {
                    output.writeInt64(23, departureDate);
                }
                if (this.nextDepartureDate != null) {
                    output.writeInt64(24, nextDepartureDate);
                }
                if (this.transitPointName != null) {
                    output.writeString(25, transitPointName);
                }
                if (this.transitLineName != null) {
                    output.writeString(26, transitLineName);
                }
                // The color goes out as a nested record with a length prefix under field 27. Its
                // size comes from the LineColorType size computed in getSerializedSize.
                if (this.transitLineColor != null) {
                    output.writeMessage(27, transitLineColor);
                }
                if (this.transitLineStart != null) {
                    output.writeString(28, transitLineStart);
                }
                if (this.transitLineEnd != null) {
                    output.writeString(29, transitLineEnd);
                }
                if (this.transitItinerary != null) {
                    output.writeString(30, transitItinerary);
                }
                if (this.modalManeuverText != null) {
                    output.writeString(31, modalManeuverText);
                }
                // The three VCT messages use fields 32 to 34, each written only when the reference
                // is non-null.
                if (this.vctManueverInfo != null) {
                    output.writeMessage(32, vctManueverInfo);
                }
                if (this.vctWarningInfo != null) {
                    output.writeMessage(33, vctWarningInfo);
                }
                if (this.vctContinueInfo != null) {
                    output.writeMessage(34, vctContinueInfo);
                }
                if (this.routingMode != null) {
                    output.writeInt32(35, routingMode);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo field by field. The size helpers charge one tag byte for fields 1 to
             * 15 and two for fields 16 to 35. Example: time (field 16) set to 60 costs 2 tag bytes
             * plus 1 value byte, 3 in all.
             */
            @Override
            public int getSerializedSize()
            {
                int size = super.getSerializedSize();
                if (this.vertex != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(1, vertex);
                }
                if (this.maneuverText != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(2, maneuverText);
                }
                if (this.maneuverPhoneme != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(3, maneuverPhoneme);
                }
                if (this.warningPhoneme != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(4, warningPhoneme);
                }
                if (this.continuePhoneme != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(5, continuePhoneme);
                }
                if (this.nextTurnStreet != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(6, nextTurnStreet);
                }
                if (this.additionalInfo != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(7, additionalInfo);
                }
                if (this.cannedManeuverTokens != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(8, cannedManeuverTokens);
                }
                if (this.cannedWarningTokens != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(9, cannedWarningTokens);
                }
                if (this.cannedContinueTokens != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(10, cannedContinueTokens);
                }
                if (this.crossStreet != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(11, crossStreet);
                }
                if (this.legDistance != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(12, legDistance);
                }
                if (this.maneuverDistance != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(13, maneuverDistance);
                }
                if (this.warningDistance != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(14, warningDistance);
                }
                // Uses the uint32 size so that the count matches writeUInt32 in writeTo. An int32
                // size here would count 10 bytes for a negative flag word instead of 5.
                if (this.maneuverFlags != null) {
                    size +=
                            CodedOutputByteBufferNano.computeUInt32Size(15, maneuverFlags);
                }
                if (this.time != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(16, time);
                }
                if (this.junctionLinkId != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(17, junctionLinkId);
                }
                if (this.junctionMapId != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(18, junctionMapId);
                }
                if (this.junctionOffset != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(19, junctionOffset);
                }
                if (this.mode != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(20, mode);
                }
                if (this.modalGpType != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(21, modalGpType);
                }
                if (this.modalManeuver != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(22, modalManeuver);
                }
                // Uses the int64 size, matching writeInt64 for both departure dates.
                if (this.departureDate != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt64Size(23, departureDate);
                }
                if (this.nextDepartureDate != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt64Size(24, nextDepartureDate);
                }
                if (this.transitPointName != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(25, transitPointName);
                }
                if (this.transitLineName != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(26, transitLineName);
                }
                // computeMessageSize also refreshes the color's cachedSize, which the later
                // writeMessage call relies on.
                if (this.transitLineColor != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(27, transitLineColor);
                }
                if (this.transitLineStart != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(28, transitLineStart);
                }
                if (this.transitLineEnd != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(29, transitLineEnd);
                }
                if (this.transitItinerary != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(30, transitItinerary);
                }
                if (this.modalManeuverText != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(31, modalManeuverText);
                }
                if (this.vctManueverInfo != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(32, vctManueverInfo);
                }
                if (this.vctWarningInfo != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(33, vctWarningInfo);
                }
                if (this.vctContinueInfo != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(34, vctContinueInfo);
                }
                if (this.routingMode != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(35, routingMode);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Tags from field 16 on arrive as two-byte varints, but readTag returns the decoded
             * int, so the cases compare against values such as 128 (16<<3) directly. Otherwise it
             * follows the same loop as the other messages: scalars are overwritten and nested
             * messages are merged.
             */
            @Override
            public GuidancePoint mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while(true) {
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
                        // The vertex is merged into any existing instance, so a second vertex
                        // record can update just one coordinate field.
                        case 10: {
                            if (vertex == null) {
                                vertex =
                                        new DataTypesProto.ScPoint();
                            }
                            input.readMessage(vertex);
                            break;
                        }
                        case 18: {
                            this.maneuverText =
                                    input.readString();
                            break;
                        }
                        case 26: {
                            this.maneuverPhoneme =
                                    input.readString();
                            break;
                        }
                        case 34: {
                            this.warningPhoneme =
                                    input.readString();
                            break;
                        }
                        case 42: {
                            this.continuePhoneme =
                                    input.readString();
                            break;
                        }
                        case 50: {
                            this.nextTurnStreet =
                                    input.readString();
                            break;
                        }
                        case 58: {
                            this.additionalInfo =
                                    input.readString();
                            break;
                        }
                        case 66: {
                            this.cannedManeuverTokens =
                                    input.readString();
                            break;
                        }
                        case 74: {
                            this.cannedWarningTokens =
                                    input.readString();
                            break;
                        }
                        case 82: {
                            this.cannedContinueTokens =
                                    input.readString();
                            break;
                        }
                        case 90: {
                            this.crossStreet =
                                    input.readString();
                            break;
                        }
                        case 96: {
                            this.legDistance =
                                    input.readInt32();
                            break;
                        }
                        case 104: {
                            this.maneuverDistance =
                                    input.readInt32();
                            break;
                        }
                        case 112: {
                            this.warningDistance =
                                    input.readInt32();
                            break;
                        }
                        // Tag 120 is field 15 as a varint. readUInt32 restores the same 32 bits
                        // that writeUInt32 sent.
                        case 120: {
                            this.maneuverFlags =
                                    input.readUInt32();
                            break;
                        }
                        // Tag 128 is field 16, the first field with a two-byte tag.
                        case 128: {
                            this.time =
                                    input.readUInt32();
                            break;
                        }
                        case 136: {
                            this.junctionLinkId =
                                    input.readInt32();
                            break;
                        }
                        case 144: {
                            this.junctionMapId =
                                    input.readInt32();
                            break;
                        }

                        case 152: {
                            this.junctionOffset =
                                    input.readInt32();
                            break;
                        }
                        // Tag 160 is field 20. All eleven transport modes are accepted, and any
                        // other value is dropped.
                        case 160: {
                            int value = input.readInt32();
                            switch (value) {
                                case MODE_AUTOMOTIVE:
                                case MODE_WALKING:
                                case MODE_BUS:
                                case MODE_TAXI:
                                case MODE_METRO_RAILWAY:
                                case MODE_RAILROAD:
                                case MODE_FUNICULAR:
                                case MODE_WATER_TAXI:
                                case MODE_TRAM:
                                case MODE_TROLLEY:
                                case MODE_FERRY:
                                    this.mode = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 168 is field 21 and is filtered against roadNode, transitAccessPoint
                        // and transitStop.
                        case 168: {
                            int value = input.readInt32();
                            switch (value) {
                                case roadNode:
                                case transitAccessPoint:
                                case transitStop:
                                    this.modalGpType = value;
                                    break;
                            }
                            break;
                        }
                        case 176: {
                            this.modalManeuver =
                                    input.readInt32();
                            break;
                        }
                        // Tag 184 is field 23, read as signed int64 to match writeInt64.
                        case 184: {
                            this.departureDate =
                                    input.readInt64();
                            break;
                        }
                        case 192: {
                            this.nextDepartureDate =
                                    input.readInt64();
                            break;
                        }
                        case 202: {
                            this.transitPointName =
                                    input.readString();
                            break;
                        }
                        case 210: {
                            this.transitLineName =
                                    input.readString();
                            break;
                        }
                        // Tag 218 is 27<<3 with wire type 2. The color is merged into any existing
                        // instance, so two records can each supply some of the channels.
                        case 218: {
                            if (transitLineColor == null) {
                                transitLineColor =
                                        new LineColorType();
                            }
                            input.readMessage(transitLineColor);
                            break;
                        }
                        case 226: {
                            this.transitLineStart =
                                    input.readString();
                            break;
                        }
                        case 234: {
                            this.transitLineEnd =
                                    input.readString();
                            break;
                        }
                        case 242: {
                            this.transitItinerary =
                                    input.readString();
                            break;
                        }
                        case 250: {
                            this.modalManeuverText =
                                    input.readString();
                            break;
                        }
                        // Tag 258 is 32<<3 with wire type 2. Each VCT block is created on first
                        // sight and merged on repeats.
                        case 258: {
                            if (vctManueverInfo == null) {
                                vctManueverInfo = new ProtoVCTContent();
                            }
                            input.readMessage(vctManueverInfo);
                            break;
                        }
                        case 266: {
                            if (vctWarningInfo == null) {
                                vctWarningInfo = new ProtoVCTContent();
                            }
                            input.readMessage(vctWarningInfo);
                            break;
                        }
                        case 274: {
                            if (vctContinueInfo == null) {
                                vctContinueInfo = new ProtoVCTContent();
                            }
                            input.readMessage(vctContinueInfo);
                            break;
                        }
                        // Tag 280 is 35<<3, a varint. As in RouteResponse, routingMode keeps only
                        // automotive or walking.
                        case 280: {
                            int value = input.readInt32();
                            switch (value) {
                                case MODE_AUTOMOTIVE:
                                case MODE_WALKING:
                                    this.routingMode = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone guidance point from a complete byte array.
             */
            public static GuidancePoint parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GuidancePoint(), data);
            }

            /**
             * Parses a guidance point until the stream ends.
             */
            public static GuidancePoint parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new GuidancePoint().mergeFrom(input);
            }
        }

        /**
         * Lane information belonging to a route leg.
         */
        public static final class LaneInfo
                extends ExtendableMessageNano<LaneInfo> {

            /**
             * Holds the shared empty LaneInfo array, published through the volatile field.
             */
            private static volatile LaneInfo[] _emptyArray;
            /**
             * Lazily creates the shared empty array used by RouteLeg.clear() for laneInfo.
             */
            public static LaneInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LaneInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The angle of the lane.
             */
            public Integer angle;

            /**
             * The lane identifier.
             */
            public Integer laneId;

            /**
             * The lane's usage value.
             */
            public Integer usage;

            /**
             * Starts with angle, laneId and usage all null.
             */
            public LaneInfo() {
                clear();
            }

            /**
             * Resets the three values and the unknown fields, and invalidates the cached size.
             */
            public LaneInfo clear() {
                angle = null;
                laneId = null;
                usage = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes each set value as int32 under fields 1 to 3. A negative angle costs 10 bytes
             * because int32 sign-extends.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.angle != null) {
                    output.writeInt32(1, this.angle);
                }
                if (this.laneId != null) {
                    output.writeInt32(2, this.laneId);
                }
                if (this.usage != null) {
                    output.writeInt32(3, this.usage);
                }
                super.writeTo(output);
            }

            /**
             * Sums the three optional int32 fields and the unknown fields, and caches the total
             * for RouteLeg's length prefix.
             */
            @Override
            public int getSerializedSize()
            {
                int size = super.getSerializedSize();
                if (this.angle != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(1, this.angle);
                }
                if (this.laneId != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(2, this.laneId);
                }
                if (this.usage != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(3, this.usage);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Tags 8, 16 and 24 map to angle, laneId and usage. No range check is made on any of
             * them.
             */
            @Override
            public LaneInfo mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while(true) {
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
                            this.angle =
                                    input.readInt32();
                            break;
                        }
                        case 16: {
                            this.laneId =
                                    input.readInt32();
                            break;
                        }
                        case 24: {
                            this.usage =
                                    input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses standalone lane data from a complete byte array.
             */
            public static LaneInfo parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LaneInfo(), data);
            }

            /**
             * Parses lane data until the stream ends.
             */
            public static LaneInfo parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new LaneInfo().mergeFrom(input);
            }
        }

        /**
         * A route leg associated with a route segment.
         */
        public static final class RouteLeg
                extends ExtendableMessageNano<RouteLeg> {

            /**
             * Holds the shared zero-length RouteLeg array, set once under the library lock.
             */
            private static volatile RouteLeg[] _emptyArray;
            /**
             * Lazily creates the shared empty array that RouteSegment.clear() assigns to
             * routeLegs.
             */
            public static RouteLeg[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RouteLeg[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Length of the leg.
             */
            public Integer distance;

            /**
             * Estimated time to travel the leg.
             */
            public Integer time;

            /**
             * The speed category of the leg.
             */
            public Integer speedCategory;

            /**
             * The speed limit in the segment.
             */
            public Integer speedLimit;

            /**
             * Map ID for the current section of the route.
             */
            public Integer mapId;

            /**
             * Link ID for the current section of the route
             */
            public Integer linkId;

            /**
             * Node ID for the current section of the route
             */
            public Integer nodeId;

            /**
             * Start offset used in computing address for this leg.
             */
            public Integer addrSegStart;

            /**
             * End offset used in computing address for this leg.
             */
            public Integer addrSegEnd;

            /**
             * The label for the segment.
             */
            public String label;

            /**
             * An array of segment-vertex coordinates.
             */
            public DataTypesProto.ScPoint[] vertices;

            /**
             * An array of <code>LaneInfo</code> elements for this leg.
             */
            public LaneInfo[] laneInfo;

            /**
             * Starts with all scalars null and both repeated fields empty.
             */
            public RouteLeg() {
                clear();
            }

            /**
             * Scalars become null, while vertices and laneInfo get the shared empty arrays so they
             * are never null right after a reset.
             */
            public RouteLeg clear() {
                distance = null;
                time = null;
                speedCategory = null;
                speedLimit = null;
                mapId = null;
                linkId = null;
                nodeId = null;
                addrSegStart = null;
                addrSegEnd = null;
                label = null;
                vertices = DataTypesProto.ScPoint.emptyArray();
                laneInfo = LaneInfo.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes fields 1 to 10 when set, then every non-null vertex under field 11 and every
             * non-null lane under field 12, then the unknown fields. The order of the vertices in
             * the array is the order on the wire.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.distance != null) {
                    output.writeInt32(1, this.distance);
                }
                if (this.time != null) {
                    output.writeInt32(2, this.time);
                }
                if (this.speedCategory != null) {
                    output.writeInt32(3, this.speedCategory);
                }
                if (this.speedLimit != null) {
                    output.writeInt32(4, this.speedLimit);
                }
                if (this.mapId != null) {
                    output.writeInt32(5, this.mapId);
                }
                if (this.linkId != null) {
                    output.writeInt32(6, this.linkId);
                }
                if (this.nodeId != null) {
                    output.writeInt32(7, this.nodeId);
                }
                if (this.addrSegStart != null) {
                    output.writeInt32(8, this.addrSegStart);
                }
                if (this.addrSegEnd != null) {
                    output.writeInt32(9, this.addrSegEnd);
                }
                if (this.label != null) {
                    output.writeString(10, this.label);
                }
                // Vertices are not packed: each point is its own length-prefixed record, so 100
                // vertices carry 100 tags.
                if (vertices != null && vertices.length > 0) {
                    for (int i = 0; i < vertices.length; i++) {
                        DataTypesProto.ScPoint element = vertices[i];
                        if (element != null) {
                            output.writeMessage(11, element);
                        }
                    }
                }
                if (laneInfo != null && laneInfo.length > 0) {
                    for (int i = 0; i < laneInfo.length; i++) {
                        LaneInfo element = laneInfo[i];
                        if (element != null) {
                            output.writeMessage(12, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo. Each vertex and lane adds its tag, its length prefix and its own
             * size, and those counts also refresh the nested cachedSize values.
             */
            @Override
            public int getSerializedSize()
            {
                int size = super.getSerializedSize();
                if (this.distance != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(1, this.distance);
                }
                if (this.time != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.time);
                }
                if (this.speedCategory != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(3, this.speedCategory);
                }
                if (this.speedLimit != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(4, this.speedLimit);
                }
                if (this.mapId != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(5, this.mapId);
                }
                if (this.linkId != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(6, this.linkId);
                }
                if (this.nodeId != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(7, this.nodeId);
                }
                if (this.addrSegStart != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(8, this.addrSegStart);
                }
                if (this.addrSegEnd != null) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(9, this.addrSegEnd);
                }
                if (this.label != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(10, this.label);
                }
                if (vertices != null && vertices.length > 0) {
                    for (int i = 0; i < vertices.length; i++) {
                        DataTypesProto.ScPoint element = vertices[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano.computeMessageSize(11, element);
                        }
                    }
                }
                if (laneInfo != null && laneInfo.length > 0) {
                    for (int i = 0; i < laneInfo.length; i++) {
                        LaneInfo element = laneInfo[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano.computeMessageSize(12, element);
                        }
                    }
                }
                cachedSize = size;
                return size;
            }

            /**
             * Follows the same tag loop as the other messages. Fields 1 to 10 are scalars and are
             * overwritten on repeats, while fields 11 and 12 append to their arrays.
             */
            @Override
            public RouteLeg mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while(true) {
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
                            this.distance =
                                    input.readInt32();
                            break;
                        }
                        case 16: {
                            this.time =
                                    input.readInt32();
                            break;
                        }
                        case 24: {
                            this.speedCategory =
                                    input.readInt32();
                            break;
                        }
                        case 32: {
                            this.speedLimit =
                                    input.readInt32();
                            break;
                        }
                        case 40: {
                            this.mapId =
                                    input.readInt32();
                            break;
                        }
                        case 48: {
                            this.linkId =
                                    input.readInt32();
                            break;
                        }
                        case 56: {
                            this.nodeId =
                                    input.readInt32();
                            break;
                        }
                        case 64: {
                            this.addrSegStart =
                                    input.readInt32();
                            break;
                        }
                        case 72: {
                            this.addrSegEnd =
                                    input.readInt32();
                            break;
                        }
                        case 82: {
                            this.label =
                                    input.readString();
                            break;
                        }
                        // Tag 90 is 11<<3 with wire type 2. The consecutive vertex records are
                        // counted ahead and appended after the existing points in one pass.
                        case 90: {
                            int arrayLength =
                                    WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                            int i = vertices == null ? 0 : vertices.length;
                            DataTypesProto.ScPoint[] newArray =
                                    new DataTypesProto.ScPoint[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(vertices, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new DataTypesProto.ScPoint();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new DataTypesProto.ScPoint();
                            input.readMessage(newArray[i]);
                            this.vertices =
                                    newArray;
                            break;
                        }
                        // Tag 98 is 12<<3 with wire type 2. Lanes use the same count-ahead append,
                        // with the last lane read outside the loop.
                        case 98: {
                            int arrayLength =
                                    WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                            int i = laneInfo == null ? 0 : laneInfo.length;
                            LaneInfo[] newArray = new LaneInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(laneInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new LaneInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new LaneInfo();
                            input.readMessage(newArray[i]);
                            this.laneInfo =
                                    newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone leg from a complete byte array.
             */
            public static RouteLeg parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RouteLeg(), data);
            }

            /**
             * Parses a leg until the stream ends.
             */
            public static RouteLeg parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RouteLeg().mergeFrom(input);
            }
        }

        /**
         * A proximity point along the route.
         */
        public static final class ProximityPoint
                extends ExtendableMessageNano<ProximityPoint> {

            /**
             * Holds the shared empty ProximityPoint array used by RouteResponse.clear().
             */
            private static volatile ProximityPoint[] _emptyArray;
            /**
             * Lazily creates the shared empty array with a double null check under the library
             * lock.
             */
            public static ProximityPoint[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProximityPoint[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The proximity type.
             */
            public Integer type;

            /**
             * The point's coordinates, null when absent. mergeFrom merges repeated records into
             * one instance.
             */
            public DataTypesProto.ScPoint position;

            /**
             * Starts with no type and no position.
             */
            public ProximityPoint() {
                clear();
            }

            /**
             * Resets type and position and invalidates the cached size.
             */
            public ProximityPoint clear() {
                type = null;
                position = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes the type as int32, then the position as a nested record, then the unknown
             * fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.type != null) {
                    output.writeInt32(1, this.type);
                }
                if (this.position != null) {
                    output.writeMessage(2, position);
                }
                super.writeTo(output);
            }

            /**
             * Counts the same two optional fields, with the position's size including its tag and
             * length prefix.
             */
            @Override
            public int getSerializedSize()
            {
                int size = super.getSerializedSize();
                if (this.type != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
                }
                if (this.position != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(2, position);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Tag 8 sets the type without a range check. Tag 18 creates or merges the position.
             */
            @Override
            public ProximityPoint mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while(true) {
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
                            this.type =
                                    input.readInt32();
                            break;
                        }
                        // The existing position instance is reused, so a second record updates
                        // only the coordinates it carries.
                        case 18: {
                            if (position == null) {
                                position =
                                        new DataTypesProto.ScPoint();
                            }
                            input.readMessage(position);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone proximity point from a complete byte array.
             */
            public static ProximityPoint parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ProximityPoint(), data);
            }

            /**
             * Parses a proximity point until the stream ends.
             */
            public static ProximityPoint parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ProximityPoint().mergeFrom(input);
            }
        }
    }

    /**
     * Represents information that is sent by the client to the server, including
     * the route request type, origin, destination, and other options.
     */
    public static final class RouteRequest
            extends ExtendableMessageNano<RouteRequest> {

        /**
         * Holds the shared zero-length RouteRequest array, published through the volatile field.
         */
        private static volatile RouteRequest[] _emptyArray;
        /**
         * Lazily creates the shared empty array with double-checked locking on the library lock.
         */
        public static RouteRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RouteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }


        /**
         * The coordinates of the route start point.
         */
        public DataTypesProto.ScPoint origin;

        /**
         * The coordinates of the route end point.
         */
        public DataTypesProto.ScPoint destination;

        /**
         * The vehicle's heading.
         */
        public Integer heading;

        /**
         * The projection distance.
         */
        public Integer projDistance;

        /**
         * The segment length of route legs.
         */
        public Integer routeLegSegmentLength;

        /**
         * The estimated time.
         */
        public Integer estimatedTime;

        /**
         * Maximum allowed walking distance.
         */
        public Integer maxWalkingDist;

        /**
         * The name of the point of interest (POI) to be selected.
         */
        public String poiName;

        /**
         * The name of the street along which the POI is located.
         */
        public String poiStreet;

        /**
         * The route previously calculated by the client.
         */
        public String oldRoute;

        /**
         * The proximity points.
         */
        public String proximity;

        /**
         * The language requested for the route.
         */
        public Integer language;

        /**
         * The number of sounds requested.
         */
        public Integer numSounds;

        /**
         * Flags governing the sounds.
         */
        public Integer soundFlags;

        /**
         * The sound type used for route playback.
         */
        public String soundType;

        /**
         * An enumeration of the type of voice used for route instruction messages.
         */
        public Integer voice;

        /**
         * The route type, which can be one of the following:
         * <ul>
         * <li>Estimated route - a calculated and estimated route.
         * <li>Automotive - a car route.
         * <li>Pedestrian - a walking route.
         * <li>Marine - a boat route.
         * <li>Map matching - a route for which the actual GPS trace is recorded.
         * The algorithm will try to snap this trace to the road network.
         * <li>Map matching with no time const - a route for which the actual GPS
         * trace is recorded. The algorithm will try to snap this trace to the road
         * network.
         * <li>Bicycle - a bicycle route.
         * </ul>
         */
        public Integer routeType;

        /**
         * The setting indicating that only the first leg is being requested.
         */
        public Boolean firstLeg;

        /**
         * The setting indicating that a reroute leg is supposed to be calculated.
         */
        public Boolean reroute;

        /**
         * The setting indicating that adjacency roads are required to be added to
         * the response message.
         */
        public Boolean adjacencies;

        /**
         * The setting indicating that traffic is used in route calculations.
         */
        public Boolean useTraffic;

        /**
         * Route preference flags.
         */
        public Integer routePreferences;

        /**
         * Avoided transportation modes.
         */
        public Integer avoidTrasportationModes;

        /**
         * The setting indicating that detour warning tokens must be calculated.
         */
        public Boolean useDetour;

        /**
         * The setting indicating that the VCT tokens should be used.
         */
        public Boolean useVctTokens;

        /**
         * The via point array on the route.
         */
        public ViaPointProto[] viaPoints;

        /**
         * The setting that uses phonetic strings.
         */
        public Boolean usePhoneticStrings;

        /**
         * The number of alternative routes.
         */
        public Integer alternativeRoutes;

        /**
         * Represents the requested departure date for the route.
         */
        public Long departureTime;

        /**
         * Represents the requested arrival date for the route.
         */
        public Long arrivalTime;

        /**
         * The client's time.
         */
        public Long clientTime;

        /**
         * This class describes the viaPoint point on a route.
         */
        public static final class ViaPointProto
                extends ExtendableMessageNano<ViaPointProto> {

            /**
             * Holds the shared empty ViaPointProto array that RouteRequest.clear() assigns to
             * viaPoints.
             */
            private static volatile ViaPointProto[] _emptyArray;
            /**
             * Lazily creates the shared empty via-point array with the double-checked scheme used
             * by the other message classes.
             */
            public static ViaPointProto[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ViaPointProto[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The POI name of the viaPoint.
             */
            public String poiName;

            /**
             * The street name of the viaPoint.
             */
            public String poiStreet;

            /**
             * The position of the viaPoint.
             */
            public DataTypesProto.ScPoint position;

            /**
             * Starts with name, street and position all null.
             */
            public ViaPointProto() {
                clear();
            }

            /**
             * Resets the three fields and the unknown fields, and invalidates the cached size.
             */
            public ViaPointProto clear() {
                poiName = null;
                poiStreet = null;
                position = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes the name and street as UTF-8 strings under fields 1 and 2, then the position
             * as a nested record under field 3.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.poiName != null) {
                    output.writeString(1, this.poiName);
                }
                if (this.poiStreet != null) {
                    output.writeString(2, this.poiStreet);
                }
                if (this.position != null) {
                    output.writeMessage(3, position);
                }
                super.writeTo(output);
            }

            /**
             * Sums the two strings and the nested position. RouteRequest uses this total for each
             * field 28 length prefix.
             */
            @Override
            public int getSerializedSize()
            {
                int size = super.getSerializedSize();
                if (this.poiName != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(1, this.poiName);
                }
                if (this.poiStreet != null) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(2, this.poiStreet);
                }
                if (this.position != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(3, position);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Tags 10 and 18 replace the strings, and tag 26 creates or merges the position.
             */
            @Override
            public ViaPointProto mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while(true) {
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
                            this.poiName =
                                    input.readString();
                            break;
                        }
                        case 18: {
                            this.poiStreet =
                                    input.readString();
                            break;
                        }
                        // The position is merged into any existing instance rather than replaced.
                        case 26: {
                            if (position == null) {
                                position = new DataTypesProto.ScPoint();
                            }
                            input.readMessage(position);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone via point from a complete byte array.
             */
            public static ViaPointProto parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ViaPointProto(), data);
            }

            /**
             * Parses a via point until the stream ends.
             */
            public static ViaPointProto parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ViaPointProto().mergeFrom(input);
            }
        }

        /**
         * Starts with every field unset and no via points.
         */
        public RouteRequest() {
            clear();
        }

        /**
         * Clears every field, though not in declaration order. viaPoints becomes the shared empty
         * array, and the cached size is marked stale.
         */
        public RouteRequest clear() {
            routeType = null;
            origin = null;
            destination = null;
            language = null;
            heading = null;
            useTraffic = null;
            routeLegSegmentLength = null;
            routePreferences = null;
            projDistance = null;
            clientTime = null;
            numSounds = null;
            soundFlags = null;
            soundType = null;
            voice = null;
            firstLeg = null;
            reroute = null;
            adjacencies = null;
            poiName = null;
            poiStreet = null;
            estimatedTime = null;
            oldRoute = null;
            proximity = null;
            maxWalkingDist = null;
            avoidTrasportationModes = null;
            useDetour = null;
            useVctTokens = null;
            viaPoints = ViaPointProto.emptyArray();
            usePhoneticStrings = null;
            alternativeRoutes = null;
            departureTime = null;
            arrivalTime = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each set field in ascending field number from 1 to 32, then the unknown fields.
         * Field 15 is not used by this message, so numbering jumps from voice (14) to firstLeg
         * (16).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.routeType != null) {
                output.writeInt32(1, this.routeType);
            }
            if (this.origin != null) {
                output.writeMessage(2, origin);
            }
            if (this.destination != null) {
                output.writeMessage(3, destination);
            }
            if (this.language != null) {
                output.writeInt32(4, this.language);
            }
            // heading is sent as uint32. A negative Java int goes out as 5 bytes carrying its raw
            // bits, and readUInt32 restores the same int.
            if (this.heading != null) {
                output.writeUInt32(5, this.heading);
            }
            // A Boolean that is false but non-null is still written as a one-byte 0. A reader can
            // therefore tell an explicit false from an unset field, which is written not at all.
            if (this.useTraffic != null) {
                output.writeBool(6, useTraffic);
            }
            if (this.routeLegSegmentLength != null) {
                output.writeInt32(7, routeLegSegmentLength);
            }
            if (this.routePreferences != null) {
                output.writeInt32(8, routePreferences);
            }
            if (this.projDistance != null) {
                output.writeInt32(9, projDistance);
            }
            // sint64 uses zigzag encoding, so small negative numbers stay short. Example: -1
            // encodes as 1 in one byte, 1 as 2, -64 as 127 (still one byte) and 64 as 128 (two
            // bytes).
            if (this.clientTime != null) {
                output.writeSInt64(10, clientTime);
            }
            if (this.numSounds != null) {
                output.writeInt32(11, numSounds);
            }
            if (this.soundFlags != null) {
                output.writeUInt32(12, soundFlags);
            }
            if (this.soundType != null) {
                output.writeString(13, soundType);
            }
            if (this.voice != null) {
                output.writeInt32(14, this.voice);
            }
            if (this.firstLeg != null) {
                output.writeBool(16, firstLeg);
            }
            if (this.reroute != null) {
                output.writeBool(17, reroute);
            }
            if (this.adjacencies != null) {
                output.writeBool(18, adjacencies);
            }
            if (this.poiName != null) {
                output.writeString(19, this.poiName);
            }
            if (this.poiStreet != null) {
                output.writeString(20, this.poiStreet);
            }
            if (this.estimatedTime != null) {
                output.writeInt32(21, estimatedTime);
            }
            if (this.oldRoute != null) {
                output.writeString(22, this.oldRoute);
            }
            if (this.proximity != null) {
                output.writeString(23, proximity);
            }
            if (this.maxWalkingDist != null) {
                output.writeInt32(24, maxWalkingDist);
            }
            // The avoided modes go out as uint32, so their bits pass unchanged. A value with the
            // top bit set costs 5 bytes.
            if (this.avoidTrasportationModes != null) {
                output.writeUInt32(25, avoidTrasportationModes);
            }
            if (this.useDetour != null) {
                output.writeBool(26, useDetour);
            }
            if (this.useVctTokens != null) {
                output.writeBool(27, useVctTokens);
            }
            // Each non-null via point is its own field 28 record, in array order. A null entry is
            // skipped, so the receiver sees a shorter list.
            if (viaPoints != null && viaPoints.length > 0) {
                for (int i = 0; i < viaPoints.length; i++) {
                    ViaPointProto element = viaPoints[i];
                    if (element != null) {
                        output.writeMessage(28, element);
                    }
                }
            }
            if (this.usePhoneticStrings != null) {
                output.writeBool(29, usePhoneticStrings);
            }
            if (this.alternativeRoutes != null) {
                output.writeInt32(30, alternativeRoutes);
            }
            // Departure and arrival here use sint64, while RouteResponse uses uint64 for fields of
            // the same names. A negative time is short on the wire in a request but takes 10 bytes
            // in a response.
            if (this.departureTime != null) {
                output.writeSInt64(31, departureTime);
            }
            if (this.arrivalTime != null) {
                output.writeSInt64(32, arrivalTime);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field, charging two tag bytes for every field from 16 up, since
         * firstLeg's tag is 128.
         */
        @Override
        public int getSerializedSize()
        {
            int size = super.getSerializedSize();
            if (this.routeType != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, this.routeType);
            }
            if (this.origin != null) {
                size +=
                        CodedOutputByteBufferNano.computeMessageSize(2, origin);
            }
            if (this.destination != null) {
                size +=
                        CodedOutputByteBufferNano.computeMessageSize(3, destination);
            }
            if (this.language != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(4, this.language);
            }
            if (this.heading != null) {
                size +=
                        CodedOutputByteBufferNano.computeUInt32Size(5, this.heading);
            }
            if (this.useTraffic != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(6, useTraffic);
            }
            if (this.routeLegSegmentLength != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(7, routeLegSegmentLength);
            }
            if (this.routePreferences != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(8, routePreferences);
            }
            if (this.projDistance != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(9, projDistance);
            }
            // Zigzag size: the count depends on the magnitude, not the sign, so -1 and 1 both cost
            // 1 byte plus the 1-byte tag.
            if (this.clientTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeSInt64Size(10, clientTime);
            }
            if (this.numSounds != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(11, numSounds);
            }
            if (this.soundFlags != null) {
                size +=
                        CodedOutputByteBufferNano.computeUInt32Size(12, soundFlags);
            }
            if (this.soundType != null) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(13, soundType);
            }
            if (this.voice != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(14, this.voice);
            }
            if (this.firstLeg != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(16, firstLeg);
            }
            if (this.reroute != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(17, reroute);
            }
            if (this.adjacencies != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(18, adjacencies);
            }
            if (this.poiName != null) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(19, this.poiName);
            }
            if (this.poiStreet != null) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(20, this.poiStreet);
            }
            if (this.estimatedTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(21, estimatedTime);
            }
            if (this.oldRoute != null) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(22, this.oldRoute);
            }
            if (this.proximity != null) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(23, proximity);
            }
            if (this.maxWalkingDist != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(24, maxWalkingDist);
            }
            if (this.avoidTrasportationModes != null) {
                size +=
                        CodedOutputByteBufferNano.computeUInt32Size(25, avoidTrasportationModes);
            }
            if (this.useDetour != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(26, useDetour);
            }
            if (this.useVctTokens != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(27, useVctTokens);
            }
            if (viaPoints != null && viaPoints.length > 0) {
                for (int i = 0; i < viaPoints.length; i++) {
                    ViaPointProto element = viaPoints[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano.computeMessageSize(28, element);
                    }
                }
            }
            if (this.usePhoneticStrings != null) {
                size +=
                        CodedOutputByteBufferNano.computeBoolSize(29, usePhoneticStrings);
            }
            if (this.alternativeRoutes != null) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(30, alternativeRoutes);
            }
            if (this.departureTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeSInt64Size(31, departureTime);
            }
            if (this.arrivalTime != null) {
                size +=
                        CodedOutputByteBufferNano.computeSInt64Size(32, arrivalTime);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Uses the same tag loop as RouteResponse.mergeFrom. routeType is filtered to 0 to 6,
         * origin and destination are merged in place, and via points are appended. The other
         * fields are overwritten without range checks.
         */
        @Override
        public RouteRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while(true) {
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
                    // The request accepts the same seven route types as the response. A value
                    // outside them is read and discarded.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case TYPE_ESTIMATED:
                            case TYPE_AUTOMOTIVE:
                            case TYPE_PEDESTRIAN:
                            case TYPE_MARINE:
                            case TYPE_MM:
                            case TYPE_MM_NO_TIMES:
                            case TYPE_BICYCLE:
                                this.routeType = value;
                                break;
                        }
                        break;
                    }
                    // The origin is created on first sight and merged on later records. The
                    // destination case below works the same way.
                    case 18: {
                        if (origin == null) {
                            origin = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(origin);
                        break;
                    }
                    case 26: {
                        if (destination == null) {
                            destination = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(destination);
                        break;
                    }
                    case 32: {
                        this.language =
                                input.readInt32();
                        break;
                    }
                    // readUInt32 returns the raw 32 bits as an int, so a heading written from a
                    // negative int comes back as the same negative int.
                    case 40: {
                        this.heading =
                                input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.useTraffic =
                                input.readBool();
                        break;
                    }
                    case 56: {
                        this.routeLegSegmentLength =
                                input.readInt32();
                        break;
                    }
                    case 64: {
                        this.routePreferences =
                                input.readInt32();
                        break;
                    }
                    case 72: {
                        this.projDistance =
                                input.readInt32();
                        break;
                    }
                    // readSInt64 reverses the zigzag mapping. Example: a wire value of 3 becomes
                    // -2.
                    case 80: {
                        this.clientTime =
                                input.readSInt64();
                        break;
                    }
                    case 88: {
                        this.numSounds =
                                input.readInt32();
                        break;
                    }
                    case 96: {
                        this.soundFlags =
                                input.readUInt32();
                        break;
                    }
                    case 106: {
                        this.soundType =
                                input.readString();
                        break;
                    }
                    case 112: {
                        this.voice =
                                input.readInt32();
                        break;
                    }
                    // Tag 128 is field 16 as a varint, the first two-byte tag in this message.
                    case 128: {
                        this.firstLeg =
                                input.readBool();
                        break;
                    }
                    case 136: {
                        this.reroute =
                                input.readBool();
                        break;
                    }
                    case 144: {
                        this.adjacencies =
                                input.readBool();
                        break;
                    }
                    case 154: {
                        this.poiName =
                                input.readString();
                        break;
                    }
                    case 162: {
                        this.poiStreet =
                                input.readString();
                        break;
                    }
                    case 168: {
                        this.estimatedTime =
                                input.readInt32();
                        break;
                    }
                    case 178: {
                        this.oldRoute =
                                input.readString();
                        break;
                    }
                    case 186: {
                        this.proximity =
                                input.readString();
                        break;
                    }
                    case 192: {
                        this.maxWalkingDist =
                                input.readInt32();
                        break;
                    }
                    case 200: {
                        this.avoidTrasportationModes =
                                input.readUInt32();
                        break;
                    }
                    case 208: {
                        this.useDetour =
                                input.readBool();
                        break;
                    }
                    case 216: {
                        this.useVctTokens =
                                input.readBool();
                        break;
                    }
                    // Tag 226 is 28<<3 with wire type 2. The consecutive via-point records are
                    // counted ahead and appended after the existing ones.
                    case 226: {
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 226);
                        int i = viaPoints == null ? 0 : viaPoints.length;
                        ViaPointProto[] newArray =
                                new ViaPointProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(viaPoints, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ViaPointProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ViaPointProto();
                        input.readMessage(newArray[i]);
                        this.viaPoints =
                                newArray;
                        break;
                    }
                    case 232: {
                        this.usePhoneticStrings =
                                input.readBool();
                        break;
                    }
                    case 240: {
                        this.alternativeRoutes =
                                input.readInt32();
                        break;
                    }
                    // Tag 248 is 31<<3, read with zigzag decoding to match writeSInt64.
                    case 248: {
                        this.departureTime =
                                input.readSInt64();
                        break;
                    }
                    // Tag 256 is 32<<3, the arrival time, also zigzag-decoded.
                    case 256: {
                        this.arrivalTime =
                                input.readSInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a request from a complete byte array into a new instance.
         */
        public static RouteRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RouteRequest(), data);
        }

        /**
         * Parses a request until the stream ends, so the stream must hold only this message.
         */
        public static RouteRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new RouteRequest().mergeFrom(input);
        }
    }
}
