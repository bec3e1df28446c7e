/*
 * Defines the messages of a real-time safety camera exchange: RealTimeSafetyCamRequest carries
 * header values plus optional sub-requests for a point query, reports of collected cameras, a
 * deletion and a no-user-action report, and RealTimeSafetyCamResponse carries a status plus the
 * matching sub-responses, whose point answer lists RealTimeSafetyCam entries. Every class runs the
 * same cycle: clear() nulls each field, points repeated fields at a shared empty array and marks
 * cachedSize as -1; getSerializedSize() sums and caches the encoded length; writeTo() emits
 * non-null fields in field-number order; and mergeFrom() reads tags until the data ends. Small
 * wrappers such as CameraType, ReportType and PresenceType hold one int and, when parsing, keep
 * only numbers equal to their constants. Nested messages are written with a length prefix taken
 * from the child's cached size, so sizes have to be computed across the whole tree after the last
 * change and before writeTo runs.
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
 * Real time Safety camera data crowd sourcing
 */
public interface RealTimeSafetyCameraProto {
  /**
   * Sole status constant. RealTimeSafetyCamResponse.mergeFrom keeps a responseStatus read from the
   * wire only when it equals this value, so any other number leaves that field null. Because it is
   * declared in an interface it is implicitly public as well as static and final, and the nested
   * classes below are implicitly public and static.
   */
  final static int OK = 0;

