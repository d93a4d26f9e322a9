/*
 * Base of the chat screens. It builds the view, wires the send, send-file and tools controls, and
 * hands the view to a presenter that a subclass makes in createPresenter. onCreateView creates the
 * presenter, attaches the view and passes the arguments. Only onActivityCreated asks it to load
 * the conversation, so the view fields exist before it calls back. Most IView callbacks are plain
 * getters of the views built here, and several return false or null or do nothing.
 */
package com.nd.module_im.im.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.SDPMessage;

/**
 * The chat screen (arguments conversation_id, contact_id): title, messages, and the input bar
 * (send a text; send the local file whose path is typed, as a file picker hands it over; the
 * tools the conversation allows). Its presenter comes from the kind of conversation.
 */
public abstract class ChatFragment extends Fragment implements IChatFragmentPresenter.IView {
    /**
     * Created anew in each onCreateView and null before the first one.
     */
    protected IChatFragmentPresenter mPresenter;
    protected TextView mTvTitle;
    private ResizeRelativeLayout mRoot;
    private RecyclerView mRvMessages;
    /**
     * Created with the fragment and reused when the view is recreated. initAdapter swaps its list.
     */
    private final SDPMessageAdapter mAdapter = new SDPMessageAdapter();
    private ChatBottomView mBottomView;
    private ChatPopNewMessage mNewMessage;
    private EditText mInput;
    private TextView mTools;
    /**
     * Null until the presenter calls initMultiAudioPlayerHelper.
     */
    private MultiAudioPlayerHelper mAudioPlayerHelper;
    /**
     * True between onPause and onResume, and reported through IsPause.
     */
    private boolean mPaused;

    /** Something that shows a tip over the messages. */
    public interface TipOperator {
    }

