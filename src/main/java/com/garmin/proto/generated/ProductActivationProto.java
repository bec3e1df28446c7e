/*
 * Defines four protobuf-nano messages for promo code activation. ProductActivationRequest wraps a
 * PromoCodeRequest that carries the code string, and ProductActivationResponse wraps a
 * PromoCodeResponse that carries an integer status. Every class follows the same cycle: clear()
 * sets each field to null, writeTo and computeSerializedSize emit and measure only the non-null
 * fields under matching field numbers, and mergeFrom reads tags back into fields until the input
 * ends. Outer messages create their nested message only when its tag is read, so a missing wrapper
 * field leaves the nested reference null.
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
 * Holds the promo code messages (envelope field 120).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface ProductActivationProto {

    /**
     * Request envelope whose only known field is the nested PromoCodeRequest at field number 1,
     * read back under tag 10.
     */
    public static final class ProductActivationRequest extends ExtendableMessageNano<ProductActivationRequest> {

        /**
         * Shared zero-length array built on first use; volatile, so a thread that sees it non-null
         * also sees the finished array.
         */
        private static volatile ProductActivationRequest[] _emptyArray;

        public static ProductActivationRequest[] emptyArray() {
            // Double-checked locking: the outer test skips the lock once the array exists, and the
            // inner test stops two threads that both passed the outer test from each storing their
            // own array. The lock is the library-wide one shared by every message class.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductActivationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent: writeTo then emits nothing for it, and it adds zero bytes to the
         * size.
         */
        public PromoCodeRequest promoCodeRequest;

        public ProductActivationRequest() {
            // Defers to clear() so a new instance and a reset one start from the same state.
            clear();
        }

        public ProductActivationRequest clear() {
            promoCodeRequest = null;
            // Drops fields of unrecognised numbers kept by an earlier mergeFrom, so writeTo does
            // not send them again.
            unknownFieldData = null;
            // -1 marks the cached size as stale, so the next size request recomputes it instead of
            // reusing a figure from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Must test the same condition as computeSerializedSize; a nested message is written
            // behind a length prefix, and the total only matches the bytes if both methods agree
            // on which fields exist.
            if (this.promoCodeRequest != null) {
                output.writeMessage(1, this.promoCodeRequest);
            }
            // Appended after the known fields, so unknown fields kept by mergeFrom go out again on
            // re-serialisation.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.promoCodeRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.promoCodeRequest);
            }
            return size;
        }

        @Override
        public ProductActivationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, which ends the loop normally.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (field 1 << 3) | wire type 2, a length-delimited nested message.
                case 10:
                    // Reusing an existing instance means a second field 1 in the input merges into
                    // the same PromoCodeRequest rather than replacing it, following protobuf merge
                    // rules.
                    if (this.promoCodeRequest == null) {
                        this.promoCodeRequest = new PromoCodeRequest();
                    }
                    input.readMessage(this.promoCodeRequest);
                    break;
                default:
                    // Unknown tags are skipped and kept in unknownFieldData; false comes back on
                    // an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed or truncated data raises
         * InvalidProtocolBufferNanoException.
         */
        public static ProductActivationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductActivationRequest(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag, so the caller
         * must limit the input to this message's bytes.
         */
        public static ProductActivationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductActivationRequest().mergeFrom(input);
        }
    }

    /**
     * Mirrors the request envelope: field 1 holds a PromoCodeResponse and is read back under the
     * same tag 10.
     */
    public static final class ProductActivationResponse extends ExtendableMessageNano<ProductActivationResponse> {

        private static volatile ProductActivationResponse[] _emptyArray;

        public static ProductActivationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductActivationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PromoCodeResponse promoCodeResponse;

        public ProductActivationResponse() {
            clear();
        }

        /**
         * Nulls the nested response, so a reused envelope reports no status until one is set or
         * read.
         */
        public ProductActivationResponse clear() {
            promoCodeResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.promoCodeResponse != null) {
                output.writeMessage(1, this.promoCodeResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.promoCodeResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.promoCodeResponse);
            }
            return size;
        }

        @Override
        public ProductActivationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1, wire type 2; an existing PromoCodeResponse is kept and merged
                // into.
                case 10:
                    if (this.promoCodeResponse == null) {
                        this.promoCodeResponse = new PromoCodeResponse();
                    }
                    input.readMessage(this.promoCodeResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ProductActivationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductActivationResponse(), data);
        }

        public static ProductActivationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductActivationResponse().mergeFrom(input);
        }
    }

    /**
     * Carries the code as field 1; a string is length-delimited, so it also arrives under tag 10
     * even though it is not a nested message.
     */
    public static final class PromoCodeRequest extends ExtendableMessageNano<PromoCodeRequest> {

        private static volatile PromoCodeRequest[] _emptyArray;

        public static PromoCodeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PromoCodeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String promoCode;

        public PromoCodeRequest() {
            clear();
        }

        public PromoCodeRequest clear() {
            promoCode = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.promoCode != null) {
                // Stores the UTF-8 bytes behind a length prefix; for a 6-character ASCII code this
                // is 1 tag byte + 1 length byte + 6 = 8 bytes, the same figure computeStringSize
                // returns.
                output.writeString(1, this.promoCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.promoCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.promoCode);
            }
            return size;
        }

        @Override
        public PromoCodeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A later field 1 overwrites an earlier one; strings are replaced, not merged.
                    this.promoCode = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static PromoCodeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PromoCodeRequest(), data);
        }

        public static PromoCodeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PromoCodeRequest().mergeFrom(input);
        }
    }

    /** status is 0..4. */
    public static final class PromoCodeResponse extends ExtendableMessageNano<PromoCodeResponse> {

        private static volatile PromoCodeResponse[] _emptyArray;

        public static PromoCodeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PromoCodeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed, so an absent status (null) differs from a status of 0; no range is checked on
         * read or write.
         */
        public Integer status;

        public PromoCodeResponse() {
            clear();
        }

        public PromoCodeResponse clear() {
            status = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                // Auto-unboxes status; the null check above is what stops this from throwing
                // NullPointerException.
                output.writeInt32(1, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != null) {
                // A status of 3 costs 1 tag byte plus 1 varint byte = 2 bytes; a negative int32
                // would take 10 varint bytes plus the tag.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            return size;
        }

        @Override
        public PromoCodeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint).
                case 8:
                    this.status = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static PromoCodeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Like the other byte-array parsers, any field not listed in mergeFrom is kept as
            // unknown data rather than rejected.
            return MessageNano.mergeFrom(new PromoCodeResponse(), data);
        }

        public static PromoCodeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PromoCodeResponse().mergeFrom(input);
        }
    }
}
