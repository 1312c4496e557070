/*
 * Splits an SDK answer at each semicolon and keeps the braced value of the status, result and memo
 * parts. An empty or null answer leaves all three fields null. toString rebuilds the same layout.
 */
package com.xiaomi.hy.dj.model;

import android.text.TextUtils;

/**
 * The text a payment SDK answers with, {@code resultStatus={..};memo={..};result={..}},
 * split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // The status key is tested first because "resultStatus" also starts with "result" and
            // would otherwise land in result. Parts with no known prefix are ignored.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // Drops the key and the "={" after it, then one closing brace if there is one; "memo={ok}"
        // gives "ok".
        String value = part.substring(key.length() + "={".length());
        return value.endsWith("}") ? value.substring(0, value.length() - 1) : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
