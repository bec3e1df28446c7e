/*
 * Sends a promo code to the product activation service and returns the matching promo code
 * response. The code is stored at construction. prepare nests it in a PromoCodeRequest, then a
 * ProductActivationRequest, then one ServiceRequest. translate unwraps the first service response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.ProductActivationProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class PromoCodeDelegate extends BaseProtoBufDelegate<ProductActivationProto.PromoCodeResponse> {

    /**
     * The code is sent as given; it is not trimmed or checked here.
     */
    private String mPromoCode;

    public PromoCodeDelegate(Context context, String promoCode) {
        super(context);
        mPromoCode = promoCode;
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        final RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        final ProductActivationProto.ProductActivationRequest request = new ProductActivationProto.ProductActivationRequest();
        final ProductActivationProto.PromoCodeRequest promoCodeRequest = new ProductActivationProto.PromoCodeRequest();
        promoCodeRequest.promoCode = mPromoCode;
        request.promoCodeRequest = promoCodeRequest;
        serviceRequest.productActivationRequest = request;

        // The query framework takes a list, but this delegate always sends exactly one request.
        final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
        requests.add(serviceRequest);

        return requests;
    }

    @Override
    public ProductActivationProto.PromoCodeResponse translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        // The base translate is called before the list is inspected.
        super.translate(response);

        // An empty list gives no service response, and translate then returns null instead of
        // indexing into it.
        ResponseTypesProto.ServiceResponse servResp = (response.size() > 0) ? response.get(0) : null;
        // Null is also returned when the first response has no productActivationResponse.
        return (servResp != null && servResp.productActivationResponse != null) ? servResp.productActivationResponse.promoCodeResponse
                : null;
    }
}
