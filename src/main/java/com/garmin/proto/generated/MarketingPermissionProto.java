/*
 * Defines the marketing opt-in wire messages as protobuf-nano classes. MarketingPermissionRequest
 * optionally wraps an EmailSubscriptionRequest holding a name, an email address and three integer
 * codes. MarketingPermissionResponse optionally wraps an EmailSubscriptionResponse carrying one
 * integer status. Each class clears to all-null fields, writes only non-null fields in ascending
 * number order, and sizes itself with a matching computeSerializedSize. mergeFrom parses tags back
 * to fields and keeps unknown tags for re-sending. Both peers must use the same field numbers,
 * since mismatches are kept as unknown data rather than reported.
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
 * Holds the marketing opt-in messages (request envelope field 114, response 115).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface MarketingPermissionProto {

    /**
     * Outer request with a single optional nested message. When that message is null, the request
     * carries no known data.
     */
    public static final class MarketingPermissionRequest extends ExtendableMessageNano<MarketingPermissionRequest> {

        /**
         * Lazily created zero-length array shared by all callers. The volatile field and the
         * second check inside the lock keep publication consistent across threads.
         */
        private static volatile MarketingPermissionRequest[] _emptyArray;

        public static MarketingPermissionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MarketingPermissionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EmailSubscriptionRequest emailSubscriptionRequest;

        public MarketingPermissionRequest() {
            clear();
        }

        /**
         * Resets every field to absent. Setting cachedSize to -1 forces the size to be recomputed
         * on the next serialization.
         */
        public MarketingPermissionRequest clear() {
            emailSubscriptionRequest = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.emailSubscriptionRequest != null) {
                output.writeMessage(1, this.emailSubscriptionRequest);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.emailSubscriptionRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.emailSubscriptionRequest);
            }
            return size;
        }

        @Override
        public MarketingPermissionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Field 1, length-delimited (1 << 3 | 2 = 10). A second occurrence merges into the
                // existing EmailSubscriptionRequest, so later scalar values overwrite earlier ones
                // field by field.
                case 10:
                    if (this.emailSubscriptionRequest == null) {
                        this.emailSubscriptionRequest = new EmailSubscriptionRequest();
                    }
                    input.readMessage(this.emailSubscriptionRequest);
                    break;
                // Unknown tags are stored and later written back by super.writeTo; an end-group
                // tag stops parsing.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a complete byte array. Bad input raises InvalidProtocolBufferNanoException.
         */
        public static MarketingPermissionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MarketingPermissionRequest(), data);
        }

        public static MarketingPermissionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MarketingPermissionRequest().mergeFrom(input);
        }
    }

    /**
     * Outer response. A null emailSubscriptionResponse after parsing means the peer sent no
     * status, which callers must tell apart from any status value.
     */
    public static final class MarketingPermissionResponse extends ExtendableMessageNano<MarketingPermissionResponse> {

        private static volatile MarketingPermissionResponse[] _emptyArray;

        public static MarketingPermissionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MarketingPermissionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EmailSubscriptionResponse emailSubscriptionResponse;

        public MarketingPermissionResponse() {
            clear();
        }

        public MarketingPermissionResponse clear() {
            emailSubscriptionResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.emailSubscriptionResponse != null) {
                output.writeMessage(1, this.emailSubscriptionResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.emailSubscriptionResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.emailSubscriptionResponse);
            }
            return size;
        }

        @Override
        public MarketingPermissionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    // As with the request, a repeated field 1 merges into the existing nested
                    // response instead of replacing it.
                    if (this.emailSubscriptionResponse == null) {
                        this.emailSubscriptionResponse = new EmailSubscriptionResponse();
                    }
                    input.readMessage(this.emailSubscriptionResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static MarketingPermissionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MarketingPermissionResponse(), data);
        }

        public static MarketingPermissionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MarketingPermissionResponse().mergeFrom(input);
        }
    }

    /** gender is 0 male, 1 female. */
    public static final class EmailSubscriptionRequest extends ExtendableMessageNano<EmailSubscriptionRequest> {

        /**
         * Same shared, lazily created empty array as in the other classes.
         */
        private static volatile EmailSubscriptionRequest[] _emptyArray;

        public static EmailSubscriptionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EmailSubscriptionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 3 are strings sent as UTF-8 with a length prefix. An empty string is still
         * written, because only null is skipped.
         */
        public String firstName;
        public String lastName;
        public String emailAddress;
        /**
         * Fields 4 to 6 are integer codes sent as int32 varints. A value of 0 is still written,
         * since presence is tracked by null.
         */
        public Integer language;
        /**
         * Sized like any int32 varint. For example, a value of 300 falls between 128 and 16383, so
         * it takes two value bytes plus one tag byte, three in total.
         */
        public Integer yearOfBirth;
        public Integer gender;

        public EmailSubscriptionRequest() {
            clear();
        }

        public EmailSubscriptionRequest clear() {
            firstName = null;
            lastName = null;
            emailAddress = null;
            language = null;
            yearOfBirth = null;
            gender = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in number order 1 to 6, each only when non-null. Unknown fields kept from
         * parsing follow them.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.firstName != null) {
                output.writeString(1, this.firstName);
            }
            if (this.lastName != null) {
                output.writeString(2, this.lastName);
            }
            if (this.emailAddress != null) {
                output.writeString(3, this.emailAddress);
            }
            if (this.language != null) {
                output.writeInt32(4, this.language);
            }
            if (this.yearOfBirth != null) {
                output.writeInt32(5, this.yearOfBirth);
            }
            if (this.gender != null) {
                output.writeInt32(6, this.gender);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo emits, because the byte-array path sizes its
         * buffer from this total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.firstName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.firstName);
            }
            if (this.lastName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.lastName);
            }
            if (this.emailAddress != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.emailAddress);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.language);
            }
            if (this.yearOfBirth != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.yearOfBirth);
            }
            if (this.gender != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.gender);
            }
            return size;
        }

        /**
         * Tags are field << 3 | wire type. 10, 18 and 26 are the length-delimited strings 1 to 3,
         * and 32, 40 and 48 are varint fields 4 to 6. A repeated scalar keeps its last value.
         */
        @Override
        public EmailSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.firstName = input.readString();
                    break;
                case 18:
                    this.lastName = input.readString();
                    break;
                case 26:
                    this.emailAddress = input.readString();
                    break;
                case 32:
                    this.language = input.readInt32();
                    break;
                case 40:
                    this.yearOfBirth = input.readInt32();
                    break;
                // 48 is 6 << 3 | 0. The value is stored exactly as read, with no range check, so
                // any int32 is accepted.
                case 48:
                    this.gender = input.readInt32();
                    break;
                // Any other tag, including a known number with an unexpected wire type, is stored
                // as unknown instead of causing a failure.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static EmailSubscriptionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmailSubscriptionRequest(), data);
        }

        public static EmailSubscriptionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmailSubscriptionRequest().mergeFrom(input);
        }
    }

    /** status 0 is success. */
    public static final class EmailSubscriptionResponse extends ExtendableMessageNano<EmailSubscriptionResponse> {

        private static volatile EmailSubscriptionResponse[] _emptyArray;

        public static EmailSubscriptionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EmailSubscriptionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, an int32 where null means absent. A status of 0 is still written as two bytes
         * (tag 8, value 0), so absence and 0 stay distinguishable.
         */
        public Integer status;

        public EmailSubscriptionResponse() {
            clear();
        }

        public EmailSubscriptionResponse clear() {
            status = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeInt32(1, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            return size;
        }

        @Override
        public EmailSubscriptionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint (1 << 3 | 0). A later occurrence overwrites an earlier
                // one.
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

        /**
         * Parses a standalone status message from a byte array.
         */
        public static EmailSubscriptionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmailSubscriptionResponse(), data);
        }

        /**
         * Reads from the current stream position until tag 0 or an end-group tag.
         */
        public static EmailSubscriptionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmailSubscriptionResponse().mergeFrom(input);
        }
    }
}
