/*
 * Pairs one pending HTTP request with its DES key and owning manager.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.http.interfaces.HttpSimpleRequest;

class UserManagerRequest
{
	HttpSimpleRequest mRequest;
	byte[] mKey;

	final UserManager owner;

	UserManagerRequest(UserManager manager)
	{
		owner = manager;
	}
}
