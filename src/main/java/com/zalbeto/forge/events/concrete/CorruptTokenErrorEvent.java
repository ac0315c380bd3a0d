package com.zalbeto.forge.events.concrete;

/**
 * Indicates that the stored access token is corrupt
 */
public class CorruptTokenErrorEvent {
}
