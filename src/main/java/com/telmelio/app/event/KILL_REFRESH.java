/*
 * Empty class with no members, so only its type can carry any meaning.
 */
package com.telmelio.app.event;

public class KILL_REFRESH {
}
