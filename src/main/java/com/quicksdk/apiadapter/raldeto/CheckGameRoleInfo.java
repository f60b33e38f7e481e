/*
 * Holds the role and server fields of the latest GameRoleInfo in static fields, so any code can
 * read them without keeping that object. Each setGameRoleInfo call overwrites all five at once,
 * and nothing resets them.
 */
package com.quicksdk.apiadapter.raldeto;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps a copy of the role the game reported last; each getter returns null before the first report.
 */
public class CheckGameRoleInfo {
    private static String gameRoleID;
    private static String gameRoleName;
    private static String gameRoleLevel;
    private static String serverID;
    private static String serverName;

    /**
     * roleInfo must not be null; its getters are read once, so later changes to that object are
     * not seen here.
     */
    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleID = roleInfo.getGameRoleID();
        gameRoleName = roleInfo.getGameRoleName();
        gameRoleLevel = roleInfo.getGameRoleLevel();
        serverID = roleInfo.getServerID();
        serverName = roleInfo.getServerName();
    }

    public static String getGameRoleID() {
        return gameRoleID;
    }

    public static String getGameRoleName() {
        return gameRoleName;
    }

    public static String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public static String getServerID() {
        return serverID;
    }

    public static String getServerName() {
        return serverName;
    }
}
