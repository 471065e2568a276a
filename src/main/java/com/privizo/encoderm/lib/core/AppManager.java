/*
 * Keeps one lazily created manager that wires networking and playback together. start builds a
 * ServerConfig through its Context constructor, initializes DeviceUtils, then builds a Volley
 * client and an ApiManager from that config, and finally creates a media player for the config's
 * player type. The getters return null until start has run. setPlayerType reads context and
 * apiManager, so it only works after init has set them.
 */
package com.privizo.encoderm.lib.core;

import android.content.Context;

import com.mp.network.ApiManager;
import com.mp.network.VolleyNetworkClient;
import com.mp.player2.EPlayerType;
import com.mp.player2.MediaPlayer;
import com.mp.player2.wvplayer.WvMediaPlayer;
import com.mp.utils.DeviceUtils;
import com.mp.utils.MPException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AppManager {
    private static final String TAG = "AppManager";
    private static AppManager instance;
    private WvMediaPlayer mediaPlayer;
    protected EPlayerType playerType;
    protected ServerConfig serverConfig;
    protected Context context;
    protected ApiManager apiManager;

    protected AppManager() {
    }

    /**
     * Creates the instance on the first call; each later call returns that same object.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }

        return instance;
    }

    /**
     * configClass must declare a constructor taking a single Context; reflection failures are
     * printed and leave serverConfig unchanged.
     */
    private void init(Context context, Class<? extends ServerConfig> configClass) throws MPException {
        this.context = context;
        try {
            Constructor<? extends ServerConfig> setupConstructor = configClass.getDeclaredConstructor(Context.class);
            serverConfig = setupConstructor.newInstance(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        DeviceUtils.init(context);
        VolleyNetworkClient networkClient = new VolleyNetworkClient(context, serverConfig);
        apiManager = new ApiManager(context, networkClient, serverConfig);
        // playerType starts null, so this first call always differs and creates a player.
        setPlayerType(serverConfig.getPlayerType());
    }

    public void start(Context context) {
        try {
            init(context, ServerConfig.class);
        } catch (MPException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a change of type replaces the player; passing the current type keeps the existing one.
     */
    public void setPlayerType(EPlayerType type) {
        if (playerType != type) {
            playerType = type;
            mediaPlayer = (WvMediaPlayer) MediaPlayer.createMediaPlayer(context, playerType, apiManager);
        }
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public ApiManager getApiManager() {
        return apiManager;
    }

    public WvMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
