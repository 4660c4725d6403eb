// Stand-in for the BlinkReceipt core SDK's SurveyResponse: a survey as the server's JSON gives it.
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SurveyResponse {
    @SerializedName("id") private int serverId;
    private String slug;
    @SerializedName("reward_value") private String rewardValue;
    private List<SurveyQuestionResponse> questions;

    public int serverId() { return serverId; }

    public String slug() { return slug; }

    public String rewardValue() { return rewardValue; }

    public List<SurveyQuestionResponse> questions() { return questions; }
}
