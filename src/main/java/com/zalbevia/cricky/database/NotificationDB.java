/*
 * ActiveAndroid model for the NotificationDB table, in which each public field maps to a string
 * column of the same name.
 */
package com.zalbevia.cricky.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "NotificationDB")
public class NotificationDB extends Model {

	@Column(name = "notificationid")
	public String notificationid;

	@Column(name = "b1")
	public String b1;

	@Column(name = "b2")
	public String b2;

	@Column(name = "msg")
	public String msg;

	@Column(name = "title")
	public String title;

	@Column(name = "type")
	public String type;

	@Column(name = "read")
	public String read;

}
