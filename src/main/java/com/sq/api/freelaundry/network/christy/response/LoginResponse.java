/*
 * Reads a login reply in which the "SQL" array is bound to a list of UserAccount objects, through
 * accessors named getUserAccount and setUserAccount rather than after the JSON key. Other
 * top-level keys are held in a HashMap via the any-setter and written back through the any-getter.
 * NON_NULL drops a null list when serialising.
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
 * Login response; its "SQL" array holds the logged-in user's account data.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("SQL")
public class LoginResponse extends BasicServerResponse {

    /**
     * Defaults to an empty list, so a caller reading the first account must check the size before
     * calling get(0) when the body had no "SQL" array.
     */
    @JsonProperty("SQL")
    private List<UserAccount> userAccount = new ArrayList<UserAccount>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    @JsonProperty("SQL")
    public List<UserAccount> getUserAccount() {
        return userAccount;
    }

    @JsonProperty("SQL")
    public void setUserAccount(List<UserAccount> userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Assigns the list and returns this response for chained setup. The list is kept by reference.
     */
    public LoginResponse withUserAccount(List<UserAccount> userAccount) {
        this.userAccount = userAccount;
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
    public LoginResponse withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
