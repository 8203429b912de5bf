package app.idcard.util;

import java.util.Locale;

/** Texts of the age (anti-addiction) notices. */
public final class IdCardUtils {
    private IdCardUtils() {
    }

    /** A play-time limit given in minutes, as h:mm. */
    public static String areaCodeTable(int minutes) {
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }
}
