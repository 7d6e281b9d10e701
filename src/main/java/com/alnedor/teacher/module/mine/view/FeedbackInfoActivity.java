/*
 * Collects a feedback message, an optional phone number and up to nine photos, then submits them
 * in two stages through FeedBackPresenter. Photos chosen in the GalleryPick picker land in the
 * path list, which PhotoAdapter shows in a five-column grid. On confirm a timestamp id is made. If
 * there are photos, the presenter uploads them under that id first, and sendPhotosSuccess then
 * builds the FeedBackBean with the same id; otherwise sendPhotosSuccess runs at once. A successful
 * feedback call opens FeedBackSuccessActivity and closes this screen.
 */
package com.alnedor.teacher.module.mine.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.louisgeek.multiedittextviewlib.MultiEditInputView;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.module.personalCenter.adapter.PhotoAdapter;
import com.alnedor.parent.module.personalCenter.beans.FeedBackBean;
import com.alnedor.parent.module.personalCenter.contract.FeedBackContract;
import com.alnedor.parent.module.personalCenter.loader.GlideImageLoader;
import com.alnedor.parent.module.personalCenter.presenter.FeedBackPresenter;
import com.alnedor.parent.module.personalCenter.view.FeedBackSuccessActivity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackInfoActivity extends BaseActivity implements FeedBackContract.View {


    @ViewInject(R.id.et_msg)
    private MultiEditInputView et_msg;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    private PhotoAdapter photoAdapter;
    private Dialog dialog;
    @ViewInject(R.id.rvResultPhoto)
    private RecyclerView rvResultPhoto;
    /**
     * Selected photo paths; the same list object is handed to the gallery config and to
     * PhotoAdapter, and the picker callback refills it in place.
     */
    private List<String> path;
    private IHandlerCallBack iHandlerCallBack;
    private GalleryConfig galleryConfig;
    private FeedBackContract.Presenter presenter;
    /**
     * Timestamp id made on confirm; it is kept in a field because sendPhotosSuccess, which may run
     * later as a presenter callback, reads it for the bean's fileId.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initGallery must run before init: the builder in init reads iHandlerCallBack when the
        // config is built, so the reverse order would hand it null.
        initGallery();
        init();
    }


    private void init() {
        path = new ArrayList<>();
        presenter = new FeedBackPresenter(this);
        // The picker allows multi-select of up to 9 images, shows a camera entry, preselects the
        // current path list and takes the file provider name from resources.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider(getString(R.string.file_provider_name))
                .pathList(path)
                .multiSelect(true, 9)
                .maxSize(9)
                .crop(true)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/Student/Pictures")
                .build();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        //设置PhotoRecyclerView的布局方式为竖向，第二个参数制定PhotoRecyclerView的每行的列数，或者每列的行数
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);//设置对齐,与默认样式相同
        //设置RecyclerView布局
        rvResultPhoto.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(FeedbackInfoActivity.this, path);
        rvResultPhoto.setAdapter(photoAdapter);
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                LogUtil.d("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The picker returns the whole selection, so the list is cleared before adding,
                // which replaces the old selection rather than appending to it;
                // notifyDataSetChanged then redraws the grid from the same list.
                LogUtil.d("onSuccess: 返回数据" + photoList.toString());
                //获取选择的图片list
                path.clear();
                path.addAll(photoList);
                LogUtil.d(path.toString());
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                LogUtil.d("onCancel: 取消");
            }

            @Override
            public void onFinish() {
                LogUtil.d("onFinish: 结束");
            }

            @Override
            public void onError() {
                LogUtil.d("onError: 出错");
            }
        };
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        //导航栏图标
        toolbar.setTitle("");
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("意见建议");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    //导航栏返回键点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Event({R.id.btn_confirm, R.id.iv_add_photo})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_photo:
                LogUtil.d("iv_add_photo");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                break;
            case R.id.btn_confirm:
                // An empty message stops submission with an error toast; the phone number is not
                // checked.
                if (TextUtils.isEmpty(et_msg.getContentText())) {
                    showError("请先填写意见建议");
                    break;
                }
                id = getId();
                // With no photos the upload step is skipped and sendPhotosSuccess is called
                // directly, so the feedback goes out with the new id straight away.
                if (path.size() > 0) {
                    presenter.sendPhotos(id, path);
                } else {
                    sendPhotosSuccess();
                }
                break;
        }
    }

    /**
     * 获取时间Id
     */
    private String getId() {
        // Formats the current time as yyyyMMddHHmmss, a 14-digit string: four digits of year
        // followed by two digits each of month, day, hour, minute and second.
        long t = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileID = simpleDateFormat.format(t);
        return fileID;
    }

    @Override
    public void showDialog() {
        // Uses the context inherited from BaseActivity; the loading dialog cannot be cancelled by
        // the user, so it stays until dismissDialog is called.
        dialog = DialogUIUtils.showLoadingVertical(context, "正在上传....").show();
        dialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        // dialog is null if showDialog never ran, and dismissing is skipped in that case.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showError(String err) {
        TastyToast.makeText(context, err, TastyToast.LENGTH_LONG, TastyToast.ERROR);

    }

    @Override
    public void sendFeedBackSuccess() {
        toActivity();
    }


    /**
     * Opens the success screen and finishes this one, so pressing back does not return to the
     * filled form.
     */
    private void toActivity() {
        Intent intent = new Intent(this, FeedBackSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void sendPhotosSuccess() {
        // Second stage: builds the feedback with the same timestamp id that sendPhotos was given
        // as fileId, the message text and the raw phone text, which may be empty.
        FeedBackBean.FeedbackEditDtoBean dtoBean = new FeedBackBean.FeedbackEditDtoBean();
        dtoBean.setFileId(id);
        dtoBean.setContent(et_msg.getContentText());
        dtoBean.setPhoneNumber(et_phone.getText().toString());
        FeedBackBean bean = new FeedBackBean(dtoBean);

        presenter.sendFeedBack(bean);
    }


}
