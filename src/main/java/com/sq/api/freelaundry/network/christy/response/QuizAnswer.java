/*
 * Models one answer choice read from JSON, binding answerid, answercontent, correct,
 * healthiqpoints and explanation to fields and collecting any other key in a map. Jackson fills it
 * through the annotated setters. Callers can also chain the with methods for the id, content and
 * correct value, each of which changes this object and returns it. Nulls are omitted on output,
 * and properties are written in the listed order.
 */
package com.sq.api.freelaundry.network.christy.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One answer of a quiz item: id, content, correct flag, points and explanation.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "answerid",
    "answercontent",
    "correct",
    "healthiqpoints",
    "explanation"
})
public class QuizAnswer {

    @JsonProperty("answerid")
    private Integer answerid;
    @JsonProperty("answercontent")
    private String answercontent;
    // Kept as the Integer the JSON sends rather than as a boolean. An absent key leaves it null,
    // so unboxing it without a check throws NullPointerException.
    @JsonProperty("correct")
    private Integer correct;
    // The explicit annotation binds the JSON key "healthiqpoints" to this differently cased field.
    // The value stays a string, so a value like "10" must be parsed before it can be used as a
    // number.
    @JsonProperty("healthiqpoints")
    private String healthIQpoints;
    @JsonProperty("explanation")
    private String explanation;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("answerid")
    public Integer getAnswerid() {
        return answerid;
    }

    @JsonProperty("answerid")
    public void setAnswerid(Integer answerid) {
        this.answerid = answerid;
    }

    public QuizAnswer withAnswerid(Integer answerid) {
        this.answerid = answerid;
        return this;
    }

    @JsonProperty("answercontent")
    public String getAnswercontent() {
        return answercontent;
    }

    @JsonProperty("answercontent")
    public void setAnswercontent(String answercontent) {
        this.answercontent = answercontent;
    }

    public QuizAnswer withAnswercontent(String answercontent) {
        this.answercontent = answercontent;
        return this;
    }

    @JsonProperty("correct")
    public Integer getCorrect() {
        return correct;
    }

    @JsonProperty("correct")
    public void setCorrect(Integer correct) {
        this.correct = correct;
    }

    public QuizAnswer withCorrect(Integer correct) {
        this.correct = correct;
        return this;
    }

    @JsonProperty("healthiqpoints")
    public String getHealthIQpoints() {
        return healthIQpoints;
    }

    @JsonProperty("healthiqpoints")
    public void setHealthIQpoints(String healthIQpoints) {
        this.healthIQpoints = healthIQpoints;
    }

    @JsonProperty("explanation")
    public String getExplanation() {
        return explanation;
    }

    @JsonProperty("explanation")
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    // Reflection output includes all five mapped fields and the extra-property map.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key beyond the five mapped ones. A repeated key keeps only its
    // last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public QuizAnswer withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }


}
