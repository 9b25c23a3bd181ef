/*
 * Turns a response body into a list of LevelUpItem objects read from the "SQL" array, and keeps
 * every unmapped top-level key by name in a HashMap. The same map feeds the any-getter, so those
 * keys are serialised again beside "SQL". Null values are left out on output.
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
 * Server response whose "SQL" array holds the level-up entries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("SQL")
public class LevelUpScoreResponse extends BasicServerResponse {

    /**
     * The default empty list means a response without "SQL" gives an empty result. Only a JSON
     * null or a null passed to a setter makes this field null.
     */
    @JsonProperty("SQL")
    private List<LevelUpItem> levelUpItem = new ArrayList<LevelUpItem>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SQL")
    public List<LevelUpItem> getSQL() {
        return levelUpItem;
    }

    @JsonProperty("SQL")
    public void setSQL(List<LevelUpItem> levelUpItem) {
        this.levelUpItem = levelUpItem;
    }

    public LevelUpScoreResponse withSQL(List<LevelUpItem> levelUpItem) {
        this.levelUpItem = levelUpItem;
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
     * Overrides the supertype's version. A second value under the same name replaces the first.
     */
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public LevelUpScoreResponse withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
