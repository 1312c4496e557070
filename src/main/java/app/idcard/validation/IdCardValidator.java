/*
 * Validates a 15- or 18-character identity number and returns a result string rather than a
 * boolean. checkIdNumberFromStringLib drives the whole path. It rejects bad lengths and builds a
 * 17-character body, then passes that body to matchesIdFormat. It passes a date built from body
 * indexes 6 to 13 to isValidBirthDate, and looks up the first two body characters in
 * getRegionCodes before finishing with a weighted checksum. Each failed step returns its own
 * decoded message, so the first failing check decides the answer. Patterns, keys, weights and
 * messages all come from StringDecoder2 and StringDecryptor at run time, and no state is kept
 * between calls.
 */
package app.idcard.validation;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Holds only static methods and no fields, so each call is independent of every other.
 */
public class IdCardValidator {

    /**
     * Compiles the decoded pattern on every call and needs the whole string to match, since
     * matches() anchors both ends; a null argument makes matcher throw NullPointerException.
     */
    public static boolean matchesIdFormat(String nstrIDCod) {
        Pattern p = Pattern.compile(StringDecoder2.decode(new byte[]{}, 60));

        if (p.matcher(nstrIDCod).matches()) {
            return true;
        }

        return false;

    }


    /**
     * Builds a fresh table on each call, and the caller only tests whether a key is present, so
     * the values never affect validation. Where two put calls yield the same key, the later value
     * replaces the earlier one. Hashtable rejects null keys and values with NullPointerException,
     * which the caller's try block turns into its returned text.
     */
    public static Hashtable getRegionCodes() {
        Hashtable<String, String> regionCodes = new Hashtable<String, String>();


        regionCodes.put(StringDecoder2.decode(new byte[]{}, 98), StringDecryptor.decode(new byte[]{}, 18));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 90), StringDecryptor.decode(new byte[]{}, 51));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 232));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 82));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 67), StringDecryptor.decode(new byte[]{}, 222));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 169));

        regionCodes.put(StringDecoder2.decode(new byte[]{}, 86), StringDecryptor.decode(new byte[]{}, 57));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 198));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 137), StringDecryptor.decode(new byte[]{}, 228));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 221));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 60), StringDecryptor.decode(new byte[]{}, 67));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 155));

        regionCodes.put(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 244));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 47), StringDecryptor.decode(new byte[]{}, 103));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 76));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 102));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 109), StringDecryptor.decode(new byte[]{}, 71));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 241), StringDecryptor.decode(new byte[]{}, 161));

        regionCodes.put(StringDecryptor.decode(new byte[]{}, 37), StringDecryptor.decode(new byte[]{}, 40));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 130));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 136));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 162));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 165));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 89), StringDecryptor.decode(new byte[]{}, 191));

        regionCodes.put(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 1));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 201), StringDecryptor.decode(new byte[]{}, 100));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 16), StringDecryptor.decode(new byte[]{}, 251));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 206));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 80), StringDecryptor.decode(new byte[]{}, 208));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 184), StringDecryptor.decode(new byte[]{}, 168));

        regionCodes.put(StringDecoder2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 125));
        regionCodes.put(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 57));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 1), StringDecryptor.decode(new byte[]{}, 138));
        regionCodes.put(StringDecryptor.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 249));

        regionCodes.put(StringDecoder2.decode(new byte[]{}, 230), StringDecryptor.decode(new byte[]{}, 197));

        return regionCodes;
    }

    /**
     * Same whole-string match as matchesIdFormat, applied to the year, month and day joined with
     * decoded separators.
     */
    public static boolean isValidBirthDate(String composedDate) {
        Pattern p = Pattern.compile(StringDecoder2.decode(new byte[]{}, 134));

        if (p.matcher(composedDate).matches()) {
            return true;
        }

        return false;
    }

    /**
     * Validates an id number step by step: format, birthday, area code and check character.
     *
     * @param idCard 15 or 18 character id number
     * @return a description of the first failed check, or the result for a valid number
     */
    public static String checkIdNumberFromStringLib(String idCard) {
        // check characters, indexed by the weighted sum modulo 11
        String[] checkCodes = {StringDecoder2.decode(new byte[]{}, 34),
                StringDecoder2.decode(new byte[]{}, 65),
                StringDecryptor.decode(new byte[]{}, 31),
                StringDecoder2.decode(new byte[]{}, 190),
                StringDecoder2.decode(new byte[]{}, 163),
                StringDecryptor.decode(new byte[]{}, 182),
                StringDecryptor.decode(new byte[]{}, 197),
                StringDecoder2.decode(new byte[]{}, 116),
                StringDecoder2.decode(new byte[]{}, 225),
                StringDecryptor.decode(new byte[]{}, 48),
                StringDecoder2.decode(new byte[]{}, 199)};
        // weights of the first 17 digits
        String[] weights = {StringDecoder2.decode(new byte[]{}, 140),
                StringDecoder2.decode(new byte[]{}, 3),
                StringDecryptor.decode(new byte[]{}, 149),
                StringDecryptor.decode(new byte[]{}, 12),
                StringDecryptor.decode(new byte[]{}, 86),
                StringDecoder2.decode(new byte[]{}, 181),
                StringDecryptor.decode(new byte[]{}, 116),
                StringDecryptor.decode(new byte[]{}, 48),
                StringDecoder2.decode(new byte[]{}, 236),
                StringDecoder2.decode(new byte[]{}, 208),
                StringDecoder2.decode(new byte[]{}, 125),
                StringDecryptor.decode(new byte[]{}, 119),
                StringDecryptor.decode(new byte[]{}, 125),
                StringDecoder2.decode(new byte[]{}, 71),
                StringDecryptor.decode(new byte[]{}, 75),
                StringDecoder2.decode(new byte[]{}, 132),
                StringDecryptor.decode(new byte[]{}, 112)};
        // Any exception below ends in the catch block instead of a message, including a
        // NullPointerException from a null idCard or a NumberFormatException from parsing.
        try {
            if (idCard.length() != 15 && idCard.length() != 18) {
                return StringDecryptor.decode(new byte[]{}, 66);
            }
            String nstrIDCod;
            // For 18 characters the last one is the check character, so only the first 17 form the
            // body that is checksummed.
            if (idCard.length() == 18) {
                nstrIDCod = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                // expand a 15 character number to the 17 digit body
                nstrIDCod = idCard.substring(0, 6) + StringDecoder2.decode(new byte[]{}, 6) + idCard.substring(6, 15);
            } else {
                // Cannot be reached after the length check above, but Java's definite-assignment
                // rule needs nstrIDCod set on every branch.
                nstrIDCod = "";
            }

            // For 15-character input the body is 6 characters, then the inserted text, then 9
            // characters, so it is 17 long only when the inserted text has two characters; the
            // substrings and the checksum loop below rely on that length.
            if (!matchesIdFormat(nstrIDCod)) {
                return StringDecryptor.decode(new byte[]{}, 115);
            }

            // Year, month and day sit at body indexes 6-9, 10-11 and 12-13; a shorter body makes
            // substring throw, and the catch reports it.
            String nstrYear = nstrIDCod.substring(6, 10);
            String nstrMonth = nstrIDCod.substring(10, 12);
            String nstrDay = nstrIDCod.substring(12, 14);

            String composedDate = nstrYear + StringDecoder2.decode(new byte[]{}, 110) + nstrMonth + StringDecryptor.decode(new byte[]{}, 128) + nstrDay;
            if (!isValidBirthDate(composedDate)) {
                return StringDecoder2.decode(new byte[]{}, 215);
            }

            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(StringDecryptor.decode(new byte[]{}, 104));
            // Fails when the birth year is more than 150 below the current year; for example, a
            // year 151 below gives 151 > 150. It also fails when the parsed date is later than
            // now, which makes the millisecond difference negative. An unparseable date throws
            // ParseException into the catch.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(nstrYear)) > 150 || (gc.getTime().getTime() - s.parse(nstrYear + StringDecryptor.decode(new byte[]{}, 63) + nstrMonth + StringDecoder2.decode(new byte[]{}, 179) + nstrDay).getTime()) < 0L) {
                return StringDecryptor.decode(new byte[]{}, 184);
            }
            // Month 00 and anything above 12 fail; for example, 13 gives 13 > 12.
            if (Integer.parseInt(nstrMonth) > 12 || Integer.parseInt(nstrMonth) == 0) {
                return StringDecoder2.decode(new byte[]{}, 192);
            }
            // Only the range 01 to 31 is checked here, whatever the month.
            if (Integer.parseInt(nstrDay) > 31 || Integer.parseInt(nstrDay) == 0) {
                return StringDecoder2.decode(new byte[]{}, 235);
            }
            // Hashtable.get returns null for an absent key, so any two-character prefix not in the
            // table fails.
            if (getRegionCodes().get(nstrIDCod.substring(0, 2)) == null) {
                return StringDecoder2.decode(new byte[]{}, 150);
            }

            // Multiplies each of the 17 body digits by the weight at the same index and adds the
            // products. Every weights entry must parse as an integer, and a non-digit body
            // character throws NumberFormatException.
            int iSum = 0;
            for (int i = 0; i < 17; i++) {
                iSum += Integer.parseInt(String.valueOf(nstrIDCod.charAt(i))) * Integer.parseInt(weights[i]);
            }

            // The sum modulo 11 picks one of the 11 check characters; for example, a sum of 123
            // gives 123 % 11 = 2, so checkCodes[2] is appended.
            String fullId = nstrIDCod + checkCodes[iSum % 11];
            // Only 18-character input is compared with the rebuilt number. A 15-character input
            // has no check character and passes once the earlier checks pass.
            if (idCard.length() == 18 && !fullId.equals(idCard)) {
                return StringDecryptor.decode(new byte[]{}, 216);
            }
        } catch (Exception e) {
            // Prints the stack trace to standard error, and the exception's toString becomes the
            // returned result, so callers see it in place of a decoded message.
            e.printStackTrace();
            return e.toString();
        }

        // Reached only when no check returned early, so this decoded text is the success result.
        return StringDecryptor.decode(new byte[]{}, 205);
    }
}
