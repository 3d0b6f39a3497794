/*
 * Reads an authorisation result map into three strings. The status comes straight from
 * "resultStatus"; the result code and auth code come from scanning the "&"-separated pairs of
 * "result". A field stays null when the map lacks the entry or the pair.
 */
package com.alipay.sdk.pay.demo;

import java.util.Map;

/**
 * The result map of an Alipay authorisation. Its "result" is key=value pairs joined by "&",
 * e.g. success=true&result_code=200&auth_code=xxx; with removeBrackets the quotes around a value
 * are dropped.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                // Only these two keys are read and other pairs are skipped; if a key repeats, its
                // last value is kept.
                if (pair.startsWith("result_code=")) {
                    resultCode = value(pair, removeBrackets);
                } else if (pair.startsWith("auth_code=")) {
                    authCode = value(pair, removeBrackets);
                }
            }
        }
    }

    private static String value(String pair, boolean removeBrackets) {
        String value = pair.substring(pair.indexOf('=') + 1);
        // The length check keeps a lone quote from counting as both ends. With removeBrackets set,
        // auth_code="abc" gives abc.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
