/*
 * Defines protocol buffer message classes for an account service on the nano runtime. A login
 * request carries a username and password, and a social authorize request carries a ticket and
 * URL. Responses report a status code with user identity fields, and one request envelope and one
 * response envelope each hold up to three of these as optional submessages. In every class the
 * constructor calls clear(), getSerializedSize() sums and caches the encoded length, writeTo()
 * emits fields in ascending field-number order and then the base class's unknown data, and
 * mergeFrom() reads tags until end of input. Nested messages are created on first sight and later
 * occurrences merge into the same instance.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface MyGarminAccount {
    /**
     * Response to a social authorize request: a status code plus a transaction key and the user's
     * id, name and email. Every field is optional and stays null when absent on the wire; a reader
     * tells success from failure only through status.
     */
    public static final class MyGarminSocialAuthorizeResponse extends ExtendableMessageNano<MyGarminSocialAuthorizeResponse> {
        /**
         * Status code reported for a rejected ticket; together with OK these are the only two
         * values mergeFrom keeps in status.
         */
        public static final int INVALID_TICKET = 1;
        public static final int OK = 0;
        /**
         * Shared zero-length array handed out by emptyArray(); volatile so the double-checked lazy
         * init below publishes a fully built array to other threads.
         */
        private static volatile MyGarminSocialAuthorizeResponse[] _emptyArray;
        public String email;
        /**
         * Boxed so null can mean "not sent", which writeTo and getSerializedSize both test before
         * encoding field 1.
         */
        public Integer status;
        public String txnKey;
        public String userId;
        public String userName;

        /**
         * Returns one shared empty array, created lazily: the unsynchronized check skips the lock
         * once the array exists, and the second check under the runtime's global lock keeps two
         * racing threads from each building their own.
         */
        public static MyGarminSocialAuthorizeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminSocialAuthorizeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Routing construction through clear() keeps a fresh instance and a reset one in the same
         * state.
         */
        public MyGarminSocialAuthorizeResponse() {
            clear();
        }

        /**
         * Resets every field to null, drops retained unknown fields and invalidates the cached
         * size; returns this so calls can be chained, as in new X().clear().mergeFrom(input).
         */
        public MyGarminSocialAuthorizeResponse clear() {
            this.status = null;
            this.txnKey = null;
            this.userId = null;
            this.userName = null;
            this.email = null;
            this.unknownFieldData = null;
            // -1 marks the size as not yet computed; any field change after getSerializedSize()
            // needs a fresh call before the cached value is trusted again.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null field with its field number, 1 through 5, in ascending order; an
         * all-null message writes nothing of its own, only what the base class adds.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeInt32(1, this.status);
            }
            if (this.txnKey != null) {
                output.writeString(2, this.txnKey);
            }
            if (this.userId != null) {
                output.writeString(3, this.userId);
            }
            if (this.userName != null) {
                output.writeString(4, this.userName);
            }
            if (this.email != null) {
                output.writeString(5, this.email);
            }
            // The base class appends any unknown fields kept from parsing, so unrecognised data
            // survives a read followed by a write.
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo emits. Example: status = 1 and txnKey = "abc" give
         * computeInt32Size(1, 1) = 1 tag byte + 1 value byte = 2, plus computeStringSize(2, "abc")
         * = 1 tag + 1 length + 3 bytes = 5, so 7 bytes on top of the base size.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.txnKey != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.txnKey);
            }
            if (this.userId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.userId);
            }
            if (this.userName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.userName);
            }
            if (this.email != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.email);
            }
            // Stored so an enclosing message can reuse the length when it writes this one as a
            // length-prefixed submessage.
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads tags until end of input or an end-group tag. Each tag is field number shifted left
         * 3 bits or'ed with the wire type: field 1 as a varint is 1 << 3 | 0 = 8, field 2 as a
         * length-delimited string is 2 << 3 | 2 = 18, and fields 3, 4 and 5 give 26, 34 and 42.
         * Fields already set are overwritten by later occurrences.
         */
        public MyGarminSocialAuthorizeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 once the input is exhausted, which ends a normal parse.
                    case 0:
                        return this;
                    // The value is consumed before it is checked, so the stream stays aligned even
                    // when the value is rejected.
                    case 8:
                        int value = input.readInt32();
                        // Only OK (0) and INVALID_TICKET (1) are accepted; inside these nested
                        // switches, continue resumes the outer read loop.
                        switch (value) {
                            case 0:
                            case 1:
                                this.status = value;
                                continue;
                            // Any other code, negative values included, is read and discarded:
                            // status keeps whatever it held before (null on a fresh instance) and
                            // the value is not kept as an unknown field either.
                            default:
                                continue;
                        }
                    // Tag 18 is field 2 with wire type 2: a varint length followed by that many
                    // UTF-8 bytes.
                    case 18:
                        this.txnKey = input.readString();
                        continue;
                    case 26:
                        this.userId = input.readString();
                        continue;
                    case 34:
                        this.userName = input.readString();
                        continue;
                    case 42:
                        this.email = input.readString();
                        continue;
                    // Unrecognised tags are handed to the base class, which skips the field's
                    // bytes and keeps them for re-serialization; it reports false on a tag it
                    // cannot skip past, such as an end-group marker.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            // This break leaves only the switch, landing on the return after it,
                            // so parsing stops and the fields read so far are returned.
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
         */
        public static MyGarminSocialAuthorizeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminSocialAuthorizeResponse(), data);
        }

        /**
         * Reads from the stream's current position until end of input, so the stream must hold
         * only this message (or be length-limited by the caller).
         */
        public static MyGarminSocialAuthorizeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminSocialAuthorizeResponse().mergeFrom(input);
        }
    }

    /**
     * Ticket and URL pair that a social authorize request carries as its only payload, as field 1
     * and field 2.
     */
    public static final class ServiceTicket extends ExtendableMessageNano<ServiceTicket> {
        private static volatile ServiceTicket[] _emptyArray;
        public String ticket;
        public String url;

        public static ServiceTicket[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceTicket[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ServiceTicket() {
            clear();
        }

        public ServiceTicket clear() {
            this.ticket = null;
            this.url = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Unlike the optional fields elsewhere in this file, both strings are written with no null
         * check, so a caller is expected to set ticket and url before writing or sizing this
         * message.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.ticket);
            output.writeString(2, this.url);
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            // Mirrors writeTo with no null checks. Example: ticket "t1" and url "u" give (1 + 1 +
            // 2) + (1 + 1 + 1) = 7 bytes on top of the base size.
            size = (size + CodedOutputByteBufferNano.computeStringSize(1, this.ticket)) + CodedOutputByteBufferNano.computeStringSize(2, this.url);
            this.cachedSize = size;
            return size;
        }

        /**
         * Here break leaves the switch and the while loop reads the next tag; only end of input or
         * an unskippable unknown tag returns.
         */
        public ServiceTicket mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.ticket = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    default:
                        // A true result means the unknown field was skipped and stored, so reading
                        // continues.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static ServiceTicket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceTicket(), data);
        }

        public static ServiceTicket parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceTicket().mergeFrom(input);
        }
    }

    /**
     * Request carrying a single optional service ticket as field 1 (tag 10, length-delimited).
     */
    public static final class MyGarminSocialAuthorizeRequest extends ExtendableMessageNano<MyGarminSocialAuthorizeRequest> {
        private static volatile MyGarminSocialAuthorizeRequest[] _emptyArray;
        public ServiceTicket serviceTicket;

        public static MyGarminSocialAuthorizeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminSocialAuthorizeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGarminSocialAuthorizeRequest() {
            clear();
        }

        public MyGarminSocialAuthorizeRequest clear() {
            this.serviceTicket = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.serviceTicket != null) {
                output.writeMessage(1, this.serviceTicket);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.serviceTicket != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.serviceTicket);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * A repeated tag 10 merges into the existing ticket rather than replacing it, so later
         * string values overwrite earlier ones field by field.
         */
        public MyGarminSocialAuthorizeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The child is allocated on first sight only; readMessage then reads the
                        // length prefix and parses exactly that many bytes into it.
                        if (this.serviceTicket == null) {
                            this.serviceTicket = new ServiceTicket();
                        }
                        input.readMessage(this.serviceTicket);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static MyGarminSocialAuthorizeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminSocialAuthorizeRequest(), data);
        }

        public static MyGarminSocialAuthorizeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminSocialAuthorizeRequest().mergeFrom(input);
        }
    }

    /**
     * Username and password pair used by both the verify request and the authorize request nested
     * in the request envelope.
     */
    public static final class LoginCredentials extends ExtendableMessageNano<LoginCredentials> {
        private static volatile LoginCredentials[] _emptyArray;
        public String password;
        public String username;

        public static LoginCredentials[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginCredentials[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LoginCredentials() {
            clear();
        }

        public LoginCredentials clear() {
            this.username = null;
            this.password = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both strings are emitted unconditionally, username as field 1 and password as field 2,
         * so both must be set before the message is written or sized.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.username);
            output.writeString(2, this.password);
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            // Example: username "ab" and password "xyz" give (1 + 1 + 2) + (1 + 1 + 3) = 9 bytes
            // on top of the base size.
            size = (size + CodedOutputByteBufferNano.computeStringSize(1, this.username)) + CodedOutputByteBufferNano.computeStringSize(2, this.password);
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 fills username and tag 18 fills password; any other tag goes through the base
         * class's unknown-field store.
         */
        public LoginCredentials mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.username = input.readString();
                        break;
                    case 18:
                        this.password = input.readString();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static LoginCredentials parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginCredentials(), data);
        }

        public static LoginCredentials parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginCredentials().mergeFrom(input);
        }
    }

    /**
     * Result of verifying login credentials: status plus the user's id, name and email. The
     * numbering differs from the social response: there is no transaction key, so userId is field
     * 2, userName field 3 and email field 4.
     */
    public static final class MyGarminVerifyResponse extends ExtendableMessageNano<MyGarminVerifyResponse> {
        /**
         * Rejection code; OK and INVALID_CREDENTIALS are the only status values mergeFrom stores.
         */
        public static final int INVALID_CREDENTIALS = 1;
        public static final int OK = 0;
        private static volatile MyGarminVerifyResponse[] _emptyArray;
        public String email;
        public Integer status;
        public String userId;
        public String userName;

        public static MyGarminVerifyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminVerifyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGarminVerifyResponse() {
            clear();
        }

        public MyGarminVerifyResponse clear() {
            this.status = null;
            this.userId = null;
            this.userName = null;
            this.email = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits only the non-null fields, status first as a varint under field 1 and then the
         * three strings under fields 2 to 4.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeInt32(1, this.status);
            }
            if (this.userId != null) {
                output.writeString(2, this.userId);
            }
            if (this.userName != null) {
                output.writeString(3, this.userName);
            }
            if (this.email != null) {
                output.writeString(4, this.email);
            }
            super.writeTo(output);
        }

        /**
         * Example: status 0 and email "a@b" give computeInt32Size(1, 0) = 2 plus
         * computeStringSize(4, "a@b") = 1 + 1 + 3 = 5, so 7 bytes on top of the base size.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.userId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
            }
            if (this.userName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.userName);
            }
            if (this.email != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.email);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Same loop shape as the social response: continue reads the next tag, and a false result
         * from the unknown-field store breaks out of the switch to the return below it.
         */
        public MyGarminVerifyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Status codes other than 0 and 1 are consumed and ignored, leaving the
                        // previous status value untouched.
                        switch (value) {
                            case 0:
                            case 1:
                                this.status = value;
                                continue;
                            default:
                                continue;
                        }
                    // In this message tag 18 (field 2) is userId, not a transaction key as in the
                    // social and authorize responses.
                    case 18:
                        this.userId = input.readString();
                        continue;
                    case 26:
                        this.userName = input.readString();
                        continue;
                    case 34:
                        this.email = input.readString();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        public static MyGarminVerifyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminVerifyResponse(), data);
        }

        public static MyGarminVerifyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminVerifyResponse().mergeFrom(input);
        }
    }

    /**
     * Response envelope holding up to three optional sub-responses, authorize as field 1, social
     * authorize as field 2 and verify as field 3; nothing here limits how many are set at once.
     */
    public static final class MyGarminAccountResponse extends ExtendableMessageNano<MyGarminAccountResponse> {
        private static volatile MyGarminAccountResponse[] _emptyArray;
        public MyGarminAuthorizeResponse authorizeResponse;
        public MyGarminSocialAuthorizeResponse socialAuthorizeResponse;
        public MyGarminVerifyResponse verifyResponse;

        /**
         * Result of an authorize call with credentials: status, transaction key and user id as
         * fields 1 to 3, the same first three field numbers as the social response.
         */
        public static final class MyGarminAuthorizeResponse extends ExtendableMessageNano<MyGarminAuthorizeResponse> {
            /**
             * Rejection code for bad credentials; with OK it forms the full set of status values
             * kept when parsing.
             */
            public static final int INVALID_CREDENTIALS = 1;
            public static final int OK = 0;
            private static volatile MyGarminAuthorizeResponse[] _emptyArray;
            public Integer status;
            public String txnKey;
            public String userId;

            public static MyGarminAuthorizeResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MyGarminAuthorizeResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public MyGarminAuthorizeResponse() {
                clear();
            }

            public MyGarminAuthorizeResponse clear() {
                this.status = null;
                this.txnKey = null;
                this.userId = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes only non-null fields; an empty instance contributes nothing beyond the base
             * class's data.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.status != null) {
                    output.writeInt32(1, this.status);
                }
                if (this.txnKey != null) {
                    output.writeString(2, this.txnKey);
                }
                if (this.userId != null) {
                    output.writeString(3, this.userId);
                }
                super.writeTo(output);
            }

            /**
             * Example: status 1 and userId "u7" give 2 + computeStringSize(3, "u7") = 2 + (1 + 1 +
             * 2) = 6 bytes on top of the base size.
             */
            public int getSerializedSize() {
                int size = super.getSerializedSize();
                if (this.status != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
                }
                if (this.txnKey != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.txnKey);
                }
                if (this.userId != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.userId);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Reads status (tag 8), txnKey (tag 18) and userId (tag 26); unrecognised tags are
             * stored by the base class, and a tag it cannot skip ends the parse.
             */
            public MyGarminAuthorizeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            int value = input.readInt32();
                            // Values outside OK and INVALID_CREDENTIALS are read and dropped, so
                            // status reflects only the last accepted code.
                            switch (value) {
                                case 0:
                                case 1:
                                    this.status = value;
                                    continue;
                                default:
                                    continue;
                            }
                        case 18:
                            this.txnKey = input.readString();
                            continue;
                        case 26:
                            this.userId = input.readString();
                            continue;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                break;
                            }
                            continue;
                    }
                    return this;
                }
            }

            public static MyGarminAuthorizeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MyGarminAuthorizeResponse(), data);
            }

            public static MyGarminAuthorizeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MyGarminAuthorizeResponse().mergeFrom(input);
            }
        }

        public static MyGarminAccountResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminAccountResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGarminAccountResponse() {
            clear();
        }

        public MyGarminAccountResponse clear() {
            this.authorizeResponse = null;
            this.socialAuthorizeResponse = null;
            this.verifyResponse = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each sub-response is written length-prefixed via writeMessage, which relies on the
         * child's encoded length; getSerializedSize() on this envelope computes and caches the
         * children's sizes along the way.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.authorizeResponse != null) {
                output.writeMessage(1, this.authorizeResponse);
            }
            if (this.socialAuthorizeResponse != null) {
                output.writeMessage(2, this.socialAuthorizeResponse);
            }
            if (this.verifyResponse != null) {
                output.writeMessage(3, this.verifyResponse);
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize counts the tag, the length varint and the child's own size, so an
         * empty but non-null child still costs 2 bytes.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.authorizeResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.authorizeResponse);
            }
            if (this.socialAuthorizeResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.socialAuthorizeResponse);
            }
            if (this.verifyResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.verifyResponse);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Parses the envelope; each sub-response tag allocates its child once and merges any later
         * occurrence of that field into it. Here the default branch returns directly instead of
         * breaking out of the switch.
         */
        public MyGarminAccountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited: the nested authorize response.
                    case 10:
                        if (this.authorizeResponse == null) {
                            this.authorizeResponse = new MyGarminAuthorizeResponse();
                        }
                        input.readMessage(this.authorizeResponse);
                        break;
                    // Tag 18 is field 2: the social authorize response, parsed by its own
                    // mergeFrom within the length limit readMessage sets.
                    case 18:
                        if (this.socialAuthorizeResponse == null) {
                            this.socialAuthorizeResponse = new MyGarminSocialAuthorizeResponse();
                        }
                        input.readMessage(this.socialAuthorizeResponse);
                        break;
                    // Tag 26 is field 3: the verify response.
                    case 26:
                        if (this.verifyResponse == null) {
                            this.verifyResponse = new MyGarminVerifyResponse();
                        }
                        input.readMessage(this.verifyResponse);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MyGarminAccountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminAccountResponse(), data);
        }

        public static MyGarminAccountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminAccountResponse().mergeFrom(input);
        }
    }

    /**
     * Request asking to verify a username and password, carried as a single optional credentials
     * submessage in field 1.
     */
    public static final class MyGarminVerifyRequest extends ExtendableMessageNano<MyGarminVerifyRequest> {
        private static volatile MyGarminVerifyRequest[] _emptyArray;
        public LoginCredentials loginCredentials;

        public static MyGarminVerifyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminVerifyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGarminVerifyRequest() {
            clear();
        }

        public MyGarminVerifyRequest clear() {
            this.loginCredentials = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * When loginCredentials is set, its username and password are both written with no null
         * check inside the nested message.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.loginCredentials != null) {
                output.writeMessage(1, this.loginCredentials);
            }
            super.writeTo(output);
        }

        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.loginCredentials != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.loginCredentials);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 merges into the existing credentials object if one is already present, so a
         * second occurrence can overwrite just one of its strings.
         */
        public MyGarminVerifyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.loginCredentials == null) {
                            this.loginCredentials = new LoginCredentials();
                        }
                        input.readMessage(this.loginCredentials);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static MyGarminVerifyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminVerifyRequest(), data);
        }

        public static MyGarminVerifyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminVerifyRequest().mergeFrom(input);
        }
    }

    /**
     * Request envelope holding up to three optional sub-requests, authorize as field 1, social
     * authorize as field 2 and verify as field 3; the three are independent and any combination
     * can be set.
     */
    public static final class MyGarminAccountRequest extends ExtendableMessageNano<MyGarminAccountRequest> {
        private static volatile MyGarminAccountRequest[] _emptyArray;
        public MyGarminAuthorizeRequest authorizeRequest;
        public MyGarminSocialAuthorizeRequest socialAuthorizeRequest;
        public MyGarminVerifyRequest verifyRequest;

        /**
         * Authorize request with the same shape and field number as the verify request, one
         * optional credentials submessage in field 1, kept as a separate type so the envelope can
         * tell the two calls apart by field number.
         */
        public static final class MyGarminAuthorizeRequest extends ExtendableMessageNano<MyGarminAuthorizeRequest> {
            private static volatile MyGarminAuthorizeRequest[] _emptyArray;
            public LoginCredentials loginCredentials;

            public static MyGarminAuthorizeRequest[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MyGarminAuthorizeRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public MyGarminAuthorizeRequest() {
                clear();
            }

            public MyGarminAuthorizeRequest clear() {
                this.loginCredentials = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes the credentials length-prefixed under field 1 only when they are set;
             * otherwise only base class data is emitted.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.loginCredentials != null) {
                    output.writeMessage(1, this.loginCredentials);
                }
                super.writeTo(output);
            }

            public int getSerializedSize() {
                int size = super.getSerializedSize();
                if (this.loginCredentials != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.loginCredentials);
                }
                this.cachedSize = size;
                return size;
            }

            /**
             * Tag 10 fills or merges into loginCredentials; an unskippable unknown tag ends
             * parsing and returns what was read.
             */
            public MyGarminAuthorizeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            if (this.loginCredentials == null) {
                                this.loginCredentials = new LoginCredentials();
                            }
                            input.readMessage(this.loginCredentials);
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static MyGarminAuthorizeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MyGarminAuthorizeRequest(), data);
            }

            public static MyGarminAuthorizeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MyGarminAuthorizeRequest().mergeFrom(input);
            }
        }

        public static MyGarminAccountRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminAccountRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGarminAccountRequest() {
            clear();
        }

        public MyGarminAccountRequest clear() {
            this.authorizeRequest = null;
            this.socialAuthorizeRequest = null;
            this.verifyRequest = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sub-requests are emitted in field-number order; calling getSerializedSize() first lets
         * the nested length prefixes use sizes computed in the same pass.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.authorizeRequest != null) {
                output.writeMessage(1, this.authorizeRequest);
            }
            if (this.socialAuthorizeRequest != null) {
                output.writeMessage(2, this.socialAuthorizeRequest);
            }
            if (this.verifyRequest != null) {
                output.writeMessage(3, this.verifyRequest);
            }
            super.writeTo(output);
        }

        /**
         * Example: an authorize request whose credentials encode to 9 bytes sets its own size to
         * computeMessageSize(1, creds) = 1 + 1 + 9 = 11, and the envelope then adds 1 + 1 + 11 =
         * 13 bytes.
         */
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (this.authorizeRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.authorizeRequest);
            }
            if (this.socialAuthorizeRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.socialAuthorizeRequest);
            }
            if (this.verifyRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.verifyRequest);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18 and 26 select the authorize, social authorize and verify sub-requests; every
         * other tag goes to the unknown-field store, and a false result returns at once.
         */
        public MyGarminAccountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.authorizeRequest == null) {
                            this.authorizeRequest = new MyGarminAuthorizeRequest();
                        }
                        input.readMessage(this.authorizeRequest);
                        break;
                    case 18:
                        if (this.socialAuthorizeRequest == null) {
                            this.socialAuthorizeRequest = new MyGarminSocialAuthorizeRequest();
                        }
                        input.readMessage(this.socialAuthorizeRequest);
                        break;
                    // The verify sub-request is created once and merged into on every later tag
                    // 26.
                    case 26:
                        if (this.verifyRequest == null) {
                            this.verifyRequest = new MyGarminVerifyRequest();
                        }
                        input.readMessage(this.verifyRequest);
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
         * Parses a complete envelope from bytes; the caller then checks which of the three
         * sub-requests is non-null to see what was asked.
         */
        public static MyGarminAccountRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminAccountRequest(), data);
        }

        public static MyGarminAccountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminAccountRequest().mergeFrom(input);
        }
    }
}
