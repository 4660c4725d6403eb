/*
 * Holds a bank row's columns as nullable fields and exposes them through PaymentsCompany.
 * credentialsJson is the stored form, and the credentials list is a parsed cache of it. Reading
 * credentials parses the JSON at most once, and the two credential setters keep the cache and the
 * JSON in step. Status and logo are converted from their strings on each call.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import java.util.List;

/**
 * Bank record of the BANK table, loaded for a BankAccount through BankDao. Credentials are parsed
 * lazily from credentialsJson.
 */
public class Bank implements PaymentsCompany {

    private Long id;
    private String name;
    private String uniqueName;
    private Boolean hasTwoFactor;
    private String logoUrl;
    private String homepageUrl;
    private String customerServiceUrl;
    private String forgotPasswordUrl;
    private String status;
    private String statusMessage;
    private String credentialsJson;

    /**
     * This is the parsed form of credentialsJson. It is null until first read or after the JSON
     * changes.
     */
    private List<FormData> credentials;

    public Bank() {
    }

    /**
     * Leaves every field other than the id null.
     */
    public Bank(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the BANK column order, matching how BankDao.readEntity passes them.
     */
    public Bank(Long id, String name, String uniqueName, Boolean hasTwoFactor,
            String logoUrl, String homepageUrl, String customerServiceUrl, String forgotPasswordUrl,
            String status, String statusMessage, String credentialsJson) {
        this.id = id;
        this.name = name;
        this.uniqueName = uniqueName;
        this.hasTwoFactor = hasTwoFactor;
        this.logoUrl = logoUrl;
        this.homepageUrl = homepageUrl;
        this.customerServiceUrl = customerServiceUrl;
        this.forgotPasswordUrl = forgotPasswordUrl;
        this.status = status;
        this.statusMessage = statusMessage;
        this.credentialsJson = credentialsJson;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public Boolean getHasTwoFactor() {
        return hasTwoFactor;
    }

    public void setHasTwoFactor(Boolean hasTwoFactor) {
        this.hasTwoFactor = hasTwoFactor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    @Override
    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    @Override
    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getCredentialsJson() {
        return credentialsJson;
    }

    public void setCredentialsJson(String credentialsJson) {
        this.credentialsJson = credentialsJson;
        // Dropping the cached list makes the next getCredentials parse the new JSON. BankDao's
        // in-place refresh goes through this setter as well, so refreshed rows never keep a stale
        // list.
        this.credentials = null;
    }

    @Override
    public PaymentsCompany.Status getCompanyStatus() {
        // The raw status string is mapped by PaymentsCompany.Status.fromString on every call;
        // nothing is cached.
        return PaymentsCompany.Status.fromString(getStatus());
    }

    @Override
    public Uri getLogoUri() {
        // A null logo URL gives a null Uri without calling Uri.parse.
        return (getLogoUrl() != null ? Uri.parse(getLogoUrl()) : null);
    }

    @Override
    public List<FormData> getCredentials() {
        // Parses only when no list is cached and JSON exists. With null JSON and no list set, the
        // result is null.
        if (credentials == null && getCredentialsJson() != null) {
            credentials = FormData.credentialsFromJsonString(getCredentialsJson());
        }
        return credentials;
    }

    public void setCredentials(List<FormData> credentials) {
        // The order matters: setCredentialsJson clears the cache, so the given list is stored
        // after it. After setCredentials(list), credentials is that same list and credentialsJson
        // holds its JSON form.
        setCredentialsJson(FormData.jsonStringFromCredentials(credentials));
        this.credentials = credentials;
    }
}
