/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.cyvitia.crossword.services;

public class MyFirebaseInstanceIdService {
}
