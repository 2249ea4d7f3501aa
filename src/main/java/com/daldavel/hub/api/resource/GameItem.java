/*
 * Serializable data holder of public String fields describing one game entry, such as its name,
 * index, publisher, tag and link and image URLs, with no behavior.
 */
package com.daldavel.hub.api.resource;

import java.io.Serializable;

public class GameItem implements Serializable
{
	/**
	 * Fixed value, so serialized instances stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = -809103658525397517L;
	
    public String gamename;
    public String gameindex;
    public String linkurl;
    public String largeimageurl;
    public String smallimageurl;
    public String publisher;
    public String iconimageurl;
    public String descriptionurl;
    public String paid;
    public String linkmobile;
    public String tag;
    public String allgame;
}
