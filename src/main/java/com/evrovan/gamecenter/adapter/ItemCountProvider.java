/*
 * Single-method interface for objects that report an item count.
 */
package com.evrovan.gamecenter.adapter;

public interface ItemCountProvider {
	int getItemCount();
}
