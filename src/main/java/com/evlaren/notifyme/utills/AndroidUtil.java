package com.evlaren.notifyme.utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formatting for screens: the server's "yyyy-MM-ddTHH:mm:ss[.fff]" as "M/dd/yyyy h:mm:ss a"
 * (the form of app.alert.UiHelper.formatTimestamp); throws when the text is not such a date.
 */
public abstract class AndroidUtil {

    /**
     * Parsing stops after the seconds and ignores trailing text such as ".123". The default locale
     * sets the AM/PM marker. Hour 14 prints as "2 … PM", the month without a leading zero and the
     * day with one.
     */
    public static String formatDateTimeForUI(String dateTime) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("M/dd/yyyy h:mm:ss a", Locale.getDefault());
        return outputFormat.format(inputFormat.parse(dateTime));
    }
}
