/*
 * Runs a query to the web service as a protocol buffer transaction by filling in the hooks of
 * AbstractQuery. prepare wraps the delegate's service requests in one transaction request and
 * writes it to the connection. setProtocolRequestProperties sets the headers and the POST method,
 * and handleResults parses the reply and passes its service responses to the delegate's translate
 * to produce the result of type T. The delegate supplies everything specific to one kind of query,
 * so the wrapping and unwrapping here stay the same across queries.
 */
package com.garmin.android.framework.garminonline.query.proto;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.AbstractQuery;
import com.garmin.android.framework.garminonline.query.InvalidResponseException;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.garminonline.query.TransactionProperties;
import com.garmin.android.framework.garminonline.query.TransactionStatusException;
import com.garmin.android.framework.util.io.IOAssistant;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.TransactionProto;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProtoBufQuery<T> extends AbstractQuery<T>
{
   public static final String CONTENT_TYPE_BASIC = "basic";
   public static final String CONTENT_TYPE_ESCAPE_SIMPLE = "escape-simple";

   /**
    * The same object the superclass gets as its query parameters, since ProtoBufDelegate extends
    * QueryParams; it is kept here with its narrower type so prepare, translate and performQuery
    * can be reached.
    */
   final ProtoBufDelegate<T> mDelegate;

   static final String LOG_TAG = "GcsQuery";

   public ProtoBufQuery(Context context, ProtoBufDelegate<T> delegate)
   {
      super(context, delegate);
      this.mDelegate = delegate;
   }

   @Override
   public T performQuery() throws QueryException
   {
      // The delegate's hook runs before the superclass query, so whatever it does is finished
      // before the request is built; AbstractProtoBufDelegate leaves this hook empty.
      mDelegate.performQuery();
      return super.performQuery();
   }

   @Override
   protected void prepare(OutputStream os, TransactionProperties properties) throws QueryException
   {
      try
      {
         final TransactionProto.TransactionRequest transactionRequest = new TransactionProto.TransactionRequest();
         // Client type, Garmin id and transaction key are only sent when authentication is
         // enabled; otherwise the request carries only the service requests.
         if (isAuthenticationEnabled())
         {
            transactionRequest.clientTypeId = Integer.valueOf(properties.mClientTypeId);
            // A null or empty id is left unset; any other value must be a decimal number, because
            // Long.parseLong throws NumberFormatException, which the IOException handler below
            // does not catch.
            if (properties.mGarminId != null && properties.mGarminId.length() != 0)
               transactionRequest.garminId = Long.parseLong(properties.mGarminId);
            // Count and key are sent together, and only when a key is present and the query asks
            // for one.
            if (properties.mTransactionKey != null && isTransactionKeyRequired())
            {
               transactionRequest.transactionCount = properties.mTransactionCount;
               transactionRequest.transactionKey = properties.mTransactionKey;
            }
         }
         final List<RequestTypesProto.ServiceRequest> serviceReqList = mDelegate.prepare();
         // The delegate's list is copied into the array field of the generated message; an empty
         // list sends a transaction with no service requests.
         transactionRequest.serviceRequest = serviceReqList.toArray(new RequestTypesProto.ServiceRequest[serviceReqList
               .size()]);

         final byte[] arr = MessageNano.toByteArray(transactionRequest);
         os.write(arr);
         os.flush();
      }
      catch (final IOException e)
      {
         // A failure while writing is reported with the same code as an unreadable response.
         throw new InvalidResponseException(InvalidResponseException.INVALID_RESPONSE_VALUE);
      }
   }

   @Override
   protected void setProtocolRequestProperties(AbstractQuery.OutputConnection connection,
         TransactionProperties properties) throws QueryException
   {
      connection.setRequestProperty("protocol", "proto");
      // Unauthenticated requests identify themselves with the appid header instead of the client
      // fields written in prepare.
      if (!isAuthenticationEnabled())
         connection.setRequestProperty("appid", "YOUR_APP_ID");
      connection.setRequestMethod("POST");
   }

   @Override
   protected T handleResults(InputStream results, AbstractQuery.InputConnection connection) throws QueryException
   {
      try
      {
         // read the server response
         final byte[] responseByteArray = IOAssistant.readByteArray(results);

         // create the transaction response object from the byte array
         final TransactionProto.TransactionResponse transactionResponse = new TransactionProto.TransactionResponse();
         // The whole body is read into memory before parsing. A body that does not parse raises an
         // IOException, reported below as InvalidResponseException(INVALID_RESPONSE_VALUE).
         MessageNano.mergeFrom(transactionResponse, responseByteArray);

         // a transaction status of 1 is treated as a failed transaction
         if (transactionResponse.transactionStatus != null && 1 == transactionResponse.transactionStatus.intValue())
         {
            // Once the status marks failure, the service responses in the reply are not examined.
            throw new TransactionStatusException(999);
         }

         if (transactionResponse.serviceResponse == null)
         {
            // data exception
            throw new InvalidResponseException(InvalidResponseException.INVALID_RESPONSE_VALUE);
         }

         final ArrayList<ResponseTypesProto.ServiceResponse> responseList = new ArrayList<>();
         // Copied into a list because translate takes a List; the delegate then decides how many
         // responses it accepts, for example through ProtoBufUtils.getSingleServiceResponse.
         for (final ResponseTypesProto.ServiceResponse serviceResponse : transactionResponse.serviceResponse)
            responseList.add(serviceResponse);

         return mDelegate.translate(responseList);
      }
      catch (final IOException e)
      {
         throw new InvalidResponseException(InvalidResponseException.INVALID_RESPONSE_VALUE);
      }
   }
}
