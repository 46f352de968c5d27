package mobi.albemex.seeu.po;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text an Alipay payment returns, of the form
 * resultStatus={code};memo={text};result={text}, split into its three parts.
 */
public class AliPayResult {

    /**
     * A value ends only at "};" followed by a known key, so a "}" or ";" inside a value is kept.
     */
    private static final Pattern NEXT_KEY = Pattern.compile("\\};(resultStatus|result|memo)=\\{");

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public AliPayResult(String raw) {
        // A null input leaves all three parts as empty strings.
        if (raw == null) {
            return;
        }
        resultStatus = valueOf(raw, "resultStatus");
        result = valueOf(raw, "result");
        memo = valueOf(raw, "memo");
    }

    /**
     * The text between "key={" and the "}" that ends the part (the one before the next key, or the
     * last one).
     */
    private static String valueOf(String raw, String key) {
        String head = key + "={";
        int start = raw.startsWith(head) ? 0 : raw.indexOf(";" + head);
        if (start < 0) {
            return "";
        }
        start = raw.indexOf(head, start) + head.length();
        Matcher m = NEXT_KEY.matcher(raw);
        // With no later key, the value runs to the last "}". For
        // "resultStatus={9000};memo={};result={ok}" this gives 9000, an empty memo and ok.
        int end = m.find(start - 1) ? m.start() : raw.lastIndexOf('}');
        return end >= start ? raw.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
