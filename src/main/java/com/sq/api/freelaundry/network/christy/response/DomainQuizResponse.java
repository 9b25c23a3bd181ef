/*
 * Maps a response body whose "SQL" array Jackson turns into DomainQuizItem objects, each parsed by
 * that class's own bindings. Fields outside the mapped set go into a HashMap through the
 * any-setter and are emitted again through the any-getter. With NON_NULL, a null list is omitted
 * when the object is written.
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
 * Server response whose "SQL" array holds the domain quizzes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("SQL")
public class DomainQuizResponse extends BasicServerResponse {

    /**
     * Initialised empty so callers can iterate without a null check when the body has no "SQL"
     * key. setSQL and withSQL replace the reference rather than copying the list.
     */
    @JsonProperty("SQL")
    private List<DomainQuizItem> domainQuizItems = new ArrayList<DomainQuizItem>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    /**
     * Hands out the live list, not a copy.
     */
    @JsonProperty("SQL")
    public List<DomainQuizItem> getSQL() {
        return domainQuizItems;
    }

    @JsonProperty("SQL")
    public void setSQL(List<DomainQuizItem> sQL) {
        this.domainQuizItems = sQL;
    }

    public DomainQuizResponse withSQL(List<DomainQuizItem> sQL) {
        this.domainQuizItems = sQL;
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Overrides the superclass method, so any caller of setAdditionalProperty on this response,
     * Jackson included, puts values into this class's own map.
     */
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public DomainQuizResponse withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
