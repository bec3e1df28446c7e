package com.garmin.android.framework.garminonline.query.proto;

import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.garminonline.query.QueryParams;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.List;

/**
 * This is the main contribution point when creating custom business logic for interaction with a query to the
 * GCS webservice
 */
public interface ProtoBufDelegate<T> extends QueryParams
{
   /**
    * Runs before the base query starts; see ProtoBufQuery.performQuery.
    */
   public void performQuery() throws QueryException;

   /**
    * Each request becomes one service request in the transaction, sent in list order.
    */
   public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException;

   /**
    * Called only when the transaction status is not 1 and the response array is present.
    */
   public T translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException;
}
