/*
 * Plain biller record implementing PaymentsCompany, with no DAO session or relations. Login field
 * definitions are stored as a JSON string and parsed into a cached List on first read. The status
 * string and logo URL are converted to PaymentsCompany.Status and Uri on each call.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import java.util.List;

public class Biller implements PaymentsCompany {

    private Long id;
    private String name;
    private String uniqueName;
    private String logoUrl;
    private String homepageUrl;
    private String customerServiceUrl;
    private String forgotPasswordUrl;
    private String status;
    private String statusMessage;
    /**
     * Source of truth for credentials; the credentials field below is only a parsed cache of it.
     */
    private String credentialsJson;

    private List<FormData> credentials;

    public Biller() {
    }

    public Biller(Long id) {
        this.id = id;
    }

    public Biller(Long id, String name, String uniqueName, String logoUrl,
            String homepageUrl, String customerServiceUrl, String forgotPasswordUrl,
            String status, String statusMessage, String credentialsJson) {
        this.id = id;
        this.name = name;
        this.uniqueName = uniqueName;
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
        // Drops the parsed cache so the next getCredentials reparses the new JSON rather than
        // returning the old list.
        this.credentials = null;
    }

    @Override
    public PaymentsCompany.Status getCompanyStatus() {
        // Computed from the raw status string on each call; nothing is cached.
        return PaymentsCompany.Status.fromString(getStatus());
    }

    @Override
    public Uri getLogoUri() {
        // A null logo URL yields null instead of calling Uri.parse.
        return (getLogoUrl() != null ? Uri.parse(getLogoUrl()) : null);
    }

    @Override
    public List<FormData> getCredentials() {
        // Parses only when no list is cached; with null JSON it returns null on each call.
        if (credentials == null && getCredentialsJson() != null) {
            credentials = FormData.credentialsFromJsonString(getCredentialsJson());
        }
        return credentials;
    }

    public void setCredentials(List<FormData> credentials) {
        // Order matters: setCredentialsJson clears the cache, so the list must be assigned after
        // it. In the reverse order the cache would end up null and the next read would reparse.
        setCredentialsJson(FormData.jsonStringFromCredentials(credentials));
        this.credentials = credentials;
    }
}
