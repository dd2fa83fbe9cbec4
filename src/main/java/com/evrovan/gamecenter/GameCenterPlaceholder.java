/*
 * An empty final class with no fields, constructors or methods, declared in the gamecenter
 * package.
 */
package com.evrovan.gamecenter;

public final class GameCenterPlaceholder {
}
