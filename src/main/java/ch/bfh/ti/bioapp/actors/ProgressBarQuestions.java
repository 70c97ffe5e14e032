/*
 * Builds a horizontal score bar of maxQuestions segments from a Table of empty skin images and a
 * "count/max" label. Only while the next level is locked, it also adds a target marker, the target
 * number, a star image and a "new level" label parked off-screen. The constructor lays everything
 * out at fixed offsets. animate() then fills the bar one segment per timer tick by adding full
 * images over the empty table cells at positions it recomputes, and plays progress and new-level
 * sounds. Callers build the group, call animate() once and poll getStatus().
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Erzeugt einen Progress Bar, der mit Animationen dargestellt und animiert werden kann.
 */
public class ProgressBarQuestions extends Group {
    Skin mainSkin;
    final float GOOD_ANSWER_BAR_HEIGTH = Settings.PROGRESSBAR_HEIGTH;
    final int GOOD_ANSWER_BAR_SEPARATOR_WIDTH = Settings.PROGRESSBAR_QUESTIONS_SEPARATOR_WIDTH;
    final float END_OF_BAR_WIDTH = Settings.END_OF_BAR_WIDTH;
    /**
     * Halved in landscape; it is the horizontal gap between the target marker and both the target
     * number and the stars, and in portrait also the drop below the marker for the new-level
     * label.
     */
    final float MARGIN = Assets.isLandscapeFormat ? Settings.MARGIN * 0.5f : Settings.MARGIN;
    float progressBarWidth;
    float cellWidth;
    int index;
    final Image imgLeft;
    Table tblCorrectAnswers;
    final Image imgRightSeparator;
    final Image imgRight;
    int target;
    int correctAnswers;
    int maxQuestions;
    Level nextLevel;
    boolean isNextLevelEnabled;
    Label lblCorrectAnswers;
    Image imgTargetBar;
    Label lblTargetLabel;
    Image imgStars;
    Label lblNewLevelLabel;
    /**
     * Null until animate() runs; it becomes RUNNING there and COMPLETED on the tick that reaches
     * correctAnswers.
     */
    private ProgressBarStatus status;
    /**
     * iOS-only Music instances created in the constructor; on other platforms the shared Assets
     * sounds are played instead.
     */
    private Music soundProgressQuestionsIOS;
    private Music soundNewLevelIOS;
    private float volumeLevel;

