package ch.bfh.ti.bioapp;

@SuppressWarnings("unused")
public class Level {

	/**
	 * Lookups in LevelPool match on id, so a duplicate id makes the first match win.
	 */
	public String id;		// need to be unique
	public String name;		//Student, Bachelor, Master, etc.
	public String resource;
	public String description;// describe the level
	public int position;
	
	public String getId()
	{
		return id;
	}

}
