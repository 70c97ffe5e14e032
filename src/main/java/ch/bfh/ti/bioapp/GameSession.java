package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.utils.Array;

/**
 * Represents a BioApp game session.
 * <p/>
 * Get current Question, responses and question index for showing the game screen.
 */
public interface GameSession {

    /**
     * Returns the current mode of the game session.
     */
    BioAppMode getModus();

    /**
     * Start time in epoch milliseconds; the statistics record the game from it.
     */
    long getStartTime();

    /**
     * Returns the total number of questions for this game.
     */
    int getNumberOfQuestions();

    /**
     * Set the current question of this game
     */
    void setCurrentQuestion(int currentQuestionIndex);

    /**
     * Sets the response given to the current question.
     */
    void setResponse(Response response);

    Question getCurrentQuestion();

    /**
     * Moves on to the next question; returns null when there are no more.
     */
    Question getNextQuestion();

    Question getQuestion(int index);

    /**
     * Questions already answered, in order; used to build the statistics at the end of a game.
     */
    Array<Question> getAllAnsweredQuestions();

    /**
     * Returns the number of questions that were answered so far.
     */
    int getCurrentQuestionNumber();

    /**
     * Returns the number of questions that were answered so far.
     */
    int getNbrAnswer();

    /**
     * Returns the current score of the player.
     */
    int getScore();

    /**
     * Returns the current amount of total bonus of the player.
     */
    int getTotalBonus();

    /**
     * Returns the max possible point for this GameSession.
     */
    int getMaximumPoint();

    /**
     * Returns the last bonus of the game.
     */
    int getLastBonus();

    /**
     * Returns the current combo (number of correct question in a row) of the player.
     */
    int getCombo();

    /**
     * Returns the number of correct answer of this game.
     */
    int getNumberCorrectAnswer();

    /**
     * Returns the score history of his sessions.
     */
    int[] getPointsHistory(int numberOfValueAsked) throws Exception;

    /**
     * Return the number of lives of the current game session.
     */
    int getLife();

    /**
     * Get if there is a timer in this mode.
     */
    boolean isTimer();

    /**
     * Returns the time limit for a question.
     */
    float getTimeLimit();

    /**
     * Return the time remaining for the current question.
     * Return -1 if there is no limit.
     */
    float getTimeRemaining();

    /**
     * Pause the current game clock
     */
    void pauseGame();

    /**
     * Resume the current game clock
     */
    void resumeGame();

    /**
     * Stop the game
     */
    void stopGame();

    /**
     * Marks that this session's statistics were sent.
     */
    void setStatisticSent(boolean sent);

    boolean isStatisticSent();
}
