/*
 * Runs one quiz session. The constructor filters the shared question bank by level and topic,
 * trims each kept question to one correct and three incorrect responses, draws up to the requested
 * number at random and points currentQuestion at the first. Callers then alternate setResponse and
 * getNextQuestion. Each answer is stored on its question, and its points and bonus are pushed to
 * the front of quizzPointsHistory, which the bonus check and getNumberCorrectAnswer read. The
 * score is totalPoints plus totalBonus.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.io.FileNotFoundException;
import java.util.Date;

public class Quizz implements GameSession {

    private final int QUESTION_POINTS = 20;
    /**
     * Serves both as the number of incorrect responses kept per question and as the streak length
     * for a bonus: with 3, the third correct answer in a row and each further one in the streak
     * earn BONUS_POINTS.
     */
    private final int NBR_GOOD_REPSONSE_FOR_BONUS = 3;
    private final int BONUS_POINTS = 10;

    private QuestionPool quizzQuestions;
    private Question currentQuestion=null;
    private boolean isLastResponseCorrect=false;
    private int totalPoints=0;
    private int totalBonus=0;
    private int currentPoints=0;
    private int currentBonus=0;
    /**
     * Starts at 2, grows by one with each bonus and goes back to 2 on a correct answer without
     * bonus.
     */
    private int combo=2;
    private long startDate;
    private boolean isStatisticSent;
    /**
     * One {points, bonus} pair per setResponse call, newest at index 0.
     */
    private Array<int[]> quizzPointsHistory = new Array<int[]>();

    /**
     * Holds the candidates during construction; after the draw only the questions not picked
     * remain.
     */
    Array<Question> possibleQuestions = new Array<Question>();

    public Quizz(int numberOfQuestion, Topic topic, Level level, Boolean isBeta) throws Exception {

        if (numberOfQuestion < 1) {
            throw new Exception("Minimal number of question must be granter than 0!");
        }

        // All possible questions
        for (Question question : Assets.questions.questions) {

            if (question.getLevelId().equals(level.getId()) && question.getTopicId().equals(topic.getId())) {

                // The image is loaded and rounded on the bank question itself, before cloning, so
                // the clone shares that Pixmap; a missing file drops the question entirely.
                if (Assets.doesQuestionHaveImage(question.getImageId())) {
                    try {
                        Pixmap p = new Pixmap(Assets.getQuestionImage(question.getImageId() + Settings.IMAGE_EXTENTION));
                        question.setImagePixmap(RoundedImageButton.generateRoundPixMap(p));
                    }
                    catch (FileNotFoundException e) {
                        Gdx.app.log("warning","Image of question missing, question id: "+question.getId());
                        continue;
                    }
                }
                else {
                    question.setImageId(null);
                }
                // A question needs at least 3 incorrect responses
                if (question.getIncorrectResponses().size < NBR_GOOD_REPSONSE_FOR_BONUS) {
                    Gdx.app.log("info", question.getId()+" - Skip question: more than one response for a question");
                    continue;
                }
                else if (!Assets.isLandscapeFormat && question.getBigScreenOnly()) {
                    Gdx.app.log("info", question.getId()+" - Skip question: only for landscape format");
                    continue;
                }
                // Trimming works on a clone so the bank question keeps all of its responses.
                Question questionToAdd = question.clone();
                // Keep only 1 correct response
                if (questionToAdd.getCorrectResponses().size > 1) {
                    // The bounds are inclusive, so with 3 correct responses any index from 0 to 2
                    // can be kept.
                    int indexCorrectResponses = MathUtils.random(0, questionToAdd.getCorrectResponses().size-1);
                    Response r = questionToAdd.getCorrectResponses().get(indexCorrectResponses);
                    questionToAdd.clearPossibleCorrectResponses();
                    questionToAdd.addPossibleCorrectResponse(r);

                }
                // The second clone gives a separate copy of the incorrect array, so shuffling it
                // and then clearing questionToAdd's own array does not empty the list being read.
                Array<Response> possibleIncorrectResponses = questionToAdd.clone().getIncorrectResponses();
                possibleIncorrectResponses.shuffle();
                questionToAdd.clearPossibleIncorrectResponses();
                // The size check above ensures at least three incorrect responses, so get(i) stays
                // in range.
                for (int i= 0; i < NBR_GOOD_REPSONSE_FOR_BONUS; i++) {
                    questionToAdd.addPossibleIncorrectResponse(possibleIncorrectResponses.get(i));
                }
                possibleQuestions.add(questionToAdd);
            }
        }
        QuestionPool selectedQuestions = new QuestionPool();

        int maxPossible = possibleQuestions.size;
        // Drawing without replacement: each pick is removed, so the quiz gets min(candidates,
        // numberOfQuestion) distinct questions; for example, 12 candidates with 20 requested gives
        // 12.
        for (int i = 0; i < maxPossible && i < numberOfQuestion; i++) {
            int index;
            if (possibleQuestions.size == 1) {
                index = 0;
            } else {
                index = (int) (Math.random() * possibleQuestions.size);
                if (index == possibleQuestions.size) {
                    index--;
                }
            }
            Question q = possibleQuestions.get(index);
            selectedQuestions.questions.add(q);
            possibleQuestions.removeIndex(index);
        }

        selectedQuestions.questions.shuffle();
        this.quizzQuestions = selectedQuestions;

        startDate = new Date().getTime();

        // Sets currentQuestion to the first question, so getCurrentQuestion is non-null right
        // after construction.
        getNextQuestion();
    }

    @Override
    public long getStartTime() {
        return startDate;
    }

    @Override
    public int getNumberOfQuestions() {
        return quizzQuestions.questions.size;
    }

    @Override
    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    @Override
    public Question getNextQuestion() {
        if (currentQuestion == null) {
            return currentQuestion=quizzQuestions.questions.first();
        }
        else {
            // getCurrentQuestionNumber is the 1-based position of the current question, which is
            // the 0-based index of the next one; the caller must not ask for a next question while
            // on the last one.
            return currentQuestion=quizzQuestions.questions.get(getCurrentQuestionNumber());
        }
    }

    @Override
    public int getNbrAnswer() {
        if (currentQuestion == null) {
            return 0;
        }
        return quizzQuestions.questions.indexOf(currentQuestion,false) + 1;
    }

    @Override
    public void setResponse(Response currentResponse) {

        // The question keeps only this answer, but each call also adds a history entry and adds to
        // the totals, so it is meant to be called once per question.
        currentQuestion.setUniqueResponse(currentResponse);

        if (currentQuestion.isCurrentResponseCorrect()) {
            isLastResponseCorrect= true;
            currentPoints = QUESTION_POINTS;
            Boolean haveBonus = false;

            // Reads ages 1 and 2, the two answers before this one, since the new entry is inserted
            // only below. Both must have full points; getPointsHistory throws while fewer than two
            // exist, so the first two answers of a quiz never earn a bonus. History [20, 20] gives
            // a bonus; [20, 0] breaks out with none.
            for (int i=1; i < NBR_GOOD_REPSONSE_FOR_BONUS; i++) {
                try {
                    if (getPointsHistory(i)[0] == QUESTION_POINTS) {
                        haveBonus = true;
                    }
                    else {
                        haveBonus = false;
                        break;
                    }
                }
                catch (Exception e) {
                    haveBonus = false;
                    break;
                }
            }

            if (haveBonus) {
                currentBonus = BONUS_POINTS;
                combo++;
            }
            else {
                currentBonus = 0;
                combo = 2;
            }

        }
        else {
            // A wrong answer scores nothing and leaves combo at its current value.
            isLastResponseCorrect = false;
            currentBonus = 0;
            currentPoints = 0;
        }

        totalPoints += currentPoints;
        totalBonus += currentBonus;

        int[] scoreResult = new int[2];
        scoreResult[0] = currentPoints;
        scoreResult[1] = currentBonus;
        // Inserting at 0 keeps the newest entry first, matching the age numbering of
        // getPointsHistory.
        quizzPointsHistory.insert(0, scoreResult);
    }

    @Override
    public int getScore() {
        return totalPoints+totalBonus;
    }

    @Override
    public int getLastBonus() {
        return currentBonus;
    }

    @Override
    public int getCombo() {
        return combo;
    }

    /**
     * historyAge starts at 1 for the latest answer and goes up to the number of stored answers.
     */
    @Override
    public int[] getPointsHistory(int historyAge) throws Exception {

        // Converts the 1-based age to an array index: age 1 is index 0.
        historyAge -= 1;
        if (historyAge < 0 || historyAge >= quizzPointsHistory.size) {
            throw new Exception("Invalid history age.");
        }

        return quizzPointsHistory.get(historyAge);
    }

    public boolean isLastResponseCorrect() {
        return isLastResponseCorrect;
    }

    @Override
    public int getTotalBonus() {
        return totalBonus;
    }

    @Override
    public int getNumberCorrectAnswer() {
        int correctAnswer = 0;
        // Counts the entries with full points, one per setResponse call.
        for (int[] userAnswer : quizzPointsHistory) {
            if (userAnswer[0] == QUESTION_POINTS) {
                correctAnswer += 1;
            }
        }

        return correctAnswer;
    }

    @Override
    public int getMaximumPoint() {
        int maxPoints = 0;

        // For 20 questions: 20 × 20 = 400 points, plus a bonus on every answer from the third on,
        // (20 − 2) × 10 = 180, so 580.
        maxPoints = quizzQuestions.questions.size * QUESTION_POINTS;

        if (quizzQuestions.questions.size > NBR_GOOD_REPSONSE_FOR_BONUS-1) {
            maxPoints += (quizzQuestions.questions.size - (NBR_GOOD_REPSONSE_FOR_BONUS-1)) * BONUS_POINTS;
        }

        return maxPoints;
    }

    @Override
    public BioAppMode getModus() {
        return BioAppMode.quizz;
    }

    //Must be implemented for Game session
    @Override
    public int getLife() {
        return -1;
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
    public void setCurrentQuestion(int i) {
    }
    @Override
    public float getTimeRemaining() {
        return -1;
    }
    @Override
    public int getCurrentQuestionNumber() {
        // Same value as getNbrAnswer; with a null or unknown current question, indexOf gives -1,
        // so this returns 0.
        return quizzQuestions.questions.indexOf(currentQuestion,false) + 1;
    }

    @Override
    public Question getQuestion(int i) {
        return quizzQuestions.questions.get(i);
    }

    @Override
    public Array<Question> getAllAnsweredQuestions() {
        Array<Question> answeredQuestion = new Array<Question>();
        for (Question q: quizzQuestions.questions) {
            if (q.isAnswered()) {
                answeredQuestion.add(q);
            }
        }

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

    @Override
    public float getTimeLimit() {
        return 0;
    }

    @Override
    public boolean isTimer() {
        return false;
    }
}
