/*
 * A Jackson-bound base for every server answer. errorNo is mapped by name. The any-setter collects
 * every unknown JSON key into additionalProperties, so subclasses and extra fields never make
 * parsing fail, and the any-getter writes those keys back out. HeyChristy also builds instances
 * itself and sets errorNo to NO_RESPONSE when an answer cannot be read.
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
 * Every server response: its error number, 0 on success.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("errorNo")
public class BasicServerResponse {

    /**
     * This is a primitive int, so an answer with no errorNo key leaves it at 0, which callers
     * treat as success.
     */
    @JsonProperty("errorNo")
    private int errorNo;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("errorNo")
    public int getErrorNo() {
        return errorNo;
    }

    @JsonProperty("errorNo")
    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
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

    /**
     * Changes this object in place and returns it, so several properties can be chained in one
     * expression.
     */
    public BasicServerResponse withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
