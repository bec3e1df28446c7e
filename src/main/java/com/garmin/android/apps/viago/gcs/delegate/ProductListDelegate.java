/*
 * Asks the mobile app store service for its product list and unwraps the answer. prepare nests a
 * ProductListRequest inside a MobileAppStoreRequest inside a single ServiceRequest. translate
 * reads back only the first service response. The request carries the current locale's languages,
 * the inherited image resolution and, when known, the current location.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class ProductListDelegate extends BaseProtoBufDelegate<Auth.ProductListResponse> {

    public ProductListDelegate(Context context) {
        super(context);
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        // The request tree is built inside out: the product list request goes into the app store
        // request, which goes into the service request.
        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        Auth.MobileAppStoreRequest mobile = new Auth.MobileAppStoreRequest();
        Auth.ProductListRequest productListRequest = createProductListRequestBuilder();
        mobile.productListRequest = productListRequest;
        serviceRequest.mobileAppStoreRequest = mobile;
        List<RequestTypesProto.ServiceRequest> requests = new ArrayList<>();
        requests.add(serviceRequest);
        return requests;
    }

    @Override
    public Auth.ProductListResponse translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        // The base translate runs first on the raw list, before any field is read.
        super.translate(response);
        // Only index 0 is read; a null or empty list, or a first entry without an app store
        // response, gives null.
        if (response != null && response.size() > 0) {
            ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
            if (serviceResponse.mobileAppStoreResponse != null) {
                return serviceResponse.mobileAppStoreResponse.productListResponse;
            }
        }
        return null;
    }

    /**
     * Fills the product list request; location is left unset when GcsHelper cannot supply one.
     */
    private Auth.ProductListRequest createProductListRequestBuilder() {
        Auth.ProductListRequest authProductListRequest = new Auth.ProductListRequest();
        authProductListRequest.language = ProtoConvertor.convertCurrentLocaleToLanguages();
        authProductListRequest.resolution = getImageResolution();
        DataTypesProto.ScPoint location = GcsHelper.getCurrentLocation(mContext);
        if (location != null) {
            authProductListRequest.location = location;
        }
        // Both flags are set unconditionally so the listing also includes the free offers tied to
        // marketing opt-in and to activation.
        authProductListRequest.includeFreeWithMarketingOptinOffers = true;
        authProductListRequest.includeFreeWithActivationOffers = true;
        return authProductListRequest;
    }
}
