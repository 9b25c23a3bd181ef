/*
 * A Jackson holder for the one session token field, plus the usual map of unrecognised keys. With
 * a single named property it needs no property order.
 */
package com.sq.api.freelaundry.network.christy.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The session token that every later request carries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SessionKeyItem {

    /**
     * The JSON key uses an underscore while the Java name is camelCase. Without these annotations
     * Jackson would look for "sessionToken" and leave this field null.
     */
    @JsonProperty("session_token")
    private String sessionToken;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("session_token")
    public String getSessionToken() {
        return sessionToken;
    }

    @JsonProperty("session_token")
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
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

}
