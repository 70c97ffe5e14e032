/*
 * Payload for the statistics upload, filled and serialized by StatisticManager.sendStatistics.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.ArrayList;

public class Statistic {
	public String statID = null;
	public Boolean isRegistered;
	public String versionInfo;
	public ArrayList<StatSession> sessions;
	public ArrayList<StatGame> games;
}
