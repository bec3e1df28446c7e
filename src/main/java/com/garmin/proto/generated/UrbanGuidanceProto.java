/*
 * Carries a two-message protocol buffer nano exchange: a request with route type, origin,
 * destination, timing, sound and routing options plus repeated via points, and a response with
 * route segments, totals, adjacent road names, proximity points and raw sound payloads. Each
 * message follows the same cycle. clear resets every field to null or a shared empty array.
 * writeTo emits only set fields in ascending field number, and getSerializedSize computes and
 * caches the matching byte count. mergeFrom reads tags until end of input, appending to repeated
 * fields and keeping unrecognised fields so they are written back out. The parseFrom helpers build
 * a fresh instance and merge input into it.
 */
package com.garmin.proto.generated;

import com.garmin.proto.generated.RouteProto.RouteRequest.ViaPointProto;
import com.garmin.proto.generated.RouteProto.RouteResponse.ProximityPoint;
import com.garmin.proto.generated.RouteProto.RouteResponse.RouteSegment;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a container for the two nested message classes and declares no methods of its
 * own.
 */
public interface UrbanGuidanceProto {
    /**
     * Request message in which every scalar field is a boxed type, so null means absent and that
     * field is neither written nor counted in the size. Field numbers run from 1 to 32, with 15
     * unused.
     */
    final class UrbanGuidanceRequest extends ExtendableMessageNano<UrbanGuidanceRequest> {
        /**
         * Lazily created shared zero-length array, volatile so that the double-checked locking in
         * emptyArray hands other threads a fully built array.
         */
        private static volatile UrbanGuidanceRequest[] _emptyArray;
        public Boolean adjacencies;
        public Integer alternativeRoutes;
        public Long arrivalTime;
        public Integer avoidTrasportationModes;
        /**
         * Sent as sint64, the zigzag encoding, so small negative values stay short: -1 becomes 1
         * on the wire and takes one byte instead of the ten a plain int64 would need.
         */
        public Long clientTime;
        public Long departureTime;
        public DataTypesProto.ScPoint destination;
        public Integer estimatedTime;
        public Boolean firstLeg;
        public Integer heading;
        public Integer language;
        public Integer maxWalkingDist;
        public Integer numSounds;
        public String oldRoute;
        public DataTypesProto.ScPoint origin;
        public String poiName;
        public String poiStreet;
        public Integer projDistance;
        public String proximity;
        public Boolean reroute;
        public Integer routeLegSegmentLength;
        public Integer routePreferences;
        public Integer routeType;
        public Integer soundFlags;
        public String soundType;
        public Boolean useDetour;
        public Boolean usePhoneticStrings;
        public Boolean useTraffic;
        public Boolean useVctTokens;
        /**
         * Never null after clear, since it holds the shared empty array; each entry is written as
         * its own field 28 entry, and mergeFrom appends to it rather than replacing it.
         */
        public ViaPointProto[] viaPoints;
        public Integer voice;

        /**
         * Returns one shared zero-length array. The check outside the lock avoids locking on every
         * call once the array exists, and the second check inside the lock stops two racing
         * threads from each creating and publishing their own array.
         */
        public static UrbanGuidanceRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UrbanGuidanceRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from the cleared state, so every field is absent and cachedSize is -1 until a
         * size is computed.
         */
        public UrbanGuidanceRequest() {
            clear();
        }

