/*
 * Represents one question read from JSON: its id, its text, its type given both as an id and as a
 * name, and its list of QuizAnswer choices, plus a map for unmapped keys. Besides the
 * Jackson-bound data, it holds a local answered flag that no JSON key fills. Every item therefore
 * starts unanswered after parsing, and the flag only moves to true through setAnswered. Getters,
 * setters and the chaining with methods all act on this same instance.
 */
package com.sq.api.freelaundry.network.christy.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One quiz question with its type and possible answers; also tracks locally
 * whether it has been answered.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "itemid",
        "itemtext",
        "itemtypeid",
        "itemtype",
        "answers"
})
public class QuizItem {

    // Has no JSON annotation and no setter that takes a parameter, so only code calling
    // setAnswered changes it. Nothing resets it to false, so a reused item stays answered.
    private boolean isAnswered = false;

    @JsonProperty("itemid")
    private Integer itemid;
    @JsonProperty("itemtext")
    private String itemtext;
    @JsonProperty("itemtypeid")
    private Integer itemtypeid;
    @JsonProperty("itemtype")
    private String itemtype;
    // Starts empty, so an item whose JSON lacks "answers" yields a choice list of size 0. A JSON
    // null replaces it with null through setQuizAnswers.
    @JsonProperty("answers")
    private List<QuizAnswer> quizAnswers = new ArrayList<QuizAnswer>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("itemid")
    public Integer getItemid() {
        return itemid;
    }

    @JsonProperty("itemid")
    public void setItemid(Integer itemid) {
        this.itemid = itemid;
    }

    public QuizItem withItemid(Integer itemid) {
        this.itemid = itemid;
        return this;
    }

    @JsonProperty("itemtext")
    public String getItemtext() {
        return itemtext;
    }

    @JsonProperty("itemtext")
    public void setItemtext(String itemtext) {
        this.itemtext = itemtext;
    }

    public QuizItem withItemtext(String itemtext) {
        this.itemtext = itemtext;
        return this;
    }

    @JsonProperty("itemtypeid")
    public Integer getItemtypeid() {
        return itemtypeid;
    }

    @JsonProperty("itemtypeid")
    public void setItemtypeid(Integer itemtypeid) {
        this.itemtypeid = itemtypeid;
    }

    public QuizItem withItemtypeid(Integer itemtypeid) {
        this.itemtypeid = itemtypeid;
        return this;
    }

    @JsonProperty("itemtype")
    public String getItemtype() {
        return itemtype;
    }

    @JsonProperty("itemtype")
    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public QuizItem withItemtype(String itemtype) {
        this.itemtype = itemtype;
        return this;
    }

    @JsonProperty("answers")
    public List<QuizAnswer> getQuizAnswers() {
        return quizAnswers;
    }

    @JsonProperty("answers")
    public void setQuizAnswers(List<QuizAnswer> quizAnswers) {
        this.quizAnswers = quizAnswers;
    }

    // Named after the JSON key rather than the field. It assigns the given list by reference and
    // returns this item.
    public QuizItem withAnswers(List<QuizAnswer> quizAnswers) {
        this.quizAnswers = quizAnswers;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public QuizItem withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    // Takes no argument and only ever sets true, so repeated calls leave the item answered.
    public void setAnswered() {
        isAnswered = true;
    }

    // Follows the get naming pattern, so Jackson's default auto-detection can treat it as an
    // "answered" property and include it when an item is serialised, even though reading JSON
    // never sets it.
    public boolean getAnswered() {
        return isAnswered;
    }

}
