/*
 * Defines the request and response envelopes that bundle sub-requests and sub-results for routes,
 * map data, transit stops, 3D models, textures, map version info, junction views and urban
 * guidance. Each sub-message has its own field numbered from 11 upward, beside a plain int in
 * field 1: mapset on the request and responseStatus on the response. Any combination may be
 * present, since every singular field is written only when non-null. The response adds a repeated
 * field 17 of alternative routes, read in batches of consecutive tags and appended to the existing
 * array. getSerializedSize adds up and caches sizes, writeTo writes the same non-null fields in
 * ascending field order, and mergeFrom dispatches on tag values equal to field << 3 | wire type.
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

public interface NavCoreProto {
    /**
     * The only status value defined here. NavCoreResponse.mergeFrom stores responseStatus only
     * when the wire value equals it.
     */
    int OK = 0;

    /**
     * Request envelope. A caller sets mapset and whichever sub-requests it needs, and leaves the
     * rest null so they are not serialized.
     */
    final class NavCoreRequest extends ExtendableMessageNano<NavCoreRequest> {

        /**
         * Shared zero-length array, created once by emptyArray.
         */
        private static volatile NavCoreRequest[] _emptyArray;

        /**
         * Returns the single shared empty array, built under the library's common lazy-init lock
         * and checked again inside it.
         */
        public static NavCoreRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.
                        LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NavCoreRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Written as int32 field 1 whenever non-null, with no range check on output. On parse,
         * only values 0 to 4 and 6 to 20 are accepted.
         */
        public Integer mapset;

        /**
         * Each sub-request from here on is optional and written as a length-delimited message
         * whose field number runs from 11 for this one up to 18.
         */
        public RouteProto.RouteRequest routeRequest;

        public MapData.MapDataRequest mapDataRequest;

        public TransitStopProto.TransitStopSearchRequest transitStopRequest;

        public MapData.Model3DRequest model3DRequest;

        public MapData.TextureRequest textureRequest;

        public MapVersionInfoProto.MapVersionInfoRequest versionInfoRequest;

        public JunctionView.JunctionViewRequest junctionViewRequest;

        public UrbanGuidanceProto.UrbanGuidanceRequest urbanGuidanceRequest;

        public NavCoreRequest() {
            clear();
        }

        /**
         * Nulls every field, so a reused instance serializes to zero bytes until something is set.
         * cachedSize -1 forces the next size query to recompute.
         */
        public NavCoreRequest clear() {
            mapset = null;
            routeRequest = null;
            mapDataRequest = null;
            transitStopRequest = null;
            model3DRequest = null;
            textureRequest = null;
            versionInfoRequest = null;
            junctionViewRequest = null;
            urbanGuidanceRequest = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in ascending number, each only when non-null. getSerializedSize
            // must mirror these checks exactly, or the length prefix computed when this message is
            // nested will not match the bytes written.
            if (this.mapset != null) {
                output.writeInt32(1, this.mapset);
            }
            if (this.routeRequest != null) {
                // writeMessage writes the tag, then the nested message's cached size, then its
                // bytes. After editing a nested request, call getSerializedSize again, as
                // MessageNano.toByteArray does, before writing.
                output.writeMessage(11, this.routeRequest);
            }
            if (this.mapDataRequest != null) {
                output.writeMessage(12, this.mapDataRequest);
            }
            if (this.transitStopRequest != null) {
                output.writeMessage(13, this.transitStopRequest);
            }
            if (this.model3DRequest != null) {
                output.writeMessage(14, this.model3DRequest);
            }
            if (this.textureRequest != null) {
                output.writeMessage(15, this.textureRequest);
            }
            if (this.versionInfoRequest != null) {
                output.writeMessage(16, this.versionInfoRequest);
            }
            if (this.junctionViewRequest != null) {
                output.writeMessage(17, this.junctionViewRequest);
            }
            if (this.urbanGuidanceRequest != null) {
                output.writeMessage(18, this.urbanGuidanceRequest);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Starts from retained unknown and extension data, then adds each non-null field with
            // the same field numbers writeTo uses.
            int size = super.getSerializedSize();
            if (this.mapset != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mapset);
            }
            if (this.routeRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.routeRequest);
            }
            if (this.mapDataRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.mapDataRequest);
            }
            if (this.transitStopRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.transitStopRequest);
            }
            if (this.model3DRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.model3DRequest);
            }
            if (this.textureRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.textureRequest);
            }
            if (this.versionInfoRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.versionInfoRequest);
            }
            if (this.junctionViewRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.junctionViewRequest);
            }
            if (this.urbanGuidanceRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.urbanGuidanceRequest);
            }
            // Stored so an enclosing message or toByteArray can reuse the total instead of walking
            // the sub-messages again.
            cachedSize = size;
            return size;
        }

        @Override
        public NavCoreRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Loops until readTag returns 0 at end of input or storeUnknownField reports an
            // end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are preserved in unknownFieldData and written back by
                        // writeTo.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint. mapset is stored only for the listed values,
                    // so for example 5 or 21 is read and discarded, leaving mapset unchanged.
                    case 8: {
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
                    }
                    // Tag 90 is 11 << 3 | 2. The instance is created only when absent, so a second
                    // occurrence merges into the first instead of replacing it. The same holds for
                    // every message field below.
                    case 90: {
                        if (this.routeRequest == null) {
                            this.routeRequest = new RouteProto.RouteRequest();
                        }
                        input.readMessage(this.routeRequest);
                        break;
                    }
                    case 98: {
                        if (this.mapDataRequest == null) {
                            this.mapDataRequest = new MapData.MapDataRequest();
                        }
                        input.readMessage(this.mapDataRequest);
                        break;
                    }
                    case 106: {
                        if (this.transitStopRequest == null) {
                            this.transitStopRequest =
                                    new TransitStopProto.TransitStopSearchRequest();
                        }
                        input.readMessage(this.transitStopRequest);
                        break;
                    }
                    case 114: {
                        if (this.model3DRequest == null) {
                            this.model3DRequest = new MapData.Model3DRequest();
                        }
                        input.readMessage(this.model3DRequest);
                        break;
                    }
                    case 122: {
                        if (this.textureRequest == null) {
                            this.textureRequest = new MapData.TextureRequest();
                        }
                        input.readMessage(this.textureRequest);
                        break;
                    }
                    // Tag 130 is 16 << 3 | 2. From field 16 on, the tag no longer fits in one byte
                    // and takes two varint bytes on the wire.
                    case 130: {
                        if (this.versionInfoRequest == null) {
                            this.versionInfoRequest =
                                    new MapVersionInfoProto.MapVersionInfoRequest();
                        }
                        input.readMessage(this.versionInfoRequest);
                        break;
                    }
                    case 138: {
                        if (this.junctionViewRequest == null) {
                            this.junctionViewRequest = new JunctionView.JunctionViewRequest();
                        }
                        input.readMessage(this.junctionViewRequest);
                        break;
                    }
                    // Tag 146 is 18 << 3 | 2. In NavCoreResponse the same tag belongs to
                    // junctionViewResponse, because the response gives field 17 to the alternative
                    // routes.
                    case 146: {
                        if (this.urbanGuidanceRequest == null) {
                            this.urbanGuidanceRequest =
                                    new UrbanGuidanceProto.UrbanGuidanceRequest();
                        }
                        input.readMessage(this.urbanGuidanceRequest);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new request. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static NavCoreRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NavCoreRequest(), data);
        }

        public static NavCoreRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position into a fresh request until end of input or
            // an end-group tag.
            return new NavCoreRequest().mergeFrom(input);
        }
    }

    /**
     * Response envelope. Each singular result field matches a request field number, and field 17
     * holds any number of alternative routes.
     */
    final class NavCoreResponse extends ExtendableMessageNano<NavCoreResponse> {

        /**
         * Shared zero-length array, created once by emptyArray.
         */
        private static volatile NavCoreResponse[] _emptyArray;

        public static NavCoreResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NavCoreResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * After parsing into a fresh instance, this is either OK or null. Null covers both a
         * missing status and an unrecognised one.
         */
        public Integer responseStatus;

        public RouteProto.RouteResponse routeResponse;

        public MapData.MapDataResponse mapDataResponse;

        public TransitStopProto.TransitStopSearchResponse transitStopResponse;

        /**
         * model3DResponse and textureResponse both use MapDataResponse as their type, as does
         * mapDataResponse.
         */
        public MapData.MapDataResponse model3DResponse;

        public MapData.MapDataResponse textureResponse;

        public MapVersionInfoProto.MapVersionInfoResponse versionInfoResponse;

        /**
         * Repeated field 17. clear sets it to the shared empty array, and writeTo and
         * getSerializedSize also accept null and skip null elements.
         */
        public RouteProto.RouteResponse[] alternativeRouteResponse;

        public JunctionView.JunctionViewResponse junctionViewResponse;

        public UrbanGuidanceProto.UrbanGuidanceResponse urbanGuidanceReponse;

        public NavCoreResponse() {
            clear();
        }

        public NavCoreResponse clear() {
            responseStatus = null;
            routeResponse = null;
            mapDataResponse = null;
            transitStopResponse = null;
            model3DResponse = null;
            textureResponse = null;
            versionInfoResponse = null;
            // Uses the shared zero-length array rather than null. mergeFrom never writes into it
            // but replaces it with a new array.
            alternativeRouteResponse = RouteProto.RouteResponse.emptyArray();
            junctionViewResponse = null;
            urbanGuidanceReponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.responseStatus != null) {
                output.writeInt32(1, this.responseStatus);
            }
            if (this.routeResponse != null) {
                output.writeMessage(11, this.routeResponse);
            }
            if (this.mapDataResponse != null) {
                output.writeMessage(12, this.mapDataResponse);
            }
            if (this.transitStopResponse != null) {
                output.writeMessage(13, this.transitStopResponse);
            }
            if (this.model3DResponse != null) {
                output.writeMessage(14, this.model3DResponse);
            }
            if (this.textureResponse != null) {
                output.writeMessage(15, this.textureResponse);
            }
            if (this.versionInfoResponse != null) {
                output.writeMessage(16, this.versionInfoResponse);
            }
            // Each non-null element is written as its own tag-17 record. Null elements are
            // skipped, so the count on the wire can be smaller than the array length.
            if (this.alternativeRouteResponse != null && this.alternativeRouteResponse.length > 0) {
                for (int i = 0; i < this.alternativeRouteResponse.length; i++) {
                    RouteProto.RouteResponse element = this.alternativeRouteResponse[i];
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            if (this.junctionViewResponse != null) {
                output.writeMessage(18, this.junctionViewResponse);
            }
            if (this.urbanGuidanceReponse != null) {
                output.writeMessage(19, this.urbanGuidanceReponse);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Must add up the same fields as writeTo, including the per-element loop, so the
            // cached size matches the bytes written.
            int size = super.getSerializedSize();
            if (this.responseStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.responseStatus);
            }
            if (this.routeResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.routeResponse);
            }
            if (this.mapDataResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.mapDataResponse);
            }
            if (this.transitStopResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.transitStopResponse);
            }
            if (this.model3DResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.model3DResponse);
            }
            if (this.textureResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.textureResponse);
            }
            if (this.versionInfoResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.versionInfoResponse);
            }
            // Skips the same null elements as writeTo. For example, an array of three with one
            // null adds two message sizes.
            if (this.alternativeRouteResponse != null && this.alternativeRouteResponse.length > 0) {
                for (int i = 0; i < this.alternativeRouteResponse.length; i++) {
                    RouteProto.RouteResponse element = this.alternativeRouteResponse[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            if (junctionViewResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.junctionViewResponse);
            }
            if (urbanGuidanceReponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, this.urbanGuidanceReponse);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public NavCoreResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Singular fields follow last-value-wins or merge rules. The repeated field appends.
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
                    // Only OK (0) is stored. Any other status is consumed and dropped, not kept as
                    // unknown data.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case OK:
                                this.responseStatus = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 90: {
                        if (this.routeResponse == null) {
                            this.routeResponse = new RouteProto.RouteResponse();
                        }
                        input.readMessage(this.routeResponse);
                        break;
                    }
                    case 98: {
                        if (this.mapDataResponse == null) {
                            this.mapDataResponse = new MapData.MapDataResponse();
                        }
                        input.readMessage(this.mapDataResponse);
                        break;
                    }
                    case 106: {
                        if (this.transitStopResponse == null) {
                            this.transitStopResponse =
                                    new TransitStopProto.TransitStopSearchResponse();
                        }
                        input.readMessage(this.transitStopResponse);
                        break;
                    }
                    // Tag 114 is 14 << 3 | 2, parsed as a MapDataResponse. Tag 122 below is parsed
                    // the same way for textures.
                    case 114: {
                        if (this.model3DResponse == null) {
                            this.model3DResponse = new MapData.MapDataResponse();
                        }
                        input.readMessage(this.model3DResponse);
                        break;
                    }
                    case 122: {
                        if (this.textureResponse == null) {
                            this.textureResponse = new MapData.MapDataResponse();
                        }
                        input.readMessage(this.textureResponse);
                        break;
                    }
                    case 130: {
                        if (this.versionInfoResponse == null) {
                            this.versionInfoResponse =
                                    new MapVersionInfoProto.MapVersionInfoResponse();
                        }
                        input.readMessage(this.versionInfoResponse);
                        break;
                    }
                    // Tag 138 is 17 << 3 | 2. getRepeatedFieldArrayLength counts this record plus
                    // the identical tags directly after it, then rewinds, so the whole run is read
                    // into one array appended after the existing elements. For example, 2 existing
                    // routes and 3 consecutive records give length 5. Indexes 0 and 1 are copied,
                    // 2 and 3 are each read and followed by readTag, and 4 is read last.
                    case 138: {
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = this.alternativeRouteResponse == null ? 0 :
                                this.alternativeRouteResponse.length;
                        RouteProto.RouteResponse[] newArray =
                                new RouteProto.RouteResponse[i + arrayLength];
                        // Nothing is copied when no routes were parsed before, including when the
                        // field still holds the shared empty array.
                        if (i != 0) {
                            System.arraycopy(
                                    this.alternativeRouteResponse,
                                    0,
                                    newArray,
                                    0,
                                    i);
                        }
                        // Reading the tag after every element but the last consumes the next
                        // tag-138 header, which the count guarantees is there.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RouteProto.RouteResponse();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new RouteProto.RouteResponse();
                        // The tag after the last element is left for the outer loop's readTag,
                        // which dispatches whatever field comes next.
                        input.readMessage(newArray[i]);
                        // Assigned only after the whole run is read. If readMessage throws
                        // partway, the previous array stays in place.
                        this.alternativeRouteResponse = newArray;
                        break;
                    }
                    case 146: {
                        if (this.junctionViewResponse == null) {
                            this.junctionViewResponse = new JunctionView.JunctionViewResponse();
                        }
                        input.readMessage(this.junctionViewResponse);
                        break;
                    }
                    // Tag 154 is 19 << 3 | 2, the highest field in the response.
                    case 154: {
                        if (this.urbanGuidanceReponse == null) {
                            this.urbanGuidanceReponse =
                                    new UrbanGuidanceProto.UrbanGuidanceResponse();
                        }
                        input.readMessage(this.urbanGuidanceReponse);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new response. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static NavCoreResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NavCoreResponse(), data);
        }

        public static NavCoreResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position into a fresh response until end of input or
            // an end-group tag.
            return new NavCoreResponse().mergeFrom(input);
        }
    }
}
