/*
 * Game stages for sendStatistics and UserData.type; ENTER_SERVER also notifies customer service.
 */
package com.obvifen.commonsdk;

public enum GAME_ACTION {
    LOAD_RESOURCE,
    LOGIN_GAME,
    SELECT_SERVER,
    ENTER_SERVER,
    CREATE_ROLE,
    ROLE_LEVEL_UP
}
