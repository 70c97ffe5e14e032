/*
 * Builds and runs a timed quiz session over a fixed list of questions. One constructor draws a
 * random set from the last level's questions and cuts each down to at most four answers. The other
 * loads a preset playlist by its code. Both attach rounded images and keep trimmed clones. During
 * play the caller moves through the list with setCurrentQuestion, answers are stored on the
 * questions themselves, and counts and scores are computed from them on demand. A libGDX Timer
 * task lowers secondsRemaining once per second, resumeGame subtracts the time spent paused, and
 * stopGame cancels the task.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.actors.ProgressCircle;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;
import java.util.Date;

public class Olympiade implements GameSession {
	private QuestionPool olympiadeQuestions = null;
	private float secondsRemaining = 0;
	private float timeLimit = 0;
	private Date pauseTimestamp;

	private int currentIndex = 0;
	private Timer.Task timer;
	private boolean noTimer = false;
	private ProgressCircle progressCircle;
	private long startDate;
	private boolean isStatisticSent;
	private BioAppMode gameModus;
	private String description;
	private String playlistId;

	/**
	 * Sets the time limit before checking the count; for example, 1.5 minutes gives 90 seconds. A
	 * count below 1 throws. The mode stays unset, so getModus derives it.
	 */
	public Olympiade(int numberOfQuestion, float minutesToPlay, Boolean isBeta) throws Exception {

		int maxResponses = 4;

		timeLimit = minutesToPlay * 60.0f;
		secondsRemaining = timeLimit;

		if (numberOfQuestion < 1) {
			throw new Exception("Minimal number of question must be granter than 0!");
		}

        // Only questions of the last (master) level are used
        Level masterLevel = Assets.levels.getLastLevel();

        // Questions that pass every check are added here as clones, so the shared pool keeps its
        // full answer lists.
        Array<Question> possibleQuestions = new Array<Question>();
        // A copy is iterated, so removing a question from the pool skips none that follow.
        for (Question question : new Array<Question>(Assets.questions.questions)) {

            // Questions with an unknown level or topic are removed from the shared pool for good,
            // while the later checks only skip a question for this session.
            if (!Assets.levels.levelExist(question.getLevelId())) {
                Gdx.app.log("info", "Remove question because of no level id, question id: " + question.getId());
                Assets.questions.questions.removeValue(question, false);
                continue;
            }

            if (!Assets.topics.topicExist(question.getTopicId())) {
                Gdx.app.log("info", "Remove question because of no topic id, question id: " + question.getId());
                Assets.questions.questions.removeValue(question, false);
                continue;
            }

            // We enforce that  questions with only for landscape format are skipped
            if ( !Assets.isLandscapeFormat && question.getBigScreenOnly() ) {
                Gdx.app.log("info", question.getId()  + " - Skip question: only for landscape format");
                continue;
            }

            if (question.getCorrectResponses().size < 1) {
                Gdx.app.log("warn", "No possible correct response for this question (" + question.getId() + "). Ignore this question.");
                continue;
            }

            // All master question, maximum complexity level
            if (question.getLevelId().equals(masterLevel.id)) {

                // generate round image
                if (Assets.doesQuestionHaveImage(question.getImageId())) {
                    // A question whose image file is missing is left out of this session instead
                    // of being shown without its image.
                    try {
                        Pixmap p = new Pixmap(Assets.getQuestionImage(question.getImageId() + ".png"));
                        question.setImagePixmap(RoundedImageButton.generateRoundPixMap(p));
                    } catch (FileNotFoundException e) {
                        Gdx.app.log("warning", "Image of question missing, question id: " + question.getId());
                        continue;
                    }
                } else {
                    question.setImageId(null);
                }


                Question questionToAdd = question.clone();

                int nbrOfCorrectResponses = 0;
                int nbrOfIncorrectResponses = 0;
                // With more than four answers, one side gets a random count from 1 to the smaller
                // of its size and 3, and the other side fills up to four. For example, with 3
                // correct and 5 incorrect answers, the correct count is drawn from 1 to 3; if it
                // is 2, the incorrect count is 2. With four or fewer answers in total, all are
                // kept.
                if ((questionToAdd.getCorrectResponses().size + questionToAdd.getIncorrectResponses().size) > maxResponses) {

                    // Too many responses: pick randomly the number of correct and incorrect answers
                    if (questionToAdd.getCorrectResponses().size <= questionToAdd.getIncorrectResponses().size) {
                        // The smaller side is drawn, so its count stays within its size. The
                        // larger side then needs 4 minus that count, which it holds, because the
                        // total exceeds 4.
                        nbrOfCorrectResponses = MathUtils.random(1, Math.min(questionToAdd.getCorrectResponses().size, (maxResponses - 1)));
                        nbrOfIncorrectResponses = maxResponses - nbrOfCorrectResponses;
                    } else {
                        nbrOfIncorrectResponses = MathUtils.random(1, Math.min(questionToAdd.getIncorrectResponses().size, (maxResponses - 1)));
                        nbrOfCorrectResponses = maxResponses - nbrOfIncorrectResponses;
                    }


                } else {
                    nbrOfCorrectResponses = questionToAdd.getCorrectResponses().size;
                    nbrOfIncorrectResponses = questionToAdd.getIncorrectResponses().size;
                }



                // Shuffle correct response
                Array<Response> possibleCorrectResponses = questionToAdd.clone().getCorrectResponses();
                // The shuffled list is read from a separate clone taken before the question's own
                // list is cleared. Its first entries are added back, which gives a random subset
                // of the chosen size.
                possibleCorrectResponses.shuffle();

                // Reset correct response
                questionToAdd.clearPossibleCorrectResponses();

                // Add number of correct response for adding them again on the current question
                for (int i = 0; i < nbrOfCorrectResponses; i++) {
                    questionToAdd.addPossibleCorrectResponse(possibleCorrectResponses.get(i));
                }

                // Shuffle incorrect response
                Array<Response> possibleIncorrectResponses = questionToAdd.clone().getIncorrectResponses();
                possibleIncorrectResponses.shuffle();

                // Reset incorrect response
                questionToAdd.clearPossibleIncorrectResponses();

                // Add number of incorrect response for adding them again on the current question
                for (int i = 0; i < nbrOfIncorrectResponses; i++) {
                    questionToAdd.addPossibleIncorrectResponse(possibleIncorrectResponses.get(i));
                }

                possibleQuestions.add(questionToAdd);


            }
        }

        // Select the number of questions from the master questions pool
        QuestionPool selectedQuestions = new QuestionPool();

        // Picks the smaller of numberOfQuestion and the number available, without repeats. For
        // example, 10 available and 4 requested give 4 draws; once i+1 passes the request, the
        // remaining rounds do nothing.
        int maxPossible = possibleQuestions.size;
        for (int i = 0; i < maxPossible; i++) {
            if (((i+1) <= numberOfQuestion)) {
                // pick randomly a question from the pool
                int index;
                if (possibleQuestions.size == 1) {
                    index = 0;
                }else {
                    index = (int)(Math.random()*possibleQuestions.size);
                    if (index== possibleQuestions.size) {
                        index--;
                    }
                }

                // Each draw removes the picked question, so the pool shrinks by one each round.
                Question q =possibleQuestions.get(index);
                selectedQuestions.questions.add(q);
                // Remove already add questions
                possibleQuestions.removeIndex(index);
            }
        }
        // A final shuffle sets the order in which the questions are played.
        selectedQuestions.questions.shuffle();
        this.olympiadeQuestions = selectedQuestions;

		// The countdown starts at construction here: the first tick comes after half a second,
		// then one second is taken off each second.
		this.timer = Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
                secondsRemaining--;
			}
		}, 0.5f, 1f);
		// The timer graphic is square, 60 percent of the header height on each side.
		this.progressCircle = new ProgressCircle(Assets.txtAtlasMain.findRegion("timerProgress"), Assets.headerHeight * 0.6f, Assets.headerHeight * 0.6f);
		// Start time in epoch milliseconds, returned by getStartTime.
		this.startDate = (new Date()).getTime();
	}

    /**
     * Loads the preset whose id equals the code in upper case, so abc12 matches ABC12. An unknown
     * id or an empty preset throws with a message meant for the player. The countdown is not
     * scheduled here, so startTimer has to be called.
     */
    public Olympiade(String playlistId, Boolean isBeta) throws Exception {
		this.playlistId = playlistId;
		gameModus = BioAppMode.code;
        Playlist gamePlaylist = null;

        QuestionPool selectedQuestions = new QuestionPool();
        for(Playlist playlist : Assets.playlists.presets){
            // Presets without an id are skipped before the comparison.
            if(playlist.getId()!=null){
				if(playlist.getId().equals(playlistId.toUpperCase())) {
                    gamePlaylist = playlist;
                    break;
                }
            }
        }
        if(gamePlaylist == null || gamePlaylist.getQuestionPool().questions.size < 1){
            Gdx.app.log("warn", "No preset found with this ID (" + playlistId + ") or empty.");
            throw new Exception("Der eingegebene Code " + playlistId + " ist unbekannt. Hast du den richtigen Code eingetippt?");
        }
        // The preset's own pool is used and, when the preset is marked shuffled, reordered in
        // place.
        selectedQuestions = gamePlaylist.getQuestionPool();
        if(gamePlaylist.getShuffled()){
            selectedQuestions.questions.shuffle();
        }

        try {
            // A duration of -1 turns the timer off; otherwise minutes become seconds, so 10 gives
            // 600. Any exception while reading the duration also turns it off.
            noTimer = gamePlaylist.getDuration() == -1;
            timeLimit = gamePlaylist.getDuration() * 60;
            secondsRemaining = timeLimit;
        }catch(Exception e){
            noTimer = true;
        }
        try{
            // If reading the description fails, an empty string is used.
            description = gamePlaylist.getDescription();
        }catch (Exception e){
            e.printStackTrace();
            description = "";
        }

        QuestionPool possibleQuestions = new QuestionPool();
        for (Question question : selectedQuestions.questions) {
            if(question.getCorrectResponses().size <1){
                Gdx.app.log("warn", "No possible correct response for this question (" + question.getId() + "). Ignore this question.");
                continue;
            }
            // generate round image
            if(Assets.doesQuestionHaveImage(question.getImageId())){
                try {
                    Pixmap p = new Pixmap(Assets.getQuestionImage(question.getImageId() + ".png"));
                    question.setImagePixmap(RoundedImageButton.generateRoundPixMap(p));
                }catch(FileNotFoundException e){
                    Gdx.app.log("warning", "Image of question missing, question id: " + question.getId());
                    continue;
                }
            }else{
                question.setImageId(null);
            }

            Question questionToAdd = question.clone();

            // Questions without a correct answer were skipped above, so this always gives one
            // correct answer. The incorrect count is capped at Settings.NBR_DISPLAYED_RESPONSES
            // minus that one.
            int nbrOfCorrectResponses = questionToAdd.getCorrectResponses().size < 1 ? questionToAdd.getCorrectResponses().size : 1 ;
            int nbrOfIncorrectResponses = questionToAdd.getIncorrectResponses().size > (Settings.NBR_DISPLAYED_RESPONSES - nbrOfCorrectResponses) ? (Settings.NBR_DISPLAYED_RESPONSES - nbrOfCorrectResponses) : questionToAdd.getIncorrectResponses().size;

            // Shuffle correct response
            Array<Response> possibleCorrectResponses = questionToAdd.clone().getCorrectResponses();
            possibleCorrectResponses.shuffle();

            // Reset correct response
            questionToAdd.clearPossibleCorrectResponses();

            // Add number of correct response for adding them again on the current question
            for (int i = 0; i < nbrOfCorrectResponses; i++) {
                questionToAdd.addPossibleCorrectResponse(possibleCorrectResponses.get(i));
            }

            // Shuffle incorrect response
            Array<Response> possibleIncorrectResponses = questionToAdd.clone().getIncorrectResponses();
            possibleIncorrectResponses.shuffle();

            // Reset incorrect response
            questionToAdd.clearPossibleIncorrectResponses();

            // Add number of incorrect response for adding them again on the current question
            for (int i = 0; i < nbrOfIncorrectResponses; i++) {
                questionToAdd.addPossibleIncorrectResponse(possibleIncorrectResponses.get(i));
            }

            possibleQuestions.questions.add(questionToAdd);

        }

        this.olympiadeQuestions = possibleQuestions;

        this.startDate = (new Date()).getTime();
        this.progressCircle = new ProgressCircle(Assets.txtAtlasMain.findRegion("timerProgress"), Assets.headerHeight * 0.6f, Assets.headerHeight * 0.6f);
    }

	public ProgressCircle getProgressCircle() {
		return progressCircle;
	}

	@Override
	public long getStartTime() {
		return startDate;
	}

	@Override
	public float getTimeRemaining() {
		return this.secondsRemaining;
	}

	@Override
	public Question getQuestion(int index) {
		return this.olympiadeQuestions.questions.get(index);
	}

	@Override
	public Question getCurrentQuestion() {
		// An index past the end falls back to the last question instead of throwing.
		if (this.olympiadeQuestions.questions.size > this.currentIndex) {
			return this.olympiadeQuestions.questions.get(this.currentIndex);
		}

		return this.olympiadeQuestions.questions.peek();
	}

	@Override
	public Question getNextQuestion() {
		return this.getQuestion(this.currentIndex + 1);
	}

	@Override
	public void setResponse(Response response) {
		// The answer is stored on the current question through the backing array; getNbrAnswer and
		// getNumberCorrectAnswer read it back from there.
		this.olympiadeQuestions.questions.items[this.currentIndex].setResponse(response);
	}

	/**
	 * Counts answered questions across the whole list, whatever currentIndex is.
	 */
	@Override
	public int getNbrAnswer() {
		int nbrOfAnsweredQuestions = 0;

		for (Question q : this.olympiadeQuestions.questions) {
			if (q.isAnswered()) {
				nbrOfAnsweredQuestions++;
			}
		}

		return nbrOfAnsweredQuestions;
	}

	@Override
	public int getScore() {
		return this.getNumberCorrectAnswer();
	}

	@Override
	public int getNumberOfQuestions() {
		return this.olympiadeQuestions.questions.size;
	}

	@Override
	public void pauseGame() {
		this.pauseTimestamp = new Date();
	}

	/**
	 * Subtracts the pause length in whole seconds, rounded down, so a 2.7 second pause costs 2
	 * seconds. pauseGame must run first to set the timestamp.
	 */
	@Override
	public void resumeGame() {
		// whole seconds spent in pause
		this.secondsRemaining -= (new Date().getTime() - this.pauseTimestamp.getTime()) / 1000L;
	}

	@Override
	public BioAppMode getModus() {
		// When no mode was set, a session with exactly Settings.NBR_QUESTION_OLYMPIADE questions
		// counts as olympiade, and any other size as olympiadeExpress.
		if (gameModus == null) {
			if (this.olympiadeQuestions.questions.size == Settings.NBR_QUESTION_OLYMPIADE) {
				return BioAppMode.olympiade;
			}
			return BioAppMode.olympiadeExpress;
		}else return gameModus;
	}

	public void setModus(BioAppMode modus) {
        // Any other mode is ignored and the previous value stays.
        if(modus == BioAppMode.olympiade || modus == BioAppMode.olympiadeExpress || modus == BioAppMode.code) {
			this.gameModus = modus;
        }
	}

	/**
	 * This and the bonus, combo, history and life getters below return fixed values: 0, -1 or
	 * null.
	 */
	@Override
	public int getTotalBonus() {
		return 0;
	}

	@Override
	public int getNumberCorrectAnswer() {
		int nbrOfCorrectAnswers = 0;

		// Counts questions whose stored answer is correct. getScore returns this count and
		// getMaximumPoint the number of questions, so a perfect run scores one point per question.
		for (int i = 0; i < this.getNumberOfQuestions(); i++) {
			if (this.getQuestion(i).isCurrentResponseCorrect()) {
				nbrOfCorrectAnswers++;
			}
		}

		return nbrOfCorrectAnswers;
	}

	@Override
	public int getMaximumPoint() {
		return this.getNumberOfQuestions();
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
	public int[] getPointsHistory(int i) throws Exception {
		return null;
	}

	@Override
	public int getLife() {
		return -1;
	}

	@Override
	public void stopGame() {
		// Cancels only a scheduled task, so calling it before startTimer or in an untimed session
		// does nothing.
		if(timer != null && timer.isScheduled()) {
			timer.cancel();
		}
	}

	@Override
	public void setCurrentQuestion(int index) {
		this.currentIndex = index;
	}

	@Override
	public int getCurrentQuestionNumber() {
		return this.currentIndex;
	}

	@Override
	public Array<Question> getAllAnsweredQuestions() {
		return this.olympiadeQuestions.questions;
	}

	@Override
	public void setStatisticSent(boolean sent) {
		this.isStatisticSent = sent;
	}

	@Override
	public boolean isStatisticSent() {
		return this.isStatisticSent;
	}

	@Override
	public float getTimeLimit() {
		return this.timeLimit;
	}

	@Override
	public boolean isTimer() {
		return !noTimer;
	}

	/**
	 * Schedules the same one-second countdown as the first constructor, but only when a duration
	 * was given.
	 */
	public void startTimer() {
		if(!noTimer) {
			this.timer = Timer.schedule(new Timer.Task() {

				@Override
				public void run() {
					secondsRemaining--;
				}
			}, 0.5f, 1f);
		}

	}

	public String getDescription() {
		return description;
	}

	public String getPresetId() {
		return playlistId;
	}

}
