/*
 * Shows up to three opponents in the corners of a crossroads layout, with the fourth corner
 * leaving through the loading screen and a centre button that searches again. The constructor
 * sends a FindMatches request unless matches are still cached from an earlier screen. loadMatches
 * fills the widgets built in showLoadingImage, caches the matches and starts a one-minute
 * selection window. The static matchIds list gathers every offered ID until a FindMatches or
 * StartAttack hands it to the server. startExitTween flies the camera to the gameplay screen's
 * focus, using the facing set by the choice listener.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.FindMatches;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.message.MatchSummary;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.TerrainAssets;
import com.prirevik.greedforglory.ui2.CrossroadButton;
import com.prirevik.greedforglory.ui2.CrossroadPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The attack screen, showing available opponents to attack. */
public class CrossroadsScreen extends CameraTransitionScreen {
    
    /**
     * Tag passed to GameLog when the exit tween is asked to reach a non-gameplay screen.
     */
    private static final String TAG2 = CrossroadsScreen.class.toString();

    /** Number of ms until the current matches timeout and need to be refreshed. */
    static final long MATCH_TIMEOUT_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES);
    
    /** The list of match IDs we've seen since the last FindMatches message. */
    static List<Long> matchIds = new ArrayList<Long>();
    
    /**
     * Matches from the last response, kept statically so a new screen can show them again through
     * showChoices without searching; while non-empty the constructor sends no request.
     */
    private static List<MatchSummary> pendingMatches = new ArrayList<MatchSummary>();
    
    /** Widgets for the various crossroads positions. */
    private CrossroadButton topLeftWidget;
    private CrossroadButton topRightWidget;
    private CrossroadButton bottomLeftWidget;
    private CrossroadButton bottomRightWidget;
    
    /**
     * Wall-clock ms at which loadMatches last ran, the start of the selection window.
     */
    long matchStartTime;
    
    /** The direction the player will be looking during the attack. */
    TransitionDirection facing = TransitionDirection.DOWN;
    
    /** Root table holding the crossroad choices and the continue button. */
    Table rootTable = new Table();
    
    /**
     * Bottom-aligned holder for the continue button, faded in by loadMatches.
     */
    private Table continueTable;
    
    public CrossroadsScreen(MainGame game, BaseScreen fromScreen, BaseScreen toScreen, boolean analyticsEnabled, boolean finishOnly) {
        super(game, fromScreen, toScreen, analyticsEnabled, finishOnly);
        // Queues the sound that MatchChoiceListener plays on a pick.
        queueAsset(SoundEffect.CROSSROAD_SELECT, Sound.class);
        // Searches only when no matches are cached: the seen IDs move into the request, the list
        // is cleared, and the ActionQueue is flushed before the request goes out.
        if (pendingMatches.isEmpty()) {
            FindMatches newRequest = new FindMatches();
            newRequest.matchIds.addAll(matchIds);
            matchIds.clear();
            newRequest.registerHandler(BattleEvent.class, new ContentListener(game, true));
            ActionQueue.flushPendingActions();
            game.getNetwork().send(newRequest);
        }
    }
    
    public CrossroadsScreen(MainGame game, BaseScreen fromScreen, BaseScreen toScreen, boolean analyticsEnabled) {
        // Passes true for finishOnly.
        this(game, fromScreen, toScreen, analyticsEnabled, true);
    }

    @Override
    protected void showLoadingImage() {
        super.showLoadingImage();
        
        rootTable.setFillParent(true);
        // Hidden until showChoices or loadMatches reveals it and hides contentTable.
        rootTable.setVisible(false);
        rootStack.add(rootTable);
        
        MatchChoiceListener choiceListener = new MatchChoiceListener(this);
        CancelMatchListener cancelListener = new CancelMatchListener(this);
        
        topLeftWidget = new CrossroadButton(skin, game, CrossroadPosition.TOP_LEFT);
        // The top-left slot is clickable only while the city state reports locked, since
        // setButtonDisabled takes the negation.
        topLeftWidget.setButtonDisabled(!game.getCityState().isLocked());
        
        topRightWidget = new CrossroadButton(skin, game, CrossroadPosition.TOP_RIGHT);
            
        bottomLeftWidget = new CrossroadButton(skin, game, CrossroadPosition.BOTTOM_LEFT);
        
        bottomRightWidget = new CrossroadButton(skin, game, CrossroadPosition.BOTTOM_RIGHT);
        
        // Cached matches from an earlier screen are placed at once, before the listeners are
        // attached.
        if (!pendingMatches.isEmpty()) {
            showChoices(pendingMatches);
        }
        
        // Three corners pick a match, and the bottom-left corner always cancels, which is why
        // showChoices and loadMatches never put a match there.
        topLeftWidget.setListener(choiceListener);
        topRightWidget.setListener(choiceListener);
        bottomLeftWidget.setListener(cancelListener);
        bottomRightWidget.setListener(choiceListener);
        
        continueTable = new Table().bottom();
        Stack continueStack = new Stack();
        continueTable.add(continueStack).expand().bottom();

        Button continueButton = new Button(skin.getDrawable("crossroads/crossroads_choose_continue"), skin.getDrawable("crossroads/crossroads_choose_continue_down"));
        continueStack.add(continueButton);

        Table buttonTable = new Table();
        // The label table sits over the button in the stack; disabling its touches lets presses
        // fall through to the button.
        buttonTable.setTouchable(Touchable.disabled);
        continueStack.add(buttonTable);

        buttonTable.add(new Label(Localizer.getGenericString("ATTACK_FIND_MORE"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")))).expand();
        Table goldTable = new Table();

        final Image resIcon = new Image(skin.getDrawable("common/icon_coin_large"));
        goldTable.add(resIcon);

        Label.LabelStyle moneyLabelStyle;
        // The button shows the gold for the current town center level; when that exceeds gold
        // storage capacity the label is red and the button starts disabled. ContinueListener
        // repeats this test after each press.
        int potentialGold = BattleResults.goldForLevel(game.getCurrentCity().getTownCenterLevel());
        if (potentialGold > ResourceProduction.getStorageCapacity(ResourceType.GOLD, game.getCurrentCity())) {
            moneyLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("cost-red"));
            continueButton.setDisabled(true);
        } else {
            moneyLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("soft-yellow"));
        }

        final Label moneyLabel = new Label(numberFormat.format(potentialGold), moneyLabelStyle);
        goldTable.add(moneyLabel);        

        buttonTable.add(goldTable).expand();

        continueButton.addListener(new ContinueListener(this, moneyLabel, continueButton));
        
        // Two columns: the top corners, then the continue table spanning both and taking the spare
        // height, then the bottom corners.
        rootTable.add(topLeftWidget).top().left();
        rootTable.add(topRightWidget).top().right();
        rootTable.row();
        rootTable.add(continueTable).expand().colspan(2).bottom();
        rootTable.row();
        rootTable.add(bottomLeftWidget).bottom().left();
        rootTable.add(bottomRightWidget).bottom().right();
    }
    
    /** Affects the layout on the screen to show the given options. */
    public void showChoices(List<MatchSummary> theMatches) {
        // Slots fill in order top-left, top-right, bottom-right, and a fourth or later match is
        // skipped. With only two matches, bottom-right keeps whatever data it had.
        int subId = 0;
        for (MatchSummary match : theMatches) {
            switch (subId) {
                case 0:
                    topLeftWidget.setData(match);
                    break;
                case 1:
                    topRightWidget.setData(match);
                    break;
                case 2:
                    bottomRightWidget.setData(match);
                    break;
                default:
                    break;
            }
            subId++;
        }
        
        // Swaps the loading content for the choices.
        contentTable.setVisible(false);
        rootTable.setVisible(true);
    }

    /** A response to a FindMatches message occurred. */
    public void loadMatches(FindMatchesResponse searchResponse) {
        // A non-zero search ID in the city state is reset to 0 once results arrive.
        if (game.getCityState().getSearchId() != 0)
            game.getCityState().setSearchId(0);

        // Relies on the widgets and continueTable built in showLoadingImage. Every returned match
        // is recorded in matchIds and cached, including any beyond the third that get no slot.
        pendingMatches.clear();

        int subId = 0;
        for (MatchSummary match : searchResponse.matches) {
            matchIds.add(match.id);
            pendingMatches.add(match);
            switch (subId) {
            case 0:
                topLeftWidget.setData(match);
                break;
            case 1:
                topRightWidget.setData(match);
                break;
            case 2:
                bottomRightWidget.setData(match);
                break;
            default:
                break;
            }
            subId++;
        }
        
        // The continue button vanishes at once, waits 1.5 s, then fades in over 0.5 s, so it is
        // fully shown 2 s after the matches appear.
        continueTable.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(1.5f), Actions.fadeIn(0.5f)));
        contentTable.setVisible(false);
        rootTable.setVisible(true);
        
        // Starts the 60000 ms window checked by MatchChoiceListener; a pick at this time plus
        // 60001 ms gets the timeout popup.
        matchStartTime = System.currentTimeMillis();
    }
    
    @Override
    protected void startExitTween() {
        // Only a BaseGameplayScreen destination gets the camera animation; any other is logged and
        // skipped, while the rest of the method still runs.
        boolean isGameplay = toScreen instanceof BaseGameplayScreen;
        if (!isGameplay) {
            GameLog.logError(TAG2, "Tried to do a camera transition to a non-gameplay screen");
        } else {
            // Prepare the terrain actors
            WarSkin skin = getMapType(toScreen);
            toActors = TerrainAssets.loadTerrain(assets, skin, mapType);
            
            // Set up the camera
            @SuppressWarnings("cast")
            BaseGameplayScreen gameplayScreen = (BaseGameplayScreen)toScreen;
            this.camera = gameplayScreen.getCamera();
            renderer.refreshAll();
            setupCamera(camera, facing);
            
            // Build the new orbit that spins us around in the setup animation
            Vector3 sourceVec = gameplayScreen.getFocusCenter();
            // Turn toward 135 degrees; a result over 180 becomes the equal turn the other way, so
            // 270 becomes -90 and the camera spins the short way.
            float angleDiff = normalizeAngle(135.0f - camera.getAngle());
            angleDiff = angleDiff > 180.0f ? -(360 - angleDiff) : angleDiff;
            
            inTween = Timeline.createParallel();
            // Halving x and z of the camera position gives a waypoint halfway toward the origin in
            // the ground plane. The first tween curves through it to the focus centre over 2.5 s
            // along a Catmull-Rom path.
            Vector3 walkTo = camera.getPosition(null);
            walkTo.x = walkTo.x / 2.0f;
            walkTo.z = walkTo.z / 2.0f;
            inTween.push(Tween.to(camera, 1, 2.5f).waypoint(walkTo.x, walkTo.z).target(sourceVec.x, sourceVec.z).ease(Quad.INOUT).path(TweenPaths.catmullRom));
            // The second tween targets the current angle plus angleDiff over 2.5 s. The third
            // waits 1.25 s and then runs 1.25 s toward 225, so all three finish at 2.5 s.
            inTween.push(Tween.to(camera, 3, 2.5f).target(angleDiff + camera.getAngle()));
            inTween.push(Timeline.createSequence().delay(1.25f).push(Tween.to(camera, 4, 1.25f).target(225.0f)));
            inTween.start(tweenHandler);
            // The callback is attached after start and receives this screen.
            inTween.setCallback(new CrossroadsCameraCallback(this));
        }
        // Set even when no animation was built, so onBackPressed then finishes the transition
        // directly.
        transitionFinished = true;
        
        // Dispose the source screen unless it is the destination or the current city
        if (fromScreen != toScreen && fromScreen != game.getMainScreen()) {
            fromScreen.dispose();
        }
        
        // Report whether the destination is a battle screen
        if (updateHud) {
            game.getMainScreen().world.setDeployActive(toScreen instanceof BattleScreen);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean result;
        // Once the exit tween has started, back finishes the transition and returns false. Before
        // that it opens the load screen facing down, sets pendingFinish and returns true.
        if (transitionFinished) {
            finishTransition();
            result = false;
        } else {
            game.showLoadScreenOptions(true, true, true, TransitionDirection.DOWN);
            pendingFinish = true;
            result = true;
        }
        
        return result;
    }
    
    /**
     * With true, the seen IDs are dropped too, so the next FindMatches carries none.
     * pendingMatches is always emptied, which makes the next constructor search again.
     */
    public static void clearMatches(boolean clearPendingSelection) {
        if (clearPendingSelection) {
            matchIds.clear();
        }
        pendingMatches.clear();
    }
}
