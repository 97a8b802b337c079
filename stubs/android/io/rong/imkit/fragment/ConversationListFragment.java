// Stand-in for RongCloud IMKit's ConversationListFragment: lists the in-memory conversations (views
// built in code). If the app has a layout named "rc_conversation_list_header", it is shown above the list.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<>();
    private BaseAdapter adapter;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /** rong://<package>/conversationlist?<type name>=<aggregate>...: the types named are listed. */
    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int header = context.getResources().getIdentifier("rc_conversation_list_header", "layout", context.getPackageName());
        if (header != 0) {
            root.addView(inflater.inflate(header, root, false));
        }
        ListView listView = new ListView(context);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(view.getContext(), view, new UIConversation(conversation))) {
                    open(view.getContext(), conversation);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(view.getContext(), view, new UIConversation(conversations.get(position)));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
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
        conversations.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (uri == null || uri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                conversations.add(conversation);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static String nameOf(String targetId) {
        UserInfo info = RongIM.getInstance().getUserInfo(targetId);
        return info == null || info.getName() == null ? targetId : info.getName();
    }

    /** A portrait drawn as the name's first letter on a solid colour. */
    static TextView portrait(Context context, String name, int color) {
        TextView portrait = new TextView(context);
        portrait.setGravity(Gravity.CENTER);
        portrait.setTextColor(Color.WHITE);
        portrait.setBackgroundColor(color);
        portrait.setText(name.isEmpty() ? "?" : name.substring(0, 1));
        return portrait;
    }

    private static void open(Context context, Conversation conversation) {
        // In this stub every conversation opens as a private chat with its target id, whatever its
        // type. IMKit's list opens each conversation under its own conversation type.
        RongIM.getInstance().startPrivateChat(context, conversation.getTargetId(), nameOf(conversation.getTargetId()));
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Conversation conversation = conversations.get(position);
            final Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);

            String name = nameOf(conversation.getTargetId());
            TextView portrait = portrait(context, name, Color.rgb(0x4A, 0x90, 0xE2));
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    if (listener == null || !listener.onConversationPortraitClick(context, conversation.getConversationType(), conversation.getTargetId())) {
                        open(context, conversation);
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    return listener != null && listener.onConversationPortraitLongClick(context, conversation.getConversationType(), conversation.getTargetId());
                }
            });
            int size = (int) (44 * density);
            LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(size, size);
            portraitParams.rightMargin = pad;
            row.addView(portrait, portraitParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            title.setText(name);
            texts.addView(title);
            TextView latest = new TextView(context);
            latest.setTextColor(Color.DKGRAY);
            latest.setSingleLine(true);
            Message message = conversation.getLatestMessage();
            // Only text content gets a preview here, so the second line of a row stays blank for
            // any other kind of latest message. IMKit shows a short summary for the other message
            // kinds too.
            if (message.getContent() instanceof TextMessage) {
                latest.setText(((TextMessage) message.getContent()).getContent());
            }
            texts.addView(latest);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return row;
        }
    }
}
