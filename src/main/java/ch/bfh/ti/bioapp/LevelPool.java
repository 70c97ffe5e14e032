/*
 * Answers navigation questions over an ordered list of levels: neighbours, the two ends, and the
 * levels whose names mark them as student, bachelor or master.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

public class LevelPool {
	/*
	 * A LevelPool instance includes all playable levels of the app
	 * Below methods allow to handle the list of levels
	 */
	public Array<Level> levels;
	
	/**
	 * Returns the level itself when it is first, the level just before it otherwise, or null when
	 * its id is not in the list.
	 */
	public Level getPreviousLevel(Level currentLevel){
		if(isFirstLevel(currentLevel))
			return currentLevel;
		boolean found=false;
		// The public array is reversed in place to walk backwards, so it is reversed back on each
		// exit; otherwise other users would see the levels in reverse order.
		levels.reverse();
		for (Level l : levels) {
			// skip the current level
			if(l.id.equals(currentLevel.id))
			{
				found = true;
				continue;
			}
			// take the next level
			if(found){
				levels.reverse();
				return l;
			}
		}	
		// restore the original order
		levels.reverse();
		return null;
	}
	
	public Level getNextLevel(Level currentLevel){
		if(isLastLevel(currentLevel))
		return currentLevel;
		boolean found=false;
		for (Level l : levels) {
			// skip the current level
			if(l.id.equals(currentLevel.id))
			{
				found = true;
				continue;
			}
			// take the next level
			if(found)
				return l;
		}	
		return null;
	}
	
	/**
	 * Both ends throw when the array is empty.
	 */
	public Level getFirstLevel(){
		return levels.get(0);
	}
	
	public Level getLastLevel(){
		return levels.get(levels.size-1);
	}

	public boolean isFirstLevel(Level l){
		return (levels.get(0).id == l.id);
	}

	public boolean isLastLevel(Level l){
		return (levels.get(levels.size-1).id == l.id);
	}
	
	/**
	 * Returns the first level whose lower-cased name contains student, for example Student Level,
	 * and throws when none does; the bachelor and master lookups work the same way.
	 */
	public Level getStudentLevel() throws Exception{

		for (Level l : levels) {
			if(l.name.toLowerCase().contains("student"))
				return l;
		}
		throw new Exception("Level student not found!!");
	}
	
	public Level getBachelorLevel() throws Exception{

		for (Level l : levels) {
			if(l.name.toLowerCase().contains("bachelor"))
				return l;
		}
		throw new Exception("Level bachelor not found!!");
	}
	
	public Level getMasterLevel() throws Exception{

		for (Level l : levels) {
			if(l.name.toLowerCase().contains("master"))
				return l;
		}
		throw new Exception("Level master not found!!");
	}

	/**
	 * A missing student level is logged and reported as false instead of thrown.
	 */
	public boolean isStudentLevel(Level l){
		
		try {
			return (getStudentLevel().id == l.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isBachelorLevel(Level l){
		
		try {
			return (getBachelorLevel().id == l.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isMasterLevel(Level l){
		
		try {
			return (getMasterLevel().id == l.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean levelExist(String levelId){
		for (Level l : levels) {
			if(l.getId().equals(levelId))
				return true;
		}
		return false;
	}
}
