/*
 * Screen where a user pastes an external link, which is fetched and parsed off the main thread for
 * the page title and its image addresses. A Handler returns the result to the main thread, opens a
 * points dialog and passes the parsed data, the chosen points and the theme id to the presenter to
 * create an entry. The theme id is requested in initData and stored by loadThemeIdSuccess; until
 * then tempId stays 0.
 */
package com.rendara.suixing.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.presenter.CreateScenicPresenter;
import com.rendara.suixing.presenter.view.iView.ICreateScenicView;
import com.rendara.suixing.ui.fragment.DialogChooseIntegral;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CreateTopicActivity extends BaseActivity<CreateScenicPresenter> implements ICreateScenicView {
    @BindView(R.id.edit_url)
    EditText edit_url;

    /**
     * Written by the worker thread and read later by the handler and the dialog callback.
     */
    private String url;//输入的外链
    private String title;//解析出来的标题
    private String img_url;//解析出来的图片地址
    private int tempId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_topic;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new CreateScenicPresenter(this);
        mPresenter.requestThemeId();

        // Moves the cursor to the end of any prefilled text.
        edit_url.setSelection(edit_url.getText().toString().length());
    }

    @OnClick({R.id.title_iv_back, R.id.tv_use})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                this.finish();
                break;
            case R.id.tv_use:
                addUrl();
                break;
        }
    }


    private void addUrl(){
        url = edit_url.getText().toString().trim();
        if (TextUtils.isEmpty(url)){
            showToast("请输入外链");
            return;
        }
        if (!url.startsWith("https://") && !url.startsWith("http://")){
            showToast("请输入正确格式的链接");
            return;
        }
        showLoading();
        // The network fetch runs on a new thread; Jsoup waits up to 10000 ms.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String img_url_temp="";
                    Document doc = Jsoup.parse(new URL(url), 10000);
                    title=doc.head().getElementsByTag("title").text();
                    Elements imgTags = doc.getElementsByTag("img");
                    if(imgTags.size()>0){
                        for (int i = 0; i < imgTags.size(); i++) {
                            // abs:src resolves each src against the page URL, and every entry gets
                            // a trailing comma, so two images give "a,b,".
                            img_url_temp+=imgTags.get(i).attr("abs:src")+",";
                        }
                    }
                    // Strips the final comma, so "a,b," becomes "a,b". No images leaves an empty
                    // string, which maps to null.
                    if (img_url_temp.length() > 1) {
                        img_url = img_url_temp.substring(0, img_url_temp.length() - 1);
                    } else {
                        img_url = null;
                    }
                    handler.sendEmptyMessage(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(e.getMessage());
                            hideLoading();
                        }
                    });
                    Log.i("mytag", e.toString());
                }

            }
        });
        t.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views and fragments.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.d("外链解析完的title:"+title+"img_url:"+img_url);
            // Stops only when both are empty; a title alone or images alone is enough to continue.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(img_url)){
                showToast("外链解析异常,请重试!");
                return;
            }
            DialogChooseIntegral dialog1 = DialogChooseIntegral.getInstance();
            dialog1.setOnChooseIntegralListener(new DialogChooseIntegral.OnChooseIntegralListener() {
                @Override
                public void onChooseIntegral(int integral) {
                    // Sends the current, untrimmed text of the field rather than the trimmed url
                    // field.
                    mPresenter.createScenic(UserUtil.getUserId(),title,"",img_url,"-1","","","",integral,tempId,1,edit_url.getText().toString(),0);
                }
            });
            dialog1.show(getSupportFragmentManager(), DialogChooseIntegral.class.getName());
        }
    };

    @Override
    public void loadThemeIdSuccess(int temp_id) {
        this.tempId = temp_id;
    }

    @Override
    public void addSucc() {
        showToast("添加成功");
        this.finish();
    }
}
