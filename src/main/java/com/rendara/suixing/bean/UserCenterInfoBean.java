/*
 * Holds one user's id, nickname, signature and seven integer counters. Each has a plain getter and
 * setter, and no constructor is declared. An instance starts with every int at 0 and both Strings
 * null. toString prints every field for logging.
 */
package com.rendara.suixing.bean;

public class UserCenterInfoBean {
    /**
     * Being a primitive int, an unset id reads as 0, the same as a real id of 0.
     */
    private int id;
    private String nickname;
    private String signature;
    /**
     * The int counters from relationSum through collectSum default to 0, so a count that was never
     * set looks the same as a real zero. None of them is checked for negative values.
     */
    private int relationSum;
    private int passiveSum;
    private int score;
    private int spotSum;
    private int themeSum;
    private int dynamicSum;
    private int collectSum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRelationSum() {
        return relationSum;
    }

    public void setRelationSum(int relationSum) {
        this.relationSum = relationSum;
    }

    public int getPassiveSum() {
        return passiveSum;
    }

    public void setPassiveSum(int passiveSum) {
        this.passiveSum = passiveSum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSpotSum() {
        return spotSum;
    }

    public void setSpotSum(int spotSum) {
        this.spotSum = spotSum;
    }

    public int getThemeSum() {
        return themeSum;
    }

    public void setThemeSum(int themeSum) {
        this.themeSum = themeSum;
    }

    public int getDynamicSum() {
        return dynamicSum;
    }

    public void setDynamicSum(int dynamicSum) {
        this.dynamicSum = dynamicSum;
    }

    public int getCollectSum() {
        return collectSum;
    }

    public void setCollectSum(int collectSum) {
        this.collectSum = collectSum;
    }

    /**
     * Joins all ten fields on one line and wraps only nickname and signature in single quotes. For
     * example, id 5 with a null nickname gives UserCenterInfoBean{id=5, nickname='null', ...}.
     */
    @Override
    public String toString() {
        return "UserCenterInfoBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", signature='" + signature + '\'' +
                ", relationSum=" + relationSum +
                ", passiveSum=" + passiveSum +
                ", score=" + score +
                ", spotSum=" + spotSum +
                ", themeSum=" + themeSum +
                ", dynamicSum=" + dynamicSum +
                ", collectSum=" + collectSum +
                '}';
    }
}
