/*
 * A user account that works in both directions. Jackson fills it from server answers, and
 * toNameValuePair turns its set fields into form pairs, which HeyChristy sends to identify the
 * user. The fluent with* setters change this object and return it, so a whole account can be built
 * in one expression. The JSON property order, the field order and the order in toNameValuePair all
 * match.
 */
package com.sq.api.freelaundry.network.christy.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.sq.api.freelaundry.meta.JSONCompatible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A user's account as the server sends it, and as it is sent back to identify the user.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "userid",
    "username",
    "email",
    "password",
    "schoolid",
    "schoolname"
})
public class UserAccount implements JSONCompatible {

    @JsonProperty("userid")
    private String userid;
    @JsonProperty("username")
    private String username;
    @JsonProperty("email")
    private String email;
    @JsonProperty("password")
    private String password;
    // A number, unlike the other fields. toNameValuePair turns it into text.
    @JsonProperty("schoolid")
    private Integer schoolid;
    @JsonProperty("schoolname")
    private String schoolname;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("userid")
    public String getUserid() {
        return userid;
    }

    @JsonProperty("userid")
    public void setUserid(String userid) {
        this.userid = userid;
    }

    // Same effect as setUserid, but returns this so calls can be chained.
    public UserAccount withUserId(String userid) {
        this.userid = userid;
        return this;
    }

    @JsonProperty("username")
    public String getUsername() {
        return username;
    }

    @JsonProperty("username")
    public void setUsername(String username) {
        this.username = username;
    }

    public UserAccount withUsername(String username) {
        this.username = username;
        return this;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    public UserAccount withEmail(String email) {
        this.email = email;
        return this;
    }

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }

    public UserAccount withPassword(String password) {
        this.password = password;
        return this;
    }

    @JsonProperty("schoolid")
    public Integer getSchoolid() {
        return schoolid;
    }

    @JsonProperty("schoolid")
    public void setSchoolid(Integer schoolid) {
        this.schoolid = schoolid;
    }

    public UserAccount withSchoolid(Integer schoolid) {
        this.schoolid = schoolid;
        return this;
    }

    @JsonProperty("schoolname")
    public String getSchoolname() {
        return schoolname;
    }

    @JsonProperty("schoolname")
    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public UserAccount withSchoolname(String schoolname) {
        this.schoolname = schoolname;
        return this;
    }

    /**
     * The fields that are set, under their JSON names.
     */
    @Override
    public List<NameValuePair> toNameValuePair() {
        // A new list on every call. HeyChristy adds pairs to it, so a list that was shared or
        // fixed-size would break later requests.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Each row holds a JSON key and its text value. For schoolid, 42 becomes "42", and null
        // stays null so the row is skipped below.
        String[][] fields = {{"userid", userid}, {"username", username}, {"email", email},
                {"password", password}, {"schoolid", schoolid == null ? null : "" + schoolid},
                {"schoolname", schoolname}};
        for (String[] field : fields) {
            // Only null values are skipped; an empty string is still sent. Example: with only
            // username "u1" and password "p" set, the result is exactly [username=u1, password=p].
            // additionalProperties is never included.
            if (field[1] != null)
                pairs.add(new BasicNameValuePair(field[0], field[1]));
        }
        return pairs;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Unknown keys in the answer are kept here. They are not turned into form parameters.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
