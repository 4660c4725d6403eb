// Stand-in for the BlinkReceipt core SDK's SurveyQuestionResponse: a survey question as the server's JSON gives it.
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SurveyQuestionResponse {
    @SerializedName("id") private int serverId;
    @SerializedName("next_question_index") private int nextQuestionIndex;
    private String text;
    @SerializedName("question_type") private String type;
    @SerializedName("multiple_answers") private boolean multipleAnswers;
    private List<SurveyAnswerResponse> answers;

    public int serverId() { return serverId; }

    public int nextQuestionIndex() { return nextQuestionIndex; }

    public String text() { return text; }

    public String type() { return type; }

    public boolean multipleAnswers() { return multipleAnswers; }

    public List<SurveyAnswerResponse> answers() { return answers; }
}
