/*
 * Defines protobuf-nano messages for app authorization, device registration, home location,
 * account subscriptions and the product store. MobileAppAuthRequest/Response and
 * MobileAppStoreRequest/Response each hold one optional sub-message per operation, under matching
 * field numbers. Every class follows one cycle: clear makes all fields absent, writeTo emits the
 * set fields in ascending number and then kept unknown fields, computeSerializedSize adds up the
 * same bytes, and mergeFrom loops over tags until readTag returns 0. Repeated fields are arrays
 * that start as shared empty arrays and grow by copying for each parsed element.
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
 * Holds the auth, registration, subscription and store messages (envelope fields 47, 80 and 81).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface Auth {

    /** Envelope field 47. Carries no fields. */
    public static final class AuthRequest extends ExtendableMessageNano<AuthRequest> {

        /**
         * Zero-length array shared by every caller and made on first use. The unlocked volatile
         * read is the fast path, and the recheck under InternalNano.LAZY_INIT_LOCK stops a second
         * instance from being created.
         */
        private static volatile AuthRequest[] _emptyArray;

        public static AuthRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * New instances go through clear, so the unknown-field store starts empty and no size is
         * cached.
         */
        public AuthRequest() {
            clear();
        }

        /**
         * With no declared fields, clearing only drops kept unknown fields and the cached size; a
         * cleared instance serializes to zero bytes.
         */
        public AuthRequest clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes nothing of its own; only unknown fields kept from an earlier parse are passed
         * through by super.writeTo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        /**
         * Equals the unknown-field bytes alone, 0 for a cleared instance, so as a nested entry it
         * costs only its tag and a zero length byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every tag is unknown to this message, so each is skipped and stored. The loop ends at
         * tag 0, or early when storeUnknownField meets an end-group tag.
         */
        @Override
        public AuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Byte-array parse that throws InvalidProtocolBufferNanoException if the bytes are
         * malformed or the parse ends on an end-group tag instead of the array's end.
         */
        public static AuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthRequest(), data);
        }

        /**
         * Stream parse from the current position up to the stream's end or current limit; how
         * parsing ended is not checked here.
         */
        public static AuthRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuthRequest().mergeFrom(input);
        }
    }

    /** Envelope field 47. Carries no fields. */
    public static final class AuthResponse extends ExtendableMessageNano<AuthResponse> {

        /**
         * Lazily built shared empty array for this type, guarded by the same lock object as every
         * other message type in the file.
         */
        private static volatile AuthResponse[] _emptyArray;

        public static AuthResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AuthResponse() {
            clear();
        }

        /**
         * Resets to an empty message and drops any unknown fields stored by a previous parse.
         */
        public AuthResponse clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Only passes unknown fields through, so a parsed instance that is rewritten sends back
         * exactly the bytes it stored.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Has no known tags, so all incoming data ends up in unknownFieldData until tag 0 or an
         * end-group tag.
         */
        @Override
        public AuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Wraps the parse of the whole array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static AuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthResponse(), data);
        }

        public static AuthResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuthResponse().mergeFrom(input);
        }
    }

    /** Envelope field 80: one of the five mobile-app requests. */
    public static final class MobileAppAuthRequest extends ExtendableMessageNano<MobileAppAuthRequest> {

        /**
         * Shared zero-length array of this type, created once on the first call.
         */
        private static volatile MobileAppAuthRequest[] _emptyArray;

        public static MobileAppAuthRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileAppAuthRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Five independent optional requests in fields 1 to 5. Every non-null one is written, so a
         * single message can carry several operations.
         */
        public MobileAppAuthorizeRequest mobileAppAuthRequest;
        public DeviceRegistrationRequest deviceRegistrationRequest;
        public GetAccountSubscriptionInfoRequest getAccountSubscriptionInfoRequest;
        public HomeLocationRequest homeLocationRequest;
        public AddSubscriptionRequest addSubscriptionRequest;

        public MobileAppAuthRequest() {
            clear();
        }

        /**
         * Nulls all five sub-requests, so none is sent until set again.
         */
        public MobileAppAuthRequest clear() {
            mobileAppAuthRequest = null;
            deviceRegistrationRequest = null;
            getAccountSubscriptionInfoRequest = null;
            homeLocationRequest = null;
            addSubscriptionRequest = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending number: 1 authorize, 2 registration, 3 subscription info, 4
         * home location, 5 add subscription, then kept unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mobileAppAuthRequest != null) {
                // Tag 10, then the nested size taken from its cachedSize, which the preceding size
                // computation refreshed, then the nested body.
                output.writeMessage(1, this.mobileAppAuthRequest);
            }
            if (this.deviceRegistrationRequest != null) {
                output.writeMessage(2, this.deviceRegistrationRequest);
            }
            if (this.getAccountSubscriptionInfoRequest != null) {
                output.writeMessage(3, this.getAccountSubscriptionInfoRequest);
            }
            if (this.homeLocationRequest != null) {
                output.writeMessage(4, this.homeLocationRequest);
            }
            if (this.addSubscriptionRequest != null) {
                output.writeMessage(5, this.addSubscriptionRequest);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same five entries as writeTo. Each costs 1 tag byte, a length varint and the
         * body, so a 200-byte authorize request adds 1 + 2 + 200 = 203.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mobileAppAuthRequest != null) {
                // computeMessageSize calls the nested getSerializedSize, which also stores the
                // cachedSize that writeMessage later uses as the length prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.mobileAppAuthRequest);
            }
            if (this.deviceRegistrationRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceRegistrationRequest);
            }
            if (this.getAccountSubscriptionInfoRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.getAccountSubscriptionInfoRequest);
            }
            if (this.homeLocationRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.homeLocationRequest);
            }
            if (this.addSubscriptionRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.addSubscriptionRequest);
            }
            return size;
        }

        @Override
        public MobileAppAuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2, computed as field
                // * 8 + 2.
                case 10:
                    // The sub-request is created only when its field first appears. A later entry
                    // for the same field merges into this object: scalars overwrite and repeated
                    // values append.
                    if (this.mobileAppAuthRequest == null) {
                        this.mobileAppAuthRequest = new MobileAppAuthorizeRequest();
                    }
                    input.readMessage(this.mobileAppAuthRequest);
                    break;
                case 18:
                    if (this.deviceRegistrationRequest == null) {
                        this.deviceRegistrationRequest = new DeviceRegistrationRequest();
                    }
                    input.readMessage(this.deviceRegistrationRequest);
                    break;
                case 26:
                    if (this.getAccountSubscriptionInfoRequest == null) {
                        this.getAccountSubscriptionInfoRequest = new GetAccountSubscriptionInfoRequest();
                    }
                    input.readMessage(this.getAccountSubscriptionInfoRequest);
                    break;
                case 34:
                    if (this.homeLocationRequest == null) {
                        this.homeLocationRequest = new HomeLocationRequest();
                    }
                    input.readMessage(this.homeLocationRequest);
                    break;
                case 42:
                    if (this.addSubscriptionRequest == null) {
                        this.addSubscriptionRequest = new AddSubscriptionRequest();
                    }
                    input.readMessage(this.addSubscriptionRequest);
                    break;
                // Any other field is kept as unknown bytes and written back by super.writeTo; an
                // end-group tag stops the loop with what was read so far.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Whole-array parse. Malformed input, or a nested length running past the end of the data,
         * raises InvalidProtocolBufferNanoException.
         */
        public static MobileAppAuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileAppAuthRequest(), data);
        }

        /**
         * Reads until the stream's end or current limit without checking how parsing ended.
         */
        public static MobileAppAuthRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileAppAuthRequest().mergeFrom(input);
        }
    }

    /** Envelope field 80: the answers to the five mobile-app requests. */
    public static final class MobileAppAuthResponse extends ExtendableMessageNano<MobileAppAuthResponse> {

        /**
         * Shared empty array for this type, built on first demand under
         * InternalNano.LAZY_INIT_LOCK.
         */
        private static volatile MobileAppAuthResponse[] _emptyArray;

        public static MobileAppAuthResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileAppAuthResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers mirror the request envelope: response field n holds the answer type for
         * request field n, so field 3 is subscription info in both.
         */
        public MobileAppAuthorizeResponse mobileAppAuthResponse;
        public DeviceRegistrationResponse deviceRegistrationResponse;
        public GetAccountSubscriptionInfoResponse getAccountSubscriptionInfoResponse;
        public HomeLocationResponse homeLocationResponse;
        public AddSubscriptionResponse addSubscriptionResponse;

        public MobileAppAuthResponse() {
            clear();
        }

        /**
         * Clears all five answers; right after clear, writeTo produces zero bytes.
         */
        public MobileAppAuthResponse clear() {
            mobileAppAuthResponse = null;
            deviceRegistrationResponse = null;
            getAccountSubscriptionInfoResponse = null;
            homeLocationResponse = null;
            addSubscriptionResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each answer present is written as a length-delimited entry in field order, with unknown
         * fields last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mobileAppAuthResponse != null) {
                output.writeMessage(1, this.mobileAppAuthResponse);
            }
            if (this.deviceRegistrationResponse != null) {
                output.writeMessage(2, this.deviceRegistrationResponse);
            }
            if (this.getAccountSubscriptionInfoResponse != null) {
                output.writeMessage(3, this.getAccountSubscriptionInfoResponse);
            }
            if (this.homeLocationResponse != null) {
                output.writeMessage(4, this.homeLocationResponse);
            }
            if (this.addSubscriptionResponse != null) {
                output.writeMessage(5, this.addSubscriptionResponse);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. A response holding only a registration answer with status 1 (2 bytes)
         * totals 1 tag + 1 length + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mobileAppAuthResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.mobileAppAuthResponse);
            }
            if (this.deviceRegistrationResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceRegistrationResponse);
            }
            if (this.getAccountSubscriptionInfoResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.getAccountSubscriptionInfoResponse);
            }
            if (this.homeLocationResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.homeLocationResponse);
            }
            if (this.addSubscriptionResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.addSubscriptionResponse);
            }
            return size;
        }

        @Override
        public MobileAppAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1, wire type 2. The authorize answer is created on first sight
                // and merged into on repeats.
                case 10:
                    if (this.mobileAppAuthResponse == null) {
                        this.mobileAppAuthResponse = new MobileAppAuthorizeResponse();
                    }
                    input.readMessage(this.mobileAppAuthResponse);
                    break;
                // Tag 18 = field 2, the registration answer.
                case 18:
                    if (this.deviceRegistrationResponse == null) {
                        this.deviceRegistrationResponse = new DeviceRegistrationResponse();
                    }
                    input.readMessage(this.deviceRegistrationResponse);
                    break;
                // Tag 26 = field 3, the subscription info answer. Repeated entries merge, so the
                // product lists of both are joined.
                case 26:
                    if (this.getAccountSubscriptionInfoResponse == null) {
                        this.getAccountSubscriptionInfoResponse = new GetAccountSubscriptionInfoResponse();
                    }
                    input.readMessage(this.getAccountSubscriptionInfoResponse);
                    break;
                // Tag 34 = field 4, the home location answer.
                case 34:
                    if (this.homeLocationResponse == null) {
                        this.homeLocationResponse = new HomeLocationResponse();
                    }
                    input.readMessage(this.homeLocationResponse);
                    break;
                // Tag 42 = field 5, the add subscription answer.
                case 42:
                    if (this.addSubscriptionResponse == null) {
                        this.addSubscriptionResponse = new AddSubscriptionResponse();
                    }
                    input.readMessage(this.addSubscriptionResponse);
                    break;
                default:
                    // Unrecognised fields are kept; a false return ends the parse with the answers
                    // read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException instead of returning a partial message when
         * the bytes are malformed.
         */
        public static MobileAppAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileAppAuthResponse(), data);
        }

        public static MobileAppAuthResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileAppAuthResponse().mergeFrom(input);
        }
    }

    /** Authorizes the app; the answer carries the transaction key. */
    public static final class MobileAppAuthorizeRequest extends ExtendableMessageNano<MobileAppAuthorizeRequest> {

        /**
         * Lazily built shared empty array for this type.
         */
        private static volatile MobileAppAuthorizeRequest[] _emptyArray;

        public static MobileAppAuthorizeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileAppAuthorizeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * deviceIdentifier, userIdentifier and currentLocation are DataTypesProto messages, each
         * parsed by its own class's mergeFrom through readMessage.
         */
        public DataTypesProto.MobileDeviceIdentity deviceIdentifier;
        /**
         * UTF-8 string, field 2; null leaves it off the wire.
         */
        public String applicationVersion;
        public SecurityInfo securityInfo;
        public MobileDeviceInfo deviceInfo;
        public String currentCountry;
        /**
         * Boxed so that false is still sent, as tag 48 and a 0 byte; only null leaves field 6 out.
         */
        public Boolean phoningHome;
        /**
         * Uses this file's DeviceId type as field 7, separate from the DataTypesProto identity in
         * field 1.
         */
        public DeviceId garminDeviceIdentifier;
        public DataTypesProto.MobileUserAccountIdentity userIdentifier;
        public DataTypesProto.ScPoint currentLocation;

        public MobileAppAuthorizeRequest() {
            clear();
        }

        /**
         * Resets all nine fields to absent, along with unknown data and the cached size.
         */
        public MobileAppAuthorizeRequest clear() {
            deviceIdentifier = null;
            applicationVersion = null;
            securityInfo = null;
            deviceInfo = null;
            currentCountry = null;
            phoningHome = null;
            garminDeviceIdentifier = null;
            userIdentifier = null;
            currentLocation = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 through 9 in number order, skipping nulls, then the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.deviceIdentifier != null) {
                output.writeMessage(1, this.deviceIdentifier);
            }
            if (this.applicationVersion != null) {
                // Tag 18 and a length-prefixed UTF-8 body: a 5-character ASCII version costs 1 + 1
                // + 5 = 7 bytes.
                output.writeString(2, this.applicationVersion);
            }
            if (this.securityInfo != null) {
                // Tag 26, the nested SecurityInfo with its own length prefix.
                output.writeMessage(3, this.securityInfo);
            }
            if (this.deviceInfo != null) {
                output.writeMessage(4, this.deviceInfo);
            }
            if (this.currentCountry != null) {
                output.writeString(5, this.currentCountry);
            }
            if (this.phoningHome != null) {
                // Tag 48 = 6 * 8 + 0, followed by a single byte, 1 or 0.
                output.writeBool(6, this.phoningHome);
            }
            if (this.garminDeviceIdentifier != null) {
                output.writeMessage(7, this.garminDeviceIdentifier);
            }
            if (this.userIdentifier != null) {
                output.writeMessage(8, this.userIdentifier);
            }
            if (this.currentLocation != null) {
                output.writeMessage(9, this.currentLocation);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo entry for entry. Every field number is below 16, so each tag costs one
         * byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.deviceIdentifier != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.deviceIdentifier);
            }
            if (this.applicationVersion != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.applicationVersion);
            }
            if (this.securityInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.securityInfo);
            }
            if (this.deviceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.deviceInfo);
            }
            if (this.currentCountry != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.currentCountry);
            }
            if (this.phoningHome != null) {
                // A set phoningHome always adds exactly 2 bytes, whatever its value.
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.phoningHome);
            }
            if (this.garminDeviceIdentifier != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.garminDeviceIdentifier);
            }
            if (this.userIdentifier != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.userIdentifier);
            }
            if (this.currentLocation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.currentLocation);
            }
            return size;
        }

        /**
         * Dispatches on the full tag, so a field sent with a different wire type does not match
         * and is kept as unknown; field 6 sent length-delimited would be tag 50.
         */
        @Override
        public MobileAppAuthorizeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 message; the identity object is reused if already set, so
                // repeated entries merge.
                case 10:
                    if (this.deviceIdentifier == null) {
                        this.deviceIdentifier = new DataTypesProto.MobileDeviceIdentity();
                    }
                    input.readMessage(this.deviceIdentifier);
                    break;
                // Tag 18 = field 2 string; a later copy replaces the earlier one.
                case 18:
                    this.applicationVersion = input.readString();
                    break;
                // Tag 26 = field 3, SecurityInfo. Repeats merge into one object, so their
                // subscription tokens are appended together.
                case 26:
                    if (this.securityInfo == null) {
                        this.securityInfo = new SecurityInfo();
                    }
                    input.readMessage(this.securityInfo);
                    break;
                // Tag 34 = field 4, the device info message.
                case 34:
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new MobileDeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                // Tag 42 = field 5, a string.
                case 42:
                    this.currentCountry = input.readString();
                    break;
                // Tag 48 = field 6 varint; any non-zero value reads as true.
                case 48:
                    this.phoningHome = input.readBool();
                    break;
                // Tag 58 = 7 * 8 + 2, the DeviceId message.
                case 58:
                    if (this.garminDeviceIdentifier == null) {
                        this.garminDeviceIdentifier = new DeviceId();
                    }
                    input.readMessage(this.garminDeviceIdentifier);
                    break;
                // Tag 66 = field 8, the user identity message.
                case 66:
                    if (this.userIdentifier == null) {
                        this.userIdentifier = new DataTypesProto.MobileUserAccountIdentity();
                    }
                    input.readMessage(this.userIdentifier);
                    break;
                // Tag 74 = field 9, the current location point.
                case 74:
                    if (this.currentLocation == null) {
                        this.currentLocation = new DataTypesProto.ScPoint();
                    }
                    input.readMessage(this.currentLocation);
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
         * Throws InvalidProtocolBufferNanoException for malformed bytes, including a nested
         * message whose stated length runs past the end of the data.
         */
        public static MobileAppAuthorizeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileAppAuthorizeRequest(), data);
        }

        public static MobileAppAuthorizeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileAppAuthorizeRequest().mergeFrom(input);
        }
    }

    /** status 0 is success. */
    public static final class MobileAppAuthorizeResponse extends ExtendableMessageNano<MobileAppAuthorizeResponse> {

        /**
         * Shared empty array for this type, made once on first use.
         */
        private static volatile MobileAppAuthorizeResponse[] _emptyArray;

        public static MobileAppAuthorizeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileAppAuthorizeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed int32, so an absent status reads as null rather than as 0.
         */
        public Integer status;
        /**
         * String, field 2, written with a length prefix.
         */
        public String transactionKey;
        /**
         * Repeated entries as field 3. The array must not be set to null, because writeTo and
         * computeSerializedSize iterate it directly.
         */
        public ServiceInformation[] serviceInfo;

        public MobileAppAuthorizeResponse() {
            clear();
        }

        public MobileAppAuthorizeResponse clear() {
            status = null;
            transactionKey = null;
            // Defaults to the shared ServiceInformation empty array, so an answer without services
            // costs nothing for this field.
            serviceInfo = ServiceInformation.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the status, the key, one field-3 entry per service, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                // Tag 8, then a varint. Status 0 costs 2 bytes, but a negative status is
                // sign-extended to 10 bytes, 11 in all.
                output.writeInt32(1, this.status);
            }
            if (this.transactionKey != null) {
                output.writeString(2, this.transactionKey);
            }
            // Each non-null element becomes its own tag-26 entry in array order. Null slots are
            // skipped, so {a, null, b} is sent as two entries.
            for (ServiceInformation element : this.serviceInfo) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.transactionKey != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.transactionKey);
            }
            // Skips null slots exactly as writeTo does, so the size matches the bytes written.
            for (ServiceInformation element : this.serviceInfo) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
            return size;
        }

        @Override
        public MobileAppAuthorizeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint; a later status overwrites an earlier one.
                case 8:
                    this.status = input.readInt32();
                    break;
                // Tag 18 = field 2 string.
                case 18:
                    this.transactionKey = input.readString();
                    break;
                // Tag 26: the element is parsed in full before the array is copied one slot
                // larger, so a throwing readMessage leaves the array unchanged. Three entries grow
                // it 0 -> 1 -> 2 -> 3 in wire order.
                case 26: {
                    ServiceInformation element = new ServiceInformation();
                    input.readMessage(element);
                    ServiceInformation[] newArray = java.util.Arrays.copyOf(this.serviceInfo, this.serviceInfo.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.serviceInfo = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a complete byte array; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static MobileAppAuthorizeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileAppAuthorizeResponse(), data);
        }

        public static MobileAppAuthorizeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileAppAuthorizeResponse().mergeFrom(input);
        }
    }

    /** One enabled service: category 1 traffic, 33 safety cameras, 57/58 road safety. */
    public static final class ServiceInformation extends ExtendableMessageNano<ServiceInformation> {

        /**
         * Shared empty array, used as the default of MobileAppAuthorizeResponse.serviceInfo.
         */
        private static volatile ServiceInformation[] _emptyArray;

        public static ServiceInformation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceInformation[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int32 category, field 1; boxed, so a set 0 is still written.
         */
        public Integer category;
        /**
         * Optional flag, field 2: null is absent, false is sent.
         */
        public Boolean enableBackground;

        public ServiceInformation() {
            clear();
        }

        public ServiceInformation clear() {
            category = null;
            enableBackground = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 8 and the category varint. Values up to 127 fit in one byte, so 33 costs 2 bytes
            // in all, while 128 would cost 3.
            if (this.category != null) {
                output.writeInt32(1, this.category);
            }
            // Tag 16, then a single 0 or 1 byte.
            if (this.enableBackground != null) {
                output.writeBool(2, this.enableBackground);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // A set category below 128 plus a set flag totals 2 + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (this.category != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.category);
            }
            if (this.enableBackground != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.enableBackground);
            }
            return size;
        }

        @Override
        public ServiceInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint; a later value overwrites.
                case 8:
                    this.category = input.readInt32();
                    break;
                // Tag 16 = field 2 varint, read as a boolean.
                case 16:
                    this.enableBackground = input.readBool();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ServiceInformation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceInformation(), data);
        }

        public static ServiceInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceInformation().mergeFrom(input);
        }
    }

    public static final class SecurityInfo extends ExtendableMessageNano<SecurityInfo> {

        /**
         * Lazily created shared empty array for SecurityInfo.
         */
        private static volatile SecurityInfo[] _emptyArray;

        public static SecurityInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SecurityInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * String field 1, UTF-8 with a length prefix.
         */
        public String appHash;
        /**
         * int32 field 2; a negative value takes 10 varint bytes on the wire.
         */
        public Integer timestamp;
        /**
         * Repeated int32 held as a primitive array. It is never null after clear, and writeTo
         * iterates it without a check.
         */
        public int[] subscriptionToken;

        public SecurityInfo() {
            clear();
        }

        public SecurityInfo clear() {
            appHash = null;
            timestamp = null;
            // WireFormatNano.EMPTY_INT_ARRAY is a shared zero-length array; parsing replaces it
            // with copies and never writes into it.
            subscriptionToken = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appHash != null) {
                output.writeString(1, this.appHash);
            }
            if (this.timestamp != null) {
                output.writeInt32(2, this.timestamp);
            }
            // Written unpacked, one tag-24 entry per value: tokens {5, 7} become the bytes 0x18
            // 0x05 0x18 0x07.
            for (int element : this.subscriptionToken) {
                output.writeInt32(3, element);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appHash != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appHash);
            }
            if (this.timestamp != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.timestamp);
            }
            // Each value adds 1 tag byte plus its varint, so {5, 7} adds 4 bytes and a negative
            // token adds 11.
            for (int element : this.subscriptionToken) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, element);
            }
            return size;
        }

        @Override
        public SecurityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 string.
                case 10:
                    this.appHash = input.readString();
                    break;
                // Tag 16 = field 2 varint.
                case 16:
                    this.timestamp = input.readInt32();
                    break;
                // Tag 24 = field 3 as a single varint, the unpacked form writeTo produces; the
                // value is appended.
                case 24: {
                    int[] newArray = java.util.Arrays.copyOf(this.subscriptionToken, this.subscriptionToken.length + 1);
                    newArray[newArray.length - 1] = input.readInt32();
                    this.subscriptionToken = newArray;
                    break;
                }
                // Tag 26 = field 3 length-delimited, the packed form. The length varint becomes a
                // temporary limit, varints are read until it is used up, and popLimit restores the
                // outer limit; 0x1A 0x02 0x05 0x07 appends 5 and 7. Packed and unpacked entries
                // may be mixed, and all values append in wire order.
                case 26: {
                    int limit = input.pushLimit(input.readRawVarint32());
                    // getBytesUntilLimit falls as values are read. A varint running past the limit
                    // fails as truncated instead of reading into the next field.
                    while (input.getBytesUntilLimit() > 0) {
                        int[] newArray = java.util.Arrays.copyOf(this.subscriptionToken, this.subscriptionToken.length + 1);
                        newArray[newArray.length - 1] = input.readInt32();
                        this.subscriptionToken = newArray;
                    }
                    input.popLimit(limit);
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a standalone SecurityInfo from a complete byte array.
         */
        public static SecurityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SecurityInfo(), data);
        }

        public static SecurityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SecurityInfo().mergeFrom(input);
        }
    }

    public static final class MobileDeviceInfo extends ExtendableMessageNano<MobileDeviceInfo> {

        /**
         * Shared zero-length array for this type, created on first use.
         */
        private static volatile MobileDeviceInfo[] _emptyArray;

        public static MobileDeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileDeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Two optional strings, fields 1 and 2; null omits either one.
         */
        public String deviceType;
        public String operatingSystem;

        public MobileDeviceInfo() {
            clear();
        }

        public MobileDeviceInfo clear() {
            deviceType = null;
            operatingSystem = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // deviceType "phone" costs 1 tag byte + 1 length byte + 5 bytes = 7.
            if (this.deviceType != null) {
                output.writeString(1, this.deviceType);
            }
            if (this.operatingSystem != null) {
                output.writeString(2, this.operatingSystem);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums only the non-null strings, plus the unknown fields.
            int size = super.computeSerializedSize();
            if (this.deviceType != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceType);
            }
            if (this.operatingSystem != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.operatingSystem);
            }
            return size;
        }

        @Override
        public MobileDeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 string.
                case 10:
                    this.deviceType = input.readString();
                    break;
                // Tag 18 = field 2 string.
                case 18:
                    this.operatingSystem = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static MobileDeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileDeviceInfo(), data);
        }

        public static MobileDeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileDeviceInfo().mergeFrom(input);
        }
    }

    public static final class DeviceId extends ExtendableMessageNano<DeviceId> {

        /**
         * Shared empty array for DeviceId, built lazily under the common lock.
         */
        private static volatile DeviceId[] _emptyArray;

        public static DeviceId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceId[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Six optional identifier strings, fields 1 to 6 in the order declared.
         */
        public String unitId;
        public String imei;
        public String imsi;
        public String iccid;
        public String deviceDescription;
        public String serialNumber;

        public DeviceId() {
            clear();
        }

        public DeviceId clear() {
            unitId = null;
            imei = null;
            imsi = null;
            iccid = null;
            deviceDescription = null;
            serialNumber = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the non-null identifiers in field order 1 to 6, then the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.unitId != null) {
                output.writeString(1, this.unitId);
            }
            if (this.imei != null) {
                output.writeString(2, this.imei);
            }
            if (this.imsi != null) {
                output.writeString(3, this.imsi);
            }
            if (this.iccid != null) {
                output.writeString(4, this.iccid);
            }
            if (this.deviceDescription != null) {
                output.writeString(5, this.deviceDescription);
            }
            if (this.serialNumber != null) {
                output.writeString(6, this.serialNumber);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // All field numbers are below 16, so each present string costs 1 tag byte + length
            // varint + UTF-8 bytes; a 15-digit ASCII value costs 17.
            int size = super.computeSerializedSize();
            if (this.unitId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.unitId);
            }
            if (this.imei != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.imei);
            }
            if (this.imsi != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.imsi);
            }
            if (this.iccid != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.iccid);
            }
            if (this.deviceDescription != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceDescription);
            }
            if (this.serialNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.serialNumber);
            }
            return size;
        }

        @Override
        public DeviceId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tags step by 8 from 10 to 50 for fields 1 to 6, all wire type 2; a later copy of
                // a field replaces the earlier string.
                case 10:
                    this.unitId = input.readString();
                    break;
                case 18:
                    this.imei = input.readString();
                    break;
                case 26:
                    this.imsi = input.readString();
                    break;
                case 34:
                    this.iccid = input.readString();
                    break;
                case 42:
                    this.deviceDescription = input.readString();
                    break;
                case 50:
                    this.serialNumber = input.readString();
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
         * Parses a DeviceId from a complete byte array, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static DeviceId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceId(), data);
        }

        public static DeviceId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceId().mergeFrom(input);
        }
    }

    public static final class DeviceRegistrationRequest extends ExtendableMessageNano<DeviceRegistrationRequest> {

        /**
         * Shared empty array for this type, made once.
         */
        private static volatile DeviceRegistrationRequest[] _emptyArray;

        public static DeviceRegistrationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceRegistrationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Application version string, field 1.
         */
        public String appVersion;
        /**
         * Identifier and information are DataTypesProto messages in fields 2 and 3, parsed by
         * their own classes.
         */
        public DataTypesProto.MobileDeviceIdentifier mobileDeviceIdentifier;
        public DataTypesProto.MobileDeviceInformation mobileDeviceInformation;
        /**
         * This file's HomeLocation type, field 4.
         */
        public HomeLocation homeLocation;

        public DeviceRegistrationRequest() {
            clear();
        }

        public DeviceRegistrationRequest clear() {
            appVersion = null;
            mobileDeviceIdentifier = null;
            mobileDeviceInformation = null;
            homeLocation = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the version, identifier, information and home location in field order, then the
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appVersion != null) {
                output.writeString(1, this.appVersion);
            }
            if (this.mobileDeviceIdentifier != null) {
                output.writeMessage(2, this.mobileDeviceIdentifier);
            }
            if (this.mobileDeviceInformation != null) {
                output.writeMessage(3, this.mobileDeviceInformation);
            }
            if (this.homeLocation != null) {
                output.writeMessage(4, this.homeLocation);
            }
            super.writeTo(output);
        }

        /**
         * Nested entries cost tag + length varint + body, so a 20-byte HomeLocation adds 1 + 1 +
         * 20 = 22.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appVersion != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appVersion);
            }
            if (this.mobileDeviceIdentifier != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.mobileDeviceIdentifier);
            }
            if (this.mobileDeviceInformation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.mobileDeviceInformation);
            }
            if (this.homeLocation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.homeLocation);
            }
            return size;
        }

        @Override
        public DeviceRegistrationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 string.
                case 10:
                    this.appVersion = input.readString();
                    break;
                // Tag 18 = field 2 message; created on first sight and merged into on repeats.
                case 18:
                    if (this.mobileDeviceIdentifier == null) {
                        this.mobileDeviceIdentifier = new DataTypesProto.MobileDeviceIdentifier();
                    }
                    input.readMessage(this.mobileDeviceIdentifier);
                    break;
                // Tag 26 = field 3 message, handled the same way.
                case 26:
                    if (this.mobileDeviceInformation == null) {
                        this.mobileDeviceInformation = new DataTypesProto.MobileDeviceInformation();
                    }
                    input.readMessage(this.mobileDeviceInformation);
                    break;
                // Tag 34 = field 4, HomeLocation.
                case 34:
                    if (this.homeLocation == null) {
                        this.homeLocation = new HomeLocation();
                    }
                    input.readMessage(this.homeLocation);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static DeviceRegistrationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceRegistrationRequest(), data);
        }

        public static DeviceRegistrationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceRegistrationRequest().mergeFrom(input);
        }
    }

    public static final class HomeLocation extends ExtendableMessageNano<HomeLocation> {

        /**
         * Lazily built shared empty array for HomeLocation.
         */
        private static volatile HomeLocation[] _emptyArray;

        public static HomeLocation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HomeLocation[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Point message, field 1, of type DataTypesProto.ScPoint.
         */
        public DataTypesProto.ScPoint location;
        /**
         * String field 2.
         */
        public String countryCode;

        public HomeLocation() {
            clear();
        }

        public HomeLocation clear() {
            location = null;
            countryCode = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the point, then the country code, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.location != null) {
                output.writeMessage(1, this.location);
            }
            if (this.countryCode != null) {
                output.writeString(2, this.countryCode);
            }
            super.writeTo(output);
        }

        /**
         * With a point of n bytes (n below 128) and the code "US", the size is (1 + 1 + n) + 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.location);
            }
            if (this.countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.countryCode);
            }
            return size;
        }

        @Override
        public HomeLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 message; a repeated point merges into the existing one.
                case 10:
                    if (this.location == null) {
                        this.location = new DataTypesProto.ScPoint();
                    }
                    input.readMessage(this.location);
                    break;
                // Tag 18 = field 2 string.
                case 18:
                    this.countryCode = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static HomeLocation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HomeLocation(), data);
        }

        public static HomeLocation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HomeLocation().mergeFrom(input);
        }
    }

    /** status 0 or 1 means registered. */
    public static final class DeviceRegistrationResponse extends ExtendableMessageNano<DeviceRegistrationResponse> {

        /**
         * Shared empty array for this type, created on first demand.
         */
        private static volatile DeviceRegistrationResponse[] _emptyArray;

        public static DeviceRegistrationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceRegistrationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed, so a missing status is null rather than 0.
         */
        public Integer status;

        public DeviceRegistrationResponse() {
            clear();
        }

        public DeviceRegistrationResponse clear() {
            status = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the status whenever it is non-null: status 1 costs tag 8 plus one byte, 2 bytes
         * in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeInt32(1, this.status);
            }
            super.writeTo(output);
        }

        /**
         * 0 for a cleared instance, 2 for any non-negative status below 128.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            return size;
        }

        @Override
        public DeviceRegistrationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint; a later status overwrites.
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

        public static DeviceRegistrationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceRegistrationResponse(), data);
        }

        public static DeviceRegistrationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceRegistrationResponse().mergeFrom(input);
        }
    }

    public static final class HomeLocationRequest extends ExtendableMessageNano<HomeLocationRequest> {

        /**
         * Shared empty array for this field-less request type.
         */
        private static volatile HomeLocationRequest[] _emptyArray;

        public static HomeLocationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HomeLocationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HomeLocationRequest() {
            clear();
        }

        /**
         * With no fields, clear resets only the unknown data and the cached size.
         */
        public HomeLocationRequest clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Serializes to zero bytes unless unknown fields were parsed into it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Stores every tag as unknown until tag 0 or an end-group tag.
         */
        @Override
        public HomeLocationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static HomeLocationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HomeLocationRequest(), data);
        }

        public static HomeLocationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HomeLocationRequest().mergeFrom(input);
        }
    }

    public static final class HomeLocationResponse extends ExtendableMessageNano<HomeLocationResponse> {

        /**
         * Lazily created shared empty array for this type.
         */
        private static volatile HomeLocationResponse[] _emptyArray;

        public static HomeLocationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HomeLocationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int32 region, field 1; boxed so that absence differs from 0.
         */
        public Integer homeRegion;
        /**
         * Country string, field 2.
         */
        public String homeCountry;

        public HomeLocationResponse() {
            clear();
        }

        public HomeLocationResponse clear() {
            homeRegion = null;
            homeCountry = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the region, then the country, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.homeRegion != null) {
                output.writeInt32(1, this.homeRegion);
            }
            if (this.homeCountry != null) {
                output.writeString(2, this.homeCountry);
            }
            super.writeTo(output);
        }

        /**
         * A region of 5 and a 2-character country total 2 + 4 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.homeRegion != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.homeRegion);
            }
            if (this.homeCountry != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.homeCountry);
            }
            return size;
        }

        @Override
        public HomeLocationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint.
                case 8:
                    this.homeRegion = input.readInt32();
                    break;
                // Tag 18 = field 2 string.
                case 18:
                    this.homeCountry = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static HomeLocationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HomeLocationResponse(), data);
        }

        public static HomeLocationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HomeLocationResponse().mergeFrom(input);
        }
    }

    public static final class GetAccountSubscriptionInfoRequest extends ExtendableMessageNano<GetAccountSubscriptionInfoRequest> {

        /**
         * Shared empty array for this field-less request type.
         */
        private static volatile GetAccountSubscriptionInfoRequest[] _emptyArray;

        public static GetAccountSubscriptionInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAccountSubscriptionInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAccountSubscriptionInfoRequest() {
            clear();
        }

        /**
         * No declared fields, so a cleared instance is empty on the wire.
         */
        public GetAccountSubscriptionInfoRequest clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Keeps every incoming field as unknown data, to be written back unchanged.
         */
        @Override
        public GetAccountSubscriptionInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static GetAccountSubscriptionInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAccountSubscriptionInfoRequest(), data);
        }

        public static GetAccountSubscriptionInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAccountSubscriptionInfoRequest().mergeFrom(input);
        }
    }

    public static final class GetAccountSubscriptionInfoResponse extends ExtendableMessageNano<GetAccountSubscriptionInfoResponse> {

        /**
         * Shared empty array for this type, made once.
         */
        private static volatile GetAccountSubscriptionInfoResponse[] _emptyArray;

        public static GetAccountSubscriptionInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAccountSubscriptionInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated purchased products, field 1. The array is never null after clear and is read
         * without a null check.
         */
        public PurchasedProductInformation[] purchasedProductInfo;

        public GetAccountSubscriptionInfoResponse() {
            clear();
        }

        public GetAccountSubscriptionInfoResponse clear() {
            // Defaults to the shared PurchasedProductInformation empty array.
            purchasedProductInfo = PurchasedProductInformation.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * One tag-10 entry per non-null product, in array order; null slots are skipped.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (PurchasedProductInformation element : this.purchasedProductInfo) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Skips null slots exactly as writeTo does, so the length prefix stays right.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (PurchasedProductInformation element : this.purchasedProductInfo) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public GetAccountSubscriptionInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10: each product is parsed fully, then appended by copying the array one
                // slot larger, which keeps wire order. Merging into a filled response adds to its
                // list.
                case 10: {
                    PurchasedProductInformation element = new PurchasedProductInformation();
                    input.readMessage(element);
                    PurchasedProductInformation[] newArray = java.util.Arrays.copyOf(this.purchasedProductInfo, this.purchasedProductInfo.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.purchasedProductInfo = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static GetAccountSubscriptionInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAccountSubscriptionInfoResponse(), data);
        }

        public static GetAccountSubscriptionInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAccountSubscriptionInfoResponse().mergeFrom(input);
        }
    }

    public static final class PurchasedProductInformation extends ExtendableMessageNano<PurchasedProductInformation> {

        /**
         * Lazily built shared empty array for this type.
         */
        private static volatile PurchasedProductInformation[] _emptyArray;

        public static PurchasedProductInformation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PurchasedProductInformation[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Product id string, field 1.
         */
        public String productId;
        /**
         * Boxed Long sent as an int64 varint, field 2: values below 128 take 1 byte,
         * 1,500,000,000,000 takes 6, and negatives take 10.
         */
        public Long expirationDate;

        public PurchasedProductInformation() {
            clear();
        }

        public PurchasedProductInformation clear() {
            productId = null;
            expirationDate = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the id, then the int64 value, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.productId != null) {
                output.writeString(1, this.productId);
            }
            if (this.expirationDate != null) {
                // Tag 16, then up to 10 varint bytes carrying the full 64-bit value.
                output.writeInt64(2, this.expirationDate);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.productId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.productId);
            }
            if (this.expirationDate != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.expirationDate);
            }
            return size;
        }

        @Override
        public PurchasedProductInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 string.
                case 10:
                    this.productId = input.readString();
                    break;
                // Tag 16 = field 2 varint read as 64 bits, so values beyond the int range survive.
                case 16:
                    this.expirationDate = input.readInt64();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static PurchasedProductInformation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PurchasedProductInformation(), data);
        }

        public static PurchasedProductInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PurchasedProductInformation().mergeFrom(input);
        }
    }

    public static final class AddSubscriptionRequest extends ExtendableMessageNano<AddSubscriptionRequest> {

        /**
         * Shared empty array for this type.
         */
        private static volatile AddSubscriptionRequest[] _emptyArray;

        public static AddSubscriptionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddSubscriptionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Receipt message from MobileAppStore, field 1; its bytes are parsed by that class's own
         * mergeFrom.
         */
        public MobileAppStore.PurchaseReceipt receipt;

        public AddSubscriptionRequest() {
            clear();
        }

        public AddSubscriptionRequest clear() {
            receipt = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the receipt as tag 10 and a length-prefixed body, or nothing when it is null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.receipt != null) {
                output.writeMessage(1, this.receipt);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.receipt != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.receipt);
            }
            return size;
        }

        @Override
        public AddSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1; a repeated receipt entry merges into the existing object.
                case 10:
                    if (this.receipt == null) {
                        this.receipt = new MobileAppStore.PurchaseReceipt();
                    }
                    input.readMessage(this.receipt);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static AddSubscriptionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddSubscriptionRequest(), data);
        }

        public static AddSubscriptionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddSubscriptionRequest().mergeFrom(input);
        }
    }

    /** status 0 is success. */
    public static final class AddSubscriptionResponse extends ExtendableMessageNano<AddSubscriptionResponse> {

        /**
         * Shared empty array for this type, created on first use.
         */
        private static volatile AddSubscriptionResponse[] _emptyArray;

        public static AddSubscriptionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddSubscriptionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed int32, so a missing status is null and distinct from 0.
         */
        public Integer status;

        public AddSubscriptionResponse() {
            clear();
        }

        public AddSubscriptionResponse clear() {
            status = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 8 and a varint; any negative status takes 11 bytes in total.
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
        public AddSubscriptionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint; the last value wins.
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

        public static AddSubscriptionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddSubscriptionResponse(), data);
        }

        public static AddSubscriptionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddSubscriptionResponse().mergeFrom(input);
        }
    }

    /** Envelope field 81. */
    public static final class MobileAppStoreRequest extends ExtendableMessageNano<MobileAppStoreRequest> {

        /**
         * Lazily built shared empty array for this type.
         */
        private static volatile MobileAppStoreRequest[] _emptyArray;

        public static MobileAppStoreRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileAppStoreRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The only operation carried here: a product list request in field 1.
         */
        public ProductListRequest productListRequest;

        public MobileAppStoreRequest() {
            clear();
        }

        public MobileAppStoreRequest clear() {
            productListRequest = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes tag 10 and the nested size and body, or nothing when null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.productListRequest != null) {
                output.writeMessage(1, this.productListRequest);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.productListRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.productListRequest);
            }
            return size;
        }

        @Override
        public MobileAppStoreRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1; created on first sight and merged into on repeats.
                case 10:
                    if (this.productListRequest == null) {
                        this.productListRequest = new ProductListRequest();
                    }
                    input.readMessage(this.productListRequest);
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
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
         */
        public static MobileAppStoreRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileAppStoreRequest(), data);
        }

        public static MobileAppStoreRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileAppStoreRequest().mergeFrom(input);
        }
    }

    /** Envelope field 81. */
    public static final class MobileAppStoreResponse extends ExtendableMessageNano<MobileAppStoreResponse> {

        /**
         * Shared empty array for this type.
         */
        private static volatile MobileAppStoreResponse[] _emptyArray;

        public static MobileAppStoreResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileAppStoreResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Answer to the field-1 request of MobileAppStoreRequest, under the same field number.
         */
        public ProductListResponse productListResponse;

        public MobileAppStoreResponse() {
            clear();
        }

        public MobileAppStoreResponse clear() {
            productListResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.productListResponse != null) {
                output.writeMessage(1, this.productListResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.productListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.productListResponse);
            }
            return size;
        }

        @Override
        public MobileAppStoreResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10; repeated entries merge, so the bundle lists of both are joined.
                case 10:
                    if (this.productListResponse == null) {
                        this.productListResponse = new ProductListResponse();
                    }
                    input.readMessage(this.productListResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static MobileAppStoreResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileAppStoreResponse(), data);
        }

        public static MobileAppStoreResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MobileAppStoreResponse().mergeFrom(input);
        }
    }

    public static final class ProductListRequest extends ExtendableMessageNano<ProductListRequest> {

        /**
         * Shared empty array for this type, made once.
         */
        private static volatile ProductListRequest[] _emptyArray;

        public static ProductListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * language and resolution are int32 varints in fields 1 and 2, boxed so that absence
         * differs from 0.
         */
        public Integer language;
        public Integer resolution;
        /**
         * Point message, field 3.
         */
        public DataTypesProto.ScPoint location;
        /**
         * Two optional flags, fields 4 and 5; false is sent, null is not.
         */
        public Boolean includeFreeWithMarketingOptinOffers;
        public Boolean includeFreeWithActivationOffers;

        public ProductListRequest() {
            clear();
        }

        public ProductListRequest clear() {
            language = null;
            resolution = null;
            location = null;
            includeFreeWithMarketingOptinOffers = null;
            includeFreeWithActivationOffers = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5 in order, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.language != null) {
                output.writeInt32(1, this.language);
            }
            if (this.resolution != null) {
                output.writeInt32(2, this.resolution);
            }
            if (this.location != null) {
                output.writeMessage(3, this.location);
            }
            if (this.includeFreeWithMarketingOptinOffers != null) {
                output.writeBool(4, this.includeFreeWithMarketingOptinOffers);
            }
            if (this.includeFreeWithActivationOffers != null) {
                output.writeBool(5, this.includeFreeWithActivationOffers);
            }
            super.writeTo(output);
        }

        /**
         * With small values in all four scalars and a 12-byte point: 2 + 2 + (1 + 1 + 12) + 2 + 2
         * = 22 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.language);
            }
            if (this.resolution != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.resolution);
            }
            if (this.location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.location);
            }
            if (this.includeFreeWithMarketingOptinOffers != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.includeFreeWithMarketingOptinOffers);
            }
            if (this.includeFreeWithActivationOffers != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.includeFreeWithActivationOffers);
            }
            return size;
        }

        @Override
        public ProductListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1 varint.
                case 8:
                    this.language = input.readInt32();
                    break;
                // Tag 16 = field 2 varint.
                case 16:
                    this.resolution = input.readInt32();
                    break;
                // Tag 26 = field 3 message, merged into on repeats.
                case 26:
                    if (this.location == null) {
                        this.location = new DataTypesProto.ScPoint();
                    }
                    input.readMessage(this.location);
                    break;
                // Tag 32 = 4 * 8 + 0 and tag 40 = 5 * 8 + 0, both read as booleans.
                case 32:
                    this.includeFreeWithMarketingOptinOffers = input.readBool();
                    break;
                case 40:
                    this.includeFreeWithActivationOffers = input.readBool();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ProductListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductListRequest(), data);
        }

        public static ProductListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductListRequest().mergeFrom(input);
        }
    }

    public static final class ProductListResponse extends ExtendableMessageNano<ProductListResponse> {

        /**
         * Shared empty array for this type.
         */
        private static volatile ProductListResponse[] _emptyArray;

        public static ProductListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated bundles, field 1. The array is never null after clear and is iterated without a
         * check.
         */
        public SubscriptionBundleProductInformation[] subscriptionBundlePurchaseOption;

        public ProductListResponse() {
            clear();
        }

        public ProductListResponse clear() {
            subscriptionBundlePurchaseOption = SubscriptionBundleProductInformation.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * One tag-10 entry per non-null bundle, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (SubscriptionBundleProductInformation element : this.subscriptionBundlePurchaseOption) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (SubscriptionBundleProductInformation element : this.subscriptionBundlePurchaseOption) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public ProductListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10: a bundle is parsed, then appended to a copy one slot longer, so the
                // array keeps wire order.
                case 10: {
                    SubscriptionBundleProductInformation element = new SubscriptionBundleProductInformation();
                    input.readMessage(element);
                    SubscriptionBundleProductInformation[] newArray = java.util.Arrays.copyOf(this.subscriptionBundlePurchaseOption, this.subscriptionBundlePurchaseOption.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.subscriptionBundlePurchaseOption = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ProductListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductListResponse(), data);
        }

        public static ProductListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductListResponse().mergeFrom(input);
        }
    }

    /** type is 0..2. */
    public static final class SubscriptionBundleProductInformation extends ExtendableMessageNano<SubscriptionBundleProductInformation> {

        /**
         * Lazily created shared empty array for the outer bundle type.
         */
        private static volatile SubscriptionBundleProductInformation[] _emptyArray;

        public static SubscriptionBundleProductInformation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscriptionBundleProductInformation[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested message held in the outer liveServices array as field 3: one category and the
         * countries it covers.
         */
        public static final class LiveService extends ExtendableMessageNano<LiveService> {

            /**
             * The nested type has its own lazily built empty array, which serves as the default of
             * liveServices.
             */
            private static volatile LiveService[] _emptyArray;

            public static LiveService[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LiveService[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * int32 category, field 1.
             */
            public Integer category;
            /**
             * Repeated Coverage, field 2; starts as the shared Coverage empty array.
             */
            public Coverage[] coverage;

            public LiveService() {
                clear();
            }

            public LiveService clear() {
                category = null;
                coverage = Coverage.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes the category first, then one tag-18 entry per non-null coverage, then unknown
             * fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.category != null) {
                    output.writeInt32(1, this.category);
                }
                for (Coverage element : this.coverage) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
                super.writeTo(output);
            }

            /**
             * A category below 128 and two 4-byte coverages total 2 + 6 + 6 = 14 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.category != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.category);
                }
                for (Coverage element : this.coverage) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
                return size;
            }

            @Override
            public LiveService mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = field 1 varint.
                    case 8:
                        this.category = input.readInt32();
                        break;
                    // Tag 18 = field 2 message: each coverage is parsed, then appended to a copy
                    // one slot longer.
                    case 18: {
                        Coverage element = new Coverage();
                        input.readMessage(element);
                        Coverage[] newArray = java.util.Arrays.copyOf(this.coverage, this.coverage.length + 1);
                        newArray[newArray.length - 1] = element;
                        this.coverage = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }

            public static LiveService parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LiveService(), data);
            }

            public static LiveService parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LiveService().mergeFrom(input);
            }
        }

        /**
         * Nested message held in the outer inAppContents array as field 4: a content name and the
         * countries it covers.
         */
        public static final class InAppContent extends ExtendableMessageNano<InAppContent> {

            private static volatile InAppContent[] _emptyArray;

            public static InAppContent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new InAppContent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Name string, field 1; coverage is repeated field 2.
             */
            public String contentName;
            public Coverage[] coverage;

            public InAppContent() {
                clear();
            }

            public InAppContent clear() {
                contentName = null;
                coverage = Coverage.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes the name, then the coverage entries under tag 18, then unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.contentName != null) {
                    output.writeString(1, this.contentName);
                }
                for (Coverage element : this.coverage) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.contentName != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.contentName);
                }
                for (Coverage element : this.coverage) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
                return size;
            }

            @Override
            public InAppContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = field 1 string.
                    case 10:
                        this.contentName = input.readString();
                        break;
                    // Tag 18 = field 2; coverage entries append in wire order.
                    case 18: {
                        Coverage element = new Coverage();
                        input.readMessage(element);
                        Coverage[] newArray = java.util.Arrays.copyOf(this.coverage, this.coverage.length + 1);
                        newArray[newArray.length - 1] = element;
                        this.coverage = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }

            public static InAppContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new InAppContent(), data);
            }

            public static InAppContent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new InAppContent().mergeFrom(input);
            }
        }

        /**
         * Outer fields: the product info message as field 1, type as varint field 2, then repeated
         * fields 3 and 4 of the nested types above.
         */
        public ProductInformation productInfo;
        public Integer type;
        public SubscriptionBundleProductInformation.LiveService[] liveServices;
        public SubscriptionBundleProductInformation.InAppContent[] inAppContents;

        public SubscriptionBundleProductInformation() {
            clear();
        }

        public SubscriptionBundleProductInformation clear() {
            productInfo = null;
            type = null;
            // Both repeated fields default to their own shared empty arrays, so neither is null
            // after clear.
            liveServices = SubscriptionBundleProductInformation.LiveService.emptyArray();
            inAppContents = SubscriptionBundleProductInformation.InAppContent.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * All live services are written before any in-app content, so field 3 entries precede
         * field 4 on the wire; the parser also accepts them interleaved.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.productInfo != null) {
                output.writeMessage(1, this.productInfo);
            }
            if (this.type != null) {
                // Tag 16 and the type varint, 2 bytes for small values.
                output.writeInt32(2, this.type);
            }
            for (SubscriptionBundleProductInformation.LiveService element : this.liveServices) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
            for (SubscriptionBundleProductInformation.InAppContent element : this.inAppContents) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds the same entries as writeTo, skipping null array slots.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.productInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.productInfo);
            }
            if (this.type != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            for (SubscriptionBundleProductInformation.LiveService element : this.liveServices) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
            for (SubscriptionBundleProductInformation.InAppContent element : this.inAppContents) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
            return size;
        }

        @Override
        public SubscriptionBundleProductInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1, ProductInformation, merged into on repeats.
                case 10:
                    if (this.productInfo == null) {
                        this.productInfo = new ProductInformation();
                    }
                    input.readMessage(this.productInfo);
                    break;
                // Tag 16 = field 2 varint.
                case 16:
                    this.type = input.readInt32();
                    break;
                // Tag 26 = field 3: a LiveService is parsed and appended.
                case 26: {
                    SubscriptionBundleProductInformation.LiveService element = new SubscriptionBundleProductInformation.LiveService();
                    input.readMessage(element);
                    SubscriptionBundleProductInformation.LiveService[] newArray = java.util.Arrays.copyOf(this.liveServices, this.liveServices.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.liveServices = newArray;
                    break;
                }
                // Tag 34 = field 4: an InAppContent is parsed and appended.
                case 34: {
                    SubscriptionBundleProductInformation.InAppContent element = new SubscriptionBundleProductInformation.InAppContent();
                    input.readMessage(element);
                    SubscriptionBundleProductInformation.InAppContent[] newArray = java.util.Arrays.copyOf(this.inAppContents, this.inAppContents.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.inAppContents = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static SubscriptionBundleProductInformation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscriptionBundleProductInformation(), data);
        }

        public static SubscriptionBundleProductInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubscriptionBundleProductInformation().mergeFrom(input);
        }
    }

    public static final class Coverage extends ExtendableMessageNano<Coverage> {

        /**
         * Shared empty array, the default coverage list of both nested bundle types.
         */
        private static volatile Coverage[] _emptyArray;

        public static Coverage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Coverage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Country string, field 1.
         */
        public String country;

        public Coverage() {
            clear();
        }

        public Coverage clear() {
            country = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A two-character country costs 1 + 1 + 2 = 4 bytes.
            if (this.country != null) {
                output.writeString(1, this.country);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.country != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
            }
            return size;
        }

        @Override
        public Coverage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 string; later copies replace earlier ones.
                case 10:
                    this.country = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static Coverage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Coverage(), data);
        }

        public static Coverage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Coverage().mergeFrom(input);
        }
    }

    public static final class ProductInformation extends ExtendableMessageNano<ProductInformation> {

        /**
         * Lazily built shared empty array for this type.
         */
        private static volatile ProductInformation[] _emptyArray;

        public static ProductInformation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductInformation[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Three strings, fields 1 to 3.
         */
        public String productId;
        public String productTitle;
        public String productDescription;
        /**
         * Four optional flags, fields 4 to 7; false is sent, null is not.
         */
        public Boolean alreadyOwned;
        public Boolean availableInCurrentLocale;
        public Boolean requiresActivation;
        public Boolean requiresMarketingOptin;

        public ProductInformation() {
            clear();
        }

        public ProductInformation clear() {
            productId = null;
            productTitle = null;
            productDescription = null;
            alreadyOwned = null;
            availableInCurrentLocale = null;
            requiresActivation = null;
            requiresMarketingOptin = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the strings first, then the flags, in field order, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.productId != null) {
                output.writeString(1, this.productId);
            }
            if (this.productTitle != null) {
                output.writeString(2, this.productTitle);
            }
            if (this.productDescription != null) {
                output.writeString(3, this.productDescription);
            }
            if (this.alreadyOwned != null) {
                output.writeBool(4, this.alreadyOwned);
            }
            if (this.availableInCurrentLocale != null) {
                output.writeBool(5, this.availableInCurrentLocale);
            }
            if (this.requiresActivation != null) {
                output.writeBool(6, this.requiresActivation);
            }
            if (this.requiresMarketingOptin != null) {
                output.writeBool(7, this.requiresMarketingOptin);
            }
            super.writeTo(output);
        }

        /**
         * Each set flag adds 2 bytes, so all four add 8 on top of the three strings.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.productId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.productId);
            }
            if (this.productTitle != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.productTitle);
            }
            if (this.productDescription != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.productDescription);
            }
            if (this.alreadyOwned != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.alreadyOwned);
            }
            if (this.availableInCurrentLocale != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.availableInCurrentLocale);
            }
            if (this.requiresActivation != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.requiresActivation);
            }
            if (this.requiresMarketingOptin != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.requiresMarketingOptin);
            }
            return size;
        }

        @Override
        public ProductInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1 to 3 as strings.
                case 10:
                    this.productId = input.readString();
                    break;
                case 18:
                    this.productTitle = input.readString();
                    break;
                case 26:
                    this.productDescription = input.readString();
                    break;
                // Tags 32, 40, 48 and 56 are fields 4 to 7 as varints, each read as a boolean.
                case 32:
                    this.alreadyOwned = input.readBool();
                    break;
                case 40:
                    this.availableInCurrentLocale = input.readBool();
                    break;
                case 48:
                    this.requiresActivation = input.readBool();
                    break;
                case 56:
                    this.requiresMarketingOptin = input.readBool();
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
         * Byte-array parse; throws InvalidProtocolBufferNanoException on malformed input.
         */
        public static ProductInformation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductInformation(), data);
        }

        public static ProductInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductInformation().mergeFrom(input);
        }
    }
}
