/*
 * Holds one answer choice: its id and label, plus a joker flag and a remaining time, both set by
 * callers.
 */
package ch.bfh.ti.bioapp;

public class Response {

    private String id;
    private String labelUnicode;
    private boolean jokerUsed = false;
    private int timeRemain = 0;



    public Response(String _id, String _label) {
        setId(_id);
        setLabel(_label);
    }

    public Response() {

    }

    public String getId() {
        return id;
    }

    public void setId(String _id) {
        id = _id;
    }

    /**
     * Trims on every read; throws NullPointerException when no label was set, as after the
     * no-argument constructor.
     */
    public String getLabel() {
        return labelUnicode.trim();
    }

    public void setLabel(String _label) {
        labelUnicode = _label;
    }

    public void setJokerUse(boolean _jokerUsed) {
        jokerUsed = _jokerUsed;
    }

    public boolean wasJokerUsed() {
        return jokerUsed;
    }

    public int getTimeRemain() {
        return timeRemain;
    }

    public void setTimeRemain(int _timeRemain) {
        timeRemain = _timeRemain;
    }

}
