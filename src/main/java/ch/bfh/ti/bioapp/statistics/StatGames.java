/*
 * Its one public list carries the games array of games.json.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.ArrayList;

/**
 * Content of games.json.
 */
public class StatGames {
	public ArrayList<StatGame> games = new ArrayList<StatGame>();
}
