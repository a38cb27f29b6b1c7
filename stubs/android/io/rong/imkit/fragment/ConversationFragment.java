// Stand-in for RongCloud IMKit 2.x's conversation screen (no chat service can be had here): the messages of the
// conversation its Uri names, and an input with a send button.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /** rong://<package>/conversation/<type>?targetId=<id> */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private Conversation.ConversationType type() {
        return Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
    }

    private String targetId() {
        return uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(c);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new BaseAdapter() {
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
                return row(c, messages.get(position));
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(c);
        // A bare text box and button; IMKit's input bar also offers voice, emoji and plugin
        // panels.
        final EditText input = new EditText(c);
        input.setHint("请输入消息");
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                Message message = new Message(type(), targetId(), 0, RongIMClient.getInstance().getCurrentUserId(),
                        new TextMessage(text, null), System.currentTimeMillis(), true);
                if (RongIM.getInstance().send(message)) input.setText("");
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        RongIM.getInstance().watch(reload, true);
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().watch(reload, false);
        super.onDestroyView();
    }

    /** Shows the conversation oldest first and marks it read. */
    private void load() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type(), targetId());
        RongIM.getInstance().refreshUnread();
        // The whole history comes in one call; IMKit's screen loads older messages a page at a
        // time as the user pulls down.
        RongIMClient.getInstance().getHistoryMessages(type(), targetId(), null, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        messages.clear();
                        messages.addAll(list);
                        Collections.reverse(messages);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private View row(final Context c, final Message m) {
        boolean mine = m.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
        UserInfo known = RongIM.getInstance().getUserInfo(m.getSenderUserId());
        final UserInfo sender = known != null ? known : new UserInfo(m.getSenderUserId(), m.getSenderUserId(), null);
        final RongIM.ConversationClickListener l = RongIM.getInstance().getConversationClickListener();
        LinearLayout row = new LinearLayout(c);
        row.setGravity((mine ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        ImageView head = ConversationListFragment.portrait(this, sender.getPortraitUri());
        TextView text = new TextView(c);
        // Every message is drawn as plain text from its first searchable word; IMKit draws each
        // content type, such as images and voice, with its own template.
        text.setText(m.getContent().getSearchableWord().get(0));
        int pad = head.getLayoutParams().width / 4;
        text.setPadding(pad, pad, pad, pad);
        if (l != null) {
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onUserPortraitClick(c, m.getConversationType(), sender, m.getTargetId());
                }
            });
            head.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return l.onUserPortraitLongClick(c, m.getConversationType(), sender, m.getTargetId());
                }
            });
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the text reach only onMessageClick; onMessageLinkClick is never
                    // called here, while IMKit calls it for links tapped in a text message.
                    l.onMessageClick(c, v, m);
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return l.onMessageLongClick(c, v, m);
                }
            });
        }
        if (mine) {
            row.addView(text);
            row.addView(head);
        } else {
            row.addView(head);
            row.addView(text);
        }
        return row;
    }
}
