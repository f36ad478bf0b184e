/*
 * Creates a StringSource from a string by delegating to StringUtils.of with a fixed second
 * argument.
 */
package app.text;

import sources.StringSource;

import strings.StringUtils;

public class StringFactory {
    public static StringSource create(String str) {
        return StringUtils.of(str, "");
    }
}
