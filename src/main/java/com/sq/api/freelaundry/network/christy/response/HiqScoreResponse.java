/*
 * Deserialises a response whose "SQL" key holds a JSON array, with each element becoming a
 * HiqScoreItem through that class's bindings. Keys the hierarchy does not map are collected by the
 * overridden any-setter into a HashMap and reappear on output through the any-getter. Null values
 * are left out when the response is written.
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
 * Server response whose "SQL" array holds the user's scores.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("SQL")
public class HiqScoreResponse extends BasicServerResponse{

    /**
     * Empty by default, so a missing "SQL" yields size 0. An explicit null in the JSON leaves this
     * field null, and NON_NULL then drops it on output.
     */
    @JsonProperty("SQL")
    private List<HiqScoreItem> hiqScoreItem = new ArrayList<HiqScoreItem>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SQL")
    public List<HiqScoreItem> getSQL() {
        return hiqScoreItem;
    }

    @JsonProperty("SQL")
    public void setSQL(List<HiqScoreItem> hiqScoreItem) {
        this.hiqScoreItem = hiqScoreItem;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show in this
     * response.
     */
    public HiqScoreResponse withSQL(List<HiqScoreItem> hiqScoreItem) {
        this.hiqScoreItem = hiqScoreItem;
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

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public HiqScoreResponse withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
