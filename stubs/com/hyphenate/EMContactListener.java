// Stand-in for the HuanXin IM SDK 3.x (com.hyphenate): the served 3.9.2 needs native libraries and the IM
// server cannot be had, so users, groups, conversations and messages live in this process (see chat/EMClient).
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
