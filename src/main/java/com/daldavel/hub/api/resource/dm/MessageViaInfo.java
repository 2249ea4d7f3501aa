package com.daldavel.hub.api.resource.dm;

/**
 * Game information a direct message was sent through.
 */
public class MessageViaInfo {
}
