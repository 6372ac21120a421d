/*
 * Inherits all of CalendarActivity's behaviour unchanged, adding no members of its own.
 */
package com.cyvitia.crossword.activities;

public class CalendarActivityFyber extends CalendarActivity{

}
