/*
 * Update dialog. getInstance copies the cached "version_mess" JSON from shared preferences into
 * the arguments. onCreateView parses that JSON into UpdateBean data, shows the version and notes,
 * and wires the two buttons. The update button calls download, which fetches the file with OkGo
 * into the app's files directory and reports progress, completion or failure in the same progress
 * bar and text. The three view fields are assigned in onCreateView and used only by download and
 * its callbacks.
 */
package com.dorratra.dlqd.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.UpdateBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.net.GsonUtils;
import com.utils.SharePreferenceUtils;

import java.io.File;

/**
 * 版本更新弹窗：内容取自 "version_mess" 缓存的 UpdateBean；forcedUpdate 为 "2" 时强制更新，不能关闭。
 */
public class DonwLoadFragment extends DialogFragment {

    private ProgressBar pbDownload;
    private TextView tvProgress;
    private Button btUpdate;

    public static DonwLoadFragment getInstance(Context context) {
        DonwLoadFragment fragment = new DonwLoadFragment();
        Bundle args = new Bundle();
        // Defaults to "" when nothing is cached; the JSON is parsed later in onCreateView, not
        // here.
        args.putString("version_mess", (String) SharePreferenceUtils.get(context, "version_mess", ""));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // final so that the click listeners below can capture it.
        final UpdateBean.DataBean data = GsonUtils.GsonToBean(getArguments().getString("version_mess"), UpdateBean.class).getData();
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 V" + data.getVersionName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.getUpdateContent());
        pbDownload = view.findViewById(R.id.pb_download);
        tvProgress = view.findViewById(R.id.tv_progress);
        btUpdate = view.findViewById(R.id.bt_update);
        View btLater = view.findViewById(R.id.bt_later);
        // Only the exact string "2" forces the update, and null or any other value leaves the
        // dialog closable. setCancelable(false) blocks back and outside taps, and hiding bt_later
        // removes the manual close.
        if ("2".equals(data.getForcedUpdate())) {
            setCancelable(false);
            btLater.setVisibility(View.GONE);
        }
        btLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(data.getDownloadUrl());
            }
        });
        return view;
    }

    private void download(String url) {
        // Disabled so the download cannot be started twice; only onError enables it again.
        btUpdate.setEnabled(false);
        pbDownload.setVisibility(View.VISIBLE);
        tvProgress.setText("正在下载…");
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        // The file name is the last path segment: ".../apk/app-v2.apk" gives "app-v2.apk". With no
        // '/' lastIndexOf is -1 and the whole URL is used.
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The request is tagged with this fragment, so it can be matched or cancelled by that tag.
        OkGo.<File>get(url).tag(this).execute(new FileCallback(dir.getAbsolutePath(), name) {
            @Override
            public void downloadProgress(Progress progress) {
                // The cast truncates: a fraction of 0.437 shows as 43.
                int percent = (int) (progress.fraction * 100);
                pbDownload.setProgress(percent);
                tvProgress.setText("正在下载 " + percent + "%");
            }

            @Override
            public void onSuccess(Response<File> response) {
                pbDownload.setProgress(100);
                // Only the saved path is shown; the button stays disabled after success.
                tvProgress.setText("下载完成：" + response.body().getAbsolutePath());
            }

            @Override
            public void onError(Response<File> response) {
                // super.onError runs first, then the text and the button are restored so the user
                // can retry.
                super.onError(response);
                tvProgress.setText("下载失败，请重试");
                btUpdate.setEnabled(true);
            }
        });
    }
}
