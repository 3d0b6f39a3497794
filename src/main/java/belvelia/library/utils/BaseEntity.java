/*
 * Maps a response envelope with Gson: a status_code string and a message that may be of any JSON
 * type. Status checks compare the string, so "1" means success and "401" means an auth error.
 * getStatusCodeInt gives 0 when the code is missing or not numeric.
 */
package belvelia.library.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private Object message;

    public String getStatusCode() {
        return statusCode;
    }

    public int getStatusCodeInt() {
        int i = 0;
        try {
            // A null or non-numeric code throws NumberFormatException here, so "abc" and null both
            // give 0.
            i = Integer.valueOf(statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        // The server may send a message that is not a string: it is handed on as text.
        return message == null ? null : message.toString();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        // Exact string match, so "01" or " 1" does not count as success.
        return statusCode != null && statusCode.equals("1");
    }

    public boolean isAuthError() {
        return statusCode != null && statusCode.equals("401");
    }
}
