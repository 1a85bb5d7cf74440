/*
 * Receives a redemption check: on success, the server's reply text; otherwise false and "".
 */
package com.garvivik;

public interface Wedo1RedemptionCodeListener 
{
	void OnResult(boolean bSuccess,String strResult);
}
