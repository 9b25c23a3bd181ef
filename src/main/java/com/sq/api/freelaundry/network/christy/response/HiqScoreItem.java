/*
 * Carries one set of scores read from JSON under the keys sexual, mental, substance, fitnut and
 * average, all kept as strings exactly as received, with no numeric parsing or checking. Each key
 * has a getter and setter that Jackson binds to, plus a with method that sets the field on this
 * same object and returns it for chaining. Unknown keys are kept in a map and written back, and
 * nulls are skipped on output.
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
 * Per-domain scores and their average, as strings.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

@JsonPropertyOrder({
    "sexual",
    "mental",
    "substance",
    "fitnut",
    "average"
})
public class HiqScoreItem {

    // These are strings rather than numbers, so a value such as "7.5" must be parsed by the
    // caller, and non-numeric text passes through here unchecked.
    @JsonProperty("sexual")
    private String sexual;
    @JsonProperty("mental")
    private String mental;
    @JsonProperty("substance")
    private String substance;
    @JsonProperty("fitnut")
    private String fitnut;
    // Stored separately from the four domain values. Nothing here computes it from them; it holds
    // whatever the JSON supplied.
    @JsonProperty("average")
    private String average;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("sexual")
    public String getSexual() {
        return sexual;
    }

    @JsonProperty("sexual")
    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    public HiqScoreItem withSexual(String sexual) {
        this.sexual = sexual;
        return this;
    }

    @JsonProperty("mental")
    public String getMental() {
        return mental;
    }

    @JsonProperty("mental")
    public void setMental(String mental) {
        this.mental = mental;
    }

    public HiqScoreItem withMental(String mental) {
        this.mental = mental;
        return this;
    }

    @JsonProperty("substance")
    public String getSubstance() {
        return substance;
    }

    @JsonProperty("substance")
    public void setSubstance(String substance) {
        this.substance = substance;
    }

    public HiqScoreItem withSubstance(String substance) {
        this.substance = substance;
        return this;
    }

    @JsonProperty("fitnut")
    public String getFitnut() {
        return fitnut;
    }

    @JsonProperty("fitnut")
    public void setFitnut(String fitnut) {
        this.fitnut = fitnut;
    }

    public HiqScoreItem withFitnut(String fitnut) {
        this.fitnut = fitnut;
        return this;
    }

    @JsonProperty("average")
    public String getAverage() {
        return average;
    }

    @JsonProperty("average")
    public void setAverage(String average) {
        this.average = average;
    }

    public HiqScoreItem withAverage(String average) {
        this.average = average;
        return this;
    }

    // Reflection lists every field, including the map of extra properties, so the output grows
    // with each unknown key.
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

    // Like the any-setter, this puts into the same map and replaces any earlier value for the same
    // name, then returns this item.
    public HiqScoreItem withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
