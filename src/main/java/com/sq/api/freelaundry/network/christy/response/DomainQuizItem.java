/*
 * Holds one quiz entry read from JSON: an id, a name, a completion value and an active date, with
 * any unmapped fields captured in a map. Jackson fills it through the annotated setters, or
 * callers build one fluently with the with methods, each of which mutates this object and returns
 * it. Null fields are left out when it is written back to JSON.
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
 * One quiz entry of a domain quiz response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "quizid",
    "quizname",
    "completed"
})
public class DomainQuizItem {

    @JsonProperty("quizid")
    private Integer quizid;
    // This key is not listed in the property order, so on serialization Jackson writes
    // "activedate" after quizid, quizname and completed.
    @JsonProperty("activedate")
    private String activedate;
    @JsonProperty("quizname")
    private String quizname;
    // Boxed Integer, so an absent "completed" stays null and is then dropped on output by the
    // NON_NULL rule instead of becoming 0.
    @JsonProperty("completed")
    private Integer completed;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("quizid")
    public Integer getQuizid() {
        return quizid;
    }

    @JsonProperty("quizid")
    public void setQuizid(Integer quizid) {
        this.quizid = quizid;
    }

    public DomainQuizItem withQuizid(Integer quizid) {
        this.quizid = quizid;
        return this;
    }

    @JsonProperty("activedate")
    public String getActivedate() {
        return activedate;
    }

    @JsonProperty("activedate")
    public void setActivedate(String activedate) {
        this.activedate = activedate;
    }

    public DomainQuizItem withQuizname(String quizname) {
        this.quizname = quizname;
        return this;
    }
    @JsonProperty("quizname")
    public String getQuizname() {
        return quizname;
    }

    @JsonProperty("quizname")
    public void setQuizname(String quizname) {
        this.quizname = quizname;
    }

    @JsonProperty("completed")
    public Integer getCompleted() {
        return completed;
    }

    @JsonProperty("completed")
    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public DomainQuizItem withCompleted(Integer completed) {
        this.completed = completed;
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

    // Receives every JSON field that matches no mapped property. A repeated name overwrites the
    // earlier value, and because the map is a HashMap the order of these fields on output is not
    // fixed.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public DomainQuizItem withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }
}
