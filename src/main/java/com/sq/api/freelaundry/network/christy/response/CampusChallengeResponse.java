/*
 * Binds a JSON response body for Jackson: the "SQL" array becomes a list of CampusChallenge
 * objects, and every other field the class hierarchy does not map is kept in a name-to-value map
 * that is written back out on serialization. The setters and with methods change this instance in
 * place, and the with forms return it for chaining.
 */
package com.sq.api.freelaundry.network.christy.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Server response whose "SQL" array holds campus challenge entries.
 */
public class CampusChallengeResponse extends BasicServerResponse {

    /**
     * Starts as an empty list, so a body without "SQL" reads as no entries rather than null. An
     * explicit "SQL": null replaces it with null through setSQL.
     */
    @JsonProperty("SQL")
    private List<CampusChallenge> campusChallenges = new ArrayList<CampusChallenge>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    @JsonProperty("SQL")
    public List<CampusChallenge> getSQL() {
        // Returns the stored list itself, so edits made by the caller change this response.
        return campusChallenges;
    }

    @JsonProperty("SQL")
    public void setSQL(List<CampusChallenge> campusChallenges) {
        this.campusChallenges = campusChallenges;
    }

    public CampusChallengeResponse withSQL(List<CampusChallenge> campusChallenges) {
        this.campusChallenges = campusChallenges;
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
    public CampusChallengeResponse withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
