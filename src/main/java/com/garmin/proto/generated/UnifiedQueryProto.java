/*
 * Defines protobuf-nano messages for a unified search exchange: a request wrapper that carries a
 * search request (free text, point, country, record cap, language), and a response wrapper that
 * carries a status and a search response with repeated address, city-center and POI records. Every
 * message runs the same cycle: clear() marks all fields absent and sets cachedSize to -1, writeTo
 * emits only the present fields in field-number order, getSerializedSize sums the sizes of those
 * same fields and caches the total, and mergeFrom reads tags until the input ends or
 * storeUnknownField declines a tag. Nested messages merge into an existing instance, and repeated
 * fields are appended. When parsing, status values other than OK and ERROR are discarded.
 */
package com.garmin.proto.generated;

import com.garmin.proto.generated.AddressProto.AddressRecord;
import com.garmin.proto.generated.CityCenterProto.CityCenterRecord;
import com.garmin.proto.generated.POIDataSearchProto.POIRecord;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface serves only as a namespace for the message classes and the status constants that
 * the response parser checks against.
 */
public interface UnifiedQueryProto {
  //
  // Classes
  //

  /**
   * Represents a wrapper encapsulating all Unified Query Responses.
   *
   */
  public final static class UnifiedQueryResponse extends
      ExtendableMessageNano<UnifiedQueryResponse> {

    /**
     * Volatile so that a thread reading the field without the lock sees a fully constructed array
     * after the double-checked initialization.
     */
    private static volatile UnifiedQueryResponse[] _emptyArray;
    /**
     * Returns one zero-length array shared by all callers; because it has no slots, nothing can be
     * stored into it.
     */
    public static UnifiedQueryResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked a second time under the lock so two threads that both saw null do not each
          // assign a new array.
          if (_emptyArray == null) {
            _emptyArray = new UnifiedQueryResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 status = 1; only OK or ERROR are accepted when parsing
    public Integer status;

    // optional .UQSearchResponse uqSearchResponse = 2;
    public UQSearchResponse uqSearchResponse;

    /**
     * Calling clear() here makes a new message start with every field absent, which is the same
     * state that parsing builds on.
     */
    public UnifiedQueryResponse() {
      clear();
    }

    /**
     * Null means "not present", so writeTo and getSerializedSize skip the field; a cachedSize of
     * -1 marks the size as not yet computed.
     */
    public UnifiedQueryResponse clear() {
      status = null;
      uqSearchResponse = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Field 1 is written as a varint; for example, status OK (1) becomes tag byte 8 followed by
      // value byte 1, two bytes in total.
      if (this.status != null) {
        output.writeInt32(1, this.status);
      }
      if (this.uqSearchResponse != null) {
        output.writeMessage(2, this.uqSearchResponse);
      }
      // The superclass writes any unknown fields kept from an earlier parse, after the known ones.
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Starts from the size of the retained unknown fields, so the total matches exactly what
      // writeTo emits.
      int size = super.getSerializedSize();
      if (this.status != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.status);
      }
      if (this.uqSearchResponse != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.uqSearchResponse);
      }
      // The stored size must stay in step with writeTo, because the cached value is reused when
      // this message is nested and length-prefixed.
      cachedSize = size;
      return size;
    }

