/*
 * Copies OCR output into the Receipt given at construction, one field at a time, and returns null
 * because its only effect is on that receipt. Prices are set only when the threshold check returns
 * nonzero, text fields only when they are non-empty, and the banner id only when it is not -1.
 * Absent values therefore leave earlier receipt values untouched. The exceptions are payments,
 * which are always cleared first, and the merchant name, which is always overwritten.
 */
package com.microblink;

import com.microblink.core.DateTime;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.internal.OcrDateMapper;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPaymentMethodMapper;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.Utility;

import java.util.List;

final class OcrResultsMapper implements EntityMapper<Void, OcrResult> {

  @NonNull
  private Receipt receipt;

  OcrResultsMapper(@NonNull Receipt receipt) {
    this.receipt = receipt;
  }

  @Nullable @Override public final Void transform(@NonNull OcrResult ocrResult) {
    // A null date leaves the receipt's existing purchase date in place.
    DateTime dateTime = new OcrDateMapper().transform(ocrResult);

    if (dateTime != null) {
      receipt.purchaseDateTime(dateTime);
    }

    // The threshold result only decides whether the total is set; the raw total, not the checked
    // value, is what gets stored.
    if (Utility.checkMinPriceThreshold(ocrResult.total) != 0.0F) {
      receipt.total(
          TypeValueUtils.valueOf(ocrResult.total, ocrResult.totalConfidence));
    }

    if (Utility.checkMinPriceThreshold(ocrResult.subTotal) != 0.0F) {
      receipt.subTotal(TypeValueUtils.valueOf(ocrResult.subTotal,
          ocrResult.subTotalConfidence));
    }

    if (Utility.checkMinPriceThreshold(ocrResult.taxes) != 0.0F) {
      receipt.taxes(
          TypeValueUtils.valueOf(ocrResult.taxes, ocrResult.taxesConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.cashier)) {
      receipt.cashier(TypeValueUtils.valueOf(ocrResult.cashier, ocrResult.cashierConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.transaction)) {
      receipt.transaction(
          TypeValueUtils.valueOf(ocrResult.transaction, ocrResult.transactionConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.register)) {
      receipt.register(TypeValueUtils.valueOf(ocrResult.register, ocrResult.registerConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.store)) {
      receipt.storeNumber(TypeValueUtils.valueOf(ocrResult.store, ocrResult.storeConfidence));
    }

    // Payments are cleared before the null check, so a result without payment methods leaves the
    // receipt with no payments rather than the old ones.
    receipt.clearPayments();

    if (ocrResult.paymentMethods != null) {
      List<OcrPaymentMethod> paymentMethods =
          new OcrPaymentMethodMapper().transform(ocrResult.paymentMethods);

      // The mapper may return an empty list, in which case nothing is added after the clear.
      if (!Utility.isNullOrEmpty(paymentMethods)) {
        receipt.addPayments(paymentMethods);
      }
    }

    if (!Utility.isNullOrEmpty(ocrResult.street)) {
      receipt.storeAddress(TypeValueUtils.valueOf(ocrResult.street, ocrResult.streetConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.city)) {
      receipt.storeCity(TypeValueUtils.valueOf(ocrResult.city, ocrResult.cityConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.state)) {
      receipt.storeState(TypeValueUtils.valueOf(ocrResult.state, ocrResult.stateConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.zip)) {
      receipt.storeZip(TypeValueUtils.valueOf(ocrResult.zip, ocrResult.zipConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.taxId)) {
      receipt.taxId(TypeValueUtils.valueOf(ocrResult.taxId, ocrResult.taxIdConfidence));
    }

    if (!Utility.isNullOrEmpty(ocrResult.mall)) {
      receipt.mallName(TypeValueUtils.valueOf(ocrResult.mall, ocrResult.mallConfidence));
    }

    // A value of -1 here marks no detected banner.
    if (ocrResult.detectedBannerId() != -1) {
      receipt.detectedBannerId(ocrResult.detectedBannerId());
    }

    // Unlike the other fields, this runs without any check, so every call replaces the merchant
    // name.
    receipt.merchantName(TypeValueUtils.valueOf(ocrResult.merchantMatchName));

    OcrPhone[] phones = ocrResult.phones;

    // When there are no phones, the receipt's existing store phone is kept.
    if (phones != null) {
      receipt.storePhone(new OcrPhoneMapper().transform(phones));
    }

    // The declared output type is Void, so null is the only possible return value.
    return null;
  }
}
