// Stand-in for RongCloud IMKit 2.x's conversation list (no chat service can be had here): the connected user's
// conversations of the types its Uri names, each with title, portrait and last message.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private final List<UIConversation> items = new ArrayList<>();
    private BaseAdapter adapter;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            onRestoreUI();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context c = inflater.getContext();
        FrameLayout root = new FrameLayout(c);
        ListView list = new ListView(c);
        TextView empty = new TextView(c);
        empty.setText("暂无会话");
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(c, items.get(position));
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                if (l != null) l.onConversationClick(c, view, items.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(c, view, items.get(position));
            }
        });
        RongIM.getInstance().watch(reload, true);
        onRestoreUI();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().watch(reload, false);
        super.onDestroyView();
    }

    /** Reloads the list. */
    public void onRestoreUI() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        // Only the parameter names choose the types and their values are ignored, so no type is
        // folded; in IMKit a value of true aggregates that type's conversations into one row.
        for (String name : uri.getQueryParameterNames())
            types.add(Conversation.ConversationType.valueOf(name.toUpperCase(Locale.US)));
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                items.clear();
                for (Conversation c : conversations) items.add(ui(c));
                if (adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }

    /** Title and portrait: those the app set for the conversation, else the target's user info, else its id. */
    private UIConversation ui(Conversation c) {
        UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
        String title = !TextUtils.isEmpty(c.getConversationTitle()) ? c.getConversationTitle()
                : u != null && !TextUtils.isEmpty(u.getName()) ? u.getName() : c.getTargetId();
        Uri icon = !TextUtils.isEmpty(c.getPortraitUrl()) ? Uri.parse(c.getPortraitUrl()) : u != null ? u.getPortraitUri() : null;
        return new UIConversation(c.getConversationType(), c.getTargetId(), title, icon,
                c.getLatestMessage().getContent().getSearchableWord().get(0), c.getUnreadMessageCount());
    }

    private View row(final Context c, final UIConversation item) {
        LinearLayout row = new LinearLayout(c);
        ImageView head = portrait(this, item.getIconUrl());
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                if (l != null) l.onConversationPortraitClick(c, item.getConversationType(), item.getConversationTargetId());
            }
        });
        head.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                return l != null && l.onConversationPortraitLongClick(c, item.getConversationType(), item.getConversationTargetId());
            }
        });
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(c);
        // The unread count goes in brackets after the title; IMKit shows it as a badge on the
        // portrait.
        title.setText(item.getUnReadMessageCount() > 0 ? item.getUIConversationTitle() + " (" + item.getUnReadMessageCount() + ")"
                : item.getUIConversationTitle());
        TextView content = new TextView(c);
        content.setText(item.getConversationContent());
        texts.addView(title);
        texts.addView(content);
        row.addView(head);
        row.addView(texts);
        return row;
    }

    /** A 40dp portrait, grey until the picture loads. */
    static ImageView portrait(Fragment f, Uri uri) {
        ImageView head = new ImageView(f.getContext());
        int size = (int) (40 * f.getResources().getDisplayMetrics().density);
        head.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        head.setBackgroundColor(0xFFCCCCCC);
        if (uri != null) Glide.with(f).load(uri).into(head);
        return head;
    }
}
