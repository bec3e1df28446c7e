/*
 * Builds a weather conditions request for one place over a number of days and returns the weather
 * response from the reply. ProtoConvertor turns the place into a point, the default locale
 * supplies an optional language, and the temperature unit is fixed. prepare returns the single
 * ServiceRequest in a list, and translate takes the weather part of the first response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.WeatherProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherDelegate extends BaseProtoBufDelegate<WeatherProto.WeatherResponse> {
    private Place mPlace;
    /**
     * Copied into numDays unchanged, with no range check.
     */
    private int mNumDays;

    public WeatherDelegate(Context context, Place place, int numDays) {
        super(context);
        mPlace = place;
        mNumDays = numDays;
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        WeatherProto.WeatherRequest weatherBuilder = new WeatherProto.WeatherRequest();

        WeatherProto.ConditionsRequest conditionsBuilder = new WeatherProto.ConditionsRequest();
        // The place is converted each time prepare runs, not in the constructor.
        conditionsBuilder.position = ProtoConvertor.convertDaoPlaceToScPoint(mPlace);
        conditionsBuilder.numDays = mNumDays;

        // Specify the language if it is available
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // A language block is attached only when the default locale has a language code; for
        // example, a locale with language "fr" and country "CA" sends "fr" and "CA". If the
        // language is set but the country is empty, the country is sent as "".
        if (!TextUtils.isEmpty(language)) {
            DataTypesProto.Language langBuilder = new DataTypesProto.Language();
            langBuilder.languageCode = locale.getLanguage();
            langBuilder.countryCode = locale.getCountry();
            conditionsBuilder.language = langBuilder;
        }
        // The same temperature unit value is sent on every request, whatever the locale.
        conditionsBuilder.tempUnit = 1;
        
        weatherBuilder.conditions = conditionsBuilder;

        serviceRequest.weatherRequest = weatherBuilder;
        List<RequestTypesProto.ServiceRequest> requestList = new ArrayList<RequestTypesProto.ServiceRequest>();
        requestList.add(serviceRequest);
        return requestList;
    }

    @Override
    public WeatherProto.WeatherResponse translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        super.translate(response);
        WeatherProto.WeatherResponse weatherResponse = null;
        // A null or empty list gives null; otherwise the first response's weather part is returned
        // directly, which is null when the reply has none.
        if ((response != null) && (response.size() > 0)) {
            ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
            weatherResponse = serviceResponse.weatherResponse;
        }
        return weatherResponse;
    }
}
