package com.microblink;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.receipt.SummaryMediaResponse;
import com.microblink.internal.services.receipt.SummaryResponse;

import java.io.File;
import java.util.List;

/**
 * This class specifies a type for interacting with network communications regarding both
 * {@link Receipt} summaries and receipt images.
 */
final class SummaryRepository {

  /**
   * Type for executing network calls to generate the {@link Receipt} instance
   */
  private SummaryService service;

  /**
   * Constructs the {@link SummaryRepository} using the default {@link SummaryService} type
   */
  SummaryRepository() {
    // The default constructor wires in SummaryServiceImpl. Any other service can only be supplied
    // through the private constructor.
    this(new SummaryServiceImpl());
  }

  /**
   * Constructs the {@link SummaryRepository} using the given {@link SummaryService}
   *
   * @param service Interacts with the receipt endpoint to generate a {@link Receipt}
   */
  private SummaryRepository(@NonNull SummaryService service) {
    this.service = service;
  }

  /**
   * Requests the receipt summary for the given stats, receipt and merchant.
   *
   * @param stats the stats produced during image analysis
   * @param receipt the receipt with information found during image analysis
   * @param merchant result containing information about which of the merchants in the predefined
   * list has been found on the captured receipt
   * @param callback returns the {@link SummaryResponse} and is completed upon the server
   * responding with valid data - fails silently and returns {@link
   * SummaryServiceImpl#EMPTY_SUMMARY} upon failure
   * @return returns the instance of {@link SummaryRepository} for chaining calls
   */
  final SummaryRepository summary(@NonNull SummaryStats stats, @NonNull Receipt receipt,
      @Nullable MerchantResult merchant, @NonNull final OnCompleteListener<SummaryResponse> callback) {
    // The response is passed to the callback unchanged, whenever the service reports it. This
    // method returns before that happens if the service answers asynchronously. With
    // SummaryServiceImpl the callback is always called, and it receives EMPTY_SUMMARY on failure.
    this.service.summary(stats, receipt, merchant, new OnCompleteListener<SummaryResponse>() {
      @Override public void onComplete(@NonNull SummaryResponse response) {
        callback.onComplete(response);
      }
    });

    return this;
  }

  /**
   * Uploads each {@link File} matching the key to the receipt images endpoint.
   *
   * @param files list of files to be uploaded - this will be the subset segmented from the image
   * frames captured during the scan
   * @param key association key used to match segmented images to the receipt they belong to
   * @param callback returns the {@link SummaryMediaResponse} object request and is completed upon
   * the server responding with valid data - fails silently and returns an empty response upon
   * failure
   * @return returns the instance of {@link SummaryRepository} for chaining calls
   */
  final SummaryRepository upload(@NonNull List<File> files, @NonNull String key,
      @NonNull final OnCompleteListener<SummaryMediaResponse> callback) {
    // With SummaryServiceImpl, the upload runs on the calling thread. The callback may be called
    // zero times when no file matches the key, or more than once when individual files throw.
    this.service.uploadImages(files, key, new OnCompleteListener<SummaryMediaResponse>() {
      @Override public void onComplete(@NonNull SummaryMediaResponse response) {
        callback.onComplete(response);
      }
    });

    return this;
  }
}
