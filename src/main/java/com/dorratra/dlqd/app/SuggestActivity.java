/*
 * Collects free-text feedback, keeps a live character counter under the field, and sends the text
 * through OkGoUitls.addProblemFeedback when the submit button is clicked. Views are bound by
 * ButterKnife in onCreate, and the click on bt_submit reaches onViewClicked through that binding.
 * The activity closes only after the server callback reports success; an empty field stops the
 * request before it is sent.
 */
package com.dorratra.dlqd.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.base.BaseActivity;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.OkGoUitls;
import com.utils.AppStringUtils;
import com.utils.ToastUtils;

public class SuggestActivity extends BaseActivity {


    @BindView(R.id.et_suggest)
    EditText etSuggest;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bt_submit)
    StateButton btSubmit;
    /**
     * 限制多少字符
     */
    public int maxLength = 300;

    @Override
    public void hideTip() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_suggest;
    }

    /**
     * The empty body means any call to startActivitySample on this activity opens nothing.
     */
    @Override
    public void startActivitySample(Class<?> clz) {

    }

    @Override
    protected void initEventAndData() {
        initTitlebar(mContext, "意见反馈");
        etSuggest.addTextChangedListener(new TextWatcher() {


            // With 12 characters typed the counter reads "12/300"; the count is taken from the
            // whole current text, not from the change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= maxLength) {
                    tvNum.setText(s.length() + "/" + maxLength);
                } else {
                    tvNum.setText(maxLength + "1000" + maxLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Limits the field to 100 characters; longer pasted text is cut to that length by the
        // filter.
        etSuggest.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate assigns the annotated view fields and attaches the submit
        // click handler.
        ButterKnife.bind(this);

    }


    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // The check runs before any request, so nothing is sent for an empty field; a toast is
        // shown instead.
        if (AppStringUtils.isEmpty(etSuggest.getText().toString())) {
            ToastUtils.show(mContext, "内容不能为空！");
        } else {
            OkGoUitls.addProblemFeedback(mContext, etSuggest.getText().toString(), new ErrorStringCallBack(mContext) {

                @Override
                public void onSuccess(Response<String> response) {
                    // The base callback runs first and isSucess is read after it; only when it is
                    // true does the success toast show and the activity close, otherwise the
                    // screen stays open with the typed text.
                    super.onSuccess(response);
                    if (isSucess) {
                        ToastUtils.show(mContext, "提交成功！");
                        finish();

                    }

                }
            });


        }
    }
}
