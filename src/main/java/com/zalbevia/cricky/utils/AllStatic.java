/*
 * Process-wide holder for a broadcast action name and a NotificationDB list that stays null until
 * other code assigns it.
 */
package com.zalbevia.cricky.utils;

import com.zalbevia.cricky.database.NotificationDB;

import java.util.ArrayList;

public class AllStatic {
	
	public static final String NEW_MESSAGE_ACTION = "chat.newmessage";
	public static ArrayList<NotificationDB> allnotification =null;
	
	
}
