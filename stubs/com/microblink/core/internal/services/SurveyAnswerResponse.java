// Stand-in for the BlinkReceipt core SDK's SurveyAnswerResponse: a survey answer as the server's JSON gives it.
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

public final class SurveyAnswerResponse {
    @SerializedName("id") private int serverId;
    @SerializedName("next_question_index") private Integer nextQuestionIndex;
    private String text;

    public int serverId() { return serverId; }

    public Integer nextQuestionIndex() { return nextQuestionIndex; }

    public String text() { return text; }
}
