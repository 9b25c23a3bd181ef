/*
 * Binds a quiz body whose "SQL" array Jackson expands into QuizItem objects, each carrying its own
 * answers, and keeps any unrecognised top-level key in a HashMap. The overridden any-setter fills
 * that map and the any-getter emits it, so unknown keys survive a read followed by a write. Null
 * values are skipped on output.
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
 * Server response whose "SQL" array holds the items of a quiz.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("SQL")
public class QuizContentResponse extends BasicServerResponse{

    /**
     * Empty rather than null when the body has no "SQL" key. setSQL and withSQL swap in the
     * caller's list by reference.
     */
    @JsonProperty("SQL")
    private List<QuizItem> quizItem = new ArrayList<QuizItem>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    @JsonProperty("SQL")
    public List<QuizItem> getSQL() {
        return quizItem;
    }

    @JsonProperty("SQL")
    public void setSQL(List<QuizItem> quizItem) {
        this.quizItem = quizItem;
    }

    public QuizContentResponse withSQL(List<QuizItem> quizItem) {
        this.quizItem = quizItem;
        return this;
    }

    /**
     * Reflection prints the nested QuizItem list through the list's toString, and each item's own
     * reflective toString in turn prints its answers.
     */
    @Override
     public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
        @Override
        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @Override
        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @Override
        public QuizContentResponse withAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
            return this;
        }

    }