    @Override
    public UnifiedQueryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left by 3, ORed with the wire type, so 8 is field 1 as
        // a varint and 18 is field 2 as length-delimited.
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 at the end of the input, which ends the merge normally.
          case 0:
            return this;
          default: {
            // Unrecognized tags are kept so they survive re-serialization; a false return stops
            // parsing this message and hands control back to the caller.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            // A value outside {OK, ERROR}, such as 0 or 3, is dropped: status keeps whatever it
            // held before, and the value is not kept as an unknown field either.
            switch (value) {
              case UnifiedQueryProto.OK:
              case UnifiedQueryProto.ERROR:
                this.status = value;
                break;
            }
            break;
          }
          case 18: {
            // Reusing an existing instance means a second occurrence of field 2 merges into the
            // first instead of replacing it.
            if (this.uqSearchResponse == null) {
              this.uqSearchResponse = new UQSearchResponse();
            }
            input.readMessage(this.uqSearchResponse);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh message; malformed data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static UnifiedQueryResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UnifiedQueryResponse(), data);
    }

    /**
     * Reads from the stream's current position until its end or until a tag is declined, so the
     * caller is responsible for limiting the input to this message.
     */
    public static UnifiedQueryResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new UnifiedQueryResponse().mergeFrom(input);
    }
  }

  /**
   * Represents a wrapper encapsulating all Unified Query Request data.
   *
   */
  public final static class UnifiedQueryRequest extends
      ExtendableMessageNano<UnifiedQueryRequest> {

    private static volatile UnifiedQueryRequest[] _emptyArray;
    public static UnifiedQueryRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnifiedQueryRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .UQSearchRequest uqSearchRequest = 1;
    public UQSearchRequest uqSearchRequest;

    /**
     * Starts with no search request, which serializes to zero bytes.
     */
    public UnifiedQueryRequest() {
      clear();
    }

    public UnifiedQueryRequest clear() {
      uqSearchRequest = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // When uqSearchRequest is null, the wrapper writes nothing beyond any retained unknown
      // fields.
      if (this.uqSearchRequest != null) {
        output.writeMessage(1, this.uqSearchRequest);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.uqSearchRequest != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.uqSearchRequest);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UnifiedQueryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1 with wire type 2 (length-delimited); repeated occurrences merge into
          // the same UQSearchRequest.
          case 10: {
            if (this.uqSearchRequest == null) {
              this.uqSearchRequest = new UQSearchRequest();
            }
            input.readMessage(this.uqSearchRequest);
            break;
          }
        }
      }
    }

    public static UnifiedQueryRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UnifiedQueryRequest(), data);
    }

    public static UnifiedQueryRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new UnifiedQueryRequest().mergeFrom(input);
    }
  }

  /**
   * Represents a Unified Search Request.
   *
   */
  public final static class UQSearchRequest extends
      ExtendableMessageNano<UQSearchRequest> {

    private static volatile UQSearchRequest[] _emptyArray;
    public static UQSearchRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UQSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string input = 1;
    public String input;

    // optional .ScPoint point = 2;
    public DataTypesProto.ScPoint point;

    // optional string country = 3;
    public String country;

    // optional int32 maxRecords = 4;
    public Integer maxRecords;

    // optional int32 language = 5;
    public Integer language;

    public UQSearchRequest() {
      clear();
    }

    /**
     * All five fields are reset to null, so a reused request does not carry over a previous
     * query's point or limits.
     */
    public UQSearchRequest clear() {
      input = null;
      point = null;
      country = null;
      maxRecords = null;
      language = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only null is skipped, so an empty input string is still written as field 1 with length 0.
      if (this.input != null) {
        output.writeString(1, this.input);
      }
      if (this.point != null) {
        output.writeMessage(2, this.point);
      }
      if (this.country != null) {
        output.writeString(3, this.country);
      }
      // maxRecords and language are boxed Integers so an explicit 0 can be told apart from "not
      // set"; 0 is still written.
      if (this.maxRecords != null) {
        output.writeInt32(4, this.maxRecords);
      }
      if (this.language != null) {
        output.writeInt32(5, this.language);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.input != null) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.input);
      }
      if (this.point != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.point);
      }
      if (this.country != null) {
        size += CodedOutputByteBufferNano
            .computeStringSize(3, this.country);
      }
      if (this.maxRecords != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, this.maxRecords);
      }
      if (this.language != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, this.language);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UQSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Scalar and string fields take the last value seen, so if the same field appears twice
          // the later one wins.
          case 10: {
            this.input = input.readString();
            break;
          }
          case 18: {
            // The point message is created lazily and then merged, so repeated point fields
            // combine their subfields.
            if (this.point == null) {
              this.point = new DataTypesProto.ScPoint();
            }
            input.readMessage(this.point);
            break;
          }
          case 26: {
            this.country = input.readString();
            break;
          }
          case 32: {
            // No range check is made here: negative or zero values for maxRecords and language are
            // stored exactly as read.
            this.maxRecords = input.readInt32();
            break;
          }
          case 40: {
            this.language = input.readInt32();
            break;
          }
        }
      }
    }

    public static UQSearchRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UQSearchRequest(), data);
    }

    public static UQSearchRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new UQSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Represents a Unified Search Response.
   *
   */
  public final static class UQSearchResponse extends
      ExtendableMessageNano<UQSearchResponse> {

    private static volatile UQSearchResponse[] _emptyArray;
    public static UQSearchResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UQSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .AddressRecord address = 1;
    public AddressRecord[] address;

    // repeated .CityCenterRecord city = 2;
    public CityCenterRecord[] city;

    // repeated .POIRecord poi = 3;
    public POIRecord[] poi;

    public UQSearchResponse() {
      clear();
    }

    /**
     * The arrays are set to shared empty arrays rather than null, so readers can loop over them
     * without null checks; mergeFrom always builds a new array instead of writing into the shared
     * one.
     */
    public UQSearchResponse clear() {
      address = AddressRecord.emptyArray();
      city = CityCenterRecord.emptyArray();
      poi = POIRecord.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots are skipped, so the number of records written can be smaller than the array
      // length.
      if (this.address != null && this.address.length > 0) {
        for (int i = 0; i < this.address.length; i++) {
          AddressRecord element = this.address[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.city != null && this.city.length > 0) {
        for (int i = 0; i < this.city.length; i++) {
          CityCenterRecord element = this.city[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.poi != null && this.poi.length > 0) {
        for (int i = 0; i < this.poi.length; i++) {
          POIRecord element = this.poi[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      // Each present element adds its tag, length prefix and body, using the same null-skipping as
      // writeTo.
      if (this.address != null && this.address.length > 0) {
        for (int i = 0; i < this.address.length; i++) {
          AddressRecord element = this.address[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (this.city != null && this.city.length > 0) {
        for (int i = 0; i < this.city.length; i++) {
          CityCenterRecord element = this.city[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (this.poi != null && this.poi.length > 0) {
        for (int i = 0; i < this.poi.length; i++) {
          POIRecord element = this.poi[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UQSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // This counts the consecutive entries with tag 10 ahead of the current position. For
            // example, with 2 existing addresses and 3 incoming ones, newArray has length 5, the
            // first 2 are copied, indices 2 and 3 are read in the loop, and index 4 is read after
            // it.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.address == null ? 0 : this.address.length;
            AddressRecord[] newArray = new AddressRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.address, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AddressRecord();
              input.readMessage(newArray[i]);
              // This consumes the tag of the next element, already known to be 10 from the count
              // above, so the following readMessage starts at that element's length prefix.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AddressRecord();
            input.readMessage(newArray[i]);
            this.address = newArray;
            break;
          }
          case 18: {
            // Same append scheme as addresses, for tag 18; a later, non-adjacent run of city
            // records is appended after the earlier ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.city == null ? 0 : this.city.length;
            CityCenterRecord[] newArray = new CityCenterRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.city, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CityCenterRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CityCenterRecord();
            input.readMessage(newArray[i]);
            this.city = newArray;
            break;
          }
          case 26: {
            // Same append scheme for POI records under tag 26, so interleaved address, city and
            // POI runs each add to their own array.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.poi == null ? 0 : this.poi.length;
            POIRecord[] newArray = new POIRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.poi, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new POIRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new POIRecord();
            input.readMessage(newArray[i]);
            this.poi = newArray;
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh response from bytes; the three arrays start empty, so a message with no
     * records still yields non-null arrays.
     */
    public static UQSearchResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UQSearchResponse(), data);
    }

    public static UQSearchResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new UQSearchResponse().mergeFrom(input);
    }
  }

  //
  // Constants
  //
  public static final int OK = 1;
  /**
   * OK (1) and ERROR (2) are the only status values UnifiedQueryResponse.mergeFrom accepts; any
   * other wire value leaves status unchanged.
   */
  public static final int ERROR = 2;
}
