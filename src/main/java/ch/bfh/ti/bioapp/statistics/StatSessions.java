/*
 * Its one public list carries the sessions array of sessions.json.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.ArrayList;

/**
 * Content of sessions.json.
 */
public class StatSessions {
	public ArrayList<StatSession> sessions = new ArrayList<StatSession>();
}