  /**
   * Describes one camera or traffic entry, and RealTimeSafetyCamPointResponse holds arrays of
   * these in camList and trafficList. Its 24 optional fields use field numbers 1 to 24 without
   * gaps, and null in any of them means absent, so nothing is written for it. Enum-like values
   * such as type, typeOfCamera, wpType, wpDirection and action are wrapper messages rather than
   * plain ints, so each costs a tag, a length byte and the wrapper's own content.
   */
  public final static class RealTimeSafetyCam extends
        ExtendableMessageNano<RealTimeSafetyCam> {

    /**
     * Lazily created zero-length array shared by every caller of emptyArray(). It is volatile so
     * that a thread reading it outside the lock sees a fully published reference.
     */
    private static volatile RealTimeSafetyCam[] _emptyArray;
    /**
     * Double-checked lazy creation under the library's shared InternalNano.LAZY_INIT_LOCK. The
     * unlocked first test avoids locking once the array exists, and the second test inside the
     * lock stops two threads that both saw null from each creating a different array. The result
     * has length zero, so sharing it between instances gives nobody a slot to store into.
     */
    public static RealTimeSafetyCam[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCam[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, a nested ScPoint written with a length prefix. mergeFrom merges repeated
     * occurrences into the same object instead of replacing it.
     */
    public com.garmin.proto.generated.DataTypesProto.ScPoint position;

    /**
     * Field 2, a ReportType wrapper. An instance that exists but holds a null reportType is still
     * written as an empty nested message, tag 18 and a zero length, which is 2 bytes.
     */
    public ReportType type;

    /**
     * Field 3 is unsigned 32-bit on the wire but held in a signed Integer. A wire value of
     * 3000000000 reads back as -1294967296, and writing a negative Integer emits it as that large
     * unsigned number in five varint bytes.
     */
    public Integer uncertaintyRadius;

    public SpeedLimitType speedStruct;

    public com.garmin.proto.generated.DataTypesProto.SSID ssid;

    /**
     * Field 6 is a sint32 with zigzag encoding, so small negative values stay short: -1 maps to 1,
     * 1 maps to 2, and -90 maps to 179, which needs two varint bytes.
     */
    public Integer bearing;

    public Integer camId;

    public CameraType typeOfCamera;

    public Integer confidence;

    public Boolean isPremium;

    public WayPointType wpType;

    public Integer warningDist;

    public Integer corridorWidth;

    public Integer zoneId;

    public Integer wpId;

    public Integer prevWpId;

    public Integer nextWpId;

    public WayPointDirection wpDirection;

    public Boolean isEndOfCorridor;

    /**
     * Repeated field 21. clear() sets it to the shared zero-length array, and mergeFrom appends
     * each run of entries to whatever is already present rather than replacing it.
     */
    public com.garmin.proto.generated.DataTypesProto.ScPoint[] alertCircle;

    public Boolean allowedToDelete;

    public Integer lastConfirmedTimestamp;

    public Integer numUsersReported;

    /**
     * Field 7 even though it is declared last. writeTo and getSerializedSize still handle it
     * between bearing (6) and camId (8), which keeps the output in ascending field-number order.
     */
    public ActionType action;

    /**
     * Starting from clear() gives a new instance the same state as a reset one: every field null
     * or empty and cachedSize -1.
     */
    public RealTimeSafetyCam() {
      clear();
    }

    /**
     * Resets the message for reuse and returns this, so it can be chained as in
     * msg.clear().mergeFrom(input) to decode without leftover state. The constructor also relies
     * on it.
     */
    public RealTimeSafetyCam clear() {
      position = null;
      type = null;
      uncertaintyRadius = null;
      speedStruct = null;
      ssid = null;
      bearing = null;
      action = null;
      camId = null;
      typeOfCamera = null;
      confidence = null;
      isPremium = null;
      wpType = null;
      warningDist = null;
      corridorWidth = null;
      zoneId = null;
      wpId = null;
      prevWpId = null;
      nextWpId = null;
      wpDirection = null;
      isEndOfCorridor = null;
      // Set to the shared empty array instead of null. The write and size loops still guard
      // against null because the field is public and callers may assign null directly.
      alertCircle = com.garmin.proto.generated.DataTypesProto.ScPoint.emptyArray();
      allowedToDelete = null;
      lastConfirmedTimestamp = null;
      numUsersReported = null;
      // Dropping unknownFieldData discards fields retained from an earlier parse, so they are not
      // written back out after a reset.
      unknownFieldData = null;
      // -1 marks the size as not yet computed. The library's getCachedSize() recomputes when it
      // sees a negative value, so a parent writing this message as a field still gets a correct
      // length prefix after a reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-null field as a tag plus a value in ascending field-number order, then
     * writes any retained unknown fields through super.writeTo. writeMessage emits nested messages
     * with a length prefix read from the child's cached size, so getSerializedSize must have run
     * on this message after the last change; MessageNano.toByteArray does this first. The null
     * checks here must match those in getSerializedSize exactly, or a parent's length prefix will
     * disagree with the bytes actually written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.position != null) {
        // Emits tag byte 10 (field 1, wire type 2), then the child's cached length as a varint,
        // then the child's own fields.
        output.writeMessage(1, this.position);
      }
      if (this.type != null) {
        output.writeMessage(2, this.type);
      }
      if (this.uncertaintyRadius != null) {
        // Unsigned varint. Values 0 to 127 take one byte and 300 takes two, while a negative
        // Integer is treated as its unsigned value and takes five.
        output.writeUInt32(3, this.uncertaintyRadius);
      }
      if (this.speedStruct != null) {
        output.writeMessage(4, this.speedStruct);
      }
      if (this.ssid != null) {
        output.writeMessage(5, this.ssid);
      }
      if (this.bearing != null) {
        // writeSInt32 zigzag-encodes the value before writing the varint. A bearing of -1
        // therefore takes one byte, where a plain int32 varint would need ten bytes for a negative
        // number.
        output.writeSInt32(6, this.bearing);
      }
      if (this.action != null) {
        output.writeMessage(7, this.action);
      }
      if (this.camId != null) {
        output.writeUInt32(8, this.camId);
      }
      if (this.typeOfCamera != null) {
        output.writeMessage(9, this.typeOfCamera);
      }
      if (this.confidence != null) {
        output.writeUInt32(10, this.confidence);
      }
      if (this.isPremium != null) {
        output.writeBool(11, this.isPremium);
      }
      if (this.wpType != null) {
        output.writeMessage(12, this.wpType);
      }
      if (this.warningDist != null) {
        output.writeUInt32(13, this.warningDist);
      }
      if (this.corridorWidth != null) {
        output.writeUInt32(14, this.corridorWidth);
      }
      if (this.zoneId != null) {
        output.writeUInt32(15, this.zoneId);
      }
      if (this.wpId != null) {
        // Field numbers from 16 up need a two-byte tag. wpId uses tag 128, so a wpId of 5 costs
        // three bytes in total, and the same holds for every field from 16 through 24 here.
        output.writeUInt32(16, this.wpId);
      }
      if (this.prevWpId != null) {
        output.writeUInt32(17, this.prevWpId);
      }
      if (this.nextWpId != null) {
        output.writeUInt32(18, this.nextWpId);
      }
      if (this.wpDirection != null) {
        output.writeMessage(19, this.wpDirection);
      }
      if (this.isEndOfCorridor != null) {
        output.writeBool(20, this.isEndOfCorridor);
      }
      // Null entries are skipped rather than written as empty messages, and getSerializedSize
      // skips them the same way, which keeps the computed length equal to the bytes written. Each
      // entry gets its own tag 170 and length prefix, so the field is not packed.
      if (this.alertCircle != null && this.alertCircle.length > 0) {
        for (int i = 0; i < this.alertCircle.length; i++) {
          com.garmin.proto.generated.DataTypesProto.ScPoint element = this.alertCircle[i];
          if (element != null) {
            output.writeMessage(21, element);
          }
        }
      }
      if (this.allowedToDelete != null) {
        output.writeBool(22, this.allowedToDelete);
      }
      if (this.lastConfirmedTimestamp != null) {
        output.writeUInt32(23, this.lastConfirmedTimestamp);
      }
      if (this.numUsersReported != null) {
        output.writeUInt32(24, this.numUsersReported);
      }
      // Writes last, after all known fields, the unknown fields retained by storeUnknownField
      // during parsing and any extensions held by ExtendableMessageNano.
      super.writeTo(output);
    }

    /**
     * Adds up the encoded size of every field writeTo would emit, starting from the unknown-field
     * size the superclass reports. computeMessageSize calls each child's getSerializedSize, so one
     * call here refreshes cachedSize across the whole subtree. For example, with only camId set to
     * 300 and nothing retained, the result is 1 tag byte plus 2 varint bytes, which is 3.
     */
    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.position != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.position);
      }
      if (this.type != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.type);
      }
      if (this.uncertaintyRadius != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(3, this.uncertaintyRadius);
      }
      if (this.speedStruct != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.speedStruct);
      }
      if (this.ssid != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.ssid);
      }
      if (this.bearing != null) {
        size += CodedOutputByteBufferNano
            .computeSInt32Size(6, this.bearing);
      }
      if (this.action != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.action);
      }
      if (this.camId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(8, this.camId);
      }
      if (this.typeOfCamera != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.typeOfCamera);
      }
      if (this.confidence != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(10, this.confidence);
      }
      if (this.isPremium != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.isPremium);
      }
      if (this.wpType != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.wpType);
      }
      if (this.warningDist != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(13, this.warningDist);
      }
      if (this.corridorWidth != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(14, this.corridorWidth);
      }
      if (this.zoneId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(15, this.zoneId);
      }
      if (this.wpId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(16, this.wpId);
      }
      if (this.prevWpId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(17, this.prevWpId);
      }
      if (this.nextWpId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(18, this.nextWpId);
      }
      if (this.wpDirection != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.wpDirection);
      }
      if (this.isEndOfCorridor != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(20, this.isEndOfCorridor);
      }
      // Sizes each non-null element as a separate tag-plus-length entry, mirroring the loop in
      // writeTo. Tag 170 needs two bytes, so two entries whose ScPoint bodies are 10 bytes each
      // add (2 + 1 + 10) × 2 = 26 bytes.
      if (this.alertCircle != null && this.alertCircle.length > 0) {
        for (int i = 0; i < this.alertCircle.length; i++) {
          com.garmin.proto.generated.DataTypesProto.ScPoint element = this.alertCircle[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, element);
          }
        }
      }
      if (this.allowedToDelete != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(22, this.allowedToDelete);
      }
      if (this.lastConfirmedTimestamp != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(23, this.lastConfirmedTimestamp);
      }
      if (this.numUsersReported != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(24, this.numUsersReported);
      }
      // Stored so that a parent's writeMessage can emit this message's length prefix without
      // recomputing it. The value goes stale if any field changes before writeTo runs.
      cachedSize = size;
      return size;
    }

    /**
     * Reads tags until the input or the current nested-message limit ends, applying each known
     * field onto this instance. Existing state survives because this merges: the last occurrence
     * overwrites a scalar field, nested messages merge into the object already present, and
     * repeated fields are appended. To decode into an empty message, call clear() first or use
     * parseFrom. Each tag is the field number shifted left three bits combined with the wire type,
     * and the case labels below follow from that.
     */
    @Override
    public RealTimeSafetyCam mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the data or at the end of the enclosing length limit
          // set by readMessage, which is the normal way out of the loop.
          case 0:
            return this;
          // Java takes default only when no case label matches, so its position before the cases
          // does not matter. Unknown tags are kept in unknownFieldData and written back out
          // unchanged. When storeUnknownField returns false, for example on an end-group tag,
          // parsing stops and returns what has been read so far.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2. The existing position object is reused, so two
          // position entries in one stream are merged field by field instead of the second
          // replacing the first.
          case 10: {
            if (this.position == null) {
              this.position = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.position);
            break;
          }
          case 18: {
            if (this.type == null) {
              this.type = new ReportType();
            }
            input.readMessage(this.type);
            break;
          }
          case 24: {
            // Tag 24 is field 3 as a varint, and a later occurrence overwrites an earlier one.
            this.uncertaintyRadius = input.readUInt32();
            break;
          }
          case 34: {
            if (this.speedStruct == null) {
              this.speedStruct = new SpeedLimitType();
            }
            input.readMessage(this.speedStruct);
            break;
          }
          case 42: {
            if (this.ssid == null) {
              this.ssid = new com.garmin.proto.generated.DataTypesProto.SSID();
            }
            input.readMessage(this.ssid);
            break;
          }
          case 48: {
            // readSInt32 reverses the zigzag mapping, so wire value 179 becomes -90.
            this.bearing = input.readSInt32();
            break;
          }
          case 58: {
            // Tag 58 is field 7. action is parsed in field-number order even though it is the last
            // field declared.
            if (this.action == null) {
              this.action = new ActionType();
            }
            input.readMessage(this.action);
            break;
          }
          case 64: {
            this.camId = input.readUInt32();
            break;
          }
          case 74: {
            if (this.typeOfCamera == null) {
              this.typeOfCamera = new CameraType();
            }
            input.readMessage(this.typeOfCamera);
            break;
          }
          case 80: {
            this.confidence = input.readUInt32();
            break;
          }
          case 88: {
            this.isPremium = input.readBool();
            break;
          }
          case 98: {
            if (this.wpType == null) {
              this.wpType = new WayPointType();
            }
            input.readMessage(this.wpType);
            break;
          }
          case 104: {
            this.warningDist = input.readUInt32();
            break;
          }
          case 112: {
            this.corridorWidth = input.readUInt32();
            break;
          }
          case 120: {
            this.zoneId = input.readUInt32();
            break;
          }
          // Tag 128 is field 16 with wire type 0. Each case tag from here on is read from a
          // two-byte varint.
          case 128: {
            this.wpId = input.readUInt32();
            break;
          }
          case 136: {
            this.prevWpId = input.readUInt32();
            break;
          }
          case 144: {
            this.nextWpId = input.readUInt32();
            break;
          }
          case 154: {
            if (this.wpDirection == null) {
              this.wpDirection = new WayPointDirection();
            }
            input.readMessage(this.wpDirection);
            break;
          }
          case 160: {
            this.isEndOfCorridor = input.readBool();
            break;
          }
          case 170: {
            // Counts how many entries with tag 170 follow one another from here, including the
            // current one, by skipping them and then rewinding the input, so the result is at
            // least 1. For example, three consecutive alertCircle entries give 3. A tag 170 that
            // reappears after some other field starts a new run on a later pass through the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
            // The starting index is the number of points already held, so new entries are appended
            // after them. With 2 existing points and a run of 3, the new array has length 5 and
            // indices 2 to 4 are filled from the input.
            int i = this.alertCircle == null ? 0 : this.alertCircle.length;
            com.garmin.proto.generated.DataTypesProto.ScPoint[] newArray = new com.garmin.proto.generated.DataTypesProto.ScPoint[i + arrayLength];
            if (i != 0) {
              // Copies the existing entries over only when there are some, keeping them in their
              // original order at the front.
              System.arraycopy(this.alertCircle, 0, newArray, 0, i);
            }
            // Reads every entry except the last, then calls readTag to consume the tag 170 that
            // the counting step found before the next entry. That tag's value is already known, so
            // it is discarded.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.garmin.proto.generated.DataTypesProto.ScPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            // The last entry is read without consuming another tag, because the readTag in the
            // enclosing while loop reads whatever follows the run.
            input.readMessage(newArray[i]);
            // The field is replaced only after all reads succeed, so an IOException thrown partway
            // leaves the previous array in place.
            this.alertCircle = newArray;
            break;
          }
          case 176: {
            this.allowedToDelete = input.readBool();
            break;
          }
          case 184: {
            this.lastConfirmedTimestamp = input.readUInt32();
            break;
          }
          case 192: {
            this.numUsersReported = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes a complete byte array into a new instance through MessageNano.mergeFrom. That method
     * also checks that parsing ended at the end of the data, so input that stops early on an
     * end-group tag is reported as InvalidProtocolBufferNanoException instead of being returned
     * partly read.
     */
    public static RealTimeSafetyCam parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCam(), data);
    }

    /**
     * Reads from an existing stream until readTag returns 0, whether at the end of the data or at
     * an active limit. It does not make the trailing check that the byte-array overload performs.
     */
    public static RealTimeSafetyCam parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCam().mergeFrom(input);
    }
  }


  /**
   * Single-field wrapper for a presence value, carried as RealTimeSafetyCamDelete.cameraPresence.
   * mergeFrom accepts only the three constants 0, 1 and 2 for field 1, and it reads and silently
   * discards anything else.
   */
  public final static class PresenceType extends
        ExtendableMessageNano<PresenceType> {

    private static volatile PresenceType[] _emptyArray;
    public static PresenceType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PresenceType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int CONFIRMED = 0;

    public static final int REJECTED = 1;

    public static final int NO_ACTION = 2;

    /**
     * Holds one of the constants below after parsing, or null if field 1 was absent or carried an
     * unrecognised number. writeTo does not check the range, so a caller-assigned 7 is written and
     * then dropped by a reader using this class.
     */
    public Integer presenceType;

    public PresenceType() {
      clear();
    }

    public PresenceType clear() {
      presenceType = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.presenceType != null) {
        // writeInt32 writes 0 to 127 in one byte but sign-extends negatives to ten bytes, so
        // REJECTED (1) costs 2 bytes with its tag. CONFIRMED (0) is still written, because the
        // check is on null and not on the default value.
        output.writeInt32(1, this.presenceType);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.presenceType != null) {
        // Must use the same null test as writeTo. NO_ACTION (2) adds 1 tag byte plus 1 value byte,
        // so an instance with no unknown fields sizes to 2, and an empty one sizes to 0.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.presenceType);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public PresenceType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          // Tag 8 is field 1 as a varint. The value is read first so that the input advances past
          // it even when the value is then rejected.
          case 8: {
            int value = input.readInt32();
            // Only the three known constants are stored. For example, a value of 5 is consumed and
            // ignored, leaving presenceType as it was. It is not kept as an unknown field either,
            // so writing the message back out loses it.
            switch (value) {
              case CONFIRMED:
              case REJECTED:
              case NO_ACTION:
                this.presenceType = value;
                break;
            }
            break;
          }
        }
      }
    }

    /**
     * Byte-array overload. An empty array yields an instance whose presenceType stays null.
     */
    public static PresenceType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PresenceType(), data);
    }

    public static PresenceType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new PresenceType().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper for an exclusion choice, carried as RealTimeSafetyCamPointRequest.exclude
   * (field 11). mergeFrom keeps only 0, 1 and 2 for field 1.
   */
  public final static class ExcludeType extends
        ExtendableMessageNano<ExcludeType> {

    private static volatile ExcludeType[] _emptyArray;
    public static ExcludeType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExcludeType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int AHEAD = 0;

    public static final int RATINGS = 1;

    public static final int AHEAD_RATINGS = 2;

    /**
     * Null until a recognised value is parsed or assigned. A second valid occurrence of field 1 in
     * the same stream replaces the first.
     */
    public Integer excludeType;

    public ExcludeType() {
      clear();
    }

    public ExcludeType clear() {
      excludeType = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.excludeType != null) {
        // writeInt32 would sign-extend a negative excludeType: -1 takes ten value bytes plus the
        // tag, eleven in all, though mergeFrom would then discard it.
        output.writeInt32(1, this.excludeType);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.excludeType != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.excludeType);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public ExcludeType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            // readInt32 reads the varint as a signed 32-bit value. The ten-byte encoding of -1
            // therefore comes back as -1 and falls outside the accepted cases.
            int value = input.readInt32();
            switch (value) {
              case AHEAD:
              case RATINGS:
              case AHEAD_RATINGS:
                this.excludeType = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static ExcludeType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExcludeType(), data);
    }

    public static ExcludeType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ExcludeType().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper for a direction choice, carried as
   * RealTimeSafetyCamCollect.directionOfCamera (field 13). Field 1 accepts 0, 1 and 2 on parsing.
   */
  public final static class DirectionType extends
        ExtendableMessageNano<DirectionType> {

    /**
     * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK and reused by every
     * later call.
     */
    private static volatile DirectionType[] _emptyArray;
    public static DirectionType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DirectionType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int SAME = 0;

    public static final int OPPOSITE = 1;

    public static final int ALL = 2;

    /**
     * Null means field 1 is absent. SAME (0) is a real value here and is written, because writeTo
     * tests for null rather than zero.
     */
    public Integer direction;

    public DirectionType() {
      clear();
    }

    public DirectionType clear() {
      direction = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.direction != null) {
        output.writeInt32(1, this.direction);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.direction != null) {
        // OPPOSITE (1) and ALL (2) each add two bytes: one for tag 8 and one for the value.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.direction);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public DirectionType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // Values of 3 and above, and negative values, are read and dropped. direction keeps
            // whatever value it had before this occurrence.
            switch (value) {
              case SAME:
              case OPPOSITE:
              case ALL:
                this.direction = value;
                break;
            }
            break;
          }
        }
      }
    }

    /**
     * Uses the library's byte-array path, which rejects input that ends on anything other than the
     * end of the data.
     */
    public static DirectionType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DirectionType(), data);
    }

    public static DirectionType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new DirectionType().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper for a category held as an int, used as RealTimeSafetyCam.typeOfCamera
   * (field 9) and RealTimeSafetyCamCollect.typeOfCamera (field 12). Its constants form two ranges,
   * 0 to 7 and 100 to 105, and only those fourteen values survive parsing.
   */
  public final static class CameraType extends
        ExtendableMessageNano<CameraType> {

    private static volatile CameraType[] _emptyArray;
    public static CameraType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CameraType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int UNKNOWN = 0;

    public static final int FIXED_SPEED = 1;

    public static final int FIXED_REDLIGHT = 2;

    public static final int MOBILE = 3;

    public static final int RED_AND_SPEED = 4;

    public static final int TEMPORARY = 5;

    public static final int AVERAGE_SPEED = 6;

    public static final int VARIABLE = 7;

    /**
     * The second range starts at 100. Numbers 8 to 99 match no constant, so mergeFrom drops them.
     */
    public static final int OTHER = 100;

    public static final int ACCIDENT = 101;

    public static final int HAZARD = 102;

    public static final int ROAD_CLOSURE = 103;

    public static final int ROAD_WORK = 104;

    public static final int WEATHER = 105;

    /**
     * Integer rather than int, so that absent and UNKNOWN (0) stay distinct: null writes nothing,
     * while 0 is written as two bytes.
     */
    public Integer cameraType;

    public CameraType() {
      clear();
    }

    public CameraType clear() {
      cameraType = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.cameraType != null) {
        output.writeInt32(1, this.cameraType);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.cameraType != null) {
        // All constants are below 128, so any of them sizes to 2 bytes, tag plus value. A value of
        // 128 or more would take 3 bytes, and a negative one would take 11.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.cameraType);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public CameraType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // The case labels list the fourteen constants. For example, 104 (ROAD_WORK) is stored,
            // while 50 is consumed and discarded without being kept as an unknown field.
            switch (value) {
              case UNKNOWN:
              case FIXED_SPEED:
              case FIXED_REDLIGHT:
              case MOBILE:
              case RED_AND_SPEED:
              case TEMPORARY:
              case AVERAGE_SPEED:
              case VARIABLE:
              case OTHER:
              case ACCIDENT:
              case HAZARD:
              case ROAD_CLOSURE:
              case ROAD_WORK:
              case WEATHER:
                this.cameraType = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static CameraType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CameraType(), data);
    }

    /**
     * Returns a fresh instance read until the end of the input. An unrecognised category leaves
     * cameraType null.
     */
    public static CameraType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new CameraType().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper for a direction value, carried as RealTimeSafetyCam.wpDirection (field
   * 19), whose tag 154 needs two bytes in the parent. Field 1 inside accepts 0, 1 and 2.
   */
  public final static class WayPointDirection extends
        ExtendableMessageNano<WayPointDirection> {

    private static volatile WayPointDirection[] _emptyArray;
    public static WayPointDirection[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WayPointDirection[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int POSITIVE = 0;

    public static final int NEGATIVE = 1;

    public static final int BI_DIRECTIONAL = 2;

    /**
     * Null when field 1 is absent or when the parsed number was outside 0 to 2.
     */
    public Integer waypointDirection;

    public WayPointDirection() {
      clear();
    }

    public WayPointDirection clear() {
      waypointDirection = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.waypointDirection != null) {
        // Written as a plain int32 varint, so BI_DIRECTIONAL (2) plus its tag totals 2 bytes.
        // Inside the parent RealTimeSafetyCam this nested message then costs 2 tag bytes, 1 length
        // byte and these 2 bytes, which is 5.
        output.writeInt32(1, this.waypointDirection);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.waypointDirection != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.waypointDirection);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public WayPointDirection mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // Unlisted values are skipped without storing or retaining them.
            switch (value) {
              case POSITIVE:
              case NEGATIVE:
              case BI_DIRECTIONAL:
                this.waypointDirection = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static WayPointDirection parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WayPointDirection(), data);
    }

    public static WayPointDirection parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new WayPointDirection().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper carried as RealTimeSafetyCam.wpType (field 12). mergeFrom accepts the
   * eleven constants, whose values run contiguously from 0 to 10.
   */
  public final static class WayPointType extends
        ExtendableMessageNano<WayPointType> {

    private static volatile WayPointType[] _emptyArray;
    public static WayPointType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WayPointType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int C = 0;

    public static final int E = 1;

    public static final int F = 2;

    public static final int G = 3;

    public static final int LONG_WARNING = 4;

    public static final int SHORT_WARNING = 5;

    public static final int CAMERA = 6;

    public static final int INSIDE_SECTION = 7;

    public static final int END_OF_SECTION = 8;

    public static final int TYPE_BLANKING = 9;

    public static final int TYPE_PATCHING = 10;

    /**
     * Holds a value from 0 to 10 after a successful parse, or null.
     */
    public Integer waypointType;

    public WayPointType() {
      clear();
    }

    public WayPointType clear() {
      waypointType = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.waypointType != null) {
        output.writeInt32(1, this.waypointType);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.waypointType != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.waypointType);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public WayPointType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // The accepted values are exactly 0 to 10, so reading 11 or -1 from the wire leaves
            // waypointType unchanged.
            switch (value) {
              case C:
              case E:
              case F:
              case G:
              case LONG_WARNING:
              case SHORT_WARNING:
              case CAMERA:
              case INSIDE_SECTION:
              case END_OF_SECTION:
              case TYPE_BLANKING:
              case TYPE_PATCHING:
                this.waypointType = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static WayPointType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WayPointType(), data);
    }

    public static WayPointType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new WayPointType().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper for a report category, used as RealTimeSafetyCam.type (field 2) and
   * RealTimeSafetyCamCollect.type (field 7). Parsing accepts twelve constants with values 0 to 11.
   */
  public final static class ReportType extends
        ExtendableMessageNano<ReportType> {

    private static volatile ReportType[] _emptyArray;
    public static ReportType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReportType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int STATIC = 0;

    public static final int USER = 1;

    public static final int SCOUT = 2;

    public static final int ZONE = 3;

    public static final int CYCLOPS_ZONE = 4;

    public static final int CYCLOPS_AVERAGE = 5;

    public static final int SPEED_CAM = 6;

    public static final int VIDEO_CAM = 7;

    public static final int VEHICLE_DIST_CHK = 8;

    public static final int TOLL_STATION = 9;

    public static final int SERVICE_AREA = 10;

    public static final int ALERT_CIRCLE = 11;

    /**
     * Null if absent or unrecognised. STATIC (0) is a present value and is serialised.
     */
    public Integer reportType;

    public ReportType() {
      clear();
    }

    public ReportType clear() {
      reportType = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.reportType != null) {
        // ALERT_CIRCLE (11) encodes as tag 8 followed by the single byte 11.
        output.writeInt32(1, this.reportType);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.reportType != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.reportType);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public ReportType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // Values of 12 and up are consumed and dropped, so a value such as 12 arrives on a
            // fresh instance as null.
            switch (value) {
              case STATIC:
              case USER:
              case SCOUT:
              case ZONE:
              case CYCLOPS_ZONE:
              case CYCLOPS_AVERAGE:
              case SPEED_CAM:
              case VIDEO_CAM:
              case VEHICLE_DIST_CHK:
              case TOLL_STATION:
              case SERVICE_AREA:
              case ALERT_CIRCLE:
                this.reportType = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static ReportType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportType(), data);
    }

    public static ReportType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ReportType().mergeFrom(input);
    }
  }

  /**
   * Single-field wrapper carried as RealTimeSafetyCam.action (field 7). ADD, REMOVE and UPDATE (0,
   * 1, 2) are the only values kept on parsing.
   */
  public final static class ActionType extends
        ExtendableMessageNano<ActionType> {

    private static volatile ActionType[] _emptyArray;
    public static ActionType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ActionType[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int ADD = 0;

    public static final int REMOVE = 1;

    public static final int UPDATE = 2;

    /**
     * Null means no action field was present or an unknown number was read.
     */
    public Integer actionToPerform;

    public ActionType() {
      clear();
    }

    public ActionType clear() {
      actionToPerform = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.actionToPerform != null) {
        output.writeInt32(1, this.actionToPerform);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.actionToPerform != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.actionToPerform);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public ActionType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // A value such as 3 is read and discarded. actionToPerform keeps its earlier value,
            // which on a fresh instance is null.
            switch (value) {
              case ADD:
              case REMOVE:
              case UPDATE:
                this.actionToPerform = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static ActionType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ActionType(), data);
    }

    public static ActionType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ActionType().mergeFrom(input);
    }
  }

  /**
   * Pairs a speed number with a unit flag. It is used for RealTimeSafetyCam.speedStruct, for both
   * speed and speedLmt in RealTimeSafetyCamCollect, and for RealTimeSafetyCamPointRequest.speed.
   */
  public final static class SpeedLimitType extends
        ExtendableMessageNano<SpeedLimitType> {

    private static volatile SpeedLimitType[] _emptyArray;
    public static SpeedLimitType[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SpeedLimitType[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1 is an unsigned varint held in a signed Integer. Values of 128 or more take two
     * bytes, so 130 costs 3 bytes with its tag.
     */
    public Integer speedValue;

    /**
     * Field 2. Null omits the flag entirely, which differs from false, which is written as tag 16
     * and a zero byte.
     */
    public Boolean isMph;

    public SpeedLimitType() {
      clear();
    }

    public SpeedLimitType clear() {
      speedValue = null;
      isMph = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.speedValue != null) {
        output.writeUInt32(1, this.speedValue);
      }
      if (this.isMph != null) {
        output.writeBool(2, this.isMph);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      // For example, speedValue 130 and isMph false give (1 + 2) + (1 + 1) = 5 bytes, on top of
      // any retained unknown fields already counted by super.
      if (this.speedValue != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.speedValue);
      }
      if (this.isMph != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.isMph);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public SpeedLimitType mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. Unlike the wrapper
          // classes, this class accepts any number for speedValue.
          case 8: {
            this.speedValue = input.readUInt32();
            break;
          }
          case 16: {
            this.isMph = input.readBool();
            break;
          }
        }
      }
    }

    public static SpeedLimitType parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SpeedLimitType(), data);
    }

    public static SpeedLimitType parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new SpeedLimitType().mergeFrom(input);
    }
  }

  /**
   * One collected observation with fifteen optional fields numbered 1 to 15, sent as an element of
   * RealTimeSafetyCamReport.collectedCams. It carries three ScPoint positions, two SpeedLimitType
   * values, wrappers for report type, camera type and direction, signed zigzag integers and two
   * unsigned timestamps.
   */
  public final static class RealTimeSafetyCamCollect extends
        ExtendableMessageNano<RealTimeSafetyCamCollect> {

    private static volatile RealTimeSafetyCamCollect[] _emptyArray;
    public static RealTimeSafetyCamCollect[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamCollect[0];
          }
        }
      }
      return _emptyArray;
    }

    public com.garmin.proto.generated.DataTypesProto.ScPoint rawPosition;

    public com.garmin.proto.generated.DataTypesProto.ScPoint matchPosition;

    public com.garmin.proto.generated.DataTypesProto.SSID ssid;

    public SpeedLimitType speed;

    /**
     * Fields 5, 6, 8 and 11 (acceleration, heading, epeh, altitude) are sint32, so negative
     * readings stay short.
     */
    public Integer acceleration;

    public Integer heading;

    public ReportType type;

    public Integer epeh;

    public com.garmin.proto.generated.DataTypesProto.ScPoint nrstIntersect;

    public SpeedLimitType speedLmt;

    public Integer altitude;

    public CameraType typeOfCamera;

    public DirectionType directionOfCamera;

    /**
     * Fields 14 and 15 are unsigned, so an Integer holding a negative number is written as a
     * five-byte unsigned varint.
     */
    public Integer accelTimestamp;

    public Integer collectTimestamp;

    public RealTimeSafetyCamCollect() {
      clear();
    }

    public RealTimeSafetyCamCollect clear() {
      rawPosition = null;
      matchPosition = null;
      ssid = null;
      speed = null;
      acceleration = null;
      heading = null;
      type = null;
      epeh = null;
      nrstIntersect = null;
      speedLmt = null;
      altitude = null;
      typeOfCamera = null;
      directionOfCamera = null;
      accelTimestamp = null;
      collectTimestamp = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.rawPosition != null) {
        output.writeMessage(1, this.rawPosition);
      }
      if (this.matchPosition != null) {
        output.writeMessage(2, this.matchPosition);
      }
      if (this.ssid != null) {
        output.writeMessage(3, this.ssid);
      }
      if (this.speed != null) {
        output.writeMessage(4, this.speed);
      }
      if (this.acceleration != null) {
        // Zigzag encoding turns an acceleration of -3 into 5, which fits in one byte, so the field
        // costs 2 bytes.
        output.writeSInt32(5, this.acceleration);
      }
      if (this.heading != null) {
        output.writeSInt32(6, this.heading);
      }
      if (this.type != null) {
        output.writeMessage(7, this.type);
      }
      if (this.epeh != null) {
        output.writeSInt32(8, this.epeh);
      }
      if (this.nrstIntersect != null) {
        output.writeMessage(9, this.nrstIntersect);
      }
      if (this.speedLmt != null) {
        output.writeMessage(10, this.speedLmt);
      }
      if (this.altitude != null) {
        // An altitude of -12 zigzags to 23, giving 2 bytes with the tag. 100 zigzags to 200, which
        // needs two varint bytes and 3 bytes in all.
        output.writeSInt32(11, this.altitude);
      }
      if (this.typeOfCamera != null) {
        output.writeMessage(12, this.typeOfCamera);
      }
      if (this.directionOfCamera != null) {
        output.writeMessage(13, this.directionOfCamera);
      }
      if (this.accelTimestamp != null) {
        output.writeUInt32(14, this.accelTimestamp);
      }
      if (this.collectTimestamp != null) {
        output.writeUInt32(15, this.collectTimestamp);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Follows writeTo field by field. Each nested ScPoint, SpeedLimitType and wrapper
      // contributes its tag, a length varint and its freshly computed body size.
      int size = super.getSerializedSize();
      if (this.rawPosition != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.rawPosition);
      }
      if (this.matchPosition != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.matchPosition);
      }
      if (this.ssid != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.ssid);
      }
      if (this.speed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.speed);
      }
      if (this.acceleration != null) {
        size += CodedOutputByteBufferNano.computeSInt32Size(5, this.acceleration);
      }
      if (this.heading != null) {
        size += CodedOutputByteBufferNano.computeSInt32Size(6, this.heading);
      }
      if (this.type != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.type);
      }
      if (this.epeh != null) {
        size += CodedOutputByteBufferNano.computeSInt32Size(8, this.epeh);
      }
      if (this.nrstIntersect != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.nrstIntersect);
      }
      if (this.speedLmt != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.speedLmt);
      }
      if (this.altitude != null) {
        size += CodedOutputByteBufferNano.computeSInt32Size(11, this.altitude);
      }
      if (this.typeOfCamera != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.typeOfCamera);
      }
      if (this.directionOfCamera != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(13, this.directionOfCamera);
      }
      if (this.accelTimestamp != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(14, this.accelTimestamp);
      }
      if (this.collectTimestamp != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(15, this.collectTimestamp);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Parses the fifteen known fields. The two SpeedLimitType fields (tags 34 and 82) are separate
     * objects, so data for one never merges into the other.
     */
    @Override
    public RealTimeSafetyCamCollect mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
            if (this.rawPosition == null) {
              this.rawPosition = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.rawPosition);
            break;
          }
          case 18: {
            if (this.matchPosition == null) {
              this.matchPosition = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.matchPosition);
            break;
          }
          case 26: {
            if (this.ssid == null) {
              this.ssid = new com.garmin.proto.generated.DataTypesProto.SSID();
            }
            input.readMessage(this.ssid);
            break;
          }
          case 34: {
            if (this.speed == null) {
              this.speed = new SpeedLimitType();
            }
            input.readMessage(this.speed);
            break;
          }
          case 40: {
            this.acceleration = input.readSInt32();
            break;
          }
          case 48: {
            this.heading = input.readSInt32();
            break;
          }
          case 58: {
            if (this.type == null) {
              this.type = new ReportType();
            }
            input.readMessage(this.type);
            break;
          }
          case 64: {
            this.epeh = input.readSInt32();
            break;
          }
          case 74: {
            if (this.nrstIntersect == null) {
              this.nrstIntersect = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.nrstIntersect);
            break;
          }
          case 82: {
            if (this.speedLmt == null) {
              this.speedLmt = new SpeedLimitType();
            }
            input.readMessage(this.speedLmt);
            break;
          }
          // Tag 88 is field 11 with wire type 0, and it is decoded as zigzag.
          case 88: {
            this.altitude = input.readSInt32();
            break;
          }
          case 98: {
            if (this.typeOfCamera == null) {
              this.typeOfCamera = new CameraType();
            }
            input.readMessage(this.typeOfCamera);
            break;
          }
          // Tag 106 is field 13, the nested DirectionType. An unrecognised direction inside it
          // leaves that child's value null, while the child object itself still exists.
          case 106: {
            if (this.directionOfCamera == null) {
              this.directionOfCamera = new DirectionType();
            }
            input.readMessage(this.directionOfCamera);
            break;
          }
          case 112: {
            this.accelTimestamp = input.readUInt32();
            break;
          }
          case 120: {
            this.collectTimestamp = input.readUInt32();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamCollect parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamCollect(), data);
    }

    public static RealTimeSafetyCamCollect parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCamCollect().mergeFrom(input);
    }
  }

  /**
   * Single unsigned field holding a version number, sent in RealTimeSafetyCamRequest.version
   * (field 6). Unlike the enum wrappers, mergeFrom accepts any value.
   */
  public final static class Version extends
        ExtendableMessageNano<Version> {

    private static volatile Version[] _emptyArray;
    public static Version[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Version[0];
          }
        }
      }
      return _emptyArray;
    }

    public Integer versionNumber;

    public Version() {
      clear();
    }

    public Version clear() {
      versionNumber = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.versionNumber != null) {
        // A versionNumber of 2 encodes as tag 8 and one byte. Inside the request it adds a tag, a
        // length byte of 2 and these bytes, 4 in all.
        output.writeUInt32(1, this.versionNumber);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.versionNumber != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.versionNumber);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public Version mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            // If field 1 appears more than once, the last occurrence wins.
            this.versionNumber = input.readUInt32();
            break;
          }
        }
      }
    }

    public static Version parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Version(), data);
    }

    public static Version parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Version().mergeFrom(input);
    }
  }

  /**
   * Names one camera by id together with a PresenceType value and a boolean flag, and travels as
   * RealTimeSafetyCamRequest.deleteCam (field 13). Field 13 of RealTimeSafetyCamResponse holds the
   * matching RealTimeSafetyCamDeleteResponse.
   */
  public final static class RealTimeSafetyCamDelete extends
        ExtendableMessageNano<RealTimeSafetyCamDelete> {

    private static volatile RealTimeSafetyCamDelete[] _emptyArray;
    public static RealTimeSafetyCamDelete[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamDelete[0];
          }
        }
      }
      return _emptyArray;
    }

    public Integer camId;

    /**
     * Field 2 is a PresenceType message, not a bare int. When a value is set it costs a tag, a
     * length byte and the wrapper's 2 bytes, which is 4 bytes.
     */
    public PresenceType cameraPresence;

    /**
     * Field 3 is written only when non-null, and false and true both cost 2 bytes.
     */
    public Boolean isIdTraffic;

    public RealTimeSafetyCamDelete() {
      clear();
    }

    public RealTimeSafetyCamDelete clear() {
      camId = null;
      cameraPresence = null;
      isIdTraffic = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.camId != null) {
        output.writeUInt32(1, this.camId);
      }
      if (this.cameraPresence != null) {
        output.writeMessage(2, this.cameraPresence);
      }
      if (this.isIdTraffic != null) {
        output.writeBool(3, this.isIdTraffic);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.camId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.camId);
      }
      if (this.cameraPresence != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.cameraPresence);
      }
      if (this.isIdTraffic != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.isIdTraffic);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamDelete mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            this.camId = input.readUInt32();
            break;
          }
          // The PresenceType child is created the first time the field is seen and merged into
          // afterwards. If its value is out of range, the child stays with a null presenceType.
          case 18: {
            if (this.cameraPresence == null) {
              this.cameraPresence = new PresenceType();
            }
            input.readMessage(this.cameraPresence);
            break;
          }
          case 24: {
            this.isIdTraffic = input.readBool();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamDelete parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamDelete(), data);
    }

    public static RealTimeSafetyCamDelete parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCamDelete().mergeFrom(input);
    }
  }

  /**
   * Batch of collected observations, sent as RealTimeSafetyCamRequest.reportCams (field 12),
   * holding only the repeated field 1.
   */
  public final static class RealTimeSafetyCamReport extends
        ExtendableMessageNano<RealTimeSafetyCamReport> {

    private static volatile RealTimeSafetyCamReport[] _emptyArray;
    public static RealTimeSafetyCamReport[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamReport[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Starts as the shared empty array after clear(), and each mergeFrom run appends to it.
     */
    public RealTimeSafetyCamCollect[] collectedCams;

    public RealTimeSafetyCamReport() {
      clear();
    }

    public RealTimeSafetyCamReport clear() {
      collectedCams = RealTimeSafetyCamCollect.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Writes one length-delimited entry per non-null element, in array order. An empty or null
      // array writes nothing.
      if (this.collectedCams != null && this.collectedCams.length > 0) {
        for (int i = 0; i < this.collectedCams.length; i++) {
          RealTimeSafetyCamCollect element = this.collectedCams[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.collectedCams != null && this.collectedCams.length > 0) {
        for (int i = 0; i < this.collectedCams.length; i++) {
          RealTimeSafetyCamCollect element = this.collectedCams[i];
          if (element != null) {
            // Tag 10 needs one byte, so two elements with 4-byte bodies add (1 + 1 + 4) × 2 = 12
            // bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamReport mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
            // Takes the run length of consecutive collectedCams entries, which is at least 1. If
            // unknown fields sit between entries, the loop handles several runs, and each run
            // appends to the array grown by the previous one.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.collectedCams == null ? 0 : this.collectedCams.length;
            RealTimeSafetyCamCollect[] newArray = new RealTimeSafetyCamCollect[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.collectedCams, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RealTimeSafetyCamCollect();
              input.readMessage(newArray[i]);
              // Consumes the next tag 10, so that the following readMessage starts at that entry's
              // length prefix.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RealTimeSafetyCamCollect();
            input.readMessage(newArray[i]);
            // Each run allocates a new array and copies the existing entries once, so many short
            // runs separated by other fields cost more copying than one long run.
            this.collectedCams = newArray;
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamReport parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamReport(), data);
    }

    public static RealTimeSafetyCamReport parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCamReport().mergeFrom(input);
    }
  }

  /**
   * Point query carried as RealTimeSafetyCamRequest.pointRequest (field 11). Across fields 1 to 11
   * it holds positions, a timestamp, SSID data, motion values and flags. Fields 5 and 6 are
   * repeated: previousSsids holds SSID messages, and previousSsidsWithTs holds GIFScoutRequest
   * messages that each pair an SSID with a timeframe.
   */
  public final static class RealTimeSafetyCamPointRequest extends
        ExtendableMessageNano<RealTimeSafetyCamPointRequest> {

    private static volatile RealTimeSafetyCamPointRequest[] _emptyArray;
    public static RealTimeSafetyCamPointRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamPointRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public com.garmin.proto.generated.DataTypesProto.ScPoint curPosition;

    public com.garmin.proto.generated.DataTypesProto.ScPoint prevPosition;

    /**
     * Field 3, unsigned. As with the other unsigned Integer fields here, wire values above
     * 2147483647 read as negative.
     */
    public Integer lastReqTimestamp;

    public com.garmin.proto.generated.DataTypesProto.SSID currentSsid;

    /**
     * Repeated field 5. clear() resets it to SSID's shared empty array, and mergeFrom appends to
     * it.
     */
    public com.garmin.proto.generated.DataTypesProto.SSID[] previousSsids;

    /**
     * Repeated field 6. It uses GIFScoutRequest, the same type that
     * RealTimeRequestToGIF.scoutRequest carries, so each element has its own ssid and timeframe.
     */
    public GIFScoutRequest[] previousSsidsWithTs;

    public Boolean isZoneEnabled;

    /**
     * Field 8, sint32. A heading of -90 zigzags to 179 and costs 3 bytes with its tag.
     */
    public Integer heading;

    public SpeedLimitType speed;

    public Boolean isScoutRequired;

    public ExcludeType exclude;

    public RealTimeSafetyCamPointRequest() {
      clear();
    }

    public RealTimeSafetyCamPointRequest clear() {
      curPosition = null;
      prevPosition = null;
      lastReqTimestamp = null;
      currentSsid = null;
      previousSsids = com.garmin.proto.generated.DataTypesProto.SSID.emptyArray();
      // clear() gives each repeated field the shared empty array of its own element type.
      previousSsidsWithTs = GIFScoutRequest.emptyArray();
      isZoneEnabled = null;
      heading = null;
      speed = null;
      isScoutRequired = null;
      exclude = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.curPosition != null) {
        output.writeMessage(1, this.curPosition);
      }
      if (this.prevPosition != null) {
        output.writeMessage(2, this.prevPosition);
      }
      if (this.lastReqTimestamp != null) {
        output.writeUInt32(3, this.lastReqTimestamp);
      }
      if (this.currentSsid != null) {
        output.writeMessage(4, this.currentSsid);
      }
      // Each SSID entry takes tag 42 and a length prefix. Nulls are skipped to match
      // getSerializedSize.
      if (this.previousSsids != null && this.previousSsids.length > 0) {
        for (int i = 0; i < this.previousSsids.length; i++) {
          com.garmin.proto.generated.DataTypesProto.SSID element = this.previousSsids[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      // Each non-null GIFScoutRequest is written as its own tag-50 entry after all previousSsids
      // entries. Output order therefore follows field number, not the order in which entries were
      // added.
      if (this.previousSsidsWithTs != null && this.previousSsidsWithTs.length > 0) {
        for (int i = 0; i < this.previousSsidsWithTs.length; i++) {
          GIFScoutRequest element = this.previousSsidsWithTs[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      if (this.isZoneEnabled != null) {
        output.writeBool(7, this.isZoneEnabled);
      }
      if (this.heading != null) {
        output.writeSInt32(8, this.heading);
      }
      if (this.speed != null) {
        output.writeMessage(9, this.speed);
      }
      if (this.isScoutRequired != null) {
        output.writeBool(10, this.isScoutRequired);
      }
      if (this.exclude != null) {
        output.writeMessage(11, this.exclude);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.curPosition != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(1, this.curPosition);
      }
      if (this.prevPosition != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.prevPosition);
      }
      if (this.lastReqTimestamp != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(3, this.lastReqTimestamp);
      }
      if (this.currentSsid != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.currentSsid);
      }
      if (this.previousSsids != null && this.previousSsids.length > 0) {
        for (int i = 0; i < this.previousSsids.length; i++) {
          com.garmin.proto.generated.DataTypesProto.SSID element = this.previousSsids[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (this.previousSsidsWithTs != null && this.previousSsidsWithTs.length > 0) {
        for (int i = 0; i < this.previousSsidsWithTs.length; i++) {
          GIFScoutRequest element = this.previousSsidsWithTs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (this.isZoneEnabled != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.isZoneEnabled);
      }
      if (this.heading != null) {
        size += CodedOutputByteBufferNano
            .computeSInt32Size(8, this.heading);
      }
      if (this.speed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.speed);
      }
      if (this.isScoutRequired != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.isScoutRequired);
      }
      if (this.exclude != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.exclude);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamPointRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
            if (this.curPosition == null) {
              this.curPosition = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.curPosition);
            break;
          }
          case 18: {
            if (this.prevPosition == null) {
              this.prevPosition = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.prevPosition);
            break;
          }
          case 24: {
            this.lastReqTimestamp = input.readUInt32();
            break;
          }
          case 34: {
            if (this.currentSsid == null) {
              this.currentSsid = new com.garmin.proto.generated.DataTypesProto.SSID();
            }
            input.readMessage(this.currentSsid);
            break;
          }
          case 42: {
            // Each field counts its runs separately. Interleaved entries such as 42, 50, 42
            // produce three runs, each appended to its own array, so previousSsids ends with two
            // elements and previousSsidsWithTs with one.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.previousSsids == null ? 0 : this.previousSsids.length;
            com.garmin.proto.generated.DataTypesProto.SSID[] newArray = new com.garmin.proto.generated.DataTypesProto.SSID[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.previousSsids, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.garmin.proto.generated.DataTypesProto.SSID();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.garmin.proto.generated.DataTypesProto.SSID();
            input.readMessage(newArray[i]);
            this.previousSsids = newArray;
            break;
          }
          case 50: {
            // The same grow, copy and read sequence as the case above, but it reads
            // GIFScoutRequest entries into previousSsidsWithTs.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = this.previousSsidsWithTs == null ? 0 : this.previousSsidsWithTs.length;
            GIFScoutRequest[] newArray = new GIFScoutRequest[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.previousSsidsWithTs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GIFScoutRequest();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GIFScoutRequest();
            input.readMessage(newArray[i]);
            this.previousSsidsWithTs = newArray;
            break;
          }
          case 56: {
            this.isZoneEnabled = input.readBool();
            break;
          }
          case 64: {
            this.heading = input.readSInt32();
            break;
          }
          case 74: {
            if (this.speed == null) {
              this.speed = new SpeedLimitType();
            }
            input.readMessage(this.speed);
            break;
          }
          case 80: {
            this.isScoutRequired = input.readBool();
            break;
          }
          // Tag 90 is field 11. ExcludeType keeps only its three accepted values.
          case 90: {
            if (this.exclude == null) {
              this.exclude = new ExcludeType();
            }
            input.readMessage(this.exclude);
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamPointRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamPointRequest(), data);
    }

    public static RealTimeSafetyCamPointRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCamPointRequest().mergeFrom(input);
    }
  }

  /**
   * Top-level request. Fields 1 to 10 hold header values such as timeOnClient, userId, deviceType,
   * familyId, mapId, version and the GIF query, and fields 11 to 14 carry the point query, camera
   * reports, a deletion and a no-user-action report. Nothing here requires exactly one of those
   * last four, so any combination, including none, is written and parsed.
   */
  public final static class RealTimeSafetyCamRequest extends
        ExtendableMessageNano<RealTimeSafetyCamRequest> {

    private static volatile RealTimeSafetyCamRequest[] _emptyArray;
    public static RealTimeSafetyCamRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public Integer timeOnClient;

    /**
     * Field 2 is a string with a varint length prefix. A 5-character ASCII value costs 1 tag byte,
     * 1 length byte and 5 data bytes, 7 in all.
     */
    public String userId;

    public String deviceType;

    public Integer familyId;

    public Integer mapId;

    public Version version;

    /**
     * Field 7. RealTimeRequestToGIF groups one scout request with two camera-style requests.
     */
    public RealTimeRequestToGIF gifRequest;

    public String dataOwner;

    public Boolean isGarminDevice;

    public String deviceId;

    public RealTimeSafetyCamPointRequest pointRequest;

    public RealTimeSafetyCamReport reportCams;

    public RealTimeSafetyCamDelete deleteCam;

    public RealTimeSafetyCamReportNoUserActionRequest reportNoUserActionRequest;

    public RealTimeSafetyCamRequest() {
      clear();
    }

    public RealTimeSafetyCamRequest clear() {
      timeOnClient = null;
      userId = null;
      deviceType = null;
      familyId = null;
      mapId = null;
      version = null;
      gifRequest = null;
      dataOwner = null;
      isGarminDevice = null;
      deviceId = null;
      pointRequest = null;
      reportCams = null;
      deleteCam = null;
      reportNoUserActionRequest = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.timeOnClient != null) {
        output.writeUInt32(1, this.timeOnClient);
      }
      if (this.userId != null) {
        // writeString encodes the string as UTF-8 and prefixes it with its byte length, so a
        // non-ASCII character counts as several bytes.
        output.writeString(2, this.userId);
      }
      if (this.deviceType != null) {
        output.writeString(3, this.deviceType);
      }
      if (this.familyId != null) {
        output.writeUInt32(4, this.familyId);
      }
      if (this.mapId != null) {
        output.writeUInt32(5, this.mapId);
      }
      if (this.version != null) {
        output.writeMessage(6, this.version);
      }
      if (this.gifRequest != null) {
        output.writeMessage(7, this.gifRequest);
      }
      if (this.dataOwner != null) {
        output.writeString(8, this.dataOwner);
      }
      if (this.isGarminDevice != null) {
        output.writeBool(9, this.isGarminDevice);
      }
      if (this.deviceId != null) {
        output.writeString(10, this.deviceId);
      }
      if (this.pointRequest != null) {
        output.writeMessage(11, this.pointRequest);
      }
      if (this.reportCams != null) {
        output.writeMessage(12, this.reportCams);
      }
      if (this.deleteCam != null) {
        output.writeMessage(13, this.deleteCam);
      }
      if (this.reportNoUserActionRequest != null) {
        output.writeMessage(14, this.reportNoUserActionRequest);
      }
      // Unknown fields retained from a parsed request are written here, after field 14.
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.timeOnClient != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(1, this.timeOnClient);
      }
      if (this.userId != null) {
        // computeStringSize counts UTF-8 bytes, not Java chars. A two-character string whose
        // characters each need two UTF-8 bytes adds 1 + 1 + 4 = 6.
        size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
      }
      if (this.deviceType != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceType);
      }
      if (this.familyId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, this.familyId);
      }
      if (this.mapId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mapId);
      }
      if (this.version != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.version);
      }
      if (this.gifRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.gifRequest);
      }
      if (this.dataOwner != null) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.dataOwner);
      }
      if (this.isGarminDevice != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.isGarminDevice);
      }
      if (this.deviceId != null) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.deviceId);
      }
      if (this.pointRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.pointRequest);
      }
      if (this.reportCams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.reportCams);
      }
      if (this.deleteCam != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.deleteCam);
      }
      if (this.reportNoUserActionRequest != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(14, this.reportNoUserActionRequest);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Parses the header fields and sub-requests. A repeated string field replaces the earlier
     * value, while message fields such as pointRequest are merged into existing objects.
     */
    @Override
    public RealTimeSafetyCamRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            this.timeOnClient = input.readUInt32();
            break;
          }
          case 18: {
            // readString decodes the length-prefixed UTF-8 bytes into a Java String.
            this.userId = input.readString();
            break;
          }
          case 26: {
            this.deviceType = input.readString();
            break;
          }
          case 32: {
            this.familyId = input.readUInt32();
            break;
          }
          case 40: {
            this.mapId = input.readUInt32();
            break;
          }
          case 50: {
            if (this.version == null) {
              this.version = new Version();
            }
            input.readMessage(this.version);
            break;
          }
          case 58: {
            if (this.gifRequest == null) {
              this.gifRequest = new RealTimeRequestToGIF();
            }
            input.readMessage(this.gifRequest);
            break;
          }
          case 66: {
            this.dataOwner = input.readString();
            break;
          }
          case 72: {
            this.isGarminDevice = input.readBool();
            break;
          }
          case 82: {
            this.deviceId = input.readString();
            break;
          }
          case 90: {
            if (this.pointRequest == null) {
              this.pointRequest = new RealTimeSafetyCamPointRequest();
            }
            input.readMessage(this.pointRequest);
            break;
          }
          case 98: {
            if (this.reportCams == null) {
              this.reportCams = new RealTimeSafetyCamReport();
            }
            input.readMessage(this.reportCams);
            break;
          }
          case 106: {
            if (this.deleteCam == null) {
              this.deleteCam = new RealTimeSafetyCamDelete();
            }
            input.readMessage(this.deleteCam);
            break;
          }
          // Tag 114 is field 14, the no-user-action report.
          case 114: {
            if (this.reportNoUserActionRequest == null) {
              this.reportNoUserActionRequest = new RealTimeSafetyCamReportNoUserActionRequest();
            }
            input.readMessage(this.reportNoUserActionRequest);
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamRequest(), data);
    }

    public static RealTimeSafetyCamRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCamRequest().mergeFrom(input);
    }
  }

  /**
   * Top-level response: a status in field 1 plus sub-responses in fields 11 to 14. These are
   * numbered to match the request's sub-requests, so pointRequest pairs with pointResponse, and so
   * on.
   */
  public final static class RealTimeSafetyCamResponse extends
        ExtendableMessageNano<RealTimeSafetyCamResponse> {

    private static volatile RealTimeSafetyCamResponse[] _emptyArray;
    public static RealTimeSafetyCamResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1 as int32. After parsing it is either OK (0) or null, because mergeFrom stores no
     * other value, while writeTo sends whatever a caller assigned.
     */
    public Integer responseStatus;

    public RealTimeSafetyCamPointResponse pointResponse;

    public RealTimeSafetyCamReportResponse reportResponse;

    public RealTimeSafetyCamDeleteResponse deleteResponse;

    public RealTimeSafetyCamReportNoUserActionResponse reportNoUserActionResponse;

    public RealTimeSafetyCamResponse() {
      clear();
    }

    public RealTimeSafetyCamResponse clear() {
      responseStatus = null;
      pointResponse = null;
      reportResponse = null;
      deleteResponse = null;
      reportNoUserActionResponse = null;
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
      if (this.pointResponse != null) {
        output.writeMessage(11, this.pointResponse);
      }
      if (this.reportResponse != null) {
        output.writeMessage(12, this.reportResponse);
      }
      if (this.deleteResponse != null) {
        output.writeMessage(13, this.deleteResponse);
      }
      if (this.reportNoUserActionResponse != null) {
        output.writeMessage(14, this.reportNoUserActionResponse);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.responseStatus != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.responseStatus);
      }
      if (this.pointResponse != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(11, this.pointResponse);
      }
      if (this.reportResponse != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(12, this.reportResponse);
      }
      if (this.deleteResponse != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(13, this.deleteResponse);
      }
      if (this.reportNoUserActionResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.reportNoUserActionResponse);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // Checks the value against the interface constant OK, the only one defined. A status
            // of 1 is consumed and dropped, so callers see null rather than the number.
            switch (value) {
              case OK:
                this.responseStatus = value;
                break;
            }
            break;
          }
          // Tag 90 is field 11. Fields 2 to 10 have no case, so any such field is kept in
          // unknownFieldData and written back out.
          case 90: {
            if (this.pointResponse == null) {
              this.pointResponse = new RealTimeSafetyCamPointResponse();
            }
            input.readMessage(this.pointResponse);
            break;
          }
          case 98: {
            if (this.reportResponse == null) {
              this.reportResponse = new RealTimeSafetyCamReportResponse();
            }
            input.readMessage(this.reportResponse);
            break;
          }
          case 106: {
            if (this.deleteResponse == null) {
              this.deleteResponse = new RealTimeSafetyCamDeleteResponse();
            }
            input.readMessage(this.deleteResponse);
            break;
          }
          case 114: {
            if (this.reportNoUserActionResponse == null) {
              this.reportNoUserActionResponse = new RealTimeSafetyCamReportNoUserActionResponse();
            }
            input.readMessage(this.reportNoUserActionResponse);
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamResponse(), data);
    }

    public static RealTimeSafetyCamResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeSafetyCamResponse().mergeFrom(input);
    }
  }

  /**
   * Answer to a point query, returned as RealTimeSafetyCamResponse.pointResponse. camList (field
   * 1) and trafficList (field 7) both hold RealTimeSafetyCam entries, and the remaining fields
   * carry timing values, a Bbox, scout information and a flag.
   */
  public final static class RealTimeSafetyCamPointResponse extends
      ExtendableMessageNano<RealTimeSafetyCamPointResponse> {

    private static volatile RealTimeSafetyCamPointResponse[] _emptyArray;
    public static RealTimeSafetyCamPointResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamPointResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated field 1. clear() sets both camList and trafficList to RealTimeSafetyCam's shared
     * empty array, so the two fields refer to the same array object until parsing replaces either
     * one.
     */
    public RealTimeSafetyCam[] camList;

    public Integer timestamp;

    public Integer duration;

    public com.garmin.proto.generated.DataTypesProto.Bbox bbox;

    public RealTimeSafetyCamScoutInfo scoutInfo;

    public Integer requestInterval;

    public RealTimeSafetyCam[] trafficList;

    public Boolean initialResponse;

    public RealTimeSafetyCamPointResponse() {
      clear();
    }

    public RealTimeSafetyCamPointResponse clear() {
      camList = RealTimeSafetyCam.emptyArray();
      timestamp = null;
      duration = null;
      bbox = null;
      scoutInfo = null;
      requestInterval = null;
      trafficList = RealTimeSafetyCam.emptyArray();
      initialResponse = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // camList entries are written first and trafficList entries later under field 7, so other
      // fields separate the two lists in the byte stream.
      if (this.camList != null && this.camList.length > 0) {
        for (int i = 0; i < this.camList.length; i++) {
          RealTimeSafetyCam element = this.camList[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.timestamp != null) {
        output.writeUInt32(2, this.timestamp);
      }
      if (this.duration != null) {
        output.writeUInt32(3, this.duration);
      }
      if (this.bbox != null) {
        output.writeMessage(4, this.bbox);
      }
      if (this.scoutInfo != null) {
        output.writeMessage(5, this.scoutInfo);
      }
      if (this.requestInterval != null) {
        output.writeUInt32(6, this.requestInterval);
      }
      if (this.trafficList != null && this.trafficList.length > 0) {
        for (int i = 0; i < this.trafficList.length; i++) {
          RealTimeSafetyCam element = this.trafficList[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (this.initialResponse != null) {
        output.writeBool(8, this.initialResponse);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.camList != null && this.camList.length > 0) {
        for (int i = 0; i < this.camList.length; i++) {
          RealTimeSafetyCam element = this.camList[i];
          if (element != null) {
            // Each RealTimeSafetyCam's own getSerializedSize runs here, caching sizes recursively
            // down to its ScPoint and wrapper children.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.timestamp != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.timestamp);
      }
      if (this.duration != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.duration);
      }
      if (this.bbox != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.bbox);
      }
      if (this.scoutInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.scoutInfo);
      }
      if (this.requestInterval != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(6, this.requestInterval);
      }
      if (this.trafficList != null && this.trafficList.length > 0) {
        for (int i = 0; i < this.trafficList.length; i++) {
          RealTimeSafetyCam element = this.trafficList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      if (this.initialResponse != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.initialResponse);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamPointResponse mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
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
            // Counts the consecutive tag-10 entries for camList before growing it.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.camList == null ? 0 : this.camList.length;
            RealTimeSafetyCam[] newArray = new RealTimeSafetyCam[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.camList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RealTimeSafetyCam();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RealTimeSafetyCam();
            input.readMessage(newArray[i]);
            this.camList = newArray;
            break;
          }
          case 16: {
            this.timestamp = input.readUInt32();
            break;
          }
          case 24: {
            this.duration = input.readUInt32();
            break;
          }
          case 34: {
            if (this.bbox == null) {
              this.bbox = new com.garmin.proto.generated.DataTypesProto.Bbox();
            }
            input.readMessage(this.bbox);
            break;
          }
          case 42: {
            if (this.scoutInfo == null) {
              this.scoutInfo = new RealTimeSafetyCamScoutInfo();
            }
            input.readMessage(this.scoutInfo);
            break;
          }
          case 48: {
            this.requestInterval = input.readUInt32();
            break;
          }
          case 58: {
            // Tag 58 is field 7. trafficList grows independently of camList, so entries never move
            // between the two arrays even though they share a type.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = this.trafficList == null ? 0 : this.trafficList.length;
            RealTimeSafetyCam[] newArray = new RealTimeSafetyCam[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.trafficList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RealTimeSafetyCam();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RealTimeSafetyCam();
            input.readMessage(newArray[i]);
            this.trafficList = newArray;
            break;
          }
          // Tag 64 is field 8, a boolean read as a varint in which any non-zero value is true.
          case 64: {
            this.initialResponse = input.readBool();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamPointResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamPointResponse(), data);
    }

    public static RealTimeSafetyCamPointResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RealTimeSafetyCamPointResponse().mergeFrom(input);
    }
  }

  /**
   * Numbers sent as RealTimeSafetyCamPointResponse.scoutInfo (field 5): four unsigned integers and
   * one 32-bit float.
   */
  public final static class RealTimeSafetyCamScoutInfo extends
      ExtendableMessageNano<RealTimeSafetyCamScoutInfo> {

    private static volatile RealTimeSafetyCamScoutInfo[] _emptyArray;
    public static RealTimeSafetyCamScoutInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamScoutInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public Integer numOfScouts;

    public Integer timeframe;

    public Integer distance;

    /**
     * Field 4 uses wire type 5, a fixed 4-byte little-endian float, so it always costs 5 bytes
     * with its tag, whatever its value.
     */
    public Float scoutQuality;

    public Integer currentUserRating;

    public RealTimeSafetyCamScoutInfo() {
      clear();
    }

    public RealTimeSafetyCamScoutInfo clear() {
      numOfScouts = null;
      timeframe = null;
      distance = null;
      scoutQuality = null;
      currentUserRating = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.numOfScouts != null) {
        output.writeUInt32(1, this.numOfScouts);
      }
      if (this.timeframe != null) {
        output.writeUInt32(2, this.timeframe);
      }
      if (this.distance != null) {
        output.writeUInt32(3, this.distance);
      }
      if (this.scoutQuality != null) {
        output.writeFloat(4, this.scoutQuality);
      }
      if (this.currentUserRating != null) {
        output.writeUInt32(5, this.currentUserRating);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.numOfScouts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.numOfScouts);
      }
      if (this.timeframe != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.timeframe);
      }
      if (this.distance != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.distance);
      }
      if (this.scoutQuality != null) {
        // computeFloatSize returns a constant 1 tag byte plus 4, unlike the varint fields around
        // it.
        size += CodedOutputByteBufferNano.computeFloatSize(4, this.scoutQuality);
      }
      if (this.currentUserRating != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(5, this.currentUserRating);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamScoutInfo mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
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
          case 8: {
            this.numOfScouts = input.readUInt32();
            break;
          }
          case 16: {
            this.timeframe = input.readUInt32();
            break;
          }
          case 24: {
            this.distance = input.readUInt32();
            break;
          }
          // Tag 37 is field 4 with wire type 5 (4 × 8 + 5), the only fixed-width field in this set
          // of messages. A float sent under varint tag 32 would match no case and would be kept as
          // unknown.
          case 37: {
            this.scoutQuality = input.readFloat();
            break;
          }
          case 40: {
            this.currentUserRating = input.readUInt32();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamScoutInfo parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamScoutInfo(), data);
    }

    public static RealTimeSafetyCamScoutInfo parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RealTimeSafetyCamScoutInfo().mergeFrom(input);
    }
  }

  /**
   * Single-boolean reply returned as RealTimeSafetyCamResponse.reportResponse (field 12). Its only
   * field keeps the spelling messageRecieved.
   */
  public final static class RealTimeSafetyCamReportResponse extends
      ExtendableMessageNano<RealTimeSafetyCamReportResponse> {

    private static volatile RealTimeSafetyCamReportResponse[] _emptyArray;
    public static RealTimeSafetyCamReportResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamReportResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null, true or false. Only a non-null value is written, and it costs 2 bytes.
     */
    public Boolean messageRecieved;

    public RealTimeSafetyCamReportResponse() {
      clear();
    }

    public RealTimeSafetyCamReportResponse clear() {
      messageRecieved = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.messageRecieved != null) {
        output.writeBool(1, this.messageRecieved);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.messageRecieved != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.messageRecieved);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamReportResponse mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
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
          // Any non-zero varint is read as true.
          case 8: {
            this.messageRecieved = input.readBool();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamReportResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamReportResponse(), data);
    }

    public static RealTimeSafetyCamReportResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RealTimeSafetyCamReportResponse().mergeFrom(input);
    }
  }

  /**
   * Single-boolean reply returned in field 13 of RealTimeSafetyCamResponse, the field number the
   * request uses for deleteCam.
   */
  public final static class RealTimeSafetyCamDeleteResponse extends
      ExtendableMessageNano<RealTimeSafetyCamDeleteResponse> {

    private static volatile RealTimeSafetyCamDeleteResponse[] _emptyArray;
    public static RealTimeSafetyCamDeleteResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamDeleteResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public Boolean deleteAcknowledged;

    public RealTimeSafetyCamDeleteResponse() {
      clear();
    }

    public RealTimeSafetyCamDeleteResponse clear() {
      deleteAcknowledged = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Writes tag 8 and a single byte, 0 or 1.
      if (this.deleteAcknowledged != null) {
        output.writeBool(1, this.deleteAcknowledged);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.deleteAcknowledged != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.deleteAcknowledged);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamDeleteResponse mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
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
          case 8: {
            this.deleteAcknowledged = input.readBool();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamDeleteResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamDeleteResponse(), data);
    }

    public static RealTimeSafetyCamDeleteResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RealTimeSafetyCamDeleteResponse().mergeFrom(input);
    }
  }

  /**
   * Single-boolean reply returned in field 14 of RealTimeSafetyCamResponse, the field number the
   * request uses for reportNoUserActionRequest.
   */
  public final static class RealTimeSafetyCamReportNoUserActionResponse extends
      ExtendableMessageNano<RealTimeSafetyCamReportNoUserActionResponse> {

    private static volatile RealTimeSafetyCamReportNoUserActionResponse[] _emptyArray;
    public static RealTimeSafetyCamReportNoUserActionResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamReportNoUserActionResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public Boolean reportNoUserActionAcknowledged;

    public RealTimeSafetyCamReportNoUserActionResponse() {
      clear();
    }

    public RealTimeSafetyCamReportNoUserActionResponse clear() {
      reportNoUserActionAcknowledged = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.reportNoUserActionAcknowledged != null) {
        output.writeBool(1, this.reportNoUserActionAcknowledged);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.reportNoUserActionAcknowledged != null) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(1, this.reportNoUserActionAcknowledged);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamReportNoUserActionResponse mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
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
          // Tag 8 is field 1 as a varint, and later occurrences overwrite earlier ones.
          case 8: {
            this.reportNoUserActionAcknowledged = input.readBool();
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamReportNoUserActionResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamReportNoUserActionResponse(), data);
    }

    public static RealTimeSafetyCamReportNoUserActionResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RealTimeSafetyCamReportNoUserActionResponse().mergeFrom(input);
    }
  }

  /**
   * Carries a camera id and a matched ScPoint position as
   * RealTimeSafetyCamRequest.reportNoUserActionRequest (field 14).
   */
  public final static class RealTimeSafetyCamReportNoUserActionRequest extends
      ExtendableMessageNano<RealTimeSafetyCamReportNoUserActionRequest> {

    private static volatile RealTimeSafetyCamReportNoUserActionRequest[] _emptyArray;
    public static RealTimeSafetyCamReportNoUserActionRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeSafetyCamReportNoUserActionRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public Integer camId;

    public com.garmin.proto.generated.DataTypesProto.ScPoint matchPosition;

    public RealTimeSafetyCamReportNoUserActionRequest() {
      clear();
    }

    public RealTimeSafetyCamReportNoUserActionRequest clear() {
      camId = null;
      matchPosition = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // camId uses unsigned encoding. 127 fits in one byte but 128 needs two, so field 1 then
      // costs 3 bytes.
      if (this.camId != null) {
        output.writeUInt32(1, this.camId);
      }
      if (this.matchPosition != null) {
        output.writeMessage(2, this.matchPosition);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.camId != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.camId);
      }
      if (this.matchPosition != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.matchPosition);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeSafetyCamReportNoUserActionRequest mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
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
          case 8: {
            this.camId = input.readUInt32();
            break;
          }
          case 18: {
            // Tag 18 is field 2. The ScPoint child is created once and merged into on later
            // occurrences.
            if (this.matchPosition == null) {
              this.matchPosition = new com.garmin.proto.generated.DataTypesProto.ScPoint();
            }
            input.readMessage(this.matchPosition);
            break;
          }
        }
      }
    }

    public static RealTimeSafetyCamReportNoUserActionRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeSafetyCamReportNoUserActionRequest(), data);
    }

    public static RealTimeSafetyCamReportNoUserActionRequest parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RealTimeSafetyCamReportNoUserActionRequest().mergeFrom(input);
    }
  }

  /**
   * Groups one GIFScoutRequest and two GIFCameraRequest messages, sent as
   * RealTimeSafetyCamRequest.gifRequest (field 7). cameraRequest (field 2) and trafficRequest
   * (field 3) share a type but are separate objects, told apart only by field number.
   */
  public final static class RealTimeRequestToGIF extends
        ExtendableMessageNano<RealTimeRequestToGIF> {

    private static volatile RealTimeRequestToGIF[] _emptyArray;
    public static RealTimeRequestToGIF[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RealTimeRequestToGIF[0];
          }
        }
      }
      return _emptyArray;
    }

    public GIFScoutRequest scoutRequest;

    public GIFCameraRequest cameraRequest;

    /**
     * Field 3. Reading tag 26 fills this object and never cameraRequest.
     */
    public GIFCameraRequest trafficRequest;

    public RealTimeRequestToGIF() {
      clear();
    }

    public RealTimeRequestToGIF clear() {
      scoutRequest = null;
      cameraRequest = null;
      trafficRequest = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.scoutRequest != null) {
        output.writeMessage(1, this.scoutRequest);
      }
      if (this.cameraRequest != null) {
        output.writeMessage(2, this.cameraRequest);
      }
      if (this.trafficRequest != null) {
        output.writeMessage(3, this.trafficRequest);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.scoutRequest != null) {
        // Each of the three children contributes its tag, a length varint and its body. A
        // GIFCameraRequest holding only timestamp 60 has a 2-byte body and adds 4 bytes here.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.scoutRequest);
      }
      if (this.cameraRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.cameraRequest);
      }
      if (this.trafficRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.trafficRequest);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public RealTimeRequestToGIF mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
            if (this.scoutRequest == null) {
              this.scoutRequest = new GIFScoutRequest();
            }
            input.readMessage(this.scoutRequest);
            break;
          }
          // Tags 18 and 26 both build GIFCameraRequest objects, but into different fields.
          case 18: {
            if (this.cameraRequest == null) {
              this.cameraRequest = new GIFCameraRequest();
            }
            input.readMessage(this.cameraRequest);
            break;
          }
          case 26: {
            if (this.trafficRequest == null) {
              this.trafficRequest = new GIFCameraRequest();
            }
            input.readMessage(this.trafficRequest);
            break;
          }
        }
      }
    }

    public static RealTimeRequestToGIF parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RealTimeRequestToGIF(), data);
    }

    public static RealTimeRequestToGIF parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RealTimeRequestToGIF().mergeFrom(input);
    }
  }

  /**
   * Pairs an SSID with an unsigned timeframe. It is used for RealTimeRequestToGIF.scoutRequest and
   * as each element of RealTimeSafetyCamPointRequest.previousSsidsWithTs.
   */
  public final static class GIFScoutRequest extends
        ExtendableMessageNano<GIFScoutRequest> {

    private static volatile GIFScoutRequest[] _emptyArray;
    public static GIFScoutRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GIFScoutRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public com.garmin.proto.generated.DataTypesProto.SSID ssid;

    /**
     * Field 2, unsigned varint. A timeframe of 300 takes two value bytes, 3 with its tag.
     */
    public Integer timeframe;

    public GIFScoutRequest() {
      clear();
    }

    public GIFScoutRequest clear() {
      ssid = null;
      timeframe = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.ssid != null) {
        output.writeMessage(1, this.ssid);
      }
      if (this.timeframe != null) {
        output.writeUInt32(2, this.timeframe);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.ssid != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.ssid);
      }
      if (this.timeframe != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.timeframe);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public GIFScoutRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          // The SSID child is reused when field 1 occurs again, so parts of two SSID entries can
          // combine into one object.
          case 10: {
            if (this.ssid == null) {
              this.ssid = new com.garmin.proto.generated.DataTypesProto.SSID();
            }
            input.readMessage(this.ssid);
            break;
          }
          case 16: {
            this.timeframe = input.readUInt32();
            break;
          }
        }
      }
    }

    public static GIFScoutRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GIFScoutRequest(), data);
    }

    public static GIFScoutRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GIFScoutRequest().mergeFrom(input);
    }
  }

  /**
   * Pairs a Bbox with an unsigned timestamp. RealTimeRequestToGIF uses it for both cameraRequest
   * and trafficRequest.
   */
  public final static class GIFCameraRequest extends
        ExtendableMessageNano<GIFCameraRequest> {

    private static volatile GIFCameraRequest[] _emptyArray;
    public static GIFCameraRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GIFCameraRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public com.garmin.proto.generated.DataTypesProto.Bbox bbox;

    public Integer timestamp;

    public GIFCameraRequest() {
      clear();
    }

    public GIFCameraRequest clear() {
      bbox = null;
      timestamp = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.bbox != null) {
        output.writeMessage(1, this.bbox);
      }
      // Unsigned encoding writes the Integer as its 32-bit unsigned value, so a negative timestamp
      // takes five value bytes.
      if (this.timestamp != null) {
        output.writeUInt32(2, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (this.bbox != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.bbox);
      }
      if (this.timestamp != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.timestamp);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public GIFCameraRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
          // Tag 10 is field 1, the Bbox. A Bbox already present is merged into rather than
          // replaced.
          case 10: {
            if (this.bbox == null) {
              this.bbox = new com.garmin.proto.generated.DataTypesProto.Bbox();
            }
            input.readMessage(this.bbox);
            break;
          }
          case 16: {
            this.timestamp = input.readUInt32();
            break;
          }
        }
      }
    }

    public static GIFCameraRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GIFCameraRequest(), data);
    }

    /**
     * Stream overload that reads until the end of the input or the current limit. Nested
     * readMessage calls set such limits for child messages.
     */
    public static GIFCameraRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GIFCameraRequest().mergeFrom(input);
    }
  }
}
