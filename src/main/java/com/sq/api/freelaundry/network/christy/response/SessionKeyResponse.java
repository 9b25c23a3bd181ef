/*
 * Jackson-mapped server response whose one known JSON property, "SQL", binds to a SessionKeyItem.
 * Every other property goes into a map through the any-setter and is written back out by the
 * any-getter. Null fields are left out when serializing.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "SQL"
})
public class SessionKeyResponse extends BasicServerResponse
{

    @JsonProperty("SQL")
    private SessionKeyItem SQL;
    // Catch-all for JSON keys that match no declared property; @JsonIgnore keeps the map from
    // being serialized as a field of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The SQL
     */
    @JsonProperty("SQL")
    public SessionKeyItem getSQL() {
        return SQL;
    }

    /**
     * 
     * @param SQL
     *     The SQL
     */
    @JsonProperty("SQL")
    public void setSQL(SessionKeyItem SQL) {
        this.SQL = SQL;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so changes made by a caller appear in later
        // serialized output.
        return this.additionalProperties;
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public SessionKeyResponse withAdditionalProperty(String name, Object value) {
        // Returns this so calls can be chained; putting a name twice overwrites the earlier value.
        this.additionalProperties.put(name, value);
        return this;
    }

}
