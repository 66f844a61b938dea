/*
 * The constructor does all the parsing: a null map leaves every field null, and an empty result
 * keeps the three map values but sets no codes.
 */
package com.vallator.hotkidclub.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo、result 取自 AuthTask 返回的 map，result_code 和 auth_code
 * 取自 result 里 "&" 分隔的键值对。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 是否去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: result success=true&auth_code="A1"&result_code="200" gives authCode A1 and
        // resultCode 200 with removeBrackets true, or keeps the quotes with false. Pairs with
        // other keys are skipped, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = value(pair, removeBrackets);
            } else if (pair.startsWith("auth_code=")) {
                authCode = value(pair, removeBrackets);
            }
        }
    }

    private static String value(String pair, boolean removeBrackets) {
        // Splits at the first '=', so a value that itself holds '=' stays whole.
        String value = pair.substring(pair.indexOf('=') + 1);
        // The length check keeps a lone quote, which both starts and ends with a quote, from
        // reaching substring(1, 0), which would throw.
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

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
