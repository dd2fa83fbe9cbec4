/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evrovan.gamecenter.adapter;

class EmptyStub {
}
