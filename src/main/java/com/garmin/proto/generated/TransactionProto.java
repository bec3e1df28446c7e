/*
 * Defines three protocol-buffer messages for a request and response exchange, plus the status
 * codes a response may carry. TransactionRequest holds scalar fields, a repeated list of service
 * requests, a nested context message and a nested Device; TransactionResponse holds a status, a
 * timestamp and a repeated list of service responses. Each class follows the same cycle: clear()
 * resets every field to null (repeated fields to a shared empty array), getSerializedSize() sums
 * and caches the encoded length, writeTo() emits set fields in ascending field number, and
 * mergeFrom() reads tags until the input ends. Null fields are skipped on output, so null means
 * absent.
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

public interface TransactionProto {


/**
 * Four optional scalar fields, nested in TransactionRequest as field 11; null means not set, and
 * parsing into an existing instance only overwrites the fields that appear on the wire.
 */
public static final class Device extends
	    ExtendableMessageNano<Device> {

		private static volatile Device[] _emptyArray;
		/**
		 * Returns one shared zero-length array, created on first call with double-checked locking
		 * on the library's shared lock; the volatile field lets later callers see the set array
		 * and skip the lock.
		 */
		public static Device[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Device[0];
					}
				}
			}
			return _emptyArray;
		}

		// optional string product_number = 1;
		public String productNumber;

		// optional uint64 unit_id = 2;
		public Long unitId;

		// optional string firmware_version = 3;
		public String firmwareVersion;

		// optional string paired_app_version = 4;
		public String pairedAppVersion;

		public Device() {
			clear();
		}

		public Device clear() {
			productNumber = null;
			unitId = null;
			firmwareVersion = null;
			pairedAppVersion = null;
			unknownFieldData = null;
			// -1 marks the cached size as not yet computed; getSerializedSize() replaces it.
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.productNumber != null) {
				output.writeString(1, this.productNumber);
			}
			if (this.unitId != null) {
				// The Long is written as an unsigned varint, so a negative value takes the full
				// ten bytes.
				output.writeUInt64(2, this.unitId);
			}
			if (this.firmwareVersion != null) {
				output.writeString(3, this.firmwareVersion);
			}
			if (this.pairedAppVersion != null) {
				output.writeString(4, this.pairedAppVersion);
			}
			// Re-emits any unknown fields kept by mergeFrom, after the known ones.
			super.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			int size = super.getSerializedSize();
			if (this.productNumber != null) {
				size += CodedOutputByteBufferNano
						.computeStringSize(1, this.productNumber);
			}
			if (this.unitId != null) {
				size += CodedOutputByteBufferNano
						.computeUInt64Size(2, this.unitId);
			}
			if (this.firmwareVersion != null) {
				size += CodedOutputByteBufferNano
						.computeStringSize(3, this.firmwareVersion);
			}
			if (this.pairedAppVersion != null) {
				size += CodedOutputByteBufferNano
						.computeStringSize(4, this.pairedAppVersion);
			}
			// The cached size is what a parent's writeMessage uses as this message's length
			// prefix; it goes stale if a field changes later, so call this again after any change
			// and before writing.
			this.cachedSize = size;
			return size;
		}

		@Override
		public Device mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				// A tag packs field number and wire type as (field << 3) | type: for example 10 =
				// 1<<3|2 is field 1 length-delimited, and 16 = 2<<3|0 is field 2 varint.
				int tag = input.readTag();
				switch (tag) {
				// Tag 0 means the input or its current limit is exhausted.
				case 0:
					return this;
				default:
					// Unrecognised tags are kept in unknownFieldData so they survive a round trip;
					// a false return, from an end-group tag, stops parsing this message.
					if (!storeUnknownField(input, tag)) {
						return this;
					}
					break;
				case 10:
					this.productNumber = input.readString();
					break;
				case 16:
					this.unitId = input.readUInt64();
					break;
				case 26:
					this.firmwareVersion = input.readString();
					break;
				case 34:
					this.pairedAppVersion = input.readString();
					break;
				}
			}
		}

		public static Device parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			// Parses a whole byte array; MessageNano.mergeFrom throws
			// InvalidProtocolBufferNanoException if the bytes are malformed.
			return MessageNano.mergeFrom(new Device(), data);
		}

		public static Device parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			// Parses until the input's end or its current limit, so the caller decides how much of
			// the stream belongs to this message.
			return new Device().mergeFrom(input);
		}
	}

	/**
	 * Reply message: a status code from the constants at the bottom of this interface, a
	 * timestamp, zero or more service responses, a request id, and correlation and next-server
	 * strings carried as fields 10 and 11.
	 */
	static final class TransactionResponse extends
			ExtendableMessageNano<TransactionResponse> {

		private static volatile TransactionResponse[] _emptyArray;
		public static TransactionResponse[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new TransactionResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		// optional int32 transaction_status = 1;
		public Integer transactionStatus;

		// optional uint64 timestamp_ms_epoch = 2;
		public Long timestampMsEpoch;

		// repeated ServiceResponse service_response = 3;
		public ResponseTypesProto.ServiceResponse[] serviceResponse;

		// optional uint64 request_id = 4;
		public Long requestId;

		// optional string correlation_id = 10;
		public String correlationId;

		// optional string next_server_address = 11;
		public String nextServerAddress;

		public TransactionResponse() {
			clear();
		}

		public TransactionResponse clear() {
			transactionStatus = null;
			timestampMsEpoch = null;
			// Uses the shared empty array rather than null so callers can iterate without a null
			// check; the write and size paths still accept null.
			serviceResponse = ResponseTypesProto.ServiceResponse.emptyArray();
			requestId = null;
			correlationId = null;
			nextServerAddress = null;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.transactionStatus != null) {
				output.writeInt32(1, this.transactionStatus);
			}
			if (this.timestampMsEpoch != null) {
				output.writeUInt64(2, this.timestampMsEpoch);
			}
			// Each non-null element becomes its own field-3 record; null elements are skipped, so
			// they are lost on a round trip.
			if (this.serviceResponse != null && this.serviceResponse.length > 0) {
				for (int i = 0; i < this.serviceResponse.length; i++) {
					ResponseTypesProto.ServiceResponse element = this.serviceResponse[i];
					if (element != null) {
						output.writeMessage(3, element);
					}
				}
			}
			if (this.requestId != null) {
				output.writeUInt64(4, this.requestId);
			}
			if (this.correlationId != null) {
				output.writeString(10, this.correlationId);
			}
			if (this.nextServerAddress != null) {
				output.writeString(11, this.nextServerAddress);
			}
			super.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// Starts from the size of any stored unknown fields.
			int size = super.getSerializedSize();
			if (this.transactionStatus != null) {
				size += CodedOutputByteBufferNano
						.computeInt32Size(1, this.transactionStatus);
			}
			if (this.timestampMsEpoch != null) {
				size += CodedOutputByteBufferNano
						.computeUInt64Size(2, this.timestampMsEpoch);
			}
			if (this.serviceResponse != null && this.serviceResponse.length > 0) {
				for (int i = 0; i < this.serviceResponse.length; i++) {
					ResponseTypesProto.ServiceResponse element = this.serviceResponse[i];
					if (element != null) {
						size += CodedOutputByteBufferNano
								.computeMessageSize(3, element);
					}
				}
			}
			if (this.requestId != null) {
				size += CodedOutputByteBufferNano.computeUInt64Size(4,
						this.requestId);
			}
			if (this.correlationId != null) {
				size += CodedOutputByteBufferNano.computeStringSize(10,
						this.correlationId);
			}
			if (this.nextServerAddress != null) {
				size += CodedOutputByteBufferNano.computeStringSize(11,
						this.nextServerAddress);
			}
			this.cachedSize = size;
			return size;
		}

		@Override
		public TransactionResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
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
				case 8: {
					// Only values 0 through 3, matching OK through TOO_MANY_SERVICE_REQUESTS, are
					// kept; any other value is consumed and dropped, leaving the previous status
					// in place.
					int value = input.readInt32();
					switch (value) {
					case 0:
						this.transactionStatus = value;
						break;
					case 1:
						this.transactionStatus = value;
						break;
					case 2:
						this.transactionStatus = value;
						break;
					case 3:
						this.transactionStatus = value;
						break;
					}
					break;
				}
				case 16:
					this.timestampMsEpoch = input.readUInt64();
					break;
				case 26: {
					// Counts how many field-3 records follow back to back, this one included,
					// without consuming them, so the array is resized once per run instead of once
					// per element.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 26);
					int i = this.serviceResponse == null ? 0
							: this.serviceResponse.length;
					// Example: with 2 elements already held and a run of 3, the new array has
					// length 5, the old 2 are copied in, the loop fills indexes 2 and 3, and the
					// final read fills index 4.
					ResponseTypesProto.ServiceResponse[] newArray = new ResponseTypesProto.ServiceResponse[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.serviceResponse, 0, newArray, 0,
								i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new ResponseTypesProto.ServiceResponse();
						input.readMessage(newArray[i]);
						// Consumes the repeated tag that precedes the next element of the run.
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = new ResponseTypesProto.ServiceResponse();
					// Leaving the tag after the run unread lets the outer loop's readTag dispatch
					// it normally.
					input.readMessage(newArray[i]);
					// Appending to the old contents means repeated records spread across the input
					// accumulate instead of overwriting each other.
					this.serviceResponse = newArray;
					break;
				}
				case 32:
					this.requestId = input.readUInt64();
					break;
				case 82:
					this.correlationId = input.readString();
					break;
				case 90:
					this.nextServerAddress = input.readString();
					break;
				}
			}
		}

		public static TransactionResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new TransactionResponse(), data);
		}

		public static TransactionResponse parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new TransactionResponse().mergeFrom(input);
		}
	}

	/**
	 * Request message: scalar fields 1 to 5 and 9 to 10, a repeated list of service requests as
	 * field 7, a nested context as field 8 and a nested Device as field 11; no field 6 is defined,
	 * so one on the wire is kept as unknown data.
	 */
	static final class TransactionRequest extends
			ExtendableMessageNano<TransactionRequest> {

		private static volatile TransactionRequest[] _emptyArray;
		public static TransactionRequest[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new TransactionRequest[0];
					}
				}
			}
			return _emptyArray;
		}

		// optional string transaction_key = 1;
		public String transactionKey;

		// optional uint32 client_type_id = 2;
		public Integer clientTypeId;

		// optional string app_version = 3;
		public String appVersion;

		// optional uint32 transaction_count = 4;
		public Integer transactionCount;

		// optional uint64 garmin_id = 5;
		public Long garminId;

		// repeated ServiceRequest service_request = 7;
		public RequestTypesProto.ServiceRequest[] serviceRequest;

		// optional TransactionContext transaction_context = 8;
		public RequestTypesProto.TransactionContext transactionContext;

		// optional uint32 transaction_timeout = 9;
		public Integer transactionTimeout;

		// optional string correlation_id = 10;
		public String correlationId;

		// optional Device device = 11;
		public Device device;

		public TransactionRequest() {
			clear();
		}

		public TransactionRequest clear() {
			transactionKey = null;
			clientTypeId = null;
			appVersion = null;
			transactionCount = null;
			garminId = null;
			serviceRequest = RequestTypesProto.ServiceRequest.emptyArray();
			transactionContext = null;
			transactionTimeout = null;
			correlationId = null;
			device = null;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.transactionKey != null) {
				output.writeString(1, this.transactionKey);
			}
			if (this.clientTypeId != null) {
				// uint32 values live in an Integer; a negative Integer is written as its unsigned
				// 32-bit pattern and reads back as the same negative int.
				output.writeUInt32(2, this.clientTypeId);
			}
			if (this.appVersion != null) {
				output.writeString(3, this.appVersion);
			}
			if (this.transactionCount != null) {
				output.writeUInt32(4, this.transactionCount);
			}
			if (this.garminId != null) {
				output.writeUInt64(5, this.garminId);
			}
			if (this.serviceRequest != null && this.serviceRequest.length > 0) {
				for (int i = 0; i < this.serviceRequest.length; i++) {
					RequestTypesProto.ServiceRequest element = this.serviceRequest[i];
					if (element != null) {
						output.writeMessage(7, element);
					}
				}
			}
			if (this.transactionContext != null) {
				// Nested messages are written with a length prefix taken from their cached size,
				// which this class's getSerializedSize refreshes through computeMessageSize.
				output.writeMessage(8, this.transactionContext);
			}
			if (this.transactionTimeout != null) {
				output.writeUInt32(9, this.transactionTimeout);
			}
			if (this.correlationId != null) {
				output.writeString(10, this.correlationId);
			}
			if (this.device != null) {
				output.writeMessage(11, this.device);
			}
			super.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// Must mirror writeTo field by field, or the cached length prefix given to a parent
			// will disagree with the bytes actually written.
			int size = super.getSerializedSize();
			if (this.transactionKey != null) {
				size += CodedOutputByteBufferNano.computeStringSize(1,
						this.transactionKey);
			}
			if (this.clientTypeId != null) {
				size += CodedOutputByteBufferNano.computeUInt32Size(2,
						this.clientTypeId);
			}
			if (this.appVersion != null) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						this.appVersion);
			}
			if (this.transactionCount != null) {
				size += CodedOutputByteBufferNano.computeUInt32Size(4,
						this.transactionCount);
			}
			if (this.garminId != null) {
				size += CodedOutputByteBufferNano
						.computeUInt64Size(5, this.garminId);
			}
			if (this.serviceRequest != null && this.serviceRequest.length > 0) {
				for (int i = 0; i < this.serviceRequest.length; i++) {
					RequestTypesProto.ServiceRequest element = this.serviceRequest[i];
					if (element != null) {
						size += CodedOutputByteBufferNano
								.computeMessageSize(7, element);
					}
				}
			}
			if (this.transactionContext != null) {
				size += CodedOutputByteBufferNano
						.computeMessageSize(8, this.transactionContext);
			}
			if (this.transactionTimeout != null) {
				size += CodedOutputByteBufferNano
						.computeUInt32Size(9, this.transactionTimeout);
			}
			if (this.correlationId != null) {
				size += CodedOutputByteBufferNano
						.computeStringSize(10, this.correlationId);
			}
			if (this.device != null) {
				size += CodedOutputByteBufferNano
						.computeMessageSize(11, this.device);
			}
			this.cachedSize = size;
			return size;
		}

		@Override
		public TransactionRequest mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			// Tags handled here: 40 is field 5 varint, 58 field 7 length-delimited, 66 field 8
			// length-delimited, 72 field 9 varint, 90 field 11 length-delimited.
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
				case 10:
					this.transactionKey = input.readString();
					break;
				case 16:
					this.clientTypeId = input.readUInt32();
					break;
				case 26:
					this.appVersion = input.readString();
					break;
				case 32:
					this.transactionCount = input.readUInt32();
					break;
				case 40:
					this.garminId = input.readUInt64();
					break;
				case 58: {
					// Same run-based growth as the response's repeated field, here for tag 58.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 58);
					int i = this.serviceRequest == null ? 0
							: this.serviceRequest.length;
					RequestTypesProto.ServiceRequest[] newArray = new RequestTypesProto.ServiceRequest[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.serviceRequest, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new RequestTypesProto.ServiceRequest();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = new RequestTypesProto.ServiceRequest();
					input.readMessage(newArray[i]);
					this.serviceRequest = newArray;
					break;
				}
				case 66:
					// A second field-8 record merges into the existing context instead of
					// replacing it, as protobuf merge rules require for singular messages.
					if (this.transactionContext == null) {
						this.transactionContext = new RequestTypesProto.TransactionContext();
					}
					input.readMessage(this.transactionContext);
					break;
				case 72:
					this.transactionTimeout = input.readUInt32();
					break;
				case 82:
					this.correlationId = input.readString();
					break;
				case 90:
					// Likewise, repeated Device records merge into one instance; clear() must be
					// called first to parse a fresh device.
					if (this.device == null) {
						this.device = new Device();
					}
					input.readMessage(this.device);
					break;
				}
			}
		}

		public static TransactionRequest parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			// Throws InvalidProtocolBufferNanoException on malformed bytes instead of returning a
			// partly filled request.
			return MessageNano.mergeFrom(new TransactionRequest(), data);
		}

		public static TransactionRequest parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new TransactionRequest().mergeFrom(input);
		}
	}


  /**
   * Status codes for TransactionResponse.transactionStatus; its mergeFrom keeps only these four
   * values, 0 through 3.
   */
  public static final int OK = 0;
  public static final int AUTHENTICATION_FAILURE = 1;
  public static final int MESSAGE_FORMAT_FAILURE = 2;
  public static final int TOO_MANY_SERVICE_REQUESTS = 3;

}
