package com.evrovan.gamecenter.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.network.NetworkUtil;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback screen (title menu, download manager rows). The user ticks question types and writes a
 * suggestion and optional contact; FeedbackSubmitTask posts them to the feedback address as
 * multipart form fields, the same fields the crash report sends. Extras "gamename" and "pkgname"
 * name the game the feedback is about.
 */
public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {

    final String feedbackUrl = "http://games.example/gamecenter/dofeed.jsp";
    NameValuePair[] feedbackParams;
    ProgressDialog progressDialog;

    private FeedbackQuestionAdapter questionAdapter;
    private EditText suggestEdit;
    private EditText contactEdit;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback);
        questionAdapter = new FeedbackQuestionAdapter(this);
        ((GridView) findViewById(R.id.gv_feedback_question)).setAdapter(questionAdapter);
        suggestEdit = (EditText) findViewById(R.id.et_feedback_content);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.feedback_submitting));
        progressDialog.setCancelable(false);
    }

    @Override
    public void initData() {
        setViewState(2);
    }

    @Override
    public void onClick(View v) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < questionAdapter.questions.length; i++) {
            if (questionAdapter.selected.get(i)) {
                if (types.length() > 0) {
                    types.append(',');
                }
                types.append(questionAdapter.questions[i]);
            }
        }
        String suggest = suggestEdit.getText().toString().trim();
        if (types.length() == 0 && TextUtils.isEmpty(suggest)) {
            ToastUtil.getInstance().showShort(this, R.string.feedback_empty);
            return;
        }
        String gameName = getIntent().getStringExtra("gamename");
        String pkgName = getIntent().getStringExtra("pkgname");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", GameUtils.getChannelId(this)));
        params.add(new BasicNameValuePair("contact", contactEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("name", gameName == null ? "" : gameName));
        params.add(new BasicNameValuePair("suggest", suggest));
        params.add(new BasicNameValuePair("type", types.toString()));
        params.add(new BasicNameValuePair("version", GameUtils.getVersionCode(this)));
        params.add(new BasicNameValuePair("model", Build.MANUFACTURER + "_" + Build.MODEL + "_Android " + Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("network", String.valueOf(NetworkUtil.getNetworkType(this))));
        params.add(new BasicNameValuePair("eid", GameUtils.getEid(this)));
        params.add(new BasicNameValuePair("other", pkgName == null ? "" : pkgName));
        feedbackParams = params.toArray(new NameValuePair[params.size()]);
        new FeedbackSubmitTask(this).execute();
    }
}
