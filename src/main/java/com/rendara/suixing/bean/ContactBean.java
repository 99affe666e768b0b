/*
 * Holds one contact's hxUser, nickname, hxPwd, initial letter and headPortrait values, all as
 * Strings. Each field has a plain getter and setter with no checks, so any field can be null or
 * empty. The class can be filled either through the full constructor or through the no-argument
 * constructor followed by setters.
 */
package com.rendara.suixing.bean;

public class ContactBean {
    private String hxUser;
    private String nickname;
    private String hxPwd;
    private String initialLetter;//首字母
    private String headPortrait;

    /**
     * Stores the arguments in the order hxUser, nickname, hxPwd, initialLetter, headPortrait. All
     * five are Strings, so passing two of them in swapped order still compiles but mislabels the
     * data.
     */
    public ContactBean(String hxUser, String nickname, String hxPwd, String initialLetter, String headPortrait) {
        this.hxUser = hxUser;
        this.nickname = nickname;
        this.hxPwd = hxPwd;
        this.initialLetter = initialLetter;
        this.headPortrait = headPortrait;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public ContactBean() {

    }

    public String getHxUser() {
        return hxUser;
    }

    public void setHxUser(String hxUser) {
        this.hxUser = hxUser;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
