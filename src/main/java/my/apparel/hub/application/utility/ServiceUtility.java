package my.apparel.hub.application.utility;

import java.util.Random;

/**
 * Helpers for building the payment request: a random order number and a null-safe value.
 */
public class ServiceUtility {

    private static final Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * The value itself, or an empty string when it is null, so callers can call toString().
     */
    public static Object chkNull(Object pData) {
        return pData == null ? "" : pData;
    }
}
