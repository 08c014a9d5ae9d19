// Stand-in for the Facebook Audience Network SDK (not available here): plain behaviour, only the members this project calls.
package com.facebook.ads;

/** The ad an event is about. */
public interface Ad {
}