    public ProgressBarQuestions(Skin mainSkin, float progressBarWidth, int target, int correctAnswers, int maxQuestions, Level nextLevel, boolean isNextLevelEnabled, float volumeLevel) {
        this.mainSkin = mainSkin;
        this.target = target;
        this.correctAnswers = correctAnswers;
        this.maxQuestions = maxQuestions;
        this.nextLevel = nextLevel;
        this.isNextLevelEnabled = isNextLevelEnabled;
        this.progressBarWidth = progressBarWidth;
        this.volumeLevel = volumeLevel;

        // The bar is the left end, maxQuestions-2 middle cells with a 2px separator before each, a
        // right separator and the right end, so maxQuestions-1 separators in all. Example: width
        // 300, ends 20 each, maxQuestions 10 gives (300-40-18)/8 = 30.25. maxQuestions must be
        // above 2 or this divides by zero or goes negative.
        this.cellWidth = (progressBarWidth - (2 * END_OF_BAR_WIDTH) - ((maxQuestions - 1) * GOOD_ANSWER_BAR_SEPARATOR_WIDTH)) / (maxQuestions - 2);
        // A loading error is only logged, and the two Music fields stay null.
        try {
            if(Assets.osVersion.equals("ios")) {
                this.soundProgressQuestionsIOS = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_PROGRESS));
                this.soundNewLevelIOS = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_NEW_LEVEL));
            }
        }
        catch(Exception e) {
            Gdx.app.log("info", "" + e.getStackTrace());
        }
        this.imgLeft = new Image(this.mainSkin.getDrawable("barLeftEmpty"));
        this.imgRightSeparator = new Image(this.mainSkin.getDrawable("barSeparatorEmpty"));
        this.imgRight = new Image(this.mainSkin.getDrawable("barRightEmpty"));

        // Zero padding and spacing keep every cell at exactly the x that animate() recomputes when
        // it lays full images over the empty ones.
        this.tblCorrectAnswers = new Table();
        this.tblCorrectAnswers.defaults().pad(0).space(0);
        this.tblCorrectAnswers.add(this.imgLeft).width(this.END_OF_BAR_WIDTH).height(this.GOOD_ANSWER_BAR_HEIGTH);
        for (int i = 0; i < maxQuestions - 2; i++) {
            Image imgMiddleSeparator = new Image(this.mainSkin.getDrawable("barSeparatorEmpty"));
            Image imgMiddle = new Image(this.mainSkin.getDrawable("barMiddleEmpty"));
            this.tblCorrectAnswers.add(imgMiddleSeparator).width(GOOD_ANSWER_BAR_SEPARATOR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
            this.tblCorrectAnswers.add(imgMiddle).width(this.cellWidth).height(this.GOOD_ANSWER_BAR_HEIGTH);
        }
        this.tblCorrectAnswers.add(this.imgRightSeparator).width(GOOD_ANSWER_BAR_SEPARATOR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
        this.tblCorrectAnswers.add(this.imgRight).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
        this.tblCorrectAnswers.pack();
        this.addActor(this.tblCorrectAnswers);

        // Beschriftung der Anzahl korrekter Antworten
        this.lblCorrectAnswers = new Label("0" + "/" + maxQuestions, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GREEN_TITLE));
        this.lblCorrectAnswers.setAlignment(Align.bottomLeft);
        // Landscape places the label left of the bar at a screen-relative offset; portrait puts it
        // just below the bar, 4% of the screen width in from its left edge.
        this.lblCorrectAnswers.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT - (Assets.screenWidth * 0.41f) : this.tblCorrectAnswers.getX() + (Assets.screenWidth * 0.04f), this.tblCorrectAnswers.getY() - (Assets.screenHeight * 0.03f) - this.lblCorrectAnswers.getHeight());
        this.addActor(this.lblCorrectAnswers);

        // the elements below are created only when the next level is locked
        if (!this.isNextLevelEnabled) {
            // x is the slot of the separator after cell number target. Example: left end 20,
            // separator 2, cell 30.25, target 3 gives 20 + 2*2 + 2*30.25 = 84.5. That is where
            // animate() would put the separator after cell 3, and it leaves that separator out for
            // this reason.
            this.imgTargetBar = this.generateTargetBar(this.getX() + this.imgLeft.getWidth() + ((target - 1) * GOOD_ANSWER_BAR_SEPARATOR_WIDTH) + ((target - 1) * this.cellWidth), this.tblCorrectAnswers.getY() + this.tblCorrectAnswers.getHeight());
            this.addActor(imgTargetBar);

            this.lblTargetLabel = this.generateTargetLabel(target + "", this.imgTargetBar.getX() - MARGIN, this.imgTargetBar.getY());
            this.addActor(this.lblTargetLabel);

            this.imgStars = this.generateStarsImage(this.lblTargetLabel.getHeight() * 1.6f, this.lblTargetLabel.getHeight() * 1.6f, this.imgTargetBar.getX() + MARGIN, this.imgTargetBar.getY());
            this.addActor(this.imgStars);

            // The label starts far off-screen (left in landscape, right in portrait) and keeps
            // that y. animate() slides it in horizontally when the target is reached.
            this.lblNewLevelLabel = this.generateNewLevelLabel(Assets.isLandscapeFormat ? "Neues Level erreicht!" : "Neues Level\nerreicht!", Assets.isLandscapeFormat ? -4f * Assets.screenWidth : 2f * Assets.screenWidth, Assets.isLandscapeFormat ?  this.lblCorrectAnswers.getY() : (this.imgTargetBar.getY() - MARGIN));
            this.addActor(this.lblNewLevelLabel);
        }
    }


    /**
     * Fills the bar up to correctAnswers, one segment every 0.1 s. If correctAnswers is below 1,
     * it returns without scheduling anything.
     */
    public void animate() {
        this.status = ProgressBarStatus.RUNNING;
        if (this.correctAnswers < 1)
            return;

        // A delay of 0 and a repeat count of correctAnswers - 1 make the task run correctAnswers
        // times in all. Example: 3 correct answers give ticks at 0, 0.1 and 0.2 s with i = 1, 2,
        // 3.
        Timer.schedule(new Timer.Task() {
            int i = 1;
            @Override
            public void run() {
                lblCorrectAnswers.setText(i + "/" + maxQuestions);
                // True only on the final tick, where the looping progress sound is stopped and the
                // status is set. With a single correct answer, the sound starts and stops on the
                // same tick.
                boolean stopSound = i == correctAnswers;
                // The first point fills the left end cap in place and adds the full separator
                // right after it. The progress sound starts here.
                if (i == 1) {
                    Image imgMiddleSeparator;
                    imgLeft.setDrawable(mainSkin.getDrawable("barLeftFull"));
                    imgMiddleSeparator = new Image(mainSkin.getDrawable("barSeparatorFull"));
                    imgMiddleSeparator.setSize(GOOD_ANSWER_BAR_SEPARATOR_WIDTH, GOOD_ANSWER_BAR_HEIGTH);
                    imgMiddleSeparator.setPosition(tblCorrectAnswers.getX() + imgLeft.getWidth(), tblCorrectAnswers.getY());
                    addActor(imgMiddleSeparator);
                    if(Assets.osVersion.equals("ios")) {
                        soundProgressQuestionsIOS.setVolume(volumeLevel);
                        soundProgressQuestionsIOS.play();
                    }
                    else {
                        Assets.soundProgress.play(volumeLevel);
                    }
                } else if (i <= correctAnswers && i < maxQuestions) {
                    Image imgMiddleColored = new Image(mainSkin.getDrawable("barPointsFull"));
                    imgMiddleColored.setSize(cellWidth, GOOD_ANSWER_BAR_HEIGTH);
                    imgMiddleColored.setPosition(tblCorrectAnswers.getX() + imgLeft.getWidth() + GOOD_ANSWER_BAR_SEPARATOR_WIDTH + ((i - 2) * (cellWidth + GOOD_ANSWER_BAR_SEPARATOR_WIDTH)), tblCorrectAnswers.getY());
                    imgMiddleColored.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.25f)));
                    addActor(imgMiddleColored);
                    // While the level is locked, the separator after the target cell is skipped
                    // because the target marker occupies that slot.
                    if(!(i == target) || isNextLevelEnabled) {
                        Image imgMiddleSeparator = new Image(mainSkin.getDrawable("barSeparatorFull"));
                        imgMiddleSeparator.setSize(GOOD_ANSWER_BAR_SEPARATOR_WIDTH, GOOD_ANSWER_BAR_HEIGTH);
                        imgMiddleSeparator.setPosition(tblCorrectAnswers.getX() + imgLeft.getWidth() + GOOD_ANSWER_BAR_SEPARATOR_WIDTH + cellWidth + ((i - 2) * (cellWidth + GOOD_ANSWER_BAR_SEPARATOR_WIDTH)), tblCorrectAnswers.getY());
                        addActor(imgMiddleSeparator);
                    }
                    if (i == target && !isNextLevelEnabled) {
                        lblTargetLabel.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
                        imgStars.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
                        // The slide lands on the target number's x, shifted a further 35.5% of the
                        // screen width left in landscape, over 4 s with an elastic ease.
                        lblNewLevelLabel.addAction(Actions.moveTo(lblTargetLabel.getX() - (Assets.screenWidth * (Assets.isLandscapeFormat ? 0.355f: 0.0f)), lblNewLevelLabel.getY(), 4f, Interpolation.elasticOut));
                        // The origin is set again because generateStarsImage set it before
                        // resizing, so it was centred on the drawable's original size; this makes
                        // the 5x pop scale around the resized image's centre.
                        imgStars.setOrigin(Align.center);
                        imgStars.addAction(Actions.sequence(Actions.scaleTo(5f, 5f, 0.3f), Actions.scaleTo(1f, 1f, 1.5f)));
                        if(Assets.osVersion.equals("ios")) {
                            soundNewLevelIOS.setVolume(volumeLevel);
                            soundNewLevelIOS.play();
                        }
                        else {
                            Assets.soundNewLevel.play(volumeLevel);
                        }
                    }
                } else if (i == maxQuestions) {
                    imgRightSeparator.setDrawable(mainSkin.getDrawable("barSeparatorFull"));
                    imgRight.setDrawable(mainSkin.getDrawable("barRightFull"));
                }
                if(stopSound) {
                    if(Assets.osVersion.equals("ios")) {
                        soundProgressQuestionsIOS.stop();
                    }
                    else {
                        Assets.soundProgress.stop();
                    }
                    status = ProgressBarStatus.COMPLETED;
                }
                // i lives in the anonymous task, so it carries the count across ticks.
                i++;
            }
        }, 0, 0.1f, correctAnswers - 1);
    }

    private Image generateTargetBar(float x, float y) {
        Image imgTargetBar = new Image(mainSkin.getDrawable("barTargetNextLevel"));
        // The marker is 2 px wide and 2.1 (landscape) or 2.5 bar heights tall. Its top lines up
        // with the bar's top, and it reaches below the bar.
        imgTargetBar.setSize(2, GOOD_ANSWER_BAR_HEIGTH * (Assets.isLandscapeFormat ? 2.1f: 2.5f) );
        imgTargetBar.setPosition(x, y - imgTargetBar.getHeight());
        return imgTargetBar;
    }

    private Label generateTargetLabel(String text, float x, float y) {
        Label lblTargetLabel = new Label(text, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT));
        // Right-aligns the label at x and lowers it 5 px from y.
        lblTargetLabel.setPosition(x - lblTargetLabel.getWidth(), y - 5);
        return lblTargetLabel;
    }

    private Image generateStarsImage(float width, float height, float x, float y) {
        Image imgStar = new Image(mainSkin.getDrawable(this.nextLevel.resource + "_DownBased"));
        imgStar.setOrigin(Align.center);
        imgStar.setSize(width, height);
        imgStar.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
        imgStar.setPosition(x, y);
        return imgStar;
    }

    private Label generateNewLevelLabel(String text, float x, float y) {
        Label lblNewLevelLabel = new Label(text, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_BRAUN));
        // In portrait the label is lowered by its own height, so its top sits at y; this matters
        // for the two-line text.
        lblNewLevelLabel.setPosition(x, Assets.isLandscapeFormat ? y : y - lblNewLevelLabel.getHeight());
        return lblNewLevelLabel;
    }

    /**
     * Null before animate(), then RUNNING until the final tick sets COMPLETED.
     */
    public ProgressBarStatus getStatus() {
        return this.status;
    }
}
