/*
 * Declares MainActivity as a subclass that adds no members of its own.
 */
package com.cyvitia.crossword.activities;

public class MainActivityFyber extends MainActivity {
}