    /**
     * Called on every onCreateView, so a recreated view gets a new presenter.
     */
    protected abstract IChatFragmentPresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the detail item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (ResizeRelativeLayout) inflater.inflate(R.layout.im_chat_fragment, container, false);
        mTvTitle = (TextView) mRoot.findViewById(R.id.im_chat_title);
        mRvMessages = (RecyclerView) mRoot.findViewById(R.id.im_chat_messages);
        // getLayoutManager casts back to LinearLayoutManager, so the manager set here must stay a
        // LinearLayoutManager or one of its subclasses.
        mRvMessages.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mRvMessages.setAdapter(mAdapter);
        mBottomView = (ChatBottomView) mRoot.findViewById(R.id.im_chat_bottom);
        mNewMessage = (ChatPopNewMessage) mRoot.findViewById(R.id.im_chat_new_message);
        mInput = (EditText) mRoot.findViewById(R.id.im_chat_input);
        mTools = (TextView) mRoot.findViewById(R.id.im_chat_tools);
        mRoot.findViewById(R.id.im_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is sent as it is, including empty text, and cleared only after the
                // presenter call returns.
                mPresenter.sendMessage(SDPMessage.newText(mInput.getText().toString()));
                mInput.setText("");
            }
        });
        mRoot.findViewById(R.id.im_chat_send_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doSendLocalFile(new Intent().setData(Uri.fromFile(new File(mInput.getText().toString()))));
                mInput.setText("");
            }
        });
        mTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The factory is asked at click time, so the tools line reflects what the
                // conversation allows at that moment.
                showTools(mPresenter.getBottomMenusFactory());
            }
        });
        // The click listeners above read mPresenter only when clicked, which is after this
        // assignment.
        mPresenter = createPresenter();
        mPresenter.onViewAttached(this);
        // The arguments are handed over before initConversation runs in onActivityCreated.
        mPresenter.initArguments(getArguments());
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter already holds the view and its arguments.
        mPresenter.initConversation(getArguments().getString("conversation_id"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Group 0, id 1, order 1. The icon comes from getGotoDetailIconRes, which a subclass can
        // override.
        MenuItem detail = menu.add(0, 1, 1, R.string.im_chat_detail);
        detail.setIcon(getGotoDetailIconRes());
        detail.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.gotoDetail();
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is cleaned up before the view is detached, so it can still reach the view
        // while shutting down.
        mPresenter.onDestroy();
        mPresenter.onViewDetached();
    }

    /** The tools the conversation allows now, as the input bar's tools line. */
    private void showTools(IChatBottomFactory factory) {
        // The allowed flags and the im_chat_tools array are matched by index, so the array must
        // list its names in this order and hold at least seven entries.
        List<String> tools = new ArrayList<>();
        boolean[] allowed = {factory.isAllowJobFind(), factory.isAllowCheckIn(), factory.isAllowApproval(),
                factory.isAllowBackStage(), factory.isAllowSchedule(), factory.isAllowCalling(), factory.isAllowBlackBoard()};
        String[] names = getResources().getStringArray(R.array.im_chat_tools);
        // For example, if only check-in and calling are allowed, names[1] and names[5] are shown.
        for (int i = 0; i < allowed.length; i++) {
            if (allowed[i]) {
                tools.add(names[i]);
            }
        }
        // With nothing allowed, the line shows im_chat_tools_none instead of an empty join.
        mTools.setText(getString(R.string.im_chat_tools_allowed,
                tools.isEmpty() ? getString(R.string.im_chat_tools_none) : android.text.TextUtils.join(", ", tools)));
    }

    @Override
    public void initAdapter(List<ISDPMessage> messageList, IConversation mConversation) {
        // The adapter keeps the given list itself. mConversation is not used here.
        mAdapter.setMessages(messageList);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) mRvMessages.getLayoutManager();
    }

    @Override
    public void initMultiAudioPlayerHelper(List<ISDPMessage> messageList) {
        // Builds a new helper on each call, replacing any earlier one.
        mAudioPlayerHelper = new MultiAudioPlayerHelper(messageList);
    }

    @Override
    public boolean lift(ISDPMessage message) {
        return false;
    }

    @Override
    public boolean lift(PetalInfo info) {
        return false;
    }

    @Override
    public void liftWhenIn(List<ISDPMessage> messageList) {
    }

    @Override
    public View.OnClickListener getOnTextClick() {
        return null;
    }

    @Override
    public void jumpActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void jumpActivityForResult(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public void setBtnUnEnable() {
        // Looks the send button up on each call. Nothing in this class enables it again.
        mRoot.findViewById(R.id.im_chat_send).setEnabled(false);
    }

    @Override
    public int getGotoDetailIconRes() {
        return R.drawable.general_top_icon_group;
    }

    @Override
    public void resetNoDisturb() {
    }

    @Override
    public void refreshBottomFunction(IConversation conversation) {
        // Resets the tools line to its default text; showTools fills it again on the next click.
        mTools.setText(R.string.im_chat_tools);
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        return new ArrayList<>();
    }

    @Override
    public void setMultiCheckOpenView() {
    }

    @Override
    public boolean cancelMultiCheckView() {
        return false;
    }

    @Override
    public SDPMessageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public FragmentActivity getHostActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public ResizeRelativeLayout getRootView() {
        return mRoot;
    }

    @Override
    public boolean IsPause() {
        // False before the first onPause.
        return mPaused;
    }

    @Override
    public void setEditValue(String str) {
        mInput.setText(str);
    }

    @Override
    public void doCheckTip() {
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    @Override
    public ChatThemeType getChatThemeType() {
        // Every chat uses the normal theme unless a subclass overrides this.
        return ChatThemeType.NORMAL;
    }

    @Override
    public RecyclerView.OnScrollListener getOnGetMoreScrollListener() {
        return null;
    }

    @Override
    public ChatPopNewMessage get_tv_new_message() {
        return mNewMessage;
    }

    @Override
    public RecyclerView getRvMessages() {
        return mRvMessages;
    }

    @Override
    public MultiAudioPlayerHelper getMultiAudioPlayerHelper() {
        return mAudioPlayerHelper;
    }

    @Override
    public boolean checkShowPopMessage(int OnscrollStateChanged) {
        return false;
    }

    @Override
    public TextView getTvTitle() {
        return mTvTitle;
    }
}
