/*
 * Displays one notice passed as the "message" extra. Its title, content, issuer, time and readers
 * are shown as text, and its images appear in a horizontal strip. onCreate reads the bean before
 * initView and initEvent, which both dereference it. onResume and onPause report the screen to the
 * Umeng analytics agent.
 */
package org.linphone.activity.oa;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.linphone.adapter.PhotoAdapter;
import org.linphone.beans.oa.MessageBean;

/**
 * 通知详情
 */

public class MessageDetailActivity extends Activity {

    private TextView mTextTitle;
    private TextView mTextContent;
    private TextView mTextIssuer;
    private TextView mTextTime;
    private TextView mTextReaders;
    private RecyclerView mRecyclerView;

    private MessageBean mBean;

    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_detail);

        // This must run before initView and initEvent, which both read mBean.
        mBean = getIntent().getParcelableExtra("message");

        initView();
        initEvent();
    }

    private void initView() {
        mTextTitle = ((TextView) findViewById(R.id.activity_message_detail_text_title));
        mTextContent = ((TextView) findViewById(R.id.activity_message_detail_text_content));
        mTextIssuer = ((TextView) findViewById(R.id.activity_message_detail_text_issuer));
        mTextTime = ((TextView) findViewById(R.id.activity_message_detail_text_time));
        mTextReaders = ((TextView) findViewById(R.id.activity_message_detail_text_readers));
        mRecyclerView = ((RecyclerView) findViewById(R.id.activity_message_detail_recycler));

        // Non-reversed horizontal layout, so the images scroll sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The image collection is cast to a raw ArrayList to match PhotoAdapter's constructor.
        mAdapter = new PhotoAdapter(this, ((ArrayList) mBean.getImgs()));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initEvent() {
        mTextTitle.setText(mBean.getBt());
        mTextContent.setText(mBean.getNr());
        // Issuer and time get fixed label prefixes; title, content and readers are shown exactly
        // as the bean holds them.
        mTextIssuer.setText("发布人：" + mBean.getFbr());
        mTextTime.setText("发布时间：" + mBean.getFbsj());
        mTextReaders.setText(mBean.getYyr());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can record time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
