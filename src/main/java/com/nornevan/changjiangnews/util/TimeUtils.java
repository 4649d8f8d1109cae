/*
 * Formats seconds as mm:ss: 125 gives "02:05". Minutes are not wrapped into hours, so 6000 gives
 * "100:00".
 */
package com.nornevan.changjiangnews.util;

public class TimeUtils {
    /**
     * 秒数转为 mm:ss
     */
    public static String getTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
