/*
 * Callback for the end of Wedo1SDK initialization, giving a success flag and a message.
 */
package com.garvivik;

public interface Wedo1SDKListener 
{
	void OnInitialized(boolean bSuccess,String strMsg);
}
