// Stand-in for RongCloud IMKit's UIConversation: one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The sender of the conversation's latest message. */
    public String getConversationSenderId() {
        return conversation.getLatestMessage().getSenderUserId();
    }
}
