/*
 * Defines two protocol buffer nano message classes that carry a service request and a transaction
 * context to and from the binary wire format. Each class holds its fields as nullable public
 * references, where null means the field is absent. clear() resets those fields and marks the size
 * as not yet computed. writeTo and computeSerializedSize walk the same fields in the same order,
 * so the computed size matches the bytes written. mergeFrom reads tags until the input ends,
 * routes each tag to the field it names, and keeps unrecognized tags as unknown field data; the
 * static parseFrom helpers run a fresh instance through that loop.
 */
package com.garmin.proto.generated;

/**
 * Acts only as a namespace; its sole members are the two nested message classes.
 */
public interface RequestTypesProto {

  /**
   * Request envelope with scalar header fields numbered 1 to 5, plus nested sub-request messages
   * numbered from 30 to 120. Nothing here limits how many sub-requests are set at once, and every
   * non-null one is serialized.
   */
  public final static class ServiceRequest extends
      com.google.protobuf.nano.ExtendableMessageNano<ServiceRequest> {

    /**
     * Volatile, so the double-checked lock in emptyArray publishes the finished array to other
     * threads.
     */
    private static volatile ServiceRequest[] _emptyArray;
    /**
     * Returns one shared zero-length array, allocated on the first call, so every caller that
     * needs an empty array of this type gets the same instance.
     */
    public static ServiceRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is shared across the library's message classes. The second null check inside it
        // stops a thread that also saw null from allocating again after another thread has
        // finished.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ServiceRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional uint32 sequence_num = 1;
    public Integer sequenceNum;

    // optional string country_code = 2;
    public String countryCode;

    // optional bool remove_markup = 3;
    public Boolean removeMarkup;

    // optional ScPoint position = 4;
    public DataTypesProto.ScPoint position;

    // optional mapset = 5; only known values are accepted when parsing
    public Integer mapset;

    // optional WeatherRequest weather_request = 30;
    public WeatherProto.WeatherRequest weatherRequest;

    // optional RealTimeSafetyCamRequest real_time_safety_cam_request = 36;
    public RealTimeSafetyCameraProto.RealTimeSafetyCamRequest realTimeSafetyCamRequest;

    // optional POIDataSearchRequest poi_search_request = 39;
    public POIDataSearchProto.POIDataSearchRequest poiSearchRequest;

    // optional AuthRequest auth_request = 47;
    public Auth.AuthRequest authRequest;

    // optional LocalSearchRequest local_search_request = 62;
    public LocalSearchProto.LocalSearchRequest localSearchRequest;

    // optional RealTimeSafetyCamRequest real_time_traffic_request = 66;
    public RealTimeSafetyCameraProto.RealTimeSafetyCamRequest realTimeTrafficRequest;

    // optional MyGarminMessagesRequest mygarmin_messages_request = 69;
    public MyGarminMessagesProto.MyGarminMessagesRequest mygarminMessagesRequest;

    // optional NavCoreRequest nav_core_request = 76;
    public NavCoreProto.NavCoreRequest navCoreRequest;

    // optional MobileAppAuthRequest mobile_app_auth_request = 80;
    public Auth.MobileAppAuthRequest mobileAppAuthRequest;

    // optional MobileAppStoreRequest mobile_app_store_request = 81;
    public Auth.MobileAppStoreRequest mobileAppStoreRequest;

    // optional RoadSafetyAlertsRequest road_safety_alerts_request = 94;
    public RoadSafetyAlertsProto.RoadSafetyAlertsRequest roadSafetyAlertsRequest;

    // optional AddressRequest address_request = 107;
    public AddressProto.AddressRequest addressRequest;

    // optional IntersectionRequest intersection_request = 108;
    public IntersectionProto.IntersectionRequest intersectionRequest;

    // optional MapDownloadRequest map_download_request = 110;
    public MapDownload.MapDownloadRequest mapDownloadRequest;

    // optional CityCenterRequest city_center_request = 111;
    public CityCenterProto.CityCenterRequest cityCenterRequest;

    // optional PositionInfoRequest position_info_request = 112;
    public PositionInfoProto.PositionInfoRequest positionInfoRequest;

    // optional TrafficOffboardRequest traffic_offboard_request = 113;
    public TrafficOffboardProto.TrafficOffboardRequest trafficOffboardRequest;

    // optional MarketingPermissionRequest marketing_permission_request = 114;
    public MarketingPermissionProto.MarketingPermissionRequest marketingPermissionRequest;

    // optional UnifiedQueryRequest unified_query_request = 118;
    public UnifiedQueryProto.UnifiedQueryRequest unifiedQueryRequest;

    // optional GarageRequest garmin_garage_request = 119;
    public GarageProto.GarageRequest garminGarageRequest;

    // optional ProductActivationRequest product_activation_request = 120;
    public ProductActivationProto.ProductActivationRequest productActivationRequest;

    /**
     * Starts every field at null through clear(), so a new instance writes zero bytes until a
     * field is set.
     */
    public ServiceRequest() {
      clear();
    }

    /**
     * Returns this so calls can chain. After clear() a reused instance behaves the same as a newly
     * built one.
     */
    public ServiceRequest clear() {
      sequenceNum = null;
      countryCode = null;
      removeMarkup = null;
      position = null;
      mapset = null;
      weatherRequest = null;
      realTimeSafetyCamRequest = null;
      poiSearchRequest = null;
      authRequest = null;
      localSearchRequest = null;
      realTimeTrafficRequest = null;
      mygarminMessagesRequest = null;
      navCoreRequest = null;
      mobileAppAuthRequest = null;
      mobileAppStoreRequest = null;
      roadSafetyAlertsRequest = null;
      addressRequest = null;
      intersectionRequest = null;
      mapDownloadRequest = null;
      cityCenterRequest = null;
      positionInfoRequest = null;
      trafficOffboardRequest = null;
      marketingPermissionRequest = null;
      unifiedQueryRequest = null;
      garminGarageRequest = null;
      productActivationRequest = null;
      // Dropping the unknown field data means bytes kept from an earlier parse are no longer
      // re-emitted by writeTo.
      unknownFieldData = null;
      // -1 marks that no size has been computed for the current contents.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-null field as a tag followed by its value, in ascending field number, so
     * absent fields cost no bytes. Nested messages go through writeMessage with a length prefix.
     * The checks and their order must stay in step with computeSerializedSize, because a parent
     * that writes this message as a nested field uses that size as the length prefix.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sequenceNum != null) {
        // Encoded as an unsigned varint: for example 300 becomes the tag byte 8 followed by the
        // two varint bytes 0xAC 0x02.
        output.writeUInt32(1, this.sequenceNum);
      }
      if (this.countryCode != null) {
        output.writeString(2, this.countryCode);
      }
      if (this.removeMarkup != null) {
        output.writeBool(3, this.removeMarkup);
      }
      if (this.position != null) {
        output.writeMessage(4, this.position);
      }
      if (this.mapset != null) {
        // Written as a signed int32 varint. Each value that mergeFrom accepts, 0 to 20, fits in
        // one byte after the tag.
        output.writeInt32(5, this.mapset);
      }
      if (this.weatherRequest != null) {
        output.writeMessage(30, this.weatherRequest);
      }
      if (this.realTimeSafetyCamRequest != null) {
        output.writeMessage(36, this.realTimeSafetyCamRequest);
      }
      if (this.poiSearchRequest != null) {
        output.writeMessage(39, this.poiSearchRequest);
      }
      if (this.authRequest != null) {
        output.writeMessage(47, this.authRequest);
      }
      if (this.localSearchRequest != null) {
        output.writeMessage(62, this.localSearchRequest);
      }
      if (this.realTimeTrafficRequest != null) {
        output.writeMessage(66, this.realTimeTrafficRequest);
      }
      if (this.mygarminMessagesRequest != null) {
        output.writeMessage(69, this.mygarminMessagesRequest);
      }
      if (this.navCoreRequest != null) {
        output.writeMessage(76, this.navCoreRequest);
      }
      if (this.mobileAppAuthRequest != null) {
        output.writeMessage(80, this.mobileAppAuthRequest);
      }
      if (this.mobileAppStoreRequest != null) {
        output.writeMessage(81, this.mobileAppStoreRequest);
      }
      if (this.roadSafetyAlertsRequest != null) {
        output.writeMessage(94, this.roadSafetyAlertsRequest);
      }
      if (this.addressRequest != null) {
        output.writeMessage(107, this.addressRequest);
      }
      if (this.intersectionRequest != null) {
        output.writeMessage(108, this.intersectionRequest);
      }
      if (this.mapDownloadRequest != null) {
        output.writeMessage(110, this.mapDownloadRequest);
      }
      if (this.cityCenterRequest != null) {
        output.writeMessage(111, this.cityCenterRequest);
      }
      if (this.positionInfoRequest != null) {
        output.writeMessage(112, this.positionInfoRequest);
      }
      if (this.trafficOffboardRequest != null) {
        output.writeMessage(113, this.trafficOffboardRequest);
      }
      if (this.marketingPermissionRequest != null) {
        output.writeMessage(114, this.marketingPermissionRequest);
      }
      if (this.unifiedQueryRequest != null) {
        output.writeMessage(118, this.unifiedQueryRequest);
      }
      if (this.garminGarageRequest != null) {
        output.writeMessage(119, this.garminGarageRequest);
      }
      if (this.productActivationRequest != null) {
        output.writeMessage(120, this.productActivationRequest);
      }
      // Called last, so unknown fields kept from parsing and any extensions follow the known
      // fields.
      super.writeTo(output);
    }

