/*
 * The two horizontal sides, LEFT and RIGHT, and no other values.
 */
package com.evrovan.gamecenter.view;

enum Side {
	LEFT, RIGHT;
}
