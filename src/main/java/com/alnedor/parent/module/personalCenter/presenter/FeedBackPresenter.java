/*
 * Sends feedback text and feedback photos through FeedBackModel. A loading dialog is shown while a
 * request runs. Each success or failure callback first dismisses the dialog, then either tells the
 * view it succeeded or shows the model's message as an error.
 */
package com.alnedor.parent.module.personalCenter.presenter;

import com.alnedor.parent.module.personalCenter.beans.FeedBackBean;
import com.alnedor.parent.module.personalCenter.contract.FeedBackContract;
import com.alnedor.parent.module.personalCenter.model.FeedBackModel;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 类描述：发送反馈信息和图片的逻辑
 */
public class FeedBackPresenter implements FeedBackContract.Presenter  {

    private FeedBackContract.View view;
    private FeedBackContract.Model model;

    public FeedBackPresenter(FeedBackContract.View view) {
        this.view =view;
        model = new FeedBackModel(this);
    }

    @Override
    public void sendPhotos(String id, List<String> photos) {
        // The id and the whole photo list are logged before anything is sent.
        LogUtil.d(id +": " +photos.toString());
        view.showDialog();
        model.sendPhotos(id,photos);
    }

    @Override
    public void sendPhotosFail(String msg) {
       // The failure text from the model is shown as it is.
       view.dismissDialog();
        view.showError(msg);
    }

    @Override
    public void sendPhotosSuccess() {
        view.dismissDialog();
        view.sendPhotosSuccess();

    }

    @Override
    public void sendFeedBack(FeedBackBean bean) {
        LogUtil.d(bean.toString());
        // Here the request is started before the dialog is shown, which is the reverse of the
        // order in sendPhotos.
        model.sendFeedBack(bean);
        view.showDialog();
    }

    @Override
    public void sendFeedBackSuccess() {
        view.dismissDialog();
        view.sendFeedBackSuccess();
    }

    @Override
    public void sendFeedBackFail(String msg) {
        view.dismissDialog();
        view.showError(msg);
    }
}
