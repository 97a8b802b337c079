// Stand-in for RongCloud IMLib's RongIMClient: an in-memory IM service (no network). It keeps the
// connected user, the conversations with their messages, and the blacklist, in this process only.
// Tokens are issued by the app's server stand-in in the form "rong-<ryId>"; connect() takes the
// user id from the part after "rong-". receive(Message) stands in for network delivery: it is how
// a message from another user arrives. Callbacks run on the main thread, after the call returns.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    public static final String TOKEN_PREFIX = "rong-";

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String currentUserId;
    private OnReceiveMessageListener receiveMessageListener;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Connects as the owner of token ("rong-<userId>"); anything else is an incorrect token. */
    public void connect(String token, final ConnectCallback callback) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        final String userId = token.substring(TOKEN_PREFIX.length());
        synchronized (this) {
            currentUserId = userId;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Sends content from the current user to targetId: stores it and returns the message. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            message.setSenderUserId(currentUserId);
        }
        message.setSentTime(System.currentTimeMillis());
        store(message);
        notifyObservers();
        return message;
    }

    /**
     * A message from another user arrives (stands in for network delivery). A private message's
     * targetId is its sender. Messages from blacklisted senders are dropped (returns false);
     * others are stored and handed to the OnReceiveMessageListener with 0 messages left.
     */
    public boolean receive(final Message message) {
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(message.getTargetId());
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        final OnReceiveMessageListener listener;
        synchronized (this) {
            if (blacklist.contains(message.getSenderUserId())) {
                return false;
            }
            listener = receiveMessageListener;
        }
        store(message);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceived(message, 0);
                }
            }
        });
        notifyObservers();
        return true;
    }

    private synchronized void store(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
            messages.put(key, new ArrayList<Message>());
        }
        conversation.setLatestMessage(message);
        messages.get(key).add(message);
    }

    /** The conversations, newest message first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long ta = a.getLatestMessage().getSentTime();
                long tb = b.getLatestMessage().getSentTime();
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return list;
    }

    /** The messages of one conversation, oldest first (empty when there is none). */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Removes the conversation and its messages; answers whether there was one. */
    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
            messages.remove(key(type, targetId));
        }
        notifyObservers();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(removed);
                }
            }
        });
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            postError(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            blacklist.add(userId);
        }
        postSuccess(callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            postError(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            blacklist.remove(userId);
        }
        postSuccess(callback);
    }

    public void getBlacklistStatus(String userId, final ResultCallback<BlacklistStatus> callback) {
        if (TextUtils.isEmpty(userId)) {
            postError(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        final BlacklistStatus status;
        synchronized (this) {
            status = blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(status);
            }
        });
    }

    /** observer runs on the main thread whenever conversations, messages or user info change. */
    public synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> copy;
                synchronized (RongIMClient.this) {
                    copy = new ArrayList<>(observers);
                }
                for (Runnable observer : copy) {
                    observer.run();
                }
            }
        });
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static void postSuccess(final OperationCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private static void postError(final Callback callback, final ErrorCode errorCode) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    interface Callback {
        void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> implements Callback {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback implements Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of the same delivery follow. */
        boolean onReceived(Message message, int left);
    }
}
