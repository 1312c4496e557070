/*
 * Holds a set of public report fields with defaults and converts them to and from a string-keyed
 * map. The map constructor sends each recognised key to its setter, parsing numeric values, and
 * keeps every other key in extras. toMap writes the fixed fields under their own keys and then
 * copies extras on top of them. setErrorCode also rewrites statusMessage, so those two fields are
 * not independent once an error code is set. applyPayInfo copies payment values from a
 * BasePayChannel.
 */
package app.pay.order.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.pay.channel.BasePayChannel;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {
    public int level = 1;
    public int payType = 0;
    public int payAttribute = -1;
    public int orderIndex = -1;
    public int repeatCount = 0;
    public String title = "";
    public String label = "";
    /**
     * The default -4 lies outside the -1..-3 range that setErrorCode maps to a message. The
     * initialiser also assigns the field directly rather than through setErrorCode, so
     * statusMessage starts empty.
     */
    public int errorCode = -4;
    public String text = "";
    public String statusMessage = "";
    public String remark = "";
    public int duration = 0;
    public float ratio = 0;
    public float scale = 1;
    public String caption = "";
    public String footer = "";
    /**
     * Holds the keys the map constructor did not recognise, plus anything added through putExtra.
     * toMap copies these entries last.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public AdReporter() {
    }

    /**
     * HashMap iteration order is unspecified, so if the input has both the error-code key and the
     * status-message key, the final statusMessage depends on that order. For example, an error
     * code "-2" processed after the status message replaces it, while one processed before it is
     * replaced by it. Entries with a null key or value are skipped entirely and do not reach
     * extras.
     */
    public AdReporter(HashMap<String, String> hashMap) {
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String str = entry.getKey();
            String str2 = entry.getValue();
            if (str == null || str2 == null) {
                continue;
            }
            // Keys are matched by hash first, then against the decoded key; unknown keys go to the extras.
            switch (str.hashCode()) {
                case -1349088399:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 138))) {
                        this.setFooter(str2);
                        continue;
                    }
                    break;
                case -1067372129:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 100))) {
                        this.setText(str2);
                        continue;
                    }
                    break;
                case -934964668:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 128))) {
                        this.setStatusMessage(str2);
                        continue;
                    }
                    break;
                case -859355419:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 23))) {
                        // Integer.parseInt and Float.parseFloat throw NumberFormatException on
                        // text such as "abc" or "". That exception propagates out of the
                        // constructor, so every numeric key must carry a parseable value.
                        this.setErrorCode(Integer.parseInt(str2));
                        continue;
                    }
                    break;
                case -787923275:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 164))) {
                        this.setTitle(str2);
                        continue;
                    }
                    break;
                case -787902631:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 112))) {
                        this.setLabel(str2);
                        continue;
                    }
                    break;
                case -787406846:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 104))) {
                        this.setPayType(Integer.parseInt(str2));
                        continue;
                    }
                    break;
                case -619304987:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 32))) {
                        this.setDuration(Integer.parseInt(str2));
                        continue;
                    }
                    break;
                case -516318940:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 149))) {
                        this.setRatio(Float.parseFloat(str2));
                        continue;
                    }
                    break;
                case -266011147:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 212))) {
                        this.setCaption(str2);
                        continue;
                    }
                    break;
                case 106442723:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 17))) {
                        this.setOrderIndex(Integer.parseInt(str2));
                        continue;
                    }
                    break;
                case 273184065:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 145))) {
                        this.setScale(Float.parseFloat(str2));
                        continue;
                    }
                    break;
                case 722137681:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 4))) {
                        this.setRemark(str2);
                        continue;
                    }
                    break;
                case 1356282241:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 103))) {
                        this.setRepeatCount(Integer.parseInt(str2));
                        continue;
                    }
                    break;
                case 1359712126:
                    if (str.equals(StringDecryptor.decrypt(new byte[]{}, 200))) {
                        this.setLevel(Integer.parseInt(str2));
                        continue;
                    }
                    break;
                default:
                    break;
            }
            // Reached through break in two cases: the hash matched no case, or the hash matched
            // but the string did not equal the decoded key (a hash collision). Either way the pair
            // is kept unchanged in extras.
            this.putExtra(str, str2);
        }

    }

    /**
     * Reads each getter in turn; ints and floats pass through String.valueOf, so the default scale
     * 1 becomes "1.0" and ratio 0 becomes "0.0". Label, text, remark, caption and footer are put
     * as they are, so a null passed to setLabel, setCaption or setFooter ends up as a null value
     * in the result.
     */
    public static HashMap<String, String> toMap(final AdReporter adReporter) {
        // An anonymous HashMap subclass whose instance initialiser fills the entries. It captures
        // adReporter, which is why the parameter is final.
        HashMap<String, String> hashMap = new HashMap<String, String>() {
            {
                String str1;
                String str2;
                String str3;
                String str4;
                String str5;
                String str6;
                String str7;
                String str8;
                String str9;
                String str10;
                String str11;
                String str12;
                String str13;
                String str14;
                str1 = String.valueOf(adReporter.getLevel());
                put(StringDecoder.decode(new byte[]{}, 132), str1);
                str2 = String.valueOf(adReporter.getPayType());
                put(StringDecoder.decode(new byte[]{}, 26), str2);
                str3 = String.valueOf(adReporter.getPayAttribute());
                put(StringDecoder.decode(new byte[]{}, 160), str3);
                str4 = String.valueOf(adReporter.getOrderIndex());
                put(StringDecryptor.decrypt(new byte[]{}, 19), str4);
                str5 = String.valueOf(adReporter.getRepeatCount());
                put(StringDecryptor.decrypt(new byte[]{}, 225), str5);
                str6 = String.valueOf(adReporter.getTitle());
                put(StringDecryptor.decrypt(new byte[]{}, 25), str6);
                str7 = adReporter.getLabel();
                put(StringDecoder.decode(new byte[]{}, 96), str7);
                str8 = String.valueOf(adReporter.getErrorCode());
                put(StringDecryptor.decrypt(new byte[]{}, 208), str8);
                str9 = adReporter.getText();
                put(StringDecoder.decode(new byte[]{}, 169), str9);
                str10 = String.valueOf(adReporter.getStatusMessage());
                put(StringDecryptor.decrypt(new byte[]{}, 43), str10);
                str11 = adReporter.getRemark();
                put(StringDecryptor.decrypt(new byte[]{}, 153), str11);
                str12 = String.valueOf(adReporter.getDuration());
                put(StringDecoder.decode(new byte[]{}, 72), str12);
                str13 = String.valueOf(adReporter.getRatio());
                put(StringDecoder.decode(new byte[]{}, 17), str13);
                str14 = String.valueOf(adReporter.getScale());
                put(StringDecoder.decode(new byte[]{}, 39), str14);
                put(StringDecoder.decode(new byte[]{}, 56), adReporter.getCaption());
                put(StringDecoder.decode(new byte[]{}, 12), adReporter.getFooter());
            }
        };
        // Extras are copied after the fixed fields, so an extra whose key equals a fixed key
        // overrides that field's value in the returned map. Entries with a null or empty key, or a
        // null value, are left out.
        for (Map.Entry<String, String> entry : adReporter.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    /**
     * Has no null checks, and HashMap accepts a null key and a null value. toMap later drops such
     * entries, but getExtras still exposes them.
     */
    public void putExtra(String str, String str2) {
        this.extras.put(str, str2);
    }

    /**
     * Turns null into "", so getRemark never returns null after this setter runs. setText and
     * setStatusMessage behave the same way, whereas setLabel, setTitle, setCaption and setFooter
     * store null as given.
     */
    public void setRemark(String str) {
        if (str == null) {
            str = "";
        }
        this.remark = str;
    }

    public void setText(String str) {
        if (str == null) {
            str = "";
        }
        this.text = str;
    }

    /**
     * Overwrites payType and payAttribute from the channel. The map constructor has no case for
     * payAttribute, so apart from this method or direct field assignment it keeps its default of
     * -1.
     */
    public void applyPayInfo(BasePayChannel baseAliPay) {
        this.payType = baseAliPay.getPayType();
        this.payAttribute = baseAliPay.getPayAttribute();
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getLabel() {
        return this.label;
    }

    public int getPayType() {
        return this.payType;
    }

    /**
     * Only -1, -2 and -3 replace statusMessage, each with its own decoded string. Any other code,
     * including the default -4 or 0, sets errorCode and returns early, leaving statusMessage
     * unchanged.
     */
    public void setErrorCode(int i) {
        String str;
        this.errorCode = i;
        if (i == -1) {
            str = StringDecoder.decode(new byte[]{}, 79);
        } else if (i == -2) {
            str = StringDecryptor.decrypt(new byte[]{}, 236);
        } else if (-3 != i) {
            // The early return skips the shared assignment below, which is why statusMessage
            // survives for unmapped codes.
            return;
        } else {
            str = StringDecoder.decode(new byte[]{}, 237);
        }
        this.statusMessage = str;
    }

    public void setRatio(float f) {
        this.ratio = f;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getCaption() {
        return this.caption;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Null is stored as "", which keeps the String.valueOf call in toMap from producing the text
     * "null" for this field.
     */
    public void setStatusMessage(String statusMessage) {
        if (statusMessage == null) {
            statusMessage = "";
        }
        this.statusMessage = statusMessage;
    }

    public int getPayAttribute() {
        return this.payAttribute;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Returns the live map, not a copy, so putting or removing entries through it changes what
     * later toMap calls emit.
     */
    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public float getScale() {
        return this.scale;
    }

    public String getFooter() {
        return this.footer;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public int getOrderIndex() {
        return this.orderIndex;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTitle() {
        return this.title;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
