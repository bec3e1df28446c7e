/*
 * Request and response messages on the protobuf nano runtime. JunctionViewRequest carries two
 * int64 values named mapId and linkId, a boolean dayMode and four int32 values named dpi, width,
 * height and offset; JunctionViewResponse returns one bytes field as an opaque payload. Both keep
 * unset fields as null, write only non-null fields in field-number order followed by stored
 * unknown fields, and parse tags until end of input. Each caches its size in cachedSize, which
 * clear resets to -1.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface JunctionView {

    public static final class JunctionViewResponse extends
            ExtendableMessageNano<JunctionViewResponse> {

        private static volatile JunctionViewResponse[] _emptyArray;
        /**
         * Lazily creates one shared zero-length array under the nano lock; the volatile read plus
         * the second check lets racing first callers agree on a single instance.
         */
        public static JunctionViewResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JunctionViewResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
        // optional bytes data = 1;
        public byte[] data;

        public JunctionViewResponse() {
            clear();
        }

        /**
         * Clearing sets data to null, meaning absent; an empty byte array would instead be written
         * as a present field.
         */
        public JunctionViewResponse clear() {
            data = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only null skips the field. A zero-length array is still emitted as tag 10 plus a
            // length byte of 0, 2 bytes in all, which matches computeBytesSize.
            if (data != null) {
                output.writeBytes(1, data);
            }
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (data != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is field 1 length-delimited (1<<3|2). A later field-1 occurrence replaces the
         * earlier array rather than appending to it.
         */
        @Override
        public JunctionViewResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                default:
                    // Unrecognized tags are stored for rewriting; a false return from
                    // storeUnknownField falls through to case 0 and ends parsing.
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10: {
                    data = input.readBytes();
                    break;
                }
                }
            }
        }

        public static JunctionViewResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JunctionViewResponse(), data);
        }

        public static JunctionViewResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new JunctionViewResponse().mergeFrom(input);
        }
    }

    /**
     * Every request field is an optional scalar, and nothing here checks that dpi, width or height
     * are positive.
     */
    public static final class JunctionViewRequest extends
            ExtendableMessageNano<JunctionViewRequest> {

        private static volatile JunctionViewRequest[] _emptyArray;
        public static JunctionViewRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JunctionViewRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
        // optional int64 mapId = 1;
        public Long mapId;
        // optional int64 linkId = 2;
        public Long linkId;
        // optional bool dayMode = 3;
        public Boolean dayMode;
        // optional int32 dpi = 4;
        public Integer dpi;
        // optional int32 width = 5;
        public Integer width;
        // optional int32 height = 6;
        public Integer height;
        // optional int32 offset = 7;
        public Integer offset;

        public JunctionViewRequest() {
            clear();
        }

        public JunctionViewRequest clear() {
            mapId = null;
            linkId = null;
            dayMode = null;
            dpi = null;
            width = null;
            height = null;
            offset = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * int64 and int32 are both written as varints, so a negative int32 such as an offset of -1
         * is sign-extended and takes 10 bytes plus its tag.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (mapId != null) {
                output.writeInt64(1, mapId);
            }
            if (linkId != null) {
                output.writeInt64(2, linkId);
            }
            if (dayMode != null) {
                // A bool is one varint byte, 0 or 1.
                output.writeBool(3, dayMode);
            }
            if (dpi != null) {
                output.writeInt32(4, dpi);
            }
            if (width != null) {
                output.writeInt32(5, width);
            }
            if (height != null) {
                output.writeInt32(6, height);
            }
            if (offset != null) {
                output.writeInt32(7, offset);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same null checks and encoders as writeTo, so cachedSize matches the bytes
         * written; -1 in cachedSize means the size has not been computed yet.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (mapId != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, mapId);
            }
            if (linkId != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, linkId);
            }
            if (dayMode != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, dayMode);
            }
            if (dpi != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, dpi);
            }
            if (width != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, width);
            }
            if (height != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, height);
            }
            if (offset != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, offset);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Every field is a varint, so each tag is the field number shifted left by 3: 8, 16, 24,
         * 32, 40, 48 and 56 for fields 1 to 7. When a field repeats, the last value is kept.
         */
        @Override
        public JunctionViewRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                default:
                    if (storeUnknownField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8: {
                    mapId = input.readInt64();
                    break;
                }
                case 16: {
                    linkId = input.readInt64();
                    break;
                }
                case 24: {
                    dayMode = input.readBool();
                    break;
                }
                case 32: {
                    dpi = input.readInt32();
                    break;
                }
                case 40: {
                    width = input.readInt32();
                    break;
                }
                case 48: {
                    height = input.readInt32();
                    break;
                }
                case 56: {
                    offset = input.readInt32();
                    break;
                }
                }
            }
        }

        public static JunctionViewRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JunctionViewRequest(), data);
        }

        public static JunctionViewRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new JunctionViewRequest().mergeFrom(input);
        }
    }
}
