/*
 * Turns DuplicateParameters into a key-value map, sends it through a Retrofit ReceiptRemoteService
 * call and returns the parsed reply. The call runs synchronously on the calling thread, so execute
 * blocks until a reply or a failure arrives. An HTTP error, an empty body or a thrown exception is
 * each logged and answered with the shared EMPTY response, so callers never receive null.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** Duplicate search service interface implementation. */
public final class DuplicateSearchServiceImpl implements DuplicateSearchService {

  private static final String TAG = "DuplicateSearchServiceImpl";

  /**
   * One shared instance returned on every failure path. Its duplicate flag is false, so both id
   * helpers on it yield null.
   */
  private static final DuplicateSearchResponse EMPTY = new DuplicateSearchResponse();

  /** Assembles parameters for http request. */
  @NonNull
  private Map<String, String> parameters(@NonNull final DuplicateParameters parameters) {
    // Null or empty strings are left out entirely, while total and product_count are always put.
    // The smallest possible map is therefore {total=0.0, product_count=0}.
    final Map<String, String> map = new HashMap<>();

    final String barcode = parameters.barcode();
    if (!Utility.isNullOrEmpty(barcode)) {
      map.put("barcode", barcode);
    }

    final String phoneNumber = parameters.phoneNumber();
    if (!Utility.isNullOrEmpty(phoneNumber)) {
      map.put("phone_number", phoneNumber);
    }

    map.put("total", String.valueOf(parameters.total()));

    final String last4CreditCard = parameters.last4CreditCard();
    if (!Utility.isNullOrEmpty(last4CreditCard)) {
      map.put("last_4_cc", last4CreditCard);
    }

    final String time = parameters.time();
    if (!Utility.isNullOrEmpty(time)) {
      // The request key here is purchased_time_hh_mm, which differs from the purchased_time_string
      // key Gson uses for DuplicateParameters.
      map.put("purchased_time_hh_mm", time);
    }

    final String transactionId = parameters.transactionId();
    if (!Utility.isNullOrEmpty(transactionId)) {
      map.put("transaction_id", transactionId);
    }

    final String cashierId = parameters.cashierId();
    if (!Utility.isNullOrEmpty(cashierId)) {
      map.put("cashier_id", cashierId);
    }

    final String merchantName = parameters.merchantName();
    if (!Utility.isNullOrEmpty(merchantName)) {
      map.put("merchant_name", merchantName);
    }

    final String registerId = parameters.registerId();
    if (!Utility.isNullOrEmpty(registerId)) {
      map.put("register_id", registerId);
    }

    map.put("product_count", String.valueOf(parameters.productCount()));

    final String date = parameters.date();
    if (!Utility.isNullOrEmpty(date)) {
      map.put("purchased_date", date);
    }

    return map;
  }

  @NonNull
  @Override
  public DuplicateSearchResponse execute(@NonNull final DuplicateParameters parameters) {
    try {
      // A new remote service is created on each execute call.
      final ReceiptRemoteService service =
          ServiceGenerator.createShortService(ReceiptRemoteService.class);
      final Call<DuplicateSearchResponse> call = service.duplicateSearch(parameters(parameters));
      final Response<DuplicateSearchResponse> response = call.execute();

      if (response.isSuccessful()) {
        final DuplicateSearchResponse body = response.body();
        if (body != null) {
          Logger.d(TAG, body.toString());
          return body;
        }
      } else {
        // On a non-2xx status, the error body is logged and control falls through to EMPTY.
        Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
      }
    } catch (final Exception e) {
      Logger.e(TAG, e.toString());
    }

    return EMPTY;
  }
}
