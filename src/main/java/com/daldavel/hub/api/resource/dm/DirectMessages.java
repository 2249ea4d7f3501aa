/*
 * Declares a class whose only state is a private list of DirectMessages objects.
 */
package com.daldavel.hub.api.resource.dm;

import java.util.ArrayList;

public class DirectMessages {
	private ArrayList<DirectMessages> messages;
	
}
