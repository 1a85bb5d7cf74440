/*
 * Callback for the agreement screen: true on Agree, false on Disagree or back.
 */
package com.garvivik;

public interface Wedo1AgreementListener 
{
	void OnResult(boolean bAgree);
}
