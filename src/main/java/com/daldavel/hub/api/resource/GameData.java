package com.daldavel.hub.api.resource;

/** One saved game data entry on the server (cloud save). */
public class GameData {
	public String id;
	public String date;
	public byte[] data;

	public GameData(String id, String date) {
		this.id = id;
		this.date = date;
	}
}
