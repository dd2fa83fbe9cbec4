/*
 * Plain mutable holder of three public int results, each 0 until assigned.
 */
package com.evrovan.gamecenter.bean;

public class CollectCoinResponse {
    public int state;
    public int addCoin;
    public int totalCoin;

    public CollectCoinResponse() {
    }
}