    /**
     * Starts from the superclass's total for unknown fields and extensions, then adds the tag plus
     * payload size of every non-null field. For a nested message, computeMessageSize counts the
     * tag, the length varint and the nested message's own size. Field numbers above 15 need two
     * tag bytes: field 30 gives tag 242, which exceeds 127, while field 4 needs one.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sequenceNum != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(1, this.sequenceNum);
      }
      if (this.countryCode != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.countryCode);
      }
      if (this.removeMarkup != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.removeMarkup);
      }
      if (this.position != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.position);
      }
      if (this.mapset != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.mapset);
      }
      if (this.weatherRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(30, this.weatherRequest);
      }
      if (this.realTimeSafetyCamRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(36, this.realTimeSafetyCamRequest);
      }
      if (this.poiSearchRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(39, this.poiSearchRequest);
      }
      if (this.authRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(47, this.authRequest);
      }
      if (this.localSearchRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(62, this.localSearchRequest);
      }
      if (this.realTimeTrafficRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(66, this.realTimeTrafficRequest);
      }
      if (this.mygarminMessagesRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(69, this.mygarminMessagesRequest);
      }
      if (this.navCoreRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(76, this.navCoreRequest);
      }
      if (this.mobileAppAuthRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(80, this.mobileAppAuthRequest);
      }
      if (this.mobileAppStoreRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(81, this.mobileAppStoreRequest);
      }
      if (this.roadSafetyAlertsRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(94, this.roadSafetyAlertsRequest);
      }
      if (this.addressRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(107, this.addressRequest);
      }
      if (this.intersectionRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(108, this.intersectionRequest);
      }
      if (this.mapDownloadRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(110, this.mapDownloadRequest);
      }
      if (this.cityCenterRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(111, this.cityCenterRequest);
      }
      if (this.positionInfoRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(112, this.positionInfoRequest);
      }
      if (this.trafficOffboardRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(113, this.trafficOffboardRequest);
      }
      if (this.marketingPermissionRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(114, this.marketingPermissionRequest);
      }
      if (this.unifiedQueryRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(118, this.unifiedQueryRequest);
      }
      if (this.garminGarageRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(119, this.garminGarageRequest);
      }
      if (this.productActivationRequest != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(120, this.productActivationRequest);
      }
      return size;
    }

    /**
     * Reads tag after tag until readTag returns 0. Each tag is the field number shifted left three
     * bits and ORed with the wire type: 8 is field 1 as a varint, and 242 is field 30
     * length-delimited (30*8+2). Scalar fields are overwritten, so the last occurrence in the
     * input wins. A nested message that is already present is merged into rather than replaced.
     * Fields are not cleared first, so calling this on a populated instance combines the old and
     * new values.
     */
    @Override
    public ServiceRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the input is exhausted, which ends parsing normally.
          case 0:
            return this;
          // Unrecognized tags are skipped and stored, including a known field number sent with
          // another wire type: for example, field 1 sent length-delimited arrives as tag 10, not
          // 8. storeUnknownField returns false for a tag that ends a group, and that ends this
          // message.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sequenceNum = input.readUInt32();
            break;
          }
          // Tag 18 is field 2 with wire type 2, a length-prefixed UTF-8 string.
          case 18: {
            this.countryCode = input.readString();
            break;
          }
          case 24: {
            this.removeMarkup = input.readBool();
            break;
          }
          // Creating the nested object only when it is absent lets repeated occurrences of field 4
          // merge into one ScPoint, instead of the later occurrence replacing the earlier one.
          case 34: {
            if (this.position == null) {
              this.position = new DataTypesProto.ScPoint();
            }
            input.readMessage(this.position);
            break;
          }
          // Tag 40 is field 5 as a varint. Only the listed values are stored: 7 is assigned, while
          // 5, 21 or any negative number is read and discarded, leaving mapset at its previous
          // value (null if it was never set). The discarded value is not kept as unknown field
          // data, so writeTo will not echo it.
          case 40: {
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
            }
            break;
          }
          // Tag 242 is 30*8+2. This case and every later one follow the same pattern for a
          // length-delimited nested message: create it if null, then merge into it.
          case 242: {
            if (this.weatherRequest == null) {
              this.weatherRequest = new WeatherProto.WeatherRequest();
            }
            input.readMessage(this.weatherRequest);
            break;
          }
          case 290: {
            if (this.realTimeSafetyCamRequest == null) {
              this.realTimeSafetyCamRequest = new RealTimeSafetyCameraProto.RealTimeSafetyCamRequest();
            }
            input.readMessage(this.realTimeSafetyCamRequest);
            break;
          }
          case 314: {
            if (this.poiSearchRequest == null) {
              this.poiSearchRequest = new POIDataSearchProto.POIDataSearchRequest();
            }
            input.readMessage(this.poiSearchRequest);
            break;
          }
          case 378: {
            if (this.authRequest == null) {
              this.authRequest = new Auth.AuthRequest();
            }
            input.readMessage(this.authRequest);
            break;
          }
          case 498: {
            if (this.localSearchRequest == null) {
              this.localSearchRequest = new LocalSearchProto.LocalSearchRequest();
            }
            input.readMessage(this.localSearchRequest);
            break;
          }
          // Field 66 has the same message type as field 36 but lives in its own field, so the two
          // are parsed and written independently.
          case 530: {
            if (this.realTimeTrafficRequest == null) {
              this.realTimeTrafficRequest = new RealTimeSafetyCameraProto.RealTimeSafetyCamRequest();
            }
            input.readMessage(this.realTimeTrafficRequest);
            break;
          }
          case 554: {
            if (this.mygarminMessagesRequest == null) {
              this.mygarminMessagesRequest = new MyGarminMessagesProto.MyGarminMessagesRequest();
            }
            input.readMessage(this.mygarminMessagesRequest);
            break;
          }
          case 610: {
            if (this.navCoreRequest == null) {
              this.navCoreRequest = new NavCoreProto.NavCoreRequest();
            }
            input.readMessage(this.navCoreRequest);
            break;
          }
          case 642: {
            if (this.mobileAppAuthRequest == null) {
              this.mobileAppAuthRequest = new Auth.MobileAppAuthRequest();
            }
            input.readMessage(this.mobileAppAuthRequest);
            break;
          }
          case 650: {
            if (this.mobileAppStoreRequest == null) {
              this.mobileAppStoreRequest = new Auth.MobileAppStoreRequest();
            }
            input.readMessage(this.mobileAppStoreRequest);
            break;
          }
          case 754: {
            if (this.roadSafetyAlertsRequest == null) {
              this.roadSafetyAlertsRequest = new RoadSafetyAlertsProto.RoadSafetyAlertsRequest();
            }
            input.readMessage(this.roadSafetyAlertsRequest);
            break;
          }
          case 858: {
            if (this.addressRequest == null) {
              this.addressRequest = new AddressProto.AddressRequest();
            }
            input.readMessage(this.addressRequest);
            break;
          }
          case 866: {
            if (this.intersectionRequest == null) {
              this.intersectionRequest = new IntersectionProto.IntersectionRequest();
            }
            input.readMessage(this.intersectionRequest);
            break;
          }
          case 882: {
            if (this.mapDownloadRequest == null) {
              this.mapDownloadRequest = new MapDownload.MapDownloadRequest();
            }
            input.readMessage(this.mapDownloadRequest);
            break;
          }
          case 890: {
            if (this.cityCenterRequest == null) {
              this.cityCenterRequest = new CityCenterProto.CityCenterRequest();
            }
            input.readMessage(this.cityCenterRequest);
            break;
          }
          case 898: {
            if (this.positionInfoRequest == null) {
              this.positionInfoRequest = new PositionInfoProto.PositionInfoRequest();
            }
            input.readMessage(this.positionInfoRequest);
            break;
          }
          case 906: {
            if (this.trafficOffboardRequest == null) {
              this.trafficOffboardRequest = new TrafficOffboardProto.TrafficOffboardRequest();
            }
            input.readMessage(this.trafficOffboardRequest);
            break;
          }
          case 914: {
            if (this.marketingPermissionRequest == null) {
              this.marketingPermissionRequest = new MarketingPermissionProto.MarketingPermissionRequest();
            }
            input.readMessage(this.marketingPermissionRequest);
            break;
          }
          case 946: {
            if (this.unifiedQueryRequest == null) {
              this.unifiedQueryRequest = new UnifiedQueryProto.UnifiedQueryRequest();
            }
            input.readMessage(this.unifiedQueryRequest);
            break;
          }
          case 954: {
            if (this.garminGarageRequest == null) {
              this.garminGarageRequest = new GarageProto.GarageRequest();
            }
            input.readMessage(this.garminGarageRequest);
            break;
          }
          // Tag 962 is 120*8+2, the highest field number this class reads.
          case 962: {
            if (this.productActivationRequest == null) {
              this.productActivationRequest = new ProductActivationProto.ProductActivationRequest();
            }
            input.readMessage(this.productActivationRequest);
            break;
          }
        }
      }
    }

    /**
     * Parses the whole byte array into a fresh instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static ServiceRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ServiceRequest(), data);
    }

    /**
     * Reads from a stream positioned by the caller. Parsing stops at the end of the input, or when
     * storeUnknownField meets a group-end tag.
     */
    public static ServiceRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ServiceRequest().mergeFrom(input);
    }
  }

  /**
   * Two-field message that pairs a delta track log (field 1) with a location (field 2), both
   * nested messages. Either may be null, and an absent one is neither written nor counted.
   */
  public final static class TransactionContext extends
      com.google.protobuf.nano.ExtendableMessageNano<TransactionContext> {

    /**
     * Volatile for the same reason as in ServiceRequest: the double-checked lock in emptyArray
     * relies on it to publish the array.
     */
    private static volatile TransactionContext[] _emptyArray;
    public static TransactionContext[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TransactionContext[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional DeltaTrackLog delta_track_log = 1;
    public DataTypesProto.DeltaTrackLog deltaTrackLog;

    // optional Location location = 2;
    public DataTypesProto.Location location;

    /**
     * Leaves both fields null through clear(), so a new instance serializes to zero bytes.
     */
    public TransactionContext() {
      clear();
    }

    /**
     * Follows the same contract as ServiceRequest.clear(): all fields null, unknown data dropped,
     * and the size marked as not computed.
     */
    public TransactionContext clear() {
      deltaTrackLog = null;
      location = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes field 1 before field 2 and then the unknown data, in step with computeSerializedSize
     * below.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.deltaTrackLog != null) {
        output.writeMessage(1, this.deltaTrackLog);
      }
      if (this.location != null) {
        output.writeMessage(2, this.location);
      }
      super.writeTo(output);
    }

    /**
     * Each present field adds one tag byte, since both field numbers are below 16, plus a length
     * varint and the nested size. An instance with both fields null and no unknown data sizes to
     * 0.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.deltaTrackLog != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.deltaTrackLog);
      }
      if (this.location != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.location);
      }
      return size;
    }

    /**
     * Uses the same loop as ServiceRequest.mergeFrom. Tag 10 is field 1 and tag 18 is field 2,
     * both length-delimited (n*8+2). Anything else, such as field 1 sent as a varint with tag 8,
     * is stored as unknown data.
     */
    @Override
    public TransactionContext mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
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
            // Reusing an existing DeltaTrackLog makes a second occurrence merge into the first
            // instead of replacing it.
            if (this.deltaTrackLog == null) {
              this.deltaTrackLog = new DataTypesProto.DeltaTrackLog();
            }
            input.readMessage(this.deltaTrackLog);
            break;
          }
          case 18: {
            // Likewise, a repeated field 2 merges into the existing Location.
            if (this.location == null) {
              this.location = new DataTypesProto.Location();
            }
            input.readMessage(this.location);
            break;
          }
        }
      }
    }

    /**
     * Parses the whole byte array into a fresh instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static TransactionContext parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TransactionContext(), data);
    }

    /**
     * Builds a fresh instance and consumes the stream up to its end or a group-end tag.
     */
    public static TransactionContext parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TransactionContext().mergeFrom(input);
    }
  }
}
