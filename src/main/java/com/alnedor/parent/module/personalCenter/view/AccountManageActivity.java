/*
 * Lets a parent view and edit their account: avatar, age, sex, career and a specialty field.
 * GetParentExtraInfoPresenter fills the form on every onStart, UpdateParentExtraPresenter sends
 * the edited values when the save icon is tapped, and ImageTouPresenter uploads a new avatar after
 * cropping. A picked image goes from the chooser through UCrop in onActivityResult, is saved under
 * the icon preference key and in SPUtilSetting, and is drawn as a circle by showIcon. The profile
 * id from the fetch has to arrive before saving, because inputData sends it with the update.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.bean.UpdatePrentExtraBean;
import com.alnedor.parent.module.main.contract.GetParentExtraInfoContract;
import com.alnedor.parent.module.main.contract.UpdateParentExtraContract;
import com.alnedor.parent.module.main.presenter.GetParentExtraInfoPresenter;
import com.alnedor.parent.module.main.presenter.UpdateParentExtraPresenter;
import com.alnedor.parent.module.personalCenter.contract.ImageTouContract;
import com.alnedor.parent.module.personalCenter.presenter.ImageTouPresenter;
import com.vondear.rxtools.RxImageUtils;
import com.vondear.rxtools.RxPhotoUtils;
import com.vondear.rxtools.RxSPUtils;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：账户管理界面(用户头像，年龄，职业，性别，专长)
 */

