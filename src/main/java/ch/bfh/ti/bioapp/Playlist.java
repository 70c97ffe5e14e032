/*
 * Describes a playlist of question ids with a description, duration and shuffle flag, and builds a
 * QuestionPool of clones from the shared question bank for those ids.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

public class Playlist {
    private String id;
    private String description;
    private Boolean shuffle;
    private int duration;
    private Array<String> questions;

    public String getId() {
        return id;
    }

    public Boolean getShuffled() {
        return shuffle;
    }

    public QuestionPool getQuestionPool() {
        QuestionPool qp = new QuestionPool();
        for (Question question : Assets.questions.questions) {
            // Matching questions are added in bank order, not playlist order, and an id listed
            // twice still yields only one clone.
            if (questions.contains(question.getId(), false)) {
                qp.questions.add(question.clone());
            }
        }
        return qp;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
