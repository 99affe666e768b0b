// Stand-in for the HuanXin IM SDK 3.x (com.hyphenate): the served 3.9.2 needs native libraries and the IM
// server cannot be had, so users, groups, conversations and messages live in this process (see EMClient).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with another user or a group, kept by the in-process server. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    synchronized void add(EMMessage message, boolean received) {
        messages.add(message);
        if (received) {
            unread++;
        }
    }

    synchronized int unread() {
        return unread;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        unread = 0;
    }
}
