/*
 * Uploads a cropped avatar image. uploadIcon shows the view's loading dialog and passes the Uri to
 * ImageTouModel. Its callbacks then dismiss the dialog and show a fixed success or failure toast.
 */
package com.alnedor.parent.module.personalCenter.presenter;

import android.net.Uri;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.module.personalCenter.contract.ImageTouContract;
import com.alnedor.parent.module.personalCenter.model.ImageTouModel;

import org.xutils.x;

public class ImageTouPresenter implements ImageTouContract.Presenter {

    ImageTouContract.View view;
    ImageTouContract.Model model;

    public ImageTouPresenter(ImageTouContract.View view) {
        this.view = view;
        model = new ImageTouModel(this);
    }


    @Override
    public void uploadIcon(Uri resultUri) {
        view.showDialog();
        model.uploadIcon(resultUri);
    }

    @Override
    public void uploadSuccess() {
        view.dismissDialog();
        // The toast uses x.app() instead of the view, so the presenter needs nothing from the view
        // beyond the two dialog methods.
        TastyToast.makeText(x.app(), "上传成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
    }

    @Override
    public void uploadFail(String msg) {
        view.dismissDialog();
        // The msg argument is not shown. The user only sees the generic failure text.
        TastyToast.makeText(x.app(), "上传失败", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }
}
