/*
 * Builds and runs a challenge round. The constructor filters the shared question pool by the
 * chosen topics and by playability, and trims each copy to one correct and three incorrect
 * answers. It then orders the copies so that a few student-level questions come before every
 * question of the selected level. A caller then alternates getNextQuestion and setResponse: each
 * response adds points or costs a life, and the size of the answered list serves as the cursor
 * into the ordered questions.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Challenge implements GameSession {

    /**
     * Base points for a correct answer; it also caps the time bonus in setResponse and scales
     * getMaximumPoint.
     */
    private final int QUESTION_POINTS = 20;
    /**
     * possibleQuestions holds the filtered pool during construction and the final play order
     * afterwards; the size of answeredQuestion is the index of the current question.
     */
    Array<Question> possibleQuestions;
    Array<Question> answeredQuestion;
    private Question currentQuestion = null;
    private Response currentResponse = null;
    private boolean isLastResponseCorrect = false;
    private int totalPoints = 0;
    /**
     * Lowered by one on a timeout or a wrong answer; getNumberCorrectAnswer compares it with this
     * starting value.
     */
    private int life = Settings.INI_LIFE_CHALLENGE;
    private long startTime;
    private boolean isStatisticSent;
    private Array<Topic> topicsChallenge;

    public Challenge(Array<Topic> topics, Level levelSelected, Boolean isBeta) throws Exception {
        possibleQuestions = new Array<Question>();
        answeredQuestion = new Array<Question>();
        topicsChallenge = topics;

        Array<String> topicsId = new Array<String>();
        for (Topic t : topicsChallenge) {
            topicsId.add(t.getId());
        }

        // A question is skipped if its topic was not chosen, its image is declared but missing, it
        // belongs to the master level, it has fewer than three incorrect responses, or it needs
        // landscape format on a portrait screen.
        for (Question question : Assets.questions.questions) {

            if (!(topicsId.contains(question.getTopicId(), false))) {
                continue;
            }

            if (Assets.doesQuestionHaveImage(question.getImageId())) {
                if (!Assets.doesQuestionImageExist(question.getImageId())) {
                    Gdx.app.log("warning", "Image of question missing, question id: " + question.getId());
                    continue;
                }
            } else {
                // This clears the image id on the shared question itself, before any clone is
                // taken.
                question.setImageId(null);
            }

            if (Assets.levels.getMasterLevel().id.equals(question.getLevelId())) {
                continue;
            }

            // The loop below reads indexes 0 to 2 of the incorrect responses, so fewer than three
            // would fail there.
            if (question.getIncorrectResponses().size < 3) {
                Gdx.app.log("debug", question.getId() + " - Skip question: not enought incorrect responses available");
                continue;
            }

            if (!Assets.isLandscapeFormat && question.getBigScreenOnly()) {
                Gdx.app.log("info", question.getId() + " - Skip question: only for landscape format");
                continue;
            }

            Question questionToAdd = question.clone();

            // With several correct responses, one is kept at random, so each question offers
            // exactly one right answer.
            if (questionToAdd.getCorrectResponses().size > 1) {
                int indexCorrectResponses = MathUtils.random(0, questionToAdd.getCorrectResponses().size - 1);
                Response r = questionToAdd.getCorrectResponses().get(indexCorrectResponses);
                questionToAdd.clearPossibleCorrectResponses();
                questionToAdd.addPossibleCorrectResponse(r);
            }
            // The incorrect responses are shuffled, and the first three are kept; for example,
            // five responses are shuffled and indexes 0, 1 and 2 are taken.
            Array<Response> possibleIncorrectResponses = questionToAdd.clone().getIncorrectResponses();

            possibleIncorrectResponses.shuffle();
            questionToAdd.clearPossibleIncorrectResponses();
            for (int i = 0; i < 3; i++) {
                questionToAdd.addPossibleIncorrectResponse(possibleIncorrectResponses.get(i));
            }

            possibleQuestions.add(questionToAdd);
        }


        // Math.random() times 10 gives 0 to 9 after the cast, so between 3 and 12 student-level
        // questions are planned.
        int nbrQuestionStartLevel = 3 + (int) (Math.random() * 10);


        Level levelStart = levelSelected;
        // If the selected level is already the student level, levelStart equals it and no extra
        // questions are prepended.
        if (!Assets.levels.isStudentLevel(levelSelected)) {
            levelStart = Assets.levels.getStudentLevel();
        }


        // Each known level gets an empty bucket first, so the lookups and shuffles below find a
        // list for every level id; questions are shuffled within a level, while the levels stay
        // grouped.
        Map<String, Array<Question>> questionByLevel = new HashMap<String, Array<Question>>();
        for (Level myLevel : Assets.levels.levels) {
            questionByLevel.put(myLevel.id, new Array<Question>());
        }
        for (Question myQuestion : possibleQuestions) {
            questionByLevel.get(myQuestion.getLevelId()).add(myQuestion);
        }

        for (Level myLevel : Assets.levels.levels) {
            questionByLevel.get(myLevel.id).shuffle();
        }


        possibleQuestions.clear();

        if (!levelSelected.equals(levelStart)) {
            int maxQuestionsInLevel = questionByLevel.get(levelStart.id).size;
            // The count is capped by the bucket size: with 10 planned and 7 student questions,
            // only 7 are added.
            for (int i = 0; i < nbrQuestionStartLevel && i < maxQuestionsInLevel; i++) {
                possibleQuestions.add(questionByLevel.get(levelStart.id).get(i));
            }
        }
        possibleQuestions.addAll(questionByLevel.get(levelSelected.id));

        while (!Assets.levels.getNextLevel(levelSelected).equals(Assets.levels.getLastLevel())) {
            levelSelected = Assets.levels.getNextLevel(levelSelected);
        }
        startTime = new Date().getTime();

    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    @Override
    public Question getNextQuestion() {
        // The current question moves to the answered list only when the next one is requested;
        // null is returned once every question is used.
        if (currentQuestion != null) {
            answeredQuestion.add(currentQuestion);
        }
        if (answeredQuestion.size >= possibleQuestions.size) {
            return null;
        }

        // After three answered questions, this returns the question at index 3.
        currentQuestion = possibleQuestions.get(answeredQuestion.size);
        return currentQuestion;
    }

    public Response getCurrentResponse() {
        return currentResponse;
    }

    @Override
    public int getMaximumPoint() {
        // One more question than planned, at up to twice the base points each: 10 questions give
        // 11 × 20 × 2 = 440.
        return (possibleQuestions.size + 1) * QUESTION_POINTS * 2;
    }

    @Override
    public int getScore() {
        return totalPoints;
    }

    public boolean isLastResponseCorrect() {
        return isLastResponseCorrect;
    }

    @Override
    public int getNbrAnswer() {
        return answeredQuestion.size;
    }

    @Override
    public int getLife() {
        return life;
    }

    @Override
    public BioAppMode getModus() {
        return BioAppMode.challenge;
    }

    @Override
    public int getNumberOfQuestions() {
        return possibleQuestions.size;
    }

    @Override
    public int getTotalBonus() {
        return 0;
    }

    //************//
    // ACTIONS
    //************//
    @Override
    public void setResponse(Response currentResponse) {

        currentQuestion.setUniqueResponse(currentResponse);
        if (currentResponse == null) { // No response because time's up
            isLastResponseCorrect = false;
            life--;
        } else {
            // Share of the answer time left; 5 of 10 seconds gives 0.5.
            float timeRemainingInPercent = (float) currentResponse.getTimeRemain() / currentQuestion.getResponseTime();
            if (currentQuestion.isResponseCorrect(currentResponse)) {
                isLastResponseCorrect = true;
                totalPoints += QUESTION_POINTS;

                if (!currentResponse.wasJokerUsed()) {
                    // The cast truncates the whole running total: a score of 0 with 0.5 left
                    // becomes 20 + 10 = 30.
                    totalPoints = (int) (totalPoints + timeRemainingInPercent * QUESTION_POINTS);
                }
            } else {
                isLastResponseCorrect = false;
                life--;
            }
        }
    }

    @Override
    public int getNumberCorrectAnswer() {
        // Each lost life stands for one miss, so 8 answered with 2 lives lost gives 6 correct. The
        // current question counts only after the next one is requested, while a lost life counts
        // at once.
        return getNbrAnswer() - (Settings.INI_LIFE_CHALLENGE - getLife());
    }

    @Override
    public int getLastBonus() {
        return -1;
    }

    @Override
    public int getCombo() {
        return -1;
    }

    @Override
    public int[] getPointsHistory(int index) throws Exception {
        return null;
    }

    @Override
    public void pauseGame() {
    }

    @Override
    public void resumeGame() {
    }

    @Override
    public void stopGame() {
    }

    @Override
    public void setCurrentQuestion(int index) {
    }

    @Override
    public boolean isTimer() {
        return true;
    }

    @Override
    public float getTimeLimit() {
        return 0;
    }

    @Override
    public float getTimeRemaining() {
        return -1;
    }

    @Override
    public int getCurrentQuestionNumber() {
        // Same value as getNbrAnswer, used here as the zero-based index of the current question.
        return answeredQuestion.size;
    }

    @Override
    public Question getQuestion(int index) {
        return possibleQuestions.get(index);
    }

    @Override
    public Array<Question> getAllAnsweredQuestions() {
        return answeredQuestion;
    }

    @Override
    public void setStatisticSent(boolean sent) {
        isStatisticSent = sent;
    }

    @Override
    public boolean isStatisticSent() {
        return isStatisticSent;
    }
}
