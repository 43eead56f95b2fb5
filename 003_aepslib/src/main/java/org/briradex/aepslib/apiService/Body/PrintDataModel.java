/*
 * This is an immutable pair of strings. The constructor sets both, and there are no setters, so a
 * row cannot change once built; null values are kept as given.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * One "title : value" row of a printed receipt, in the order the receipt screen adds them.
 */
public class PrintDataModel {
    private String title;
    private String value;

    public PrintDataModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
