/*
 * Declares an empty public class in the helpers package, with no fields or methods.
 */
package com.cyvitia.crossword.helpers;

public class JsonParser {
}
