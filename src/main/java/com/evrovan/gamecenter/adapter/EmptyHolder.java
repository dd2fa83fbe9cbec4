/*
 * A holder type that declares no fields, methods or constructor.
 */
package com.evrovan.gamecenter.adapter;

class EmptyHolder {
}
