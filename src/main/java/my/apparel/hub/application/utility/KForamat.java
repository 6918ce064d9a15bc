package my.apparel.hub.application.utility;

/**
 * Formats a count compactly: below 1000 as is, then with one decimal (cut, not rounded) and a
 * suffix, e.g. 1250 gives "1.2K" and 3400000 gives "3.4M".
 */
public class KForamat {

    private static final String[] SUFFIXES = {"K", "M", "G", "T", "P", "E"};

    public static String format(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        long unit = 1000;
        int i = 0;
        while (count / unit >= 1000 && i < SUFFIXES.length - 1) {
            unit *= 1000;
            i++;
        }
        long tenths = count / (unit / 10);
        return (tenths / 10) + "." + (tenths % 10) + SUFFIXES[i];
    }
}
