/*
 * Holds a response envelope that pairs request metadata (a sequence number, a status code, error
 * text, an identifier string and a map-set code) with optional nested responses from many
 * services, plus int constants 0 to 11, the same range mergeFrom accepts for the status field.
 * ServiceResponse moves between Java fields and the protocol buffer wire format. clear resets
 * every field to null. mergeFrom fills fields from a tagged input stream. computeSerializedSize
 * and writeTo emit only the non-null fields, in ascending field-number order. parseFrom builds a
 * fresh message and merges input into it, so a null field always means the value was absent.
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
 * Fields of an interface are implicitly public static final, so these int codes act as
 * compile-time constants that any class implementing or naming the interface can use.
 */
public interface ResponseTypesProto {
    int BAD_PROVIDER = 10;

    /**
     * Every field is a nullable reference, so null marks a field as absent. writeTo and
     * computeSerializedSize must test the same fields in the same way, because the library sizes
     * the output buffer from one and then fills it with the other.
     */
    public static final class ServiceResponse extends ExtendableMessageNano<ServiceResponse> {
        /**
         * Volatile so that a thread that sees a non-null value in the unlocked check of emptyArray
         * also sees the fully built array.
         */
        private static volatile ServiceResponse[] _emptyArray;
        public AddressProto.AddressResponse addressResponse;
        public Auth.AuthResponse authResponse;
        public CityCenterProto.CityCenterResponse cityCenterResponse;
        public GarageProto.GarageResponse garminGarageResponse;
        public String gcsUuid;
        public IntersectionProto.IntersectionResponse intersectionResponse;
        public LocalSearchProto.LocalSearchResponse localSearchResponse;
        public MapDownload.MapDownloadResponse mapDownloadResponse;
        /**
         * Only codes accepted by mergeFrom reach this field from the wire: 0 to 4 and 6 to 20.
         */
        public Integer mapset;
        public MarketingPermissionProto.MarketingPermissionResponse marketingPermissionResponse;
        public Auth.MobileAppAuthResponse mobileAppAuthResponse;
        public Auth.MobileAppStoreResponse mobileAppStoreResponse;
        public MyGarminMessagesProto.MyGarminMessagesResponse mygarminMessagesResponse;
        public NavCoreProto.NavCoreResponse navCoreResponse;
        public POIDataSearchProto.POIDataSearchResponse poiSearchResponse;
        public PositionInfoProto.PositionInfoResponse positionInfoResponse;
        public ProductActivationProto.ProductActivationResponse productActivationResponse;
        public RealTimeSafetyCameraProto.RealTimeSafetyCamResponse realTimeSafetyCamResponse;
        /**
         * Uses the same message type as realTimeSafetyCamResponse but travels under field 66
         * instead of 36, so the two never overwrite each other during parsing.
         */
        public RealTimeSafetyCameraProto.RealTimeSafetyCamResponse realTimeTrafficResponse;
        public RoadSafetyAlertsProto.RoadSafetyAlertsResponse roadSafetyAlertsResponse;
        /**
         * Read and written as an unsigned 32-bit varint but stored in a Java Integer, so wire
         * values above 2147483647 show up here as negative numbers.
         */
        public Integer sequenceNum;
        public String serviceErrMsg;
        /**
         * Only values 0 to 11 are kept when parsing; any other code leaves the previous value in
         * place.
         */
        public Integer serviceStatus;
        public TrafficOffboardProto.TrafficOffboardResponse trafficOffboardResponse;
        public UnifiedQueryProto.UnifiedQueryResponse unifiedQueryResponse;
        public WeatherProto.WeatherResponse weatherResponse;

        /**
         * Returns one shared zero-length array, so callers can use an empty result without
         * allocating each time. It is built lazily with double-checked locking on the library's
         * shared lock.
         */
        public static ServiceResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again inside the lock because another thread may have created the
                    // array between the first check and taking the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear so that a new message starts with every field absent and no cached size.
         */
        public ServiceResponse() {
            clear();
        }

