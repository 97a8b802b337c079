/*
 * Handles taps on RongIM's conversation list. Short taps on a row or a portrait fall through to
 * RongIM. Long presses open a BlacklistDialog, and the option chosen there drives chained
 * asynchronous RongIMClient calls. Delete removes the conversation. Blacklist adds the target to
 * the blacklist and, only once that succeeds, removes the conversation. The portrait path reports
 * the outcome through showToast, which reuses the single toast field so that messages replace each
 * other instead of queuing.
 */
package com.ixtanix.bixin.ui.fragment.message;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixtanix.bixin.widget.BlacklistDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * MessageFragment creates one instance by reflection and registers it with RongIM, so a public
 * no-argument constructor must stay available.
 */
public class ConversationListBehavior implements RongIM.ConversationListBehaviorListener {
    /**
     * Created by the first showToast call and bound to that call's context; later calls only
     * change its text.
     */
    private Toast toast;

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // Returning false leaves the portrait tap to RongIM's default handling.
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(final Context context, final Conversation.ConversationType conversationType, final String targetId) {
        // A new dialog is built for each long press. The parameters are final so that the
        // anonymous callbacks below can still use them after this method has returned.
        BlacklistDialog dialog = new BlacklistDialog();
        dialog.show(context);

        dialog.setListener(new BlacklistDialog.BlacklistListener() {
            @Override
            public void onOptionSelected(View v, int which) {
                // Only delete and blacklist act; cancel does nothing.
                switch (which) {
                    // remove the conversation
                    case BlacklistDialog.OPTION_DELETE:
                        // Removal is asynchronous and both of its outcomes are ignored here, so
                        // the user sees no feedback for a delete.
                        RongIM.getInstance().getRongIMClient().removeConversation(conversationType, targetId,
                                new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        handleResult(aBoolean);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }

                                    // Called from onSuccess with RongIM's Boolean result; because
                                    // its body is empty, a true and a false result end the same
                                    // way.
                                    public void handleResult(Boolean aBoolean) {
                                    }
                                });
                        break;
                    // blacklist the user, then remove the conversation
                    case BlacklistDialog.OPTION_BLACKLIST:
                        // Blacklisting needs only targetId, while removal also needs
                        // conversationType. The removal is nested in onSuccess, so the
                        // conversation is kept whenever blacklisting reports an error.
                        RongIM.getInstance().getRongIMClient().addToBlacklist(targetId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                RongIM.getInstance().getRongIMClient().removeConversation(conversationType, targetId,
                                        new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                handleResult(aBoolean);
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                // Reached only when the removal step fails; by this
                                                // point the target has already been added to the
                                                // blacklist.
                                                showToast(context, "拉黑失败");
                                            }

                                            public void handleResult(Boolean aBoolean) {
                                                // The success text is shown for any Boolean the
                                                // removal returns, true or false, since aBoolean is
                                                // never inspected.
                                                showToast(context, "拉黑成功");
                                            }
                                        });
                            }

                            // A blacklist error ends the chain here: no removal and no toast.
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });

                        break;
                }
            }
        });
        // Returning true marks the long press as handled by the app rather than by RongIM.
        return true;
    }

    /**
     * Same two-step flow as the portrait long press, except that the type and target id are read
     * from uiConversation each time a callback runs.
     */
    @Override
    public boolean onConversationLongClick(final Context context, View view, final UIConversation uiConversation) {
        BlacklistDialog dialog = new BlacklistDialog();
        dialog.show(context);
        dialog.setListener(new BlacklistDialog.BlacklistListener() {
            @Override
            public void onOptionSelected(View v, int which) {
                switch (which) {
                    // remove the conversation
                    case BlacklistDialog.OPTION_DELETE:
                        RongIM.getInstance().getRongIMClient().removeConversation(uiConversation.getConversationType(),
                                uiConversation.getConversationTargetId(),
                                new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        handleResult(aBoolean);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }

                                    public void handleResult(Boolean aBoolean) {
                                    }
                                });
                        break;
                    // blacklist the conversation's target, then remove the conversation
                    case BlacklistDialog.OPTION_BLACKLIST:
                        // The conversation's target id is blacklisted, as on the portrait path,
                        // and the same id is removed. No toast is shown on either path.
                        RongIM.getInstance().getRongIMClient().addToBlacklist(uiConversation.getConversationTargetId(),
                                new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Reads the same uiConversation again, so the removal
                                        // targets the row that was long-pressed.
                                        RongIM.getInstance().getRongIMClient().removeConversation(uiConversation.getConversationType(),
                                                uiConversation.getConversationTargetId(),
                                                new RongIMClient.ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        handleResult(aBoolean);
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                                    }

                                                    public void handleResult(Boolean aBoolean) {
                                                    }
                                                });
                                    }

                                    // A blacklist error here also ends the chain without a
                                    // removal.
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });

                        break;
                }
            }
        });
        return true;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // False lets RongIM open the conversation as usual.
        return false;
    }

    /**
     * Public so callers can share the single toast. With rapid calls, such as a failure followed
     * by a success, the second call replaces the text of the existing toast instead of adding
     * another.
     */
    public void showToast(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
