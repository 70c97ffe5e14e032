/*
 * Session timing: the start is taken at construction, and endSession stamps the end and saves it.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.Date;

public class StatSession {
	public long startTime;
	public long endTime;
	
	public StatSession() {
		super();
		this.startTime = new Date().getTime();
	}
	
	public void endSession(){
		this.endTime = new Date().getTime();
		StatisticManager.saveSession(this);
	}
}