@ContentView(R.layout.activity_account_manage)
public class AccountManageActivity extends BaseActivity implements GetParentExtraInfoContract.View, UpdateParentExtraContract.View, ImageTouContract.View {
    /**
     * Preference key that holds the last cropped avatar Uri as a string. init reads it so the
     * chosen avatar still shows after a restart.
     */
    private static final String ICON = "icon";
    /**
     * Current avatar source: the saved Uri, the bundled default_icon resource, or the latest UCrop
     * output.
     */
    private Uri resultUri;
    @ViewInject(R.id.RG)
    private RadioGroup RG;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.iv_icon)
    private ImageView iv_icon;
    @ViewInject(R.id.text_age)
    private EditText text_age;//年龄
    @ViewInject(R.id.btn1)
    private RadioButton btn1;
    @ViewInject(R.id.btn2)
    private RadioButton btn2;
    @ViewInject(R.id.text_zhiyi)
    private EditText text_zhiyi;//职业
    @ViewInject(R.id.hui_yuan)
    private TextView hui_yuan;//会员

    /**
     * Profile record id, taken from getParentExtraInfoSucc. It stays 0 until that fetch succeeds,
     * and inputData sends whatever value it holds.
     */
    private int id;
    /**
     * Kept so dismissDialog can close the loading dialog. It is null until showDialog first runs.
     */
    private Dialog dialog;
    private String url;
    private GetParentExtraInfoContract.Presenter presenter; //获取用户的前额外信息
    private UpdateParentExtraContract.Presenter presenter1; //更新用户的信息，包括照片
    private ImageTouContract.Presenter presenter2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        LogUtil.d(SPUtilSetting.getStudentId(this) +"");
        LogUtil.d(SPUtilSetting.getUserId() + "");
    }

    private void init() {
        url = RxSPUtils.getContent(context, ICON);
        LogUtil.d(url);
        if (url != null) {
            resultUri = Uri.parse(url);
        } else {
            Resources r = context.getResources();
            resultUri = Uri.parse("android.resource://" + r.getResourcePackageName(R.mipmap.default_icon)
                    + "/" + r.getResourceTypeName(R.mipmap.default_icon)
                    + "/" + r.getResourceEntryName(R.mipmap.default_icon));
        }
        if (resultUri != null) {
            showIcon(resultUri);
        }
        LogUtil.d(resultUri + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenters are created in onStart, so each return to this screen builds new ones and
        // fetches the profile again, which rewrites the form fields. onActivityResult is delivered
        // before onResume, so presenter2 already exists when a crop result arrives.
        presenter = new GetParentExtraInfoPresenter(this);
        presenter.getParentExtraInfo();
        presenter1 = new UpdateParentExtraPresenter(this);
        presenter2 = new ImageTouPresenter(this);
    }


    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView save = findViewById(R.id.toolbar_right);
        save.setImageResource(R.mipmap.baocun);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update request is handed off and the screen closes at once. finish() does
                // not wait for updateParentExtraInfoSucc or updateParentExtraInfoErr.
                inputData();
                finish();
            }
        });
        tvTitle.setText("账户管理");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    /**
     * Builds the update from the form. Sex is set only when one of the two radio buttons is
     * checked; otherwise the bean keeps its default. The hui_yuan text goes into the specialty
     * field, which mirrors how the success callbacks fill it.
     */
    private void inputData() {
        UpdatePrentExtraBean bean = new UpdatePrentExtraBean();
        String age = text_age.getText().toString().trim();
        // Career is sent untrimmed, while age is trimmed before it is parsed.
        String zhiyi = text_zhiyi.getText().toString();
        String huiyuan = hui_yuan.getText().toString();
        if (btn1.isChecked()) {
            bean.setSex("男");
        }
        if (btn2.isChecked()) {
            bean.setSex("女");
        }
        bean.setId(id);
        // An empty age is sent as 0, as the server gives it for an age never set.
        bean.setAge(age.isEmpty() ? 0 : Integer.parseInt(age));
        bean.setCareer(zhiyi);
        bean.setSpecialty(huiyuan);
        presenter1.updateParentExtraInfo(bean);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOpen = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isOpen = true;
                break;
            default:
                isOpen = super.onOptionsItemSelected(item);
        }
        return isOpen;
    }

    @Event(value = {R.id.ll_a, R.id.ll_c, R.id.ll_d, R.id.ll_g, R.id.ll_b, R.id.btn_logout, R.id.iv_icon},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                LogUtil.d("R.idfafasdfasdf");
                initDialogChooseImage();
                break;
            // init always assigns resultUri, so tapping the avatar normally shows the current
            // image enlarged. Opening the chooser is the fallback for when resultUri is null.
            case R.id.iv_icon:
                if (resultUri != null) {
                    RxImageUtils.showBigImageView(context, resultUri);
                } else {
                    initDialogChooseImage();
                }
                break;


        }
    }


    //弹出拍照或照片
    private void initDialogChooseImage() {
        //初始化对话框，传入的参数为对话框标题是否显示，也可以不传默认显示标题
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        // The camera or gallery result from this chooser comes back to onActivityResult under the
        // RxPhotoUtils request codes handled there.
        dialogChooseImage.show();
    }

    //裁剪之后的照片在这里
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is checked by two separate switches. The first sends gallery or camera
        // images into UCrop, or shows a system-cropped image. The second handles UCrop's own
        // result, and only that path saves and uploads the avatar.
        switch (requestCode) {
            //5002:相册图片返回
            case RxPhotoUtils.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    LogUtil.d("" + data.getData());
                    initUCrop(data.getData());
                }
                break;
            //5001:拍照完成回调
            case RxPhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    initUCrop(RxPhotoUtils.imageUriFromCamera);
                }
                break;
            //5003:系统裁剪完成
            case RxPhotoUtils.CROP_IMAGE:
                // A system-crop result is only displayed. It is not stored in preferences or
                // uploaded, and resultUri keeps its old value.
                showIcon(RxPhotoUtils.cropImageUri); //图片在这里还可以储存起来
                LogUtil.d(RxPhotoUtils.cropImageUri.toString());
                break;
        }

        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // On a successful crop the new Uri is shown and then saved under ICON, so init
                    // reloads it later. It is also saved in SPUtilSetting before presenter2
                    // uploads it.
                    resultUri = UCrop.getOutput(data);
                    LogUtil.d(resultUri.toString());
                    showIcon(resultUri);
                    ImageViewToFile(resultUri);
                    RxSPUtils.putContent(context, ICON, resultUri.toString());
                    SPUtilSetting.setIcon(context, resultUri.toString());
                    presenter2.uploadIcon(resultUri);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    // If UCrop gives no Throwable, a generic crop-error text is shown instead of a
                    // message.
                    TastyToast.makeText(context,
                            cropError != null ? cropError.getMessage() : "裁剪错误",
                            TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
                break;
            // This case matches only when the request code itself equals UCrop.RESULT_ERROR. A
            // crop error that arrives as a result code is handled in the REQUEST_CROP case above.
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                TastyToast.makeText(context,
                        cropError != null ? cropError.getMessage() : "裁剪错误",
                        TastyToast.LENGTH_LONG, TastyToast.ERROR);
                break;
        }


        // The superclass is called last, after this screen has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showIcon(Uri resultUri) {
        // Loads any Uri (file, content or android.resource) into iv_icon, cropped to a circle.
        // default_icon is shown while loading, on a load error, and for a null Uri. Disk caching
        // uses RESULT so the transformed bitmap is reused, and dontAnimate draws it without a
        // transition.
        Glide.with(context).load(resultUri)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new CropCircleTransformation(context))
                .thumbnail(0.5f)
                .placeholder(R.mipmap.default_icon)
                .priority(Priority.LOW)
                .error(R.mipmap.default_icon)
                .fallback(R.mipmap.default_icon)
                .dontAnimate()
                .into(iv_icon);
    }

    /**
     * 把裁剪后的图片变为文件，用于上传头像
     */
    private File ImageViewToFile(Uri resultUri) {

        String absolutePath = RxPhotoUtils.getImageAbsolutePath(this, resultUri);
        File file = new File(absolutePath);
        return file;
    }

    /**
     * 裁剪图片的方法实现
     */
    private void initUCrop(Uri resultUri) {
        // The output file is named after the current time in yyyyMMdd_HHmmss form and placed in
        // the cache directory. Each crop writes a new file unless two crops start within the same
        // second.
        SimpleDateFormat photoFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String currentTime = photoFormat.format(new Date(time));
        Uri uri = Uri.fromFile(new File(getCacheDir(), currentTime + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDarka));
        // The image can be zoomed up to 5 times, and the animation that snaps it back inside the
        // crop bounds runs for 666 ms.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(resultUri, uri)  //第一个参数为原图的Uri,第二个参数为目标图的Uri,这个一定要是个File所以应该传递File的Uri
                //裁剪比例1:1
                .withAspectRatio(1, 1)
                //裁剪出来图片的最大尺寸
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void getParentExtraInfoSucc(GetParentExtraBean bean) {
        // A null result leaves the form untouched. Age is shown through string concatenation, so a
        // stored 0 shows as "0". A sex other than 男 checks btn2, and a null sex leaves both
        // buttons as they were.
        if (bean.getResult() != null) {
            id = bean.getResult().getId();
            tv_name.setText(bean.getResult().getUser().getName());
            text_age.setText(bean.getResult().getAge() + "");
            if (bean.getResult().getSex() != null) {
                if (bean.getResult().getSex().equals("男")) {
                    btn1.setChecked(true);
                } else {
                    btn2.setChecked(true);
                }
            }
            text_zhiyi.setText((CharSequence) bean.getResult().getCareer());
            hui_yuan.setText((CharSequence) bean.getResult().getSpecialty());
        }

    }

    @Override
    public void getParentExtraInfoError(String msg) {
        TastyToast.makeText(context, msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void updateParentExtraInfoSucc(GetParentExtraBean bean) {
        // Refreshes the form the same way as getParentExtraInfoSucc, except that id is not
        // reassigned and the avatar is redrawn from resultUri.
        if (bean.getResult() != null) {
            LogUtil.d(bean.getResult().getUser().toString());
            tv_name.setText(bean.getResult().getUser().getName());
            text_age.setText(bean.getResult().getAge() + "");
            if (bean.getResult().getSex() != null) {
                if (bean.getResult().getSex().equals("男")) {
                    btn1.setChecked(true);
                } else {
                    btn2.setChecked(true);
                }
            }
            text_zhiyi.setText((CharSequence) bean.getResult().getCareer());
            hui_yuan.setText((CharSequence) bean.getResult().getSpecialty());
            showIcon(resultUri);
        }
    }

    @Override
    public void updateParentExtraInfoErr(String msg) {
        TastyToast.makeText(context, msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void showDialog() {
        // Made non-cancelable so the user cannot close it before the upload callback dismisses it.
        dialog = DialogUIUtils.showLoadingVertical(context, "正在上传....").show();
        dialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        // The null check covers a dismiss request that arrives before showDialog has ever run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
