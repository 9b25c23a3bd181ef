/*
 * A Jackson data holder for the level-up answer. Each field is a boxed type, so absent keys read
 * as null, and NON_NULL leaves them out when writing. Unrecognised keys are kept in
 * additionalProperties by the any-setter rather than rejected.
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
 * The user's level, the score within that level, and the school's lottery date (MM/dd/yyyy) and
 * prize.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "level",
    "inlevelscore",
    "lotterydate",
    "prizeamount"
})
public class LevelUpItem {

    @JsonProperty("level")
    private Integer level;
    // The score counted within the current level only, kept apart from level itself. It is null
    // when the server leaves it out.
    @JsonProperty("inlevelscore")
    private Integer inlevelscore;
    // Stored as text. Nothing here checks or parses the date format, so callers must parse it
    // themselves.
    @JsonProperty("lotterydate")
    private String lotterydate;
    // An Integer, so a missing prize is null and not 0.
    @JsonProperty("prizeamount")
    private Integer prizeamount;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("level")
    public Integer getLevel() {
        return level;
    }

    @JsonProperty("level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    @JsonProperty("inlevelscore")
    public Integer getInlevelscore() {
        return inlevelscore;
    }

    @JsonProperty("inlevelscore")
    public void setInlevelscore(Integer inlevelscore) {
        this.inlevelscore = inlevelscore;
    }

    @JsonProperty("lotterydate")
    public String getLotterydate() {
        return lotterydate;
    }

    @JsonProperty("lotterydate")
    public void setLotterydate(String lotterydate) {
        this.lotterydate = lotterydate;
    }

    @JsonProperty("prizeamount")
    public Integer getPrizeamount() {
        return prizeamount;
    }

    @JsonProperty("prizeamount")
    public void setPrizeamount(Integer prizeamount) {
        this.prizeamount = prizeamount;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Stores any key not named above, which lets the server add fields without breaking parsing.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
