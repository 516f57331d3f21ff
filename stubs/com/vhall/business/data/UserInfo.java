package com.vhall.business.data;

/**
 * Stand-in for the Vhall SDK's user info: the Vhall id of the logged-in user.
 */
public class UserInfo {
	public String user_id;
}
