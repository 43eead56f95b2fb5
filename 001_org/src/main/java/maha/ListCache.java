/*
 * Process-wide holder for two Bank lists shared through one instance; lists are stored by
 * reference and read back null until set.
 */
package maha;

import java.util.ArrayList;

public class ListCache {
    public ArrayList<Bank> items;
    public ArrayList<Bank>secondaryItems;

    public static ListCache instance = new ListCache();

    static public ListCache getInstance() {
        // The field is filled at class load, so this branch runs only if something set the public
        // field to null.
        if (instance == null)
            instance = new ListCache();
        return instance;
    }

    public void setItems(ArrayList<Bank> items) {
        this.items = items;
    }

    public void setSecondaryItems(ArrayList<Bank> secondaryItems) {
        this.secondaryItems = secondaryItems;
    }

    public ArrayList<Bank> getItems() {
        return items;
    }

    public ArrayList<Bank> getSecondaryItems() {
        return secondaryItems;
    }
}
