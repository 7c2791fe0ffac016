/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvotia.violin.utils;

public class JoinTheQQGroup {
}
