package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import java.util.List;

/**
 Shared behavior of accounts that can be paid through a payments company.
 */
public interface PaymentsAccount {
    /**
     * In BillerAccount, the company-facing getters delegate to its biller and can throw
     * DaoException when detached.
     */
    Long getId();
    String getHomepageUrl();
    String getCustomerServiceUrl();
    String getForgotPasswordUrl();
    Uri getLogoUri();
    String getName();
    List<FormData> getCredentials();
    List<FormData> getExtraFormData();
    List<FormData> getCredentialUserData();
    PaymentsCompany getPaymentsCompany();
}
