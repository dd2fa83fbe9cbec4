/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrovan.gamecenter.util;

public class ReservedHelper {
}
