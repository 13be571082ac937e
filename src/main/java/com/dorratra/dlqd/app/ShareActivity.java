/*
 * Shows the user's invitation stats and shares an invite link. initEventAndData requests the
 * inviter info, stores it in shareBean, and fills the note, the two counts and a scrolling list of
 * invites. The share button opens a share panel for two WeChat targets built from that info, or
 * shows the server's message instead. It does nothing until the info has loaded. The marquee
 * starts flipping in onStart and stops in onStop.
 */
package com.dorratra.dlqd.app;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.ShareBean;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.ToastUtils;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends BaseActivity {


    @BindView(R.id.tv_share_person)
    TextView tvSharePerson;
    @BindView(R.id.tv_share_mili)
    TextView tvShareMili;
    @BindView(R.id.simpleMarqueeView)
    SimpleMarqueeView simpleMarqueeView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.bt_share)
    Button btShare;
    /**
     * Server reply for the inviter info; it stays null until a successful reply, and
     * onShareClicked checks for that before using it.
     */
    private ShareBean shareBean;


    @Override
    protected void initEventAndData() {

        OkGoUitls.getInviterInfo(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isSucess) {
                    shareBean = GsonUtils.GsonToBean(result, ShareBean.class);


                    // The views are filled only once the reply is here, since every value comes
                    // from shareBean.
                    initMarqueeView();

                }

            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.bt_share)
    public void onShareClicked(){
        if(shareBean==null){
            return;
        }

        // Each outcome shows a long toast; onStart does nothing.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(ShareActivity.this.mContext, "成功了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(ShareActivity.this.mContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(ShareActivity.this.mContext, "取消了", Toast.LENGTH_LONG).show();
            }
        };

        // A status of "0" shows the server's message instead of sharing; any other status builds
        // the share.
        if(shareBean.getData().getShareInfo().getStatus().equals("0")){
            ToastUtils.show(shareBean.getData().getShareInfo().getMsg());
        }else {
            // The web card takes its link, title and description from the server and uses the app
            // logo as its thumbnail.
            UMImage image = new UMImage(ShareActivity.this, R.drawable.ic_share_logo);
            UMWeb web = new UMWeb(shareBean.getData().getShareInfo().getUrl());
            web.setTitle(shareBean.getData().getShareInfo().getTitle());//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareBean.getData().getShareInfo().getDescribe());//描述
            new ShareAction(mContext)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .open();
        }
    }


    /**
     * Fills the note, the two invite counts and the marquee entries from shareBean, then starts
     * the marquee flipping.
     */
    private void initMarqueeView() {
        tvNote.setText(shareBean.getData().getNote());
        // The + "" turns the numeric counts into text, because setText with an int would be read
        // as a resource id.
        tvShareMili.setText(shareBean.getData().getInviteCount().getMiliCount()+"");
        tvSharePerson.setText(shareBean.getData().getInviteCount().getUserCount()+"");
        SimpleMF marqueeFactory = new SimpleMF<>(mContext);
        marqueeFactory.setData(shareBean.getData().getInviteList());
        simpleMarqueeView.setMarqueeFactory(marqueeFactory);
        simpleMarqueeView.startFlipping();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Flipping starts again when the screen becomes visible, and onStop stops it while the
        // screen is hidden.
        simpleMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        simpleMarqueeView.stopFlipping();
    }
    @Override
    public void hideTip() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon closes the screen.
        finish();
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

}
