/*
 * Holds one quiz item: its ids, label, optional image, its correct and incorrect responses, and
 * the state of one play of it. That state is the player's chosen responses, the shuffled list
 * shown on screen, and start and end timestamps. Reading the label stamps startTime and each
 * answer stamps endTime. clone gives a copy with its own response arrays but the same Response and
 * Pixmap objects and empty play state, so Playlist and Quizz can trim responses without touching
 * the bank entry.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

import java.util.Date;

public class Question {

    private String id;
    private String levelId;
    private String topicId;
    private String sourceId;
    private String labelUnicode;
    private String imageId;
    private Pixmap imagePixmap;
    private Boolean bigScreenOnly=false;
    public int imgBackgroundcolor;
    private int responseTimeSeconds;
    private Array<Response> correctResponses;
    private Array<Response> incorrectResponses;
    /**
     * Built once by getPossibleResponses and then reused; size 0 means it has not been built yet.
     */
    private Array<Response> gamePossibleResponses = new Array<Response>();
    /**
     * The player's current selection, changed by setResponse, setResponses and setUniqueResponse.
     */
    private Array<Response> gamerResponses = new Array<Response>();
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        // Linear scan of Assets.levels; returns null when no level has this id.
        for (Level l : Assets.levels.levels) {
            if (l.id.equals(levelId)) {
                return l.name;
            }
        }
        return null;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getLabel() {
        // Every call resets startTime to now, so a later read of the label moves the start of the
        // answer time forward.
        startTime = new Date().getTime();
        return labelUnicode.trim();
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public Boolean getBigScreenOnly() {
        return bigScreenOnly;
    }

    public int getResponseTime() {
        return responseTimeSeconds;
    }

    public Array<Response> getPossibleResponses(int maxShownResponses, Level currentLevel, boolean isCheat) {
        // The list is only built while empty, so it is shuffled once per Question object and later
        // calls return the same order, whatever the arguments.
        if (gamePossibleResponses.size == 0) {
            if (isCheat) {
                // Mark the correct responses, only once
                for (int i = 0; i < correctResponses.size; i++) {
                    // The prefix is written into the Response objects themselves, which clones
                    // share, so the mark shows wherever they appear; the startsWith check keeps a
                    // second call from adding it twice, and a failing getLabel (no label set) just
                    // leaves that response unmarked.
                    Response r = correctResponses.get(i);
                    try {
                        if (!r.getLabel().startsWith("-->")) {
                            r.setLabel("--> " + r.getLabel());
                        }
                    }
                    catch (Exception e) {

                    }
                    correctResponses.set(i, r);
                }
            }

            for (int i = 0; i < correctResponses.size; i++) {
                gamePossibleResponses.add(correctResponses.get(i));
            }

            for (int i = 0; i < incorrectResponses.size; i++) {
                gamePossibleResponses.add(incorrectResponses.get(i));
            }

            // Shuffled after appending so the correct responses are not always listed first.
            gamePossibleResponses.shuffle();
        }
        return gamePossibleResponses;
    }

    public Array<String> getPossibleResponsesIds() {
        Array<String> gamePossibleResponsesIds = new Array<String>();
        // Reuses the cached list if it exists; otherwise it builds it here without cheat marks,
        // which fixes the order later screens will show.
        for (Response r : getPossibleResponses(-1, null, false)) {
            gamePossibleResponsesIds.add(r.getId());
        }
        return gamePossibleResponsesIds;
    }

    public Array<Response> getCorrectResponses() {
        return correctResponses;
    }

    public Array<Response> getIncorrectResponses() {
        return incorrectResponses;
    }

    /**
     * True only when the given responses match the correct ones exactly by id. With correct {A,
     * B}: {B, A} is true, {A} is false because B is left over, and {A, A} is false because the
     * second A finds no remaining match.
     */
    public boolean isResponseCorrect(Array<Response> responses) {
        if (responses == null || responses.size == 0) {
            return false;
        }

        Array<Response> expectedResponse = new Array<Response>(correctResponses);
        for (Response response : responses) {
            boolean found = false;
            for (Response r : expectedResponse) {
                // A null entry never sets found, so any null in the input makes the result false.
                if (response != null && r.getId().equals(response.getId())) {
                    found = true;
                }
            }

            if (!found) {
                return false;
            }

            // Each matched id is removed, so the same id can be used only once and the size check
            // below detects missing ones.
            for (Response r : expectedResponse) {
                if (r.getId().equals(response.getId())) {
                    expectedResponse.removeValue(r, false);
                }
            }
        }

        if (expectedResponse.size > 0) {
            return false;
        }

        return true;
    }

    public boolean isResponseCorrect(Response response) {
        // contains with identity false compares with equals, which Response does not override, so
        // only the very same object counts, not another Response with the same id.
        return correctResponses.contains(response, false);
    }

    public boolean isCurrentResponseCorrect() {
        return isResponseCorrect(gamerResponses);
    }

    public Response getResponseById(String responseId) {
        // Correct responses are searched before incorrect ones; null when neither holds the id.
        for (Response r: correctResponses) {
            if (r.getId().equals(responseId)) {
                return r;
            }
        }

        for (Response r: incorrectResponses) {
            if (r.getId().equals(responseId)) {
                return r;
            }
        }

        return null;
    }

    public void setResponses (Array<Response> _responses) {
        // Each response is passed through setResponse, which toggles, so an id given twice cancels
        // out: [A, A] leaves no selection.
        gamerResponses.clear();

        for (Response r : _responses) {
            setResponse(r);
        }
    }

    public void setResponse (Response _response) {
        // Choosing a response that is already selected deselects it; either way endTime is
        // updated.
        if (!gamerResponses.contains(_response, false)) {
            gamerResponses.add(_response);
        }
        else {
            gamerResponses.removeValue(_response,false);
        }
        endTime = new Date().getTime();
    }

    public void clearGamerResponses() {
        gamerResponses.clear();
    }

    public void setUniqueResponse (Response _response) {
        // Single-choice form: replaces any earlier selection with just this response.
        gamerResponses.clear();
        gamerResponses.add(_response);
        endTime = new Date().getTime();
    }

    public boolean isAnswered(){
        return gamerResponses.size > 0;
    }

    public Array<Response> getGamerResponses() {
        return gamerResponses;
    }

    public Array<String> getGamerResponsesIds() {
        Array<String> gamerResponsesIds = new Array<String>();
        for (Response r : gamerResponses) {
            gamerResponsesIds.add(r.getId());
        }

        return gamerResponsesIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Pixmap getImagePixmap() {
        return imagePixmap;
    }

    public void setImagePixmap(Pixmap imagePixmap) {
        this.imagePixmap = imagePixmap;
    }

    /**
     * Copies the response arrays into new Array objects but shares the Response and Pixmap
     * instances. gamerResponses, startTime and endTime are not copied, so they keep their field
     * defaults: an empty array and 0.
     */
    @Override
    public Question clone() {
        Question q = new Question();
        q.id = id;
        q.levelId = levelId;
        q.topicId = topicId;
        q.sourceId = sourceId;
        q.labelUnicode = labelUnicode;
        q.imageId  = imageId;
        q.imagePixmap = imagePixmap;
        q.imgBackgroundcolor = imgBackgroundcolor;
        q.responseTimeSeconds = responseTimeSeconds;
        q.correctResponses = new Array<Response>(correctResponses);
        q.incorrectResponses = new Array<Response>(incorrectResponses);
        // A fresh cache lets each copy build and shuffle its own display order.
        q.gamePossibleResponses = new Array<Response>();
        q.bigScreenOnly = bigScreenOnly;

        return q;
    }

    public void clearPossibleCorrectResponses () {
        correctResponses.clear();
    }

    public void addPossibleCorrectResponse (Response correctResponse) {
        correctResponses.add(correctResponse);
    }

    public void addPossibleIncorrectResponse (Response incorrectResponse) {
        incorrectResponses.add(incorrectResponse);
    }

    public void clearPossibleIncorrectResponses () {
        incorrectResponses.clear();
    }
}
