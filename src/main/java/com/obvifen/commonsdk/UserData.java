/*
 * Holds one role's details as strings, so they can be turned into the key/value map the SDK passes
 * around and rebuilt from such a map.
 */
package com.obvifen.commonsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * A role report. In its map userId is named platformUserId and userName platformUserName.
 */
public class UserData {
    public String roleId = "";
    public String roleName = "";
    public String userId = "";
    public String userName = "";
    public String serverId = "";
    public String serverName = "";
    public String roleLevel = "";
    public String roleCTime = "";
    /**
     * The map constructor does not read this, so a UserData rebuilt from a map has a null type
     * even though getUserDataMap writes one.
     */
    public GAME_ACTION type;

    public UserData() {
    }

    /**
     * Takes the values of the same keys getUserDataMap writes; absent keys stay "".
     */
    public UserData(Map<String, Object> map) {
        roleId = value(map, "roleId");
        roleName = value(map, "roleName");
        userId = value(map, "platformUserId");
        userName = value(map, "platformUserName");
        serverId = value(map, "serverId");
        serverName = value(map, "serverName");
        roleLevel = value(map, "roleLevel");
        roleCTime = value(map, "roleCTime");
    }

    private static String value(Map<String, Object> map, String key) {
        // Any non-null value becomes text through String.valueOf, so an Integer 30 under roleLevel
        // gives "30"; a null map or a null value gives "".
        return map != null && map.get(key) != null ? String.valueOf(map.get(key)) : "";
    }

    public Map<String, Object> getUserDataMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("platformUserId", userId);
        map.put("platformUserName", userName);
        map.put("serverId", serverId);
        map.put("serverName", serverName);
        map.put("roleLevel", roleLevel);
        map.put("roleCTime", roleCTime);
        // Stored as the enum object itself, not as text, which is why the map's values are typed
        // Object.
        map.put("type", type);
        return map;
    }
}
