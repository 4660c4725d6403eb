/*
 * Turns server survey responses into Survey objects. map(List) calls map(SurveyResponse) for each
 * entry; that method maps the questions through mapQuestions, which maps answers through
 * mapAnswers. Every one of these returns null for null or empty input, so a survey with no
 * questions gets null questions. The mapper holds no state, so one instance can be reused.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.Survey;
import com.microblink.core.SurveyAnswer;
import com.microblink.core.SurveyQuestion;
import com.microblink.core.SurveyQuestionType;
import com.microblink.core.internal.services.SurveyAnswerResponse;
import com.microblink.core.internal.services.SurveyQuestionResponse;
import com.microblink.core.internal.services.SurveyResponse;

import java.util.ArrayList;
import java.util.List;

public class SurveyResponseMapper {

    @Nullable
    public final List<SurveyAnswer> mapAnswers(@Nullable List<SurveyAnswerResponse> answerResponses) {
        if (CollectionUtils.isNullOrEmpty(answerResponses)) {
            return null;
        }
        List<SurveyAnswer> ret = new ArrayList<>();
        for (SurveyAnswerResponse answerResponse : answerResponses) {
            SurveyAnswer answer = SurveyAnswer.newBuilder()
                    .id(answerResponse.serverId())
                    .nextQuestionIndex(answerResponse.nextQuestionIndex())
                    .text(answerResponse.text())
                    .build();
            ret.add(answer);
        }
        return ret;
    }

    @Nullable
    public final List<SurveyQuestion> mapQuestions(@Nullable List<SurveyQuestionResponse> questionResponses) {
        if (CollectionUtils.isNullOrEmpty(questionResponses)) {
            return null;
        }

        List<SurveyQuestion> ret = new ArrayList<>();
        // The loop is index-based because each position becomes myIndex and decides lastQuestion.
        for (int i = 0; i < questionResponses.size(); i++) {
            SurveyQuestionResponse questionResponse = questionResponses.get(i);
            SurveyQuestionType type = SurveyQuestionType.parseFromValue(questionResponse.type());

            SurveyQuestion.Builder builder = SurveyQuestion.newBuilder();
            List<SurveyAnswerResponse> answers = questionResponse.answers();
            // Answers are attached only to MULTIPLE_CHOICE questions; other question types get no
            // answers even when the response carries some.
            if (type == SurveyQuestionType.MULTIPLE_CHOICE && !CollectionUtils.isNullOrEmpty(answers)) {
                builder.answers(mapAnswers(answers));
            }

            // With three questions, indices run 0, 1 and 2, only index 2 is marked last, and each
            // question records a total of 3.
            SurveyQuestion question = builder.myIndex(i)
                    .lastQuestion(i == questionResponses.size() - 1 ? true : false)
                    .nextQuestionIndex(questionResponse.nextQuestionIndex())
                    .serverId(questionResponse.serverId())
                    .text(questionResponse.text())
                    .type(type)
                    .totalNumberOfQuestions(questionResponses.size())
                    .multipleAnswers(questionResponse.multipleAnswers())
                    .build();

            ret.add(question);
        }
        return ret;
    }
    
    @Nullable
    public List<Survey> map(@Nullable List<SurveyResponse> surveyResponses) {
        if (CollectionUtils.isNullOrEmpty(surveyResponses)) {
            return null;
        }
        List<Survey> ret = new ArrayList<>();
        for (SurveyResponse surveyResponse : surveyResponses) {
            // A null element maps to a null Survey entry instead of being skipped.
            ret.add(map(surveyResponse));
        }
        return ret;
    }

    @Nullable
    public Survey map(@Nullable SurveyResponse surveyResponse) {
        if (surveyResponse == null) {
            return null;
        }

        // questions is null when the response has no questions.
        return Survey.newBuilder()
                .serverId(surveyResponse.serverId())
                .slug(surveyResponse.slug())
                .rewardValue(surveyResponse.rewardValue())
                .questions(mapQuestions(surveyResponse.questions()))
                .build();
    }
}
