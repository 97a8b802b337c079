// Stand-in for RongCloud IMKit's ConversationFragment: the chat of the activity's data URI
// (rong://<package>/conversation/<type>?targetId=..), with a text box and a send button; views built in code.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView listView;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
        if (conversationType == null) {
            conversationType = Conversation.ConversationType.PRIVATE;
        }

        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null && listener.onMessageClick(context, view, message)) {
                    return;
                }
                // A link in the text opens in the browser unless the listener consumes it.
                if (message.getContent() instanceof TextMessage) {
                    Matcher matcher = Patterns.WEB_URL.matcher(((TextMessage) message.getContent()).getContent());
                    if (matcher.find()) {
                        String link = matcher.group();
                        if (listener == null || !listener.onMessageLinkClick(context, link)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.contains("://") ? link : "http://" + link)));
                        }
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(context, view, messages.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        final EditText input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                TextMessage content = TextMessage.obtain(text);
                if (RongIM.getInstance().isMessageAttachedUserInfo()) {
                    content.setUserInfo(RongIM.getInstance().getCurrentUserInfo());
                }
                RongIMClient.getInstance().sendMessage(conversationType, targetId, content);
                input.setText("");
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addObserver(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeObserver(refresher);
    }

    private void refresh() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
    }

    /** The sender's info: carried by the message, else from RongIM, else just the id. */
    private static UserInfo senderOf(Message message) {
        if (message.getContent().getUserInfo() != null) {
            return message.getContent().getUserInfo();
        }
        UserInfo info = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        return info != null ? info : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            Message message = messages.get(position);
            final UserInfo sender = senderOf(message);
            boolean mine = message.getSenderUserId() != null
                    && message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (8 * density);

            LinearLayout row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(mine ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);

            String name = sender.getName() == null ? "" : sender.getName();
            TextView portrait = ConversationListFragment.portrait(context, name,
                    mine ? Color.rgb(0x3C, 0xB3, 0x71) : Color.rgb(0x4A, 0x90, 0xE2));
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(context, conversationType, sender);
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    return listener != null && listener.onUserPortraitLongClick(context, conversationType, sender);
                }
            });
            int size = (int) (36 * density);

            TextView text = new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            if (message.getContent() instanceof TextMessage) {
                text.setText(((TextMessage) message.getContent()).getContent());
            }
            LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(size, size);
            if (mine) {
                row.addView(text);
                row.addView(portrait, portraitParams);
            } else {
                row.addView(portrait, portraitParams);
                row.addView(text);
            }
            return row;
        }
    }
}