        /**
         * Resets the message for reuse and returns it for chaining. viaPoints gets the shared
         * empty array instead of null, so the write and size loops find nothing to emit.
         * cachedSize of -1 marks any earlier size as stale.
         */
        public UrbanGuidanceRequest clear() {
            this.routeType = null;
            this.origin = null;
            this.destination = null;
            this.language = null;
            this.heading = null;
            this.useTraffic = null;
            this.routeLegSegmentLength = null;
            this.routePreferences = null;
            this.projDistance = null;
            this.clientTime = null;
            this.numSounds = null;
            this.soundFlags = null;
            this.soundType = null;
            this.voice = null;
            this.firstLeg = null;
            this.reroute = null;
            this.adjacencies = null;
            this.poiName = null;
            this.poiStreet = null;
            this.estimatedTime = null;
            this.oldRoute = null;
            this.proximity = null;
            this.maxWalkingDist = null;
            this.avoidTrasportationModes = null;
            this.useDetour = null;
            this.useVctTokens = null;
            this.viaPoints = ViaPointProto.emptyArray();
            this.usePhoneticStrings = null;
            this.alternativeRoutes = null;
            this.departureTime = null;
            this.arrivalTime = null;
            // Drops unknown fields kept by earlier merges, so they are not written out again by
            // super.writeTo.
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each set field with its number and wire type in ascending field order, then lets
         * the superclass append stored unknown fields. getSerializedSize must count exactly the
         * same fields with the same numbers and encodings, so any field added or changed here must
         * be changed there too.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.routeType != null) {
                // int32 writes a negative value sign-extended to ten bytes, so a negative
                // routeType costs eleven bytes with its tag rather than two.
                output.writeInt32(1, this.routeType.intValue());
            }
            if (this.origin != null) {
                output.writeMessage(2, this.origin);
            }
            if (this.destination != null) {
                output.writeMessage(3, this.destination);
            }
            if (this.language != null) {
                output.writeInt32(4, this.language.intValue());
            }
            if (this.heading != null) {
                // heading, soundFlags and avoidTrasportationModes use uint32, which writes the
                // int's bits as an unsigned varint; mergeFrom reads them back with readUInt32 into
                // the same int value.
                output.writeUInt32(5, this.heading.intValue());
            }
            if (this.useTraffic != null) {
                output.writeBool(6, this.useTraffic.booleanValue());
            }
            if (this.routeLegSegmentLength != null) {
                output.writeInt32(7, this.routeLegSegmentLength.intValue());
            }
            if (this.routePreferences != null) {
                output.writeInt32(8, this.routePreferences.intValue());
            }
            if (this.projDistance != null) {
                output.writeInt32(9, this.projDistance.intValue());
            }
            if (this.clientTime != null) {
                // writeSInt64 zigzag-encodes, mapping 0, -1, 1, -2 to 0, 1, 2, 3, so a small
                // offset of either sign stays one byte.
                output.writeSInt64(10, this.clientTime.longValue());
            }
            if (this.numSounds != null) {
                output.writeInt32(11, this.numSounds.intValue());
            }
            if (this.soundFlags != null) {
                output.writeUInt32(12, this.soundFlags.intValue());
            }
            if (this.soundType != null) {
                output.writeString(13, this.soundType);
            }
            if (this.voice != null) {
                output.writeInt32(14, this.voice.intValue());
            }
            if (this.firstLeg != null) {
                // No field 15 is written. From field 16 on, the tag needs two varint bytes, which
                // the size computation accounts for.
                output.writeBool(16, this.firstLeg.booleanValue());
            }
            if (this.reroute != null) {
                output.writeBool(17, this.reroute.booleanValue());
            }
            if (this.adjacencies != null) {
                output.writeBool(18, this.adjacencies.booleanValue());
            }
            if (this.poiName != null) {
                output.writeString(19, this.poiName);
            }
            if (this.poiStreet != null) {
                output.writeString(20, this.poiStreet);
            }
            if (this.estimatedTime != null) {
                output.writeInt32(21, this.estimatedTime.intValue());
            }
            if (this.oldRoute != null) {
                output.writeString(22, this.oldRoute);
            }
            if (this.proximity != null) {
                output.writeString(23, this.proximity);
            }
            if (this.maxWalkingDist != null) {
                output.writeInt32(24, this.maxWalkingDist.intValue());
            }
            if (this.avoidTrasportationModes != null) {
                output.writeUInt32(25, this.avoidTrasportationModes.intValue());
            }
            if (this.useDetour != null) {
                output.writeBool(26, this.useDetour.booleanValue());
            }
            if (this.useVctTokens != null) {
                output.writeBool(27, this.useVctTokens.booleanValue());
            }
            // Each non-null via point is written as its own length-delimited field 28 entry. Null
            // slots are skipped here and in the size loop alike, so the two stay in step.
            if (this.viaPoints != null && this.viaPoints.length > 0) {
                for (int i = 0; i < this.viaPoints.length; i++) {
                    ViaPointProto element = this.viaPoints[i];
                    if (element != null) {
                        output.writeMessage(28, element);
                    }
                }
            }
            if (this.usePhoneticStrings != null) {
                output.writeBool(29, this.usePhoneticStrings.booleanValue());
            }
            if (this.alternativeRoutes != null) {
                output.writeInt32(30, this.alternativeRoutes.intValue());
            }
            if (this.departureTime != null) {
                output.writeSInt64(31, this.departureTime.longValue());
            }
            if (this.arrivalTime != null) {
                output.writeSInt64(32, this.arrivalTime.longValue());
            }
            // Unknown fields kept by mergeFrom go last, after all known fields.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field, adding tag bytes plus payload bytes for each set value.
         * The total is stored in cachedSize so later calls to getCachedSize need not walk the
         * fields again.
         */
        public int getSerializedSize() {
            int i;
            // Starts from the byte count of stored unknown fields that the superclass reports.
            int size = super.getSerializedSize();
            if (this.routeType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.routeType.intValue());
            }
            if (this.origin != null) {
                // A nested message counts its tag, its length prefix and the nested message's own
                // serialized size.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.origin);
            }
            if (this.destination != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.destination);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.language.intValue());
            }
            if (this.heading != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.heading.intValue());
            }
            if (this.useTraffic != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.useTraffic.booleanValue());
            }
            if (this.routeLegSegmentLength != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.routeLegSegmentLength.intValue());
            }
            if (this.routePreferences != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.routePreferences.intValue());
            }
            if (this.projDistance != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.projDistance.intValue());
            }
            if (this.clientTime != null) {
                size += CodedOutputByteBufferNano.computeSInt64Size(10, this.clientTime.longValue());
            }
            if (this.numSounds != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.numSounds.intValue());
            }
            if (this.soundFlags != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.soundFlags.intValue());
            }
            if (this.soundType != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.soundType);
            }
            if (this.voice != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.voice.intValue());
            }
            if (this.firstLeg != null) {
                // Tags for fields 16 to 32 take two bytes, so a bool here costs three. For
                // firstLeg, tag 128 is the varint 0x80 0x01, followed by one value byte.
                size += CodedOutputByteBufferNano.computeBoolSize(16, this.firstLeg.booleanValue());
            }
            if (this.reroute != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, this.reroute.booleanValue());
            }
            if (this.adjacencies != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, this.adjacencies.booleanValue());
            }
            if (this.poiName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.poiName);
            }
            if (this.poiStreet != null) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.poiStreet);
            }
            if (this.estimatedTime != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, this.estimatedTime.intValue());
            }
            if (this.oldRoute != null) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.oldRoute);
            }
            if (this.proximity != null) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.proximity);
            }
            if (this.maxWalkingDist != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, this.maxWalkingDist.intValue());
            }
            if (this.avoidTrasportationModes != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(25, this.avoidTrasportationModes.intValue());
            }
            if (this.useDetour != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(26, this.useDetour.booleanValue());
            }
            if (this.useVctTokens != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, this.useVctTokens.booleanValue());
            }
            // Adds one tagged entry per non-null element, the same elements writeTo emits.
            if (this.viaPoints != null && this.viaPoints.length > 0) {
                for (i = 0; i < this.viaPoints.length; i++) {
                    ViaPointProto element = this.viaPoints[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(28, element);
                    }
                }
            }
            if (this.usePhoneticStrings != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(29, this.usePhoneticStrings.booleanValue());
            }
            if (this.alternativeRoutes != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.alternativeRoutes.intValue());
            }
            if (this.departureTime != null) {
                size += CodedOutputByteBufferNano.computeSInt64Size(31, this.departureTime.longValue());
            }
            if (this.arrivalTime != null) {
                size += CodedOutputByteBufferNano.computeSInt64Size(32, this.arrivalTime.longValue());
            }
            // Caches the total and returns it; clear later sets it back to -1.
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads tag after tag until tag 0 marks end of input. Each tag is the field number times
         * eight plus the wire type, so field 1 as a varint is 8, field 2 length-delimited is 18
         * and field 28 is 226. Scalars overwrite, nested messages merge into existing instances
         * and repeated fields append, so two calls on one message combine both inputs.
         */
        public UrbanGuidanceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    // readTag returns 0 when the buffer is exhausted, which ends the merge
                    // normally.
                    case 0:
                        return this;
                    case 8:
                        value = input.readInt32();
                        // Only values 0 to 6 are kept. Anything else, such as 7, is read and
                        // dropped: routeType keeps its previous value and the number is not stored
                        // among unknown fields either.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.routeType = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 18:
                        // Creates origin only if it is absent, so a second occurrence of field 2
                        // merges into the same ScPoint instead of replacing it; destination below
                        // works the same way.
                        if (this.origin == null) {
                            this.origin = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.origin);
                        break;
                    case 26:
                        if (this.destination == null) {
                            this.destination = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(this.destination);
                        break;
                    case 32:
                        this.language = Integer.valueOf(input.readInt32());
                        break;
                    case 40:
                        this.heading = Integer.valueOf(input.readUInt32());
                        break;
                    case 48:
                        this.useTraffic = Boolean.valueOf(input.readBool());
                        break;
                    case 56:
                        this.routeLegSegmentLength = Integer.valueOf(input.readInt32());
                        break;
                    case 64:
                        this.routePreferences = Integer.valueOf(input.readInt32());
                        break;
                    case 72:
                        this.projDistance = Integer.valueOf(input.readInt32());
                        break;
                    case 80:
                        this.clientTime = Long.valueOf(input.readSInt64());
                        break;
                    case 88:
                        this.numSounds = Integer.valueOf(input.readInt32());
                        break;
                    case 96:
                        this.soundFlags = Integer.valueOf(input.readUInt32());
                        break;
                    case 106:
                        this.soundType = input.readString();
                        break;
                    case 112:
                        this.voice = Integer.valueOf(input.readInt32());
                        break;
                    // Tag 128 is field 16. There is no case for field 15, so its tag falls to the
                    // default branch and is kept as an unknown field.
                    case 128:
                        this.firstLeg = Boolean.valueOf(input.readBool());
                        break;
                    case 136:
                        this.reroute = Boolean.valueOf(input.readBool());
                        break;
                    case 144:
                        this.adjacencies = Boolean.valueOf(input.readBool());
                        break;
                    case 154:
                        this.poiName = input.readString();
                        break;
                    case 162:
                        this.poiStreet = input.readString();
                        break;
                    case 168:
                        this.estimatedTime = Integer.valueOf(input.readInt32());
                        break;
                    case 178:
                        this.oldRoute = input.readString();
                        break;
                    case 186:
                        this.proximity = input.readString();
                        break;
                    case 192:
                        this.maxWalkingDist = Integer.valueOf(input.readInt32());
                        break;
                    case 200:
                        this.avoidTrasportationModes = Integer.valueOf(input.readUInt32());
                        break;
                    case 208:
                        this.useDetour = Boolean.valueOf(input.readBool());
                        break;
                    case 216:
                        this.useVctTokens = Boolean.valueOf(input.readBool());
                        break;
                    case 226:
                        // Counts how many field 28 entries follow back to back, starting with the
                        // one whose tag was just read, and leaves the input positioned at that
                        // first entry; the count is at least 1.
                        value = WireFormatNano.getRepeatedFieldArrayLength(input, 226);
                        // New entries go after any via points already present, so repeated merges
                        // accumulate rather than overwrite.
                        int i = this.viaPoints == null ? 0 : this.viaPoints.length;
                        ViaPointProto[] newArray = new ViaPointProto[(i + value)];
                        if (i != 0) {
                            System.arraycopy(this.viaPoints, 0, newArray, 0, i);
                        }
                        // Reads all but the last new element, consuming the tag between entries,
                        // which is already known to be 226. The last one is read without readTag,
                        // so the outer loop reads whatever tag follows. With 2 existing via points
                        // and 3 incoming, newArray has 5 slots: indices 2 and 3 are read in the
                        // loop and index 4 after it.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ViaPointProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ViaPointProto();
                        input.readMessage(newArray[i]);
                        this.viaPoints = newArray;
                        break;
                    case 232:
                        this.usePhoneticStrings = Boolean.valueOf(input.readBool());
                        break;
                    case 240:
                        this.alternativeRoutes = Integer.valueOf(input.readInt32());
                        break;
                    case 248:
                        this.departureTime = Long.valueOf(input.readSInt64());
                        break;
                    case 256:
                        this.arrivalTime = Long.valueOf(input.readSInt64());
                        break;
                    // storeUnknownField keeps the field's bytes in unknownFieldData so writeTo can
                    // emit them again. It returns false for an end-group tag, which ends the merge
                    // at that point.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Builds a fresh request from a whole byte array; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static UrbanGuidanceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrbanGuidanceRequest(), data);
        }

        /**
         * Reads from an already open stream into a fresh request until end of input or an
         * end-group tag.
         */
        public static UrbanGuidanceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrbanGuidanceRequest().mergeFrom(input);
        }
    }

    /**
     * Response message using the same boxed null-means-absent scheme, except for routeType.
     * writeTo and getSerializedSize unbox it without a null check, so it must be set before either
     * is called or a NullPointerException follows.
     */
    final class UrbanGuidanceResponse extends ExtendableMessageNano<UrbanGuidanceResponse> {
        private static volatile UrbanGuidanceResponse[] _emptyArray;
        public String[] adjacentRoads;
        /**
         * Unlike the request, both times here use uint64 without zigzag, so a negative value costs
         * ten bytes on the wire.
         */
        public Long arrivalTime;
        public Long departureTime;
        public Integer mapFamily;
        public Integer mapProduct;
        public ProximityPoint[] proximityPoints;
        public RouteSegment[] routeSegment;
        public Integer routeTotalTime;
        public Integer routeTravelDist;
        public Integer routeType;
        public Integer routingMode;
        /**
         * Each entry is one opaque byte payload, written and read as its own field 10 entry.
         */
        public byte[][] sounds;
        public Integer transitChanges;

        public static UrbanGuidanceResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UrbanGuidanceResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UrbanGuidanceResponse() {
            clear();
        }

        /**
         * Repeated fields start as shared empty arrays from their element type or WireFormatNano,
         * never null. Once routeType is set, a freshly cleared response serializes to that single
         * field.
         */
        public UrbanGuidanceResponse clear() {
            this.routeType = null;
            this.routeSegment = RouteSegment.emptyArray();
            this.routeTotalTime = null;
            this.mapFamily = null;
            this.mapProduct = null;
            this.adjacentRoads = WireFormatNano.EMPTY_STRING_ARRAY;
            this.proximityPoints = ProximityPoint.emptyArray();
            this.routeTravelDist = null;
            this.transitChanges = null;
            this.sounds = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.routingMode = null;
            this.departureTime = null;
            this.arrivalTime = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            // Written unconditionally as field 1, unlike every other field in either message.
            output.writeInt32(1, this.routeType.intValue());
            if (this.routeSegment != null && this.routeSegment.length > 0) {
                for (i = 0; i < this.routeSegment.length; i++) {
                    RouteSegment element = this.routeSegment[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.routeTotalTime != null) {
                output.writeInt32(3, this.routeTotalTime.intValue());
            }
            if (this.mapFamily != null) {
                output.writeInt32(4, this.mapFamily.intValue());
            }
            if (this.mapProduct != null) {
                output.writeInt32(5, this.mapProduct.intValue());
            }
            // Each non-null road name becomes its own field 6 string entry, and null entries are
            // skipped.
            if (this.adjacentRoads != null && this.adjacentRoads.length > 0) {
                for (i = 0; i < this.adjacentRoads.length; i++) {
                    String element2 = this.adjacentRoads[i];
                    if (element2 != null) {
                        output.writeString(6, element2);
                    }
                }
            }
            if (this.proximityPoints != null && this.proximityPoints.length > 0) {
                for (i = 0; i < this.proximityPoints.length; i++) {
                    ProximityPoint element3 = this.proximityPoints[i];
                    if (element3 != null) {
                        output.writeMessage(7, element3);
                    }
                }
            }
            if (this.routeTravelDist != null) {
                output.writeInt32(8, this.routeTravelDist.intValue());
            }
            if (this.transitChanges != null) {
                output.writeInt32(9, this.transitChanges.intValue());
            }
            // Each non-null payload is written as a separate length-delimited field 10 entry.
            if (this.sounds != null && this.sounds.length > 0) {
                for (i = 0; i < this.sounds.length; i++) {
                    byte[] element4 = this.sounds[i];
                    if (element4 != null) {
                        output.writeBytes(10, element4);
                    }
                }
            }
            if (this.routingMode != null) {
                output.writeInt32(11, this.routingMode.intValue());
            }
            if (this.departureTime != null) {
                // writeUInt64 writes the long's bits as unsigned, and readUInt64 in mergeFrom
                // restores the same long.
                output.writeUInt64(12, this.departureTime.longValue());
            }
            if (this.arrivalTime != null) {
                output.writeUInt64(13, this.arrivalTime.longValue());
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int i;
            int dataCount;
            int dataSize;
            // Starts with unknown-field bytes plus the always-present routeType.
            int size = super.getSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.routeType.intValue());
            if (this.routeSegment != null && this.routeSegment.length > 0) {
                for (i = 0; i < this.routeSegment.length; i++) {
                    RouteSegment element = this.routeSegment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.routeTotalTime != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.routeTotalTime.intValue());
            }
            if (this.mapFamily != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mapFamily.intValue());
            }
            if (this.mapProduct != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mapProduct.intValue());
            }
            // Sums payload sizes without tags, then adds one byte per counted element, because tag
            // 50 for field 6 fits in a single varint byte. For example, "ab" and "cde" give
            // (1+2)+(1+3)=7 payload bytes plus 2 tag bytes, 9 in all.
            if (this.adjacentRoads != null && this.adjacentRoads.length > 0) {
                dataCount = 0;
                dataSize = 0;
                for (i = 0; i < this.adjacentRoads.length; i++) {
                    String element2 = this.adjacentRoads[i];
                    if (element2 != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.proximityPoints != null && this.proximityPoints.length > 0) {
                for (i = 0; i < this.proximityPoints.length; i++) {
                    ProximityPoint element3 = this.proximityPoints[i];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element3);
                    }
                }
            }
            if (this.routeTravelDist != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.routeTravelDist.intValue());
            }
            if (this.transitChanges != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.transitChanges.intValue());
            }
            // Same scheme as adjacentRoads, since tag 82 for field 10 also fits in one byte. Two
            // payloads of 3 and 200 bytes give (1+3)+(2+200)+2=208, because a length of 200 needs
            // a two-byte prefix.
            if (this.sounds != null && this.sounds.length > 0) {
                dataCount = 0;
                dataSize = 0;
                for (i = 0; i < this.sounds.length; i++) {
                    byte[] element4 = this.sounds[i];
                    if (element4 != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element4);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.routingMode != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.routingMode.intValue());
            }
            if (this.departureTime != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(12, this.departureTime.longValue());
            }
            if (this.arrivalTime != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(13, this.arrivalTime.longValue());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Follows the same loop as the request's mergeFrom. Here four repeated fields append, and
         * both routeType and routingMode are filtered by value.
         */
        public UrbanGuidanceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Same 0 to 6 filter as the request: an out-of-range number is discarded
                        // and the current routeType is kept.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.routeType = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 18:
                        // Appends route segments using the same count-then-read scheme as
                        // viaPoints in the request.
                        value = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.routeSegment == null ? 0 : this.routeSegment.length;
                        RouteSegment[] newArray = new RouteSegment[(i + value)];
                        if (i != 0) {
                            System.arraycopy(this.routeSegment, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new RouteSegment();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new RouteSegment();
                        input.readMessage(newArray[i]);
                        this.routeSegment = newArray;
                        break;
                    case 24:
                        this.routeTotalTime = Integer.valueOf(input.readInt32());
                        break;
                    case 32:
                        this.mapFamily = Integer.valueOf(input.readInt32());
                        break;
                    case 40:
                        this.mapProduct = Integer.valueOf(input.readInt32());
                        break;
                    case 50:
                        // For strings the count covers consecutive field 6 entries. Each string is
                        // read straight into the grown array, and the tag after the last one is
                        // left to the outer loop.
                        value = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i2 = this.adjacentRoads == null ? 0 : this.adjacentRoads.length;
                        String[] newArray2 = new String[(i2 + value)];
                        if (i2 != 0) {
                            System.arraycopy(this.adjacentRoads, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = input.readString();
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = input.readString();
                        this.adjacentRoads = newArray2;
                        break;
                    case 58:
                        value = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        // Proximity points grow and fill exactly like route segments, each entry
                        // read into a new ProximityPoint.
                        int i3 = this.proximityPoints == null ? 0 : this.proximityPoints.length;
                        ProximityPoint[] newArray3 = new ProximityPoint[(i3 + value)];
                        if (i3 != 0) {
                            System.arraycopy(this.proximityPoints, 0, newArray3, 0, i3);
                        }
                        while (i3 < newArray3.length - 1) {
                            newArray3[i3] = new ProximityPoint();
                            input.readMessage(newArray3[i3]);
                            input.readTag();
                            i3++;
                        }
                        newArray3[i3] = new ProximityPoint();
                        input.readMessage(newArray3[i3]);
                        this.proximityPoints = newArray3;
                        break;
                    case 64:
                        this.routeTravelDist = Integer.valueOf(input.readInt32());
                        break;
                    case 72:
                        this.transitChanges = Integer.valueOf(input.readInt32());
                        break;
                    case 82:
                        // sounds grows the same way, and each readBytes call returns one payload.
                        value = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i4 = this.sounds == null ? 0 : this.sounds.length;
                        byte[][] newArray4 = new byte[(i4 + value)][];
                        if (i4 != 0) {
                            System.arraycopy(this.sounds, 0, newArray4, 0, i4);
                        }
                        while (i4 < newArray4.length - 1) {
                            newArray4[i4] = input.readBytes();
                            input.readTag();
                            i4++;
                        }
                        newArray4[i4] = input.readBytes();
                        this.sounds = newArray4;
                        break;
                    case 88:
                        value = input.readInt32();
                        // routingMode accepts only 0 or 1. Other values are read and discarded
                        // without changing the field or the unknown-field store.
                        switch (value) {
                            case 0:
                            case 1:
                                this.routingMode = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 96:
                        this.departureTime = Long.valueOf(input.readUInt64());
                        break;
                    case 104:
                        this.arrivalTime = Long.valueOf(input.readUInt64());
                        break;
                    default:
                        // A tag with an unexpected wire type, for example 16 (field 2 sent as a
                        // varint), matches no case and is kept here as an unknown field.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Builds a fresh response from a whole byte array; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static UrbanGuidanceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrbanGuidanceResponse(), data);
        }

        /**
         * Reads from an already open stream into a fresh response until end of input or an
         * end-group tag.
         */
        public static UrbanGuidanceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrbanGuidanceResponse().mergeFrom(input);
        }
    }
}
