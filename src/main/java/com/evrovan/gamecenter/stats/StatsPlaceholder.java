/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrovan.gamecenter.stats;

public class StatsPlaceholder {

}
