/*
 * Central audio control. It plays one-shot sounds loaded through the game's assets, optionally
 * throttled per path or picked from numbered variants. It keeps one looping music track and one
 * ambient track, and starting either stops the other. Every play is gated by the sound or music
 * flag and by getVoiceCount, which reads the device info, so setDeviceInfo has to come first. It
 * also owns the pause flag, passing it to the gameplay screen and the asset state, and the current
 * language, which it applies to the Localizer and city state and can send to the server. Many
 * further methods forward to these under other names.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.game.entity.BuildingView;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.SetLanguage;
import com.prirevik.greedforglory.errors.Language;
import com.prirevik.greedforglory.ui.BattleScreen;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.GameplayScreen;
import com.prirevik.greedforglory.ui.VisitVillageScreen;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class SoundManager {
    /**
     * One Random shared by all instances, used only to pick sound variants.
     */
    private static final Random random = new Random();
    /**
     * Null until setDeviceInfo; getVoiceCount and getRank dereference it.
     */
    private BattleEntity deviceInfo;
    private boolean soundEnabled = true;
    private boolean musicEnabled = true;
    private boolean paused = false;
    /**
     * Set by every playMusic call. stopMusic stops this track but leaves it referenced, unlike
     * ambientTrack, which stopAmbient clears.
     */
    final AtomicReference<Music> musicTrack = new AtomicReference<>();
    final AtomicReference<Music> ambientTrack = new AtomicReference<>();
    /**
     * Time of the last successful throttled or random play, keyed by the path passed in. A missing
     * key reads as 0, so a path's first play always passes the throttle.
     */
    private final Map<String, Long> lastPlayTimes = new HashMap<>();
    private Language language = Language.ENGLISH;
    SoundEffect assets;
    private MainGame game;

    public SoundManager(MainGame game) {
        this.assets = game.getAssets();
        this.game = game;
    }

    public void setDeviceInfo(BattleEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void playSound(String soundPath) {
        playSoundVolume(soundPath, 1.0f);
    }

    public void playSoundVolume(String soundPath, float volume) {
        if (canPlaySound()) {
            // A null from loadSound means nothing plays for this call; nothing is retried later.
            Sound sound = this.assets.loadSound(soundPath, (LoadedCallback) null);
            if (sound != null) {
                sound.play(volume);
            }
        }
    }

    public void playThrottledSound(String soundPath) {
        playThrottledSoundVolume(soundPath, 1.0f, 100L);
    }

    public void playThrottledSoundVolume(String soundPath, float volume, long throttleTime) {
        // Example: with throttleTime 100 and a last play at 5000, calls before 5100 are dropped,
        // not queued. The time is recorded only when a sound actually loaded and played.
        if (canPlaySound() && System.currentTimeMillis() >= getLastPlayTime(soundPath) + throttleTime) {
            Sound sound = this.assets.loadSound(soundPath, (LoadedCallback) null);
            if (sound != null) {
                sound.play(volume);
                this.lastPlayTimes.put(soundPath, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public void playRandomSound(String baseSoundPath) {
        playRandomSoundVolume(baseSoundPath, 1.0f, 3);
    }

    public void playRandomSoundVolume(String baseSoundPath, float volume, int numVariations) {
        if (canPlaySound() && System.currentTimeMillis() >= getLastPlayTime(baseSoundPath) + 100L) {
            // Yields 1 to numVariations, so numVariations must be positive or nextInt throws
            // IllegalArgumentException. The throttle here is fixed at 100 ms and keyed by the base
            // path, so all variants share one timer.
            int soundIndex = random.nextInt(numVariations) + 1;
            String ext = ".ogg";
            // iOS looks for .mp3 files and every other platform for .ogg. The base path has to end
            // in the current platform's extension or replace finds nothing. Example: "hit.ogg"
            // with index 2 loads "hit_2.ogg", and a path without ".ogg" loads unchanged.
            if (Gdx.app.getType() == ApplicationType.iOS) {
                ext = ".mp3";
            }
            Sound sound = this.assets.loadSound(baseSoundPath.replace(ext, "_" + soundIndex + ext), (LoadedCallback) null);
            if (sound != null) {
                sound.play(volume);
                this.lastPlayTimes.put(baseSoundPath, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }

    private long getLastPlayTime(String soundPath) {
        Long time = this.lastPlayTimes.get(soundPath);
        if (time == null) {
            return 0;
        }
        return time.longValue();
    }

    /**
     * Disabling clears Button.clickSound and stops every playing sound. Enabling fetches the click
     * sound again and lets the current BaseScreen load sounds it held back.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        if (!soundEnabled) {
            Button.clickSound = null;
            this.assets.stopAllSounds();
            return;
        }
        Button.clickSound = this.assets.get(SoundEffect.CLICK, Sound.class);
        Screen screen = this.game.getScreen();
        if (screen instanceof BaseScreen) {
            ((BaseScreen) screen).loadPendingSounds();
        }
    }

    /**
     * Enabling music only restarts a track where the screen has one. Gameplay and village-visit
     * screens get the getMusicTrackName track, a battle screen gets the looping battle ambient,
     * and any other screen gets nothing. Disabling stops both tracks.
     */
    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
        if (musicEnabled) {
            Screen screen = ((MainGame) Gdx.app.getApplicationListener()).getScreen();
            if ((screen instanceof GameplayScreen) || (screen instanceof VisitVillageScreen)) {
                playMusic(getMusicTrackName(), 1.0f);
                return;
            } else if (screen instanceof BattleScreen) {
                playAmbient(SoundEffect.BATTLE_MUSIC, 1.0f);
                return;
            } else {
                return;
            }
        }
        stopMusic();
        stopAmbient();
    }

    public static String getMusicTrackName() {
        // The winter track plays only while the WINTER_2016 window is active.
        return EventWindow.WINTER_2016.isActive() ? SoundEffect.WINTER_MUSIC : SoundEffect.DEFAULT_MUSIC;
    }

    public boolean canPlaySound() {
        return this.soundEnabled && getVoiceCount() != 0;
    }

    public boolean isSoundEnabled() {
        return this.soundEnabled;
    }

    public boolean canPlayMusic() {
        return this.musicEnabled && getVoiceCount() != 0;
    }

    public boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    public int getVoiceCount() {
        // Throws if setDeviceInfo was never called, so it must run before any play or canPlay call.
        return this.deviceInfo.isActive() ? this.deviceInfo.getRank() : 1;
    }

    /**
     * Stops the ambient track first so the two never overlap. If loadMusic returns null nothing
     * starts here; the load callback receives the name and volume. A returned track that is
     * already playing is left untouched, volume included.
     */
    public void playMusic(String musicTrack, float volume) {
        if (canPlayMusic()) {
            stopAmbient();
            this.musicTrack.set(this.assets.loadMusic(musicTrack, new MusicLoadedCallback(this, musicTrack, volume)));
            Music music = this.musicTrack.get();
            if (music != null && !music.isPlaying()) {
                music.setLooping(true);
                music.play();
                music.setVolume(volume);
            }
        }
    }

    public void stopMusic() {
        Music music = this.musicTrack.get();
        if (music == null) {
            return;
        }
        music.stop();
    }

    /**
     * The mirror of playMusic: stops the music track first, then starts the ambient track looping,
     * using a different callback class for the load.
     */
    public void playAmbient(String musicTrack, float volume) {
        if (canPlayMusic()) {
            stopMusic();
            this.ambientTrack.set(this.assets.loadMusic(musicTrack, new MusicLoadCallback(this, musicTrack, volume)));
            Music music = this.ambientTrack.get();
            if (music != null && !music.isPlaying()) {
                music.setLooping(true);
                music.play();
                music.setVolume(volume);
            }
        }
    }

    public void stopAmbient() {
        // getAndSet(null) makes a second stop a no-op and drops the reference to the stopped
        // track.
        Music music = this.ambientTrack.getAndSet(null);
        if (music != null) {
            music.stop();
        }
    }

    /**
     * Acts only on a real change. It passes the flag to a BaseGameplayScreen and sets the static
     * MainGame.assets state to 1 when paused and 0 when resumed, skipping that step while
     * MainGame.assets is null.
     */
    public void setPaused(boolean paused) {
        if (paused != this.paused) {
            this.paused = paused;
            Screen screen = ((MainGame) Gdx.app.getApplicationListener()).getScreen();
            if (screen instanceof BaseGameplayScreen) {
                ((BaseGameplayScreen) screen).setPaused(paused);
            }
            if (MainGame.assets != null) {
                if (paused) {
                    MainGame.assets.setState(1);
                } else {
                    MainGame.assets.setState(0);
                }
            }
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setLanguage(Language language, boolean sendToServer) {
        this.language = language;
        // English maps to a Locale with an empty language code; every other language uses its
        // getCode value. The city state is always updated, the server only when sendToServer is
        // true.
        if (language == Language.ENGLISH) {
            Localizer.setDefaultLocale(new Locale(""));
        } else {
            Localizer.setDefaultLocale(new Locale(language.getCode()));
        }
        this.game.getCityState().setLanguage(language);
        if (sendToServer) {
            SetLanguage request = new SetLanguage();
            request.code = language.getCode();
            this.game.getNetwork().send(request);
        }
    }

    public Language getLanguage() {
        return this.language;
    }

    // The callers name the play methods and the low graphics setting in several ways; these
    // forward to the methods above.

    public void play(String soundPath) {
        playThrottledSound(soundPath);
    }

    public void playOnce(String soundPath) {
        playThrottledSound(soundPath);
    }

    public void playVoice(String soundPath) {
        playSound(soundPath);
    }

    public void playEffect(String soundPath) {
        playSound(soundPath);
    }

    public void playEffect(String soundPath, float volume) {
        playSoundVolume(soundPath, volume);
    }

    public void playWithVolume(String soundPath, float volume) {
        playSoundVolume(soundPath, volume);
    }

    public void playEffect(String soundPath, float volume, long throttleTime) {
        playThrottledSoundVolume(soundPath, volume, throttleTime);
    }

    public void playTimed(String soundPath, float volume, long throttleTime) {
        playThrottledSoundVolume(soundPath, volume, throttleTime);
    }

    public void playVaried(String baseSoundPath) {
        playRandomSound(baseSoundPath);
    }

    public void playRepeated(String baseSoundPath, float volume, int numVariations) {
        playRandomSoundVolume(baseSoundPath, volume, numVariations);
    }

    public void setLowGraphics(boolean lowGraphics) {
        // Low graphics shares the pause flag, so it also runs setPaused's screen and asset-state
        // changes.
        setPaused(lowGraphics);
    }

    public boolean isLowPerformance() {
        return isPaused();
    }

    public boolean isReducedEffects() {
        return isPaused();
    }

    public boolean isLowDetail() {
        return isPaused();
    }

    public boolean getEffectsSetting() {
        return isPaused();
    }

    /** True in the low graphics mode, where the world shows one unit per type. */
    public boolean isEnabled() {
        return isPaused();
    }

    /** The music volume the device reports. */
    public int getRank() {
        return this.deviceInfo.getRank();
    }

    /** True in the low graphics mode: chat lists then show rows at once, without fading in. */
    public boolean getListSetting() {
        return isPaused();
    }

    // The ui's forms of the plays above.

    public void playSound(String soundPath, float volume) {
        playSoundVolume(soundPath, volume);
    }

    public void playSound(String soundPath, float volume, long throttleTime) {
        playThrottledSoundVolume(soundPath, volume, throttleTime);
    }

    /** A sound an entity makes; sounds are not placed, so the entity only names the source. */
    public void playSound(BuildingView entity, String soundPath) {
        playSound(soundPath);
    }

    public void playSound(BuildingView entity, String soundPath, float volume) {
        playSoundVolume(soundPath, volume);
    }

    /** An entity's sound at full volume and the given pitch (1 = unchanged). */
    public void playSoundPitch(BuildingView entity, String soundPath, float pitch) {
        if (canPlaySound()) {
            Sound sound = this.assets.loadSound(soundPath, (LoadedCallback) null);
            if (sound != null) {
                // Plays with pan 0 (centred) and, unlike the throttled forms, with no rate limit.
                sound.play(1.0f, pitch, 0.0f);
            }
        }
    }
}
