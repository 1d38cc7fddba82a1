/*
 * Endless game level that sends waves of obstructions down the screen and sometimes a boost.
 * generate fills the shared wave array from WavePool until it holds at least WAVE_MAX_SIZE
 * obstructions, each stacked above the one before. act moves them, counts those that fall off the
 * bottom, and once every obstruction in the wave has passed it raises the speed, may offer a boost
 * and builds the next wave. nextWave has to be called once to start, since act never refills an
 * empty wave. The GameLevel progress methods return fixed answers: length is Integer.MAX_VALUE and
 * infinite is true.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.game.EndlessGameSession;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.Particle;
import com.lanmerel.workaround.game.tutorial.Tutorial;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.utils.ActionUtils;

import static com.lanmerel.workaround.stage.BaseScreen.GAME_WORLD_HEIGHT;
import static com.lanmerel.workaround.stage.BaseScreen.GAME_WORLD_WIDTH;
import static com.lanmerel.workaround.stage.BaseScreen.Y_VISIBLE_RATIO;
import static com.lanmerel.workaround.utils.RandomUtils.RANDOM;

public class WaveEndlessLevel extends Actor implements GameLevel {

    /**
     * Top of the zone the particle can reach: orbit centre plus orbit radius plus particle size.
     * Obstructions above it are not tested for collision.
     */
    public static final float PARTICLE_AREA = Particle.ORBIT_CENTER_Y + Particle.ORBIT_RADIUS + Particle.PARTICLE_SIZE;

    /**
     * generate keeps adding whole fetched waves until this count is reached, so a wave can end up
     * larger.
     */
    public static final int WAVE_MAX_SIZE = 12;
    public static final float INITIAL_BOOST_PROBABILITY = 0.3f;
    public static final float NON_FREE_BOOST_PROBABILITY = 0.6f;
    /**
     * Upper limit for boostProbability while it rises after waves with no boost.
     */
    public static final float MAX_BOOST_PROBABILITY = 0.8f;

    private static final float STARTING_SPEED = 0.3f;
    private static final float WAVE_SPEED_MAX = 0.6f;
    /**
     * Fraction of the remaining gap to WAVE_SPEED_MAX added after each wave: 0.3 becomes 0.309,
     * then 0.31773, nearing 0.6 without reaching it.
     */
    private static final float SPEED_STEP = 0.03f;

    private String background;
    private Array<Obstruction> wave = new Array<>(32);
    private float boostProbability = INITIAL_BOOST_PROBABILITY;
    private Difficulty difficulty;
    private int wavePassCount;
    private int totalPassCount;
    private Boost boost;
    /**
     * Pooled waves whose obstructions fill the current wave; generate hands them back to WavePool
     * before fetching new ones.
     */
    private Array<Wave> usedWaves;
    private float waveSpeed; //in screen heights

    public WaveEndlessLevel(Difficulty difficulty){
        this.difficulty = difficulty;
        this.wavePassCount = 0;
        this.totalPassCount = 0;
        this.boost = initBoost();
        usedWaves = new Array<>();
        waveSpeed = STARTING_SPEED;
    }

    /**
     * The boost starts inactive, centred horizontally and parked above the view at 1.5 visible
     * heights.
     */
    private Boost initBoost(){
        Boost boost = new Boost(0);
        boost.setActive(false);
        boost.setBounds(
                GAME_WORLD_WIDTH * 0.5f - Boost.RADIUS,
                1.5f * GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO,
                Boost.RADIUS * 2,
                Boost.RADIUS * 2);
        return boost;
    }

    @Override
    public boolean checkMastered() {
        return false;
    }

    @Override
    public void completed(boolean completed) {

    }

    @Override
    public void mastered(boolean mastered) {

    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isMastered() {
        return false;
    }

    @Override
    public String getId() {
        return "0_0";
    }

    @Override
    public String chapter() {
        return "";
    }

    @Override
    public String getName() {
        return getId();
    }

    @Override
    public String getLevelHint() {
        return null;
    }

    @Override
    public String getBackground() {
        return background;
    }

    @Override
    public int length() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean isUnlocked() {
        return true;
    }

    @Override
    public boolean infinite() {
        return true;
    }

    @Override
    public float getParticleSpeed() {
        return Particle.DEFAULT_SPEED;
    }

    @Override
    public LevelPath getPath() {
        return null;
    }

    @Override
    public LevelPath getReferencePath() {
        return null;
    }

    @Override
    public void notifyTap() {

    }

    @Override
    public void notifyHold() {

    }

    public void nextWave(){
        wavePassCount = 0;
        generate(wave);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Nothing moves or scores until the endless tutorial is complete.
        if(!Tutorial.tutorialIsComplete(EndlessGameSession.class))
            return;

        GameScreen stage = (GameScreen) getStage();

        boost.act(delta);

        for(Obstruction obstruction : wave){
            // An obstruction has passed once its y is below minus its height, meaning it is fully
            // off the bottom. It is not acted on during that frame, and the finished flag keeps it
            // from being counted again.
            if(!obstruction.isFinished() && obstruction.getY() < -obstruction.getHeight()){
                wavePassCount++;
                totalPassCount++;
                obstruction.setFinished(true);
                stage.passObstruction();
            } else
                obstruction.act(delta);
        }

        // The size check keeps an empty wave from counting as passed.
        if(wave.size > 0 && wavePassCount == wave.size){
            waveSpeed += ((WAVE_SPEED_MAX - waveSpeed) * SPEED_STEP);
            addBoost();
            nextWave();
        }
    }

    /**
     * When no boost is due, the chance rises by 0.1 per wave (0.3, 0.4 … up to 0.8). takeBoost and
     * rejectBoost set it back to 0.3.
     */
    private void addBoost(){
        if(!needToAddBoost()){
            boostProbability = Math.min(boostProbability + 0.1f, MAX_BOOST_PROBABILITY);
            return;
        }

        // Free for free-aura or no-ads users, otherwise with a 40% chance (a float above 0.6). For
        // everyone else a paid boost needs a rewarded ad to be available.
        boolean free = Purchaser.freeAura() || Purchaser.noADSUser() || (RANDOM.nextFloat() > NON_FREE_BOOST_PROBABILITY);

        if(!free && !canProvideBoost())
            return;

        boost.free(free);
        boost.setBounds(
                GAME_WORLD_WIDTH * 0.5f - Boost.RADIUS,
                GAME_WORLD_HEIGHT,
                Boost.RADIUS * 2,
                Boost.RADIUS * 2);

        // Uses the speed of the finished wave's first obstruction, because addBoost runs before
        // nextWave replaces the wave.
        boost.setSpeed(wave.get(0).getSpeed());
        boost.reset();
    }

    private boolean canProvideBoost(){
        return Purchaser.freeAura() || Purchaser.noADSUser() || AdsController.checkRewardedAds();
    }

    private boolean needToAddBoost(){
        // Succeeds with chance boostProbability; at 0.3 the float has to exceed 0.7.
        return RANDOM.nextFloat() > (1 - boostProbability);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Obstructions are drawn after the boost, so they appear on top of it.
        if(!boost.isTaken() && !boost.isRejected())
            boost.draw(batch, parentAlpha);

        for(Obstruction obstruction : wave)
            obstruction.draw(batch, parentAlpha);

    }

    @Override
    public void reset() {

        // Detaches from the stage and restores the starting speed and pass counters, so a later
        // nextWave builds from the first wave type again.
        remove();

        boost.setTaken(false);
        boost.setY(1.5f * GAME_WORLD_HEIGHT);
        boost.getColor().a = 1f;
        waveSpeed = STARTING_SPEED;
        totalPassCount = 0;
        wavePassCount = 0;

        if(wave != null) wave.clear();
    }

    @Override
    public Obstruction checkCollision(Circle circle) {

        // Only enabled obstructions between the bottom edge and PARTICLE_AREA are tested, and the
        // first hit in wave order is returned.
        for(Obstruction obstruction : wave)
            if(!obstruction.isDisabled() && obstruction.getY() < PARTICLE_AREA && obstruction.getY() > -obstruction.getHeight())
                if(obstruction.collision(circle))
                    return obstruction;
        return null;
    }

    @Override
    public void pause() {
        boost.setActive(false);
        for(Obstruction obstruction : wave)
            obstruction.setActive(false);
    }

    @Override
    public void resume() {
        boost.setActive(true);
        for(Obstruction obstruction : wave){
            obstruction.setActive(true);
            // A zero-duration action makes each obstruction visible again immediately.
            obstruction.addAction(ActionUtils.visible(true, 0));
        }
    }

    @Override
    public Boost checkBoost(Circle circle) {
        return !boost.isTaken() &&
                !boost.isRejected() &&
                boost.collision(circle) ? boost : null;
    }

    @Override
    public void rollback() {
        // Slides the boost back above the view and restacks every obstruction still higher than
        // its own height above the bottom.
        boost.addAction(
                ActionUtils.moveTo(
                        boost.getX(),
                        1.5f *GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO, 0.5f));
        float offsetY = GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO;
        for(Obstruction obstruction : wave){
            // Each qualifying obstruction moves to the running height plus its offset times the
            // visible height H, and the running height then grows by that amount, so order and
            // spacing are kept. Offsets 0.5 and 0.3 give 1.5H, then 1.8H.
            if(obstruction.getY() > obstruction.getHeight()){
                obstruction.addAction(
                        ActionUtils.moveTo(
                                obstruction.getX(),
                                offsetY + obstruction.getOffset() * GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO, 1f));
                offsetY += obstruction.getOffset() * GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO;
            }
        }
    }

    @Override
    public void takeBoost() {
        boostProbability = INITIAL_BOOST_PROBABILITY;
        boost.take();
    }

    @Override
    public void rejectBoost() {
        boostProbability = INITIAL_BOOST_PROBABILITY;
        boost.reject();
    }

    private void generate(Array<Obstruction> waveObstructions){

        // Returning the previous waves first lets the pool serve them again, either in this loop
        // or in later ones.
        for(Wave usedWave : usedWaves)
            WavePool.getInstance().free(usedWave);
        usedWaves.clear();

        waveObstructions.clear();
        Obstruction prevObstruction = null;

        while(waveObstructions.size < WAVE_MAX_SIZE){

            // The type follows total passes: once 30 obstructions have passed, the pool serves TWO
            // waves. The local name hides the field.
            Wave wave = WavePool.getInstance().fetch(WaveType.getByScore(totalPassCount), difficulty);
            for(Obstruction obstruction : wave.getObstructions()){
                // prevObstruction carries across fetched waves, so stacking continues without a
                // gap between them.
                placeObstruction(prevObstruction, obstruction);
                prevObstruction = obstruction;
            }
            waveObstructions.addAll(wave.getObstructions());
            usedWaves.add(wave);

        }

    }

    private void placeObstruction(Obstruction prevObstruction, Obstruction obstruction){
        // The first obstruction starts at the top edge, or 0.75 world heights above an active
        // boost that has not been taken. Each later one sits its offset times the world height
        // above the previous: previous at 1.0H with offset 0.4 gives 1.4H.
        float y = prevObstruction == null ?
                (boost.isActive() && !boost.isTaken() ? boost.getY() + GAME_WORLD_HEIGHT * 0.75f : GAME_WORLD_HEIGHT) :
                prevObstruction.getY() + GAME_WORLD_HEIGHT * obstruction.getOffset();
        obstruction.setPosition(obstruction.getX(), y);
        obstruction.initialize();
        // waveSpeed is measured in screen heights, so it is scaled to world units here.
        obstruction.setSpeed(waveSpeed * GAME_WORLD_HEIGHT);
        obstruction.setActive(true);
        obstruction.reset();
    }

    public Difficulty getDifficulty(){ return difficulty; }

}
