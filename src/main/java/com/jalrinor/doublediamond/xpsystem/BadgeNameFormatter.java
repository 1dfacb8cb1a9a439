/*
 * Turns every space in a badge name into a line break.
 */
package com.jalrinor.doublediamond.xpsystem;

public class BadgeNameFormatter {
    public String format(String name) {
        return name.replace(" ", "\n");
    }

    public boolean containsSpace(String name) {
        return name.contains(" ");
    }
}
