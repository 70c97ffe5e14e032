/*
 * Game modes, each carrying a numeric code; for example, olympiadeExpress.getValue() returns 31.
 */
package ch.bfh.ti.bioapp.utils;

public enum BioAppMode {
	quizz(10),
	challenge(20),
	olympiade(30),
	olympiadeExpress(31),
	code(32);
	
	private int value;

	private BioAppMode(int _value) {
		this.value = _value;
	}
	
	public int getValue(){
		return value;
	}
}
