/*
 * A Jackson data holder for one challenge in a campus challenge list. Every field is boxed, so a
 * key missing from the JSON stays null, and NON_NULL leaves null fields out when the object is
 * written. Keys the class does not name go through the any-setter into additionalProperties
 * instead of causing an error.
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
 * One campus challenge: its text, points, end date (null when it has none), map position and the
 * user's completed flag.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "challengename",
    "description",
    "healthiqpoints",
    "enddate",
    "completed",
    "gpsx",
    "gpsy"
})
public class CampusChallenge {

    @JsonProperty("challengename")
    private String challengename;
    @JsonProperty("description")
    private String description;
    // An Integer rather than an int, so a missing value is null and not 0. Callers must check for
    // null before unboxing.
    @JsonProperty("healthiqpoints")
    private Integer healthiqpoints;
    // Kept as the server's text. Nothing here parses it, so any date handling is the caller's.
    @JsonProperty("enddate")
    private String enddate;
    // A number, not a boolean. Callers compare its value and must handle null when the key is
    // absent.
    @JsonProperty("completed")
    private Integer completed;
    // The Java name gpsX differs from the JSON key. The annotations on the field and its accessors
    // keep the key lowercase; without them Jackson would derive "gpsX" from getGpsX.
    @JsonProperty("gpsx")
    private Double gpsX;
    @JsonProperty("gpsy")
    private Double gpsY;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("challengename")
    public String getChallengename() {
        return challengename;
    }

    @JsonProperty("challengename")
    public void setChallengename(String challengename) {
        this.challengename = challengename;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("healthiqpoints")
    public Integer getHealthiqpoints() {
        return healthiqpoints;
    }

    @JsonProperty("healthiqpoints")
    public void setHealthiqpoints(Integer healthiqpoints) {
        this.healthiqpoints = healthiqpoints;
    }

    @JsonProperty("enddate")
    public String getEnddate() {
        return enddate;
    }

    @JsonProperty("enddate")
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    @JsonProperty("completed")
    public Integer getCompleted() {
        return completed;
    }

    @JsonProperty("completed")
    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    @JsonProperty("gpsx")
    public Double getGpsX() {
        return gpsX;
    }

    @JsonProperty("gpsx")
    public void setGpsX(Double gpsX) {
        this.gpsX = gpsX;
    }

    @JsonProperty("gpsy")
    public Double getGpsY() {
        return gpsY;
    }

    @JsonProperty("gpsy")
    public void setGpsY(Double gpsY) {
        this.gpsY = gpsY;
    }

    // Reflection includes additionalProperties, so unknown keys show up in log output too.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unknown key is stored under its own name. A key that repeats keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
