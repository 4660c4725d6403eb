/*
 * Records how a prepayment attempt ended and turns that record into a nested map through
 * getJsonBody. The nested Builder fixes the payment id and flow, and sets the platform to
 * "android", when it is created. Optional calls then add error text, exit type, error type, app
 * version and service data, taken from either a Bundle or a JSON object. build(result) takes the
 * outcome last and produces the object. getJsonBody groups the values under the keys "response",
 * "client_data" and "service_data".
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONObject;

public class CompletePrepaymentData {

    /**
     * Outcome strings meant to be passed to Builder.build as paymentResult.
     */
    public final static String RESULT_SUCCESS = "success";
    public final static String RESULT_CANCELED = "canceled";
    public final static String RESULT_ERROR = "error";

    private Long paymentId;
    private String paymentFlow;
    private String paymentResult;
    private String paymentPlatform;
    private String paymentError;
    private String appVersionName;
    private int appVersionCode;
    private String errorType;
    private String exitType;
    private HashMap<String, Object> serviceData;

    private CompletePrepaymentData(
            Long paymentId,
            String paymentFlow,
            String paymentResult,
            String paymentPlatform,
            String paymentError,
            String appVersionName,
            int appVersionCode,
            String errorType,
            String exitType,
            HashMap<String, Object> serviceData) {
        this.paymentId = paymentId;
        this.paymentFlow = paymentFlow;
        this.paymentResult = paymentResult;
        this.paymentPlatform = paymentPlatform;
        this.paymentError = paymentError;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.errorType = errorType;
        this.exitType = exitType;
        this.serviceData = serviceData;
    }

    public Long getPaymentId() {
        return this.paymentId;
    }

    private String getPaymentFlow() {
        return this.paymentFlow;
    }

    private String getPaymentResult() {
        return this.paymentResult;
    }

    private String getPaymentPlatform() {
        return this.paymentPlatform;
    }

    private String getPaymentError() {
        return this.paymentError;
    }

    private int getAppVersionCode() {
        return this.appVersionCode;
    }

    private String getAppVersionName() {
        return this.appVersionName;
    }

    private String getErrorType() {
        return this.errorType;
    }

    private String getExitType() {
        return this.exitType;
    }

    private HashMap<String, Object> getServiceData() {
        return this.serviceData;
    }

    /**
     * Example: a "native" flow with an empty errorType gives client_data holding only exit_type,
     * app_version_name and app_version_code, while any other flow gives exit_type alone. Unset
     * fields are stored as null values rather than left out.
     */
    public HashMap<String, Object> getJsonBody() {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> responseDetails = new HashMap<>();
        HashMap<String, Object> clientData = new HashMap<>();
        responseDetails.put("flow", this.getPaymentFlow());
        responseDetails.put("result", this.getPaymentResult());
        responseDetails.put("platform", this.getPaymentPlatform());
        responseDetails.put("localized_error_message", this.getPaymentError());
        clientData.put("exit_type", this.getExitType());

        // equals is called on the flow itself, so a null flow throws here.
        if (this.getPaymentFlow().equals("native")) {
            clientData.put("app_version_name", this.getAppVersionName());
            clientData.put("app_version_code", this.getAppVersionCode());

            // error_type is left out when it is null or empty.
            if (!TextUtils.isEmpty(this.getErrorType())) {
                clientData.put("error_type", this.getErrorType());
            }
        }

        map.put("response", responseDetails);
        map.put("client_data", clientData);
        // This value is null when service was never called with a non-null argument.
        map.put("service_data", this.getServiceData());

        return map;
    }

    public static class Builder {
        private Long paymentId;
        private String paymentFlow;
        private String paymentPlatform;
        private String paymentError;
        private String appVersionName;
        private int appVersionCode;
        private String errorType;
        private String exitType;
        private HashMap<String, Object> serviceData;


        public Builder(Long paymentId, String paymentFlow) {
            this.paymentId = paymentId;
            this.paymentFlow = paymentFlow;
            // The platform is fixed; the Builder has no setter for it.
            this.paymentPlatform = "android";
        }

        public Builder error(String errorMessage) {
            this.paymentError = errorMessage;
            return this;
        }

        public Builder exitType(String exitType) {
            this.exitType = exitType;
            return this;
        }

        /**
         * A null bundle leaves any earlier service data in place. A non-null bundle replaces it
         * with a fresh copy of all its keys.
         */
        public Builder service(Bundle resultBundle) {
            if (resultBundle != null) {
                this.serviceData = new HashMap<>();
                for(String key : resultBundle.keySet()) {
                    this.serviceData.put(key, resultBundle.get(key));
                }
            }

            return this;
        }

        public Builder service(JSONObject responseJson) {
            if (responseJson != null) {
                this.serviceData = new HashMap<>();
                // The raw keySet is cast on the assumption that every key of the JSON object is a
                // String.
                for (String key : (Set<String>) responseJson.keySet()) {
                    this.serviceData.put(key, responseJson.get(key));
                }
            }

            return this;
        }

        /**
         * Takes the version of the installed package named packageName. If none matches, the code
         * stays 0 and the name stays null.
         */
        public Builder appVersion(PackageManager pm, String packageName) {
            // Every installed package is scanned with no extra flags, and the first package whose
            // name matches supplies both version values.
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for(int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    this.appVersionCode = packageInfo.versionCode;
                    this.appVersionName = packageInfo.versionName;
                    break;
                }
            }

            return this;
        }

        public Builder errorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        /**
         * The result is the only value supplied at build time, so one Builder can produce records
         * for different outcomes.
         */
        public CompletePrepaymentData build(String paymentResult) {
            return new CompletePrepaymentData(
                    paymentId, paymentFlow, paymentResult, paymentPlatform, paymentError,
                        appVersionName, appVersionCode, errorType, exitType, serviceData);
        }
    }
}
