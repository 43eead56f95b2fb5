/*
 * Keeps no list of its own: its single eager instance passes setHistory's list to ListCache's
 * shared instance through setSecondaryItems.
 */
package maha;

import java.util.ArrayList;

/**
 * The 002 name for ListCache: the history is ListCache's secondary list (the banks the filter
 * shows).
 */
public class ReportCache {
    private static final ReportCache instance = new ReportCache();

    public static ReportCache getInstance() {
        return instance;
    }

    public void setHistory(ArrayList<Bank> history) {
        ListCache.getInstance().setSecondaryItems(history);
    }
}
