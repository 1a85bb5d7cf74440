// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the answer of a login or dialog.
package com.facebook;

public interface FacebookCallback<T> {
	void onSuccess(T result);

	void onCancel();

	void onError(FacebookException error);
}
