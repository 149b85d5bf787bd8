/*
 * Gson model for a reply that holds credentials, a request id and an assumed role user, with one
 * nested type for each inner object. Top-level fields read the keys named in their annotations.
 * The nested fields carry no annotations, so their keys are the field names, including the
 * capitalised Arn and AssumedRoleId. All members are plain getters and setters with no checks.
 */
package com.vallarex.businessbase.net;

import com.peltenix.net.IHttpVO;
import com.google.gson.annotations.SerializedName;

public class STSVO implements IHttpVO {
    /**
     * The key is lower-case while its siblings start with a capital; any mismatch with the server
     * leaves this field null.
     */
    @SerializedName("credentials")
    private Credentials credentials;
    @SerializedName("RequestId")
    private String requestId;
    @SerializedName("AssumedRoleUser")
    private AssumedRoleUser assumedRoleUser;

    /**
     * Both fields are read by exact name, so their capital letters must match the JSON keys.
     */
    public static class AssumedRoleUser implements IHttpVO{
        private String Arn;
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setArn(String arn) {
            Arn = arn;
        }

        public void setAssumedRoleId(String assumedRoleId) {
            AssumedRoleId = assumedRoleId;
        }
    }

    /**
     * Holds the key id, secret, token and expiration as plain strings, with no parsing or checks.
     */
    public static class Credentials implements IHttpVO {
        private String accessKeySecret;
        private String accessKeyId;
        private String expiration;
        private String securityToken;

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        /**
         * Returned as sent; any caller that compares it with the clock must parse the format
         * itself.
         */
        public String getExpiration() {
            return expiration;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }

    public AssumedRoleUser getAssumedRoleUser() {
        return assumedRoleUser;
    }

    /**
     * Null when the reply had no credentials object, so callers must check before reading the
     * keys.
     */
    public Credentials getCredentials() {
        return credentials;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAssumedRoleUser(AssumedRoleUser assumedRoleUser) {
        this.assumedRoleUser = assumedRoleUser;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
