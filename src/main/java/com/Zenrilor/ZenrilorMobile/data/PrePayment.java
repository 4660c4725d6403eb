/*
 * A mutable holder for a prepayment: its id, the names of the flows it supports, and optional
 * WebViewData that carries a payment URL. Both classes have no-argument constructors and setters,
 * so they can be filled field by field or all at once. toString prints every field, including the
 * nested web data.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.support.annotation.Nullable;

import java.util.List;

public class PrePayment {
    private Long prePaymentId;
    private List<String> supportedFlows;
    /**
     * Stays null when no web payment data was supplied.
     */
    @Nullable
    private WebViewData webViewData;

    public PrePayment(Long prePaymentId, List<String> supportedFlows, @Nullable WebViewData webViewData) {
        this.prePaymentId = prePaymentId;
        this.supportedFlows = supportedFlows;
        this.webViewData = webViewData;
    }

    public PrePayment() {
    }

    public Long getPrePaymentId() {
        return prePaymentId;
    }

    public List<String> getSupportedFlows() {
        return supportedFlows;
    }

    @Nullable
    public WebViewData getWebViewData() {
        return webViewData;
    }

    public void setPrePaymentId(Long prePaymentId) {
        this.prePaymentId = prePaymentId;
    }

    public void setSupportedFlows(List<String> supportedFlows) {
        this.supportedFlows = supportedFlows;
    }

    public void setWebViewData(@Nullable WebViewData webViewData) {
        this.webViewData = webViewData;
    }

    @Override
    public String toString() {
        return "PrePayment{" +
                "prePaymentId=" + prePaymentId +
                ", supportedFlows=" + supportedFlows +
                ", webViewData=" + webViewData +
                '}';
    }

    /**
     * Wraps the single payment URL used for the web view flow.
     */
    public static class WebViewData {
        private String paymentUrl;

        public WebViewData() {
        }

        public WebViewData(String paymentUrl) {
            this.paymentUrl = paymentUrl;
        }

        public String getPaymentUrl() {
            return paymentUrl;
        }

        public void setPaymentUrl(String paymentUrl) {
            this.paymentUrl = paymentUrl;
        }

        @Override
        public String toString() {
            return "WebViewData{" +
                    "paymentUrl='" + paymentUrl + '\'' +
                    '}';
        }
    }
}
