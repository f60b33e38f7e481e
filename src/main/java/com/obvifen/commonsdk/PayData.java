package com.obvifen.commonsdk;

/**
 * An order from the game. price is in the game's smallest money unit, amount the product count.
 */
public class PayData {
    public int price;
    public int amount;
    public String roleId;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String moneyName;
    public float exchange;
    public String roleName;
    public String desc;
    public String order;
    public String extra;
}
