/*
 * Checked exception thrown by requireStatusTextRes for a status with no text mapping.
 */
package com.evrovan.gamecenter.download.interfaces;

public class ResourceNotFoundException extends Exception {
	
	ResourceNotFoundException(String e)
	{
		super(e);
	}
}
