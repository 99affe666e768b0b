// Stand-in for the HuanXin IM SDK 3.x (com.hyphenate): the served 3.9.2 needs native libraries and the IM
// server cannot be had, so users, groups, conversations and messages live in this process (see below).
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client, and (one process being one "server") the server's data: accounts, groups, each user's
 * conversations and the messages waiting for their receiver. A sent message goes into the conversations of the
 * sender and of its receiver (a user, or the group's other members); the receiver's message listeners get it when
 * the receiver logs in on this process. So another user sends by login, sendMessage, logout.
 * Calls answer synchronously, on the caller's thread.
 */
public class EMClient {
    private static final int USER_ALREADY_LOGIN = 200;
    private static final int USER_NOT_LOGIN = 201;
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, EMGroup> groups = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<EMMessage>> waiting = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;
    private boolean debugMode;

    public static EMClient getInstance() {
        return instance;
    }

    /** Binds the client to a (new) application: the listeners of an earlier one go, the server's data stays. */
    public void init(Context context, EMOptions options) {
        connectionListeners.clear();
        messageListeners.clear();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** On success the connection listeners hear onConnected, then the message listeners get what came meanwhile. */
    public void login(String username, String password, EMCallBack callback) {
        int error = 0;
        List<EMMessage> arrived = null;
        synchronized (this) {
            if (currentUser != null) {
                error = USER_ALREADY_LOGIN;
            } else if (password == null || !password.equals(accounts.computeIfAbsent(username, u -> password))) {
                // the backend registers each app user's account on the IM server: a first login finds it
                error = USER_AUTHENTICATION_FAILED;
            } else {
                currentUser = username;
                arrived = waiting.remove(username);
            }
        }
        if (error != 0) {
            callback.onError(error, error == USER_ALREADY_LOGIN ? "already logged in" : "wrong user name or password");
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (arrived != null) {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(arrived);
            }
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    /**
     * The server cuts the user's connection with an error code (206: the account logged in on another device,
     * 207: account removed, 216: password changed, 217: kicked, 305: IM limited); the connection listeners hear it
     * when that user is the one logged in here. The client stays logged in until the app logs out.
     */
    public void disconnect(String username, int error) {
        synchronized (this) {
            if (!username.equals(currentUser)) {
                return;
            }
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    /** The server starts anew, as the backend stand-in's reset: no accounts, groups or messages, nobody logged in. */
    public synchronized void reset() {
        accounts.clear();
        groups.clear();
        conversations.clear();
        waiting.clear();
        currentUser = null;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    private synchronized String user() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        return currentUser;
    }

    private EMConversation conversation(String user, String id) {
        Map<String, EMConversation> own = conversations.get(user);
        if (own == null) {
            conversations.put(user, own = new HashMap<>());
        }
        EMConversation conversation = own.get(id);
        if (conversation == null) {
            own.put(id, conversation = new EMConversation());
        }
        return conversation;
    }

    private EMGroup group(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            groups.put(groupId, group = new EMGroup());
        }
        return group;
    }

    public class EMChatManager {
        public void addMessageListener(EMMessageListener listener) {
            messageListeners.add(listener);
        }

        /** Nothing is sent without a login. */
        public void sendMessage(EMMessage message) {
            synchronized (EMClient.this) {
                if (currentUser == null) {
                    return;
                }
                message.from = currentUser;
                boolean toGroup = message.chatType == EMMessage.ChatType.GroupChat;
                conversation(currentUser, message.to).add(message, false);
                for (String receiver : toGroup ? group(message.to).members : Collections.singleton(message.to)) {
                    if (!receiver.equals(currentUser)) {
                        conversation(receiver, toGroup ? message.to : currentUser).add(message, true);
                        List<EMMessage> queue = waiting.get(receiver);
                        if (queue == null) {
                            waiting.put(receiver, queue = new ArrayList<>());
                        }
                        queue.add(message);
                    }
                }
                if (debugMode) {
                    Log.d("EMClient", currentUser + " -> " + message.to + ": " + message.getBody().getMessage());
                }
            }
        }

        public int getUnreadMsgsCount() {
            synchronized (EMClient.this) {
                int count = 0;
                if (currentUser != null && conversations.containsKey(currentUser)) {
                    for (EMConversation conversation : conversations.get(currentUser).values()) {
                        count += conversation.unread();
                    }
                }
                return count;
            }
        }

        public boolean deleteConversation(String username, boolean deleteMessages) {
            synchronized (EMClient.this) {
                return currentUser != null && conversations.containsKey(currentUser)
                        && conversations.get(currentUser).remove(username) != null;
            }
        }

        /** Conversations are kept in memory: there is nothing to load. */
        public void loadAllConversations() {
        }

        /** The logged-in user's conversation with a user or group, null when there is none yet. */
        public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
            synchronized (EMClient.this) {
                return currentUser == null || !conversations.containsKey(currentUser)
                        ? null : conversations.get(currentUser).get(id);
            }
        }
    }

    public class EMContactManager {
        /** Contacts change through invitations, which nothing in this app sends: the listener is never called. */
        public void setContactListener(EMContactListener listener) {
        }

        /** Nothing in this app adds IM contacts (its friends come from its backend): every contact list is empty. */
        public List<String> getAllContactsFromServer() throws HyphenateException {
            user();
            return new ArrayList<>();
        }
    }

    public class EMGroupManager {
        /** Group changes are told to the other members, who are never the one user logged in on this process. */
        public void addGroupChangeListener(EMGroupChangeListener listener) {
        }

        /** Groups are kept in memory: there is nothing to load. */
        public void loadAllGroups() {
        }

        public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
            synchronized (EMClient.this) {
                String user = user();
                List<EMGroup> joined = new ArrayList<>();
                for (EMGroup group : groups.values()) {
                    if (group.members.contains(user)) {
                        joined.add(group);
                    }
                }
                return joined;
            }
        }

        /** Any group id asked for exists: the app's backend names one per article. */
        public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
            synchronized (EMClient.this) {
                user();
                return group(groupId);
            }
        }

        public void joinGroup(String groupId) throws HyphenateException {
            synchronized (EMClient.this) {
                group(groupId).members.add(user());
            }
        }
    }
}
