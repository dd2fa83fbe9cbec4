/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.evrovan.gamecenter.activity;

class Placeholder
{

     Placeholder()
    {
        super();
    }
}