        /**
         * Returns this, so a call can be chained, as in new ServiceResponse().clear(). Nested
         * messages are dropped rather than cleared, so other code that still holds them is not
         * affected.
         */
        public ServiceResponse clear() {
            this.sequenceNum = null;
            this.serviceStatus = null;
            this.serviceErrMsg = null;
            this.gcsUuid = null;
            this.mapset = null;
            this.weatherResponse = null;
            this.realTimeSafetyCamResponse = null;
            this.poiSearchResponse = null;
            this.authResponse = null;
            this.localSearchResponse = null;
            this.realTimeTrafficResponse = null;
            this.mygarminMessagesResponse = null;
            this.navCoreResponse = null;
            this.mobileAppAuthResponse = null;
            this.mobileAppStoreResponse = null;
            this.roadSafetyAlertsResponse = null;
            this.addressResponse = null;
            this.intersectionResponse = null;
            this.mapDownloadResponse = null;
            this.cityCenterResponse = null;
            this.positionInfoResponse = null;
            this.trafficOffboardResponse = null;
            this.marketingPermissionResponse = null;
            this.unifiedQueryResponse = null;
            this.garminGarageResponse = null;
            this.productActivationResponse = null;
            // Drops any unrecognised fields kept by an earlier mergeFrom; otherwise super.writeTo
            // would write them out again.
            this.unknownFieldData = null;
            // A value of -1 marks the size as not yet computed, so the next size request
            // recomputes it instead of using a stale number.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes only the fields that are set, in ascending field-number order (1 to 5, then 30 up
         * to 120). Fields that are null produce no bytes at all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sequenceNum != null) {
                // A negative Integer is still written as an unsigned 32-bit value, so it
                // round-trips to the same int.
                output.writeUInt32(1, this.sequenceNum);
            }
            if (this.serviceStatus != null) {
                // As a signed int32, a negative status takes ten bytes on the wire, while values 0
                // to 11 take one.
                output.writeInt32(2, this.serviceStatus);
            }
            if (this.serviceErrMsg != null) {
                output.writeString(3, this.serviceErrMsg);
            }
            if (this.gcsUuid != null) {
                output.writeString(4, this.gcsUuid);
            }
            if (this.mapset != null) {
                output.writeInt32(5, this.mapset);
            }
            if (this.weatherResponse != null) {
                output.writeMessage(30, this.weatherResponse);
            }
            if (this.realTimeSafetyCamResponse != null) {
                output.writeMessage(36, this.realTimeSafetyCamResponse);
            }
            if (this.poiSearchResponse != null) {
                output.writeMessage(39, this.poiSearchResponse);
            }
            if (this.authResponse != null) {
                output.writeMessage(47, this.authResponse);
            }
            if (this.localSearchResponse != null) {
                output.writeMessage(62, this.localSearchResponse);
            }
            if (this.realTimeTrafficResponse != null) {
                output.writeMessage(66, this.realTimeTrafficResponse);
            }
            if (this.mygarminMessagesResponse != null) {
                output.writeMessage(69, this.mygarminMessagesResponse);
            }
            if (this.navCoreResponse != null) {
                output.writeMessage(76, this.navCoreResponse);
            }
            if (this.mobileAppAuthResponse != null) {
                output.writeMessage(80, this.mobileAppAuthResponse);
            }
            if (this.mobileAppStoreResponse != null) {
                output.writeMessage(81, this.mobileAppStoreResponse);
            }
            if (this.roadSafetyAlertsResponse != null) {
                output.writeMessage(94, this.roadSafetyAlertsResponse);
            }
            if (this.addressResponse != null) {
                output.writeMessage(108, this.addressResponse);
            }
            if (this.intersectionResponse != null) {
                output.writeMessage(109, this.intersectionResponse);
            }
            if (this.mapDownloadResponse != null) {
                output.writeMessage(111, this.mapDownloadResponse);
            }
            if (this.cityCenterResponse != null) {
                output.writeMessage(112, this.cityCenterResponse);
            }
            if (this.positionInfoResponse != null) {
                output.writeMessage(113, this.positionInfoResponse);
            }
            if (this.trafficOffboardResponse != null) {
                output.writeMessage(114, this.trafficOffboardResponse);
            }
            if (this.marketingPermissionResponse != null) {
                output.writeMessage(115, this.marketingPermissionResponse);
            }
            if (this.unifiedQueryResponse != null) {
                output.writeMessage(118, this.unifiedQueryResponse);
            }
            if (this.garminGarageResponse != null) {
                output.writeMessage(119, this.garminGarageResponse);
            }
            if (this.productActivationResponse != null) {
                output.writeMessage(120, this.productActivationResponse);
            }
            // Writes any unrecognised fields stored by mergeFrom after the known ones, so data
            // from newer senders survives a parse-and-write round trip.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field. If a field is added to one method but not the
         * other, the predicted size stops matching the bytes actually written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the stored unrecognised fields, which super.writeTo emits at
            // the end.
            int size = super.computeSerializedSize();
            if (this.sequenceNum != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sequenceNum);
            }
            if (this.serviceStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.serviceStatus);
            }
            if (this.serviceErrMsg != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.serviceErrMsg);
            }
            if (this.gcsUuid != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.gcsUuid);
            }
            if (this.mapset != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mapset);
            }
            if (this.weatherResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, this.weatherResponse);
            }
            if (this.realTimeSafetyCamResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(36, this.realTimeSafetyCamResponse);
            }
            if (this.poiSearchResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(39, this.poiSearchResponse);
            }
            if (this.authResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(47, this.authResponse);
            }
            if (this.localSearchResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(62, this.localSearchResponse);
            }
            if (this.realTimeTrafficResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(66, this.realTimeTrafficResponse);
            }
            if (this.mygarminMessagesResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(69, this.mygarminMessagesResponse);
            }
            if (this.navCoreResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(76, this.navCoreResponse);
            }
            if (this.mobileAppAuthResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(80, this.mobileAppAuthResponse);
            }
            if (this.mobileAppStoreResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(81, this.mobileAppStoreResponse);
            }
            if (this.roadSafetyAlertsResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(94, this.roadSafetyAlertsResponse);
            }
            if (this.addressResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(108, this.addressResponse);
            }
            if (this.intersectionResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(109, this.intersectionResponse);
            }
            if (this.mapDownloadResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(111, this.mapDownloadResponse);
            }
            if (this.cityCenterResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(112, this.cityCenterResponse);
            }
            if (this.positionInfoResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(113, this.positionInfoResponse);
            }
            if (this.trafficOffboardResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(114, this.trafficOffboardResponse);
            }
            if (this.marketingPermissionResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(115, this.marketingPermissionResponse);
            }
            if (this.unifiedQueryResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(118, this.unifiedQueryResponse);
            }
            if (this.garminGarageResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(119, this.garminGarageResponse);
            }
            // Each nested entry costs its tag, a length prefix and the nested message's own size.
            // Field 120 needs a two-byte tag because its tag value, 962, is above 127.
            return this.productActivationResponse != null ? size + CodedOutputByteBufferNano.computeMessageSize(120, this.productActivationResponse) : size;
        }

        /**
         * Reads tags until the end of input. For scalar and string fields, the last occurrence
         * wins. Nested messages are created once and then merged into, so repeated occurrences of
         * the same field combine instead of replacing each other.
         */
        @Override
        public ServiceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number times 8 plus the wire type. For example, 242 = 30 ×
                // 8 + 2 is field 30 (weatherResponse) with length-delimited type 2, and 8 = 1 × 8
                // + 0 is field 1 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is used up, which ends the merge normally.
                    case 0:
                        return this;
                    case 8:
                        this.sequenceNum = input.readUInt32();
                        break;
                    // Tag 16 is field 2 as a varint. The value is read first so that the stream
                    // advances even when the code is rejected.
                    case 16: {
                        // Unknown enum values are ignored.
                        int value = input.readInt32();
                        // Codes outside 0 to 11 fall to default and are dropped; serviceStatus
                        // then keeps whatever it held before, which may be null.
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
                            case 11:
                                this.serviceStatus = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Tag 26 = 3 × 8 + 2, a length-delimited string. Tag 34 is field 4 in the same
                    // way.
                    case 26:
                        this.serviceErrMsg = input.readString();
                        break;
                    case 34:
                        this.gcsUuid = input.readString();
                        break;
                    // Tag 40 is field 5 (mapset) as a varint.
                    case 40: {
                        // Unknown enum values are ignored.
                        int value = input.readInt32();
                        // Code 5 and any value above 20 or below 0 fall to default and are
                        // dropped, leaving mapset unchanged.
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
                    case 242:
                        // Creating the nested message only when it is null is what lets a second
                        // field-30 entry merge into the first rather than replace it.
                        if (this.weatherResponse == null) {
                            this.weatherResponse = new WeatherProto.WeatherResponse();
                        }
                        // readMessage reads the length prefix and limits the nested parse to that
                        // many bytes before returning to this loop.
                        input.readMessage(this.weatherResponse);
                        break;
                    case 290:
                        if (this.realTimeSafetyCamResponse == null) {
                            this.realTimeSafetyCamResponse = new RealTimeSafetyCameraProto.RealTimeSafetyCamResponse();
                        }
                        input.readMessage(this.realTimeSafetyCamResponse);
                        break;
                    case 314:
                        if (this.poiSearchResponse == null) {
                            this.poiSearchResponse = new POIDataSearchProto.POIDataSearchResponse();
                        }
                        input.readMessage(this.poiSearchResponse);
                        break;
                    case 378:
                        if (this.authResponse == null) {
                            this.authResponse = new Auth.AuthResponse();
                        }
                        input.readMessage(this.authResponse);
                        break;
                    case 498:
                        if (this.localSearchResponse == null) {
                            this.localSearchResponse = new LocalSearchProto.LocalSearchResponse();
                        }
                        input.readMessage(this.localSearchResponse);
                        break;
                    case 530:
                        // Tag 530 is field 66. The object is separate from the one under tag 290,
                        // although both have the same type.
                        if (this.realTimeTrafficResponse == null) {
                            this.realTimeTrafficResponse = new RealTimeSafetyCameraProto.RealTimeSafetyCamResponse();
                        }
                        input.readMessage(this.realTimeTrafficResponse);
                        break;
                    case 554:
                        if (this.mygarminMessagesResponse == null) {
                            this.mygarminMessagesResponse = new MyGarminMessagesProto.MyGarminMessagesResponse();
                        }
                        input.readMessage(this.mygarminMessagesResponse);
                        break;
                    case 610:
                        if (this.navCoreResponse == null) {
                            this.navCoreResponse = new NavCoreProto.NavCoreResponse();
                        }
                        input.readMessage(this.navCoreResponse);
                        break;
                    case 642:
                        if (this.mobileAppAuthResponse == null) {
                            this.mobileAppAuthResponse = new Auth.MobileAppAuthResponse();
                        }
                        input.readMessage(this.mobileAppAuthResponse);
                        break;
                    case 650:
                        if (this.mobileAppStoreResponse == null) {
                            this.mobileAppStoreResponse = new Auth.MobileAppStoreResponse();
                        }
                        input.readMessage(this.mobileAppStoreResponse);
                        break;
                    case 754:
                        if (this.roadSafetyAlertsResponse == null) {
                            this.roadSafetyAlertsResponse = new RoadSafetyAlertsProto.RoadSafetyAlertsResponse();
                        }
                        input.readMessage(this.roadSafetyAlertsResponse);
                        break;
                    case 866:
                        if (this.addressResponse == null) {
                            this.addressResponse = new AddressProto.AddressResponse();
                        }
                        input.readMessage(this.addressResponse);
                        break;
                    case 874:
                        if (this.intersectionResponse == null) {
                            this.intersectionResponse = new IntersectionProto.IntersectionResponse();
                        }
                        input.readMessage(this.intersectionResponse);
                        break;
                    case 890:
                        if (this.mapDownloadResponse == null) {
                            this.mapDownloadResponse = new MapDownload.MapDownloadResponse();
                        }
                        input.readMessage(this.mapDownloadResponse);
                        break;
                    case 898:
                        if (this.cityCenterResponse == null) {
                            this.cityCenterResponse = new CityCenterProto.CityCenterResponse();
                        }
                        input.readMessage(this.cityCenterResponse);
                        break;
                    case 906:
                        if (this.positionInfoResponse == null) {
                            this.positionInfoResponse = new PositionInfoProto.PositionInfoResponse();
                        }
                        input.readMessage(this.positionInfoResponse);
                        break;
                    case 914:
                        if (this.trafficOffboardResponse == null) {
                            this.trafficOffboardResponse = new TrafficOffboardProto.TrafficOffboardResponse();
                        }
                        input.readMessage(this.trafficOffboardResponse);
                        break;
                    case 922:
                        if (this.marketingPermissionResponse == null) {
                            this.marketingPermissionResponse = new MarketingPermissionProto.MarketingPermissionResponse();
                        }
                        input.readMessage(this.marketingPermissionResponse);
                        break;
                    case 946:
                        if (this.unifiedQueryResponse == null) {
                            this.unifiedQueryResponse = new UnifiedQueryProto.UnifiedQueryResponse();
                        }
                        input.readMessage(this.unifiedQueryResponse);
                        break;
                    case 954:
                        if (this.garminGarageResponse == null) {
                            this.garminGarageResponse = new GarageProto.GarageResponse();
                        }
                        input.readMessage(this.garminGarageResponse);
                        break;
                    case 962:
                        if (this.productActivationResponse == null) {
                            this.productActivationResponse = new ProductActivationProto.ProductActivationResponse();
                        }
                        input.readMessage(this.productActivationResponse);
                        break;
                    // Any tag not listed above, including a known field number sent with an
                    // unexpected wire type, ends up here.
                    default:
                        // storeUnknownField keeps the raw field for super.writeTo. It returns
                        // false when the tag ends a group, and parsing then stops.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        // Returns the fields read so far without reaching the end of the input.
                        return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a new message. Malformed data is reported as
         * InvalidProtocolBufferNanoException rather than a general IOException.
         */
        public static ServiceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceResponse(), data);
        }

        /**
         * Reads from the stream's current position into a new message, stopping at the end of
         * input or at a group-end tag.
         */
        public static ServiceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceResponse().mergeFrom(input);
        }
    }

    /**
     * These constants, with BAD_PROVIDER = 10, cover every code from 0 to 11 exactly once, which
     * is the range mergeFrom keeps for serviceStatus.
     */
    int DATA_UNAVAILABLE = 6;
    int INTERNAL_ERROR = 9;
    int INVALID_INPUT = 8;
    int MISSING_PARAMETERS = 2;
    int NOT_AUTHORIZED_AT_LOCATION = 5;
    int OK = 0;
    int OUT_OF_RANGE_VALUES = 3;
    int PROVIDER_UNAVAILABLE = 1;
    int SERVICE_TIME_OUT = 11;
    int UNHANDLED_EXCEPTION = 7;
    int UNKNOWN_SERVICE = 4;
}
