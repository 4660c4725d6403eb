package com.microblink;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.receipt.ReceiptService;
import com.microblink.internal.services.receipt.SummaryMediaResponse;
import com.microblink.internal.services.receipt.SummaryResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class specifies a type for interacting with network communications regarding both {@link
 * Receipt} summaries and receipt images.
 */
public final class SummaryServiceImpl implements SummaryService {

  /**
   * Class's TAG that's used by the logger.
   */
  private static final String TAG = "SummaryServiceImpl";

  /**
   * Empty Summary Response
   */
  static final SummaryResponse EMPTY_SUMMARY = new SummaryResponse();

  /**
   * Empty Summary Image Response
   */
  private static final SummaryMediaResponse EMPTY_SUMMARY_IMAGE = new SummaryMediaResponse();

  /**
   * Requests the receipt summary for the given stats, receipt and merchant.
   *
   * @param stats the stats produced during image analysis
   * @param receipt the receipt with information found during image analysis
   * @param callback returns the {@link SummaryResponse} and is completed upon the server
   * responding with valid data - fails silently and returns {@link #EMPTY_SUMMARY} upon failure
   */
  @Override
  public final void summary(@NonNull SummaryStats stats, @NonNull Receipt receipt, @Nullable MerchantResult merchant,
      @NonNull final OnCompleteListener<SummaryResponse> callback) {
    // Failures that occur before the request is enqueued are also reported as EMPTY_SUMMARY. The
    // callback is called exactly once on every path.
    try {
      Map<String, String> parameters = SummaryUtils.parameters(stats, receipt, merchant);

      // generate the receipt service instance
      ServiceGenerator.createService(ReceiptService.class)
          // make the summary request
          .summary(parameters)
          // asynchronously enqueue the summary call
          .enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
              // Both an HTTP error and a successful response with no body are reported as
              // EMPTY_SUMMARY. The callback never receives null.
              SummaryResponse response1 = null;

              // if the network call is successful notify the listener
              if (response.isSuccessful()) {
                response1 = response.body();
              } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
              }

              callback.onComplete(response1 == null ? EMPTY_SUMMARY : response1);
            }

            @Override public void onFailure(Call<SummaryResponse> call, Throwable t) {
              Logger.e(TAG, t.getMessage());
              callback.onComplete(EMPTY_SUMMARY);
            }
          });
    } catch (Exception e) {
      Logger.e(TAG, e.toString());

      // return the default mobile generated summary: EMPTY_SUMMARY
      callback.onComplete(EMPTY_SUMMARY);
    }
  }

  /**
   * Uploads each {@link File} matching the key to the receipt images endpoint.
   *
   * @param files list of files to be uploaded - this will be the subset segmented from the image
   * frames captured during the scan
   * @param key association key used to match segmented images to the receipt they belong to
   * @param callback returns the {@link SummaryMediaResponse} object request and is completed upon
   * the server responding with valid data - fails silently and returns {@link #EMPTY_SUMMARY_IMAGE}
   * upon failure
   */
  @Override
  public final void uploadImages(@NonNull List<File> files, @NonNull String key,
      @NonNull OnCompleteListener<SummaryMediaResponse> callback) {
    int successCount = 0;
    int failCount = 0;

    // filter images to only include those with a key matching the receipt in processing
    files = this.filter(files, key);

    // When no files match the key, the method returns without calling the callback at all.
    if (Utility.isNullOrEmpty(files)) return;

    final int total = files.size();
    SummaryMediaResponse summaryMediaResponse = null;

    // execute() blocks, so the uploads run one after another on the calling thread.
    for (int i = 0; i < total; i++) {
      try {
        // get file for data collection
        File file = files.get(i);

        // Null entries are skipped and counted as neither a success nor a failure.
        if (file == null) continue;

        // generate the report for the file data
        MultipartBody.Part fileBodyPart = MultipartBody.Part
            .createFormData("receipt_images[image]", file.getName(),
                RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, file));

        // 1-based position of the image in the upload
        RequestBody position =
            RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Integer.toString(i + 1));

        // image transformation, always zero
        RequestBody transformation =
            RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Float.toString(0));

        // the key should be the receipt id
        RequestBody key2 = RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, key);

        // generate multi media request to upload image to the receipt service
        Response<SummaryMediaResponse> response =
            ServiceGenerator.createService(ReceiptService.class)
                .uploadImages("https://licensing.receipts.example/api/receipt_images", fileBodyPart,
                    position, transformation, key2)
                .execute();

        // A response is sent only when successes plus failures reach total. For example, with 3
        // files where 2 succeed and 1 fails, there is one callback after the third. That callback
        // reflects only the last request: if it fails, the result is EMPTY_SUMMARY_IMAGE even when
        // earlier uploads succeeded.
        if (response.isSuccessful()) {
          // retrieve and cache response
          summaryMediaResponse = response.body();
          if (summaryMediaResponse != null) {
            Logger.d(TAG, summaryMediaResponse.toString());
          }

          // increment success count
          successCount++;

          // do nothing and continue to wait for responses until all have returned
          if (successCount + failCount < total) continue;

          // debug log finished upload
          Logger.d(TAG, "upload images success count: "
              + successCount
              + " failed count: "
              + failCount
              + " receipt id: "
              + key);

          // fall back to the empty response when the body is missing
          if (summaryMediaResponse == null) {
            summaryMediaResponse = EMPTY_SUMMARY_IMAGE;
          }
        } else {
          Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));

          // increment failure count
          failCount++;

          // do nothing and continue to wait for responses until all have returned
          if (successCount + failCount < total) continue;

          // log failure - the response failed and upload completed
          Logger.e(TAG, "upload images failed count: "
              + failCount
              + " success count: "
              + successCount
              + " receipt id: "
              + key);

          // return with empty image response
          summaryMediaResponse = EMPTY_SUMMARY_IMAGE;
        }

        // return with success and data or failure and empty data
        callback.onComplete(summaryMediaResponse);
      } catch (Exception e) {
        // An exception counts the file as a failure and the loop moves on. Once every file has
        // returned, EMPTY_SUMMARY_IMAGE is reported.
        Logger.e(TAG, e.toString());

        // increment failure count
        failCount++;

        // do nothing and continue to wait for responses until all have returned
        if (successCount + failCount < total) continue;

        // pass default mobile generated media response EMPTY_SUMMARY_IMAGE
        callback.onComplete(EMPTY_SUMMARY_IMAGE);
      }
    }
  }

  /**
   * Keeps only the files that contain the given key.
   *
   * @param files list of {@link File} to filter
   */
  @NonNull
  private List<File> filter(@NonNull List<File> files, @NonNull String key) {
    // Files whose key check throws are logged and dropped. The files that are kept stay in their
    // original order.
    List<File> list = new ArrayList<>();

    for (File file : files) {
      try {
        // keep only cached files that contain the current receipt's key
        if (DiskUtils.containsId(file, key)) {
          list.add(file);
        }
      } catch (Exception e) {
        Logger.e(TAG, e.toString());
      }
    }

    return list;
  }
}
