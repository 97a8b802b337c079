/*
 * Uploads a photo for a vehicle brand and model chosen earlier and submits the three together. The
 * brand (extra "entry") and model (extra "entryChild") arrive as serializable intent extras and
 * are read again wherever their ids are needed. Picking an image compresses it, saves it, uploads
 * it through the presenter and keeps the returned path. The submit button asks the presenter to
 * check the input, and upEditData sends the path and ids as JSON with the stored user's id and
 * token. A response with code 1025 posts a "RefreshPersonal" event and closes the screen.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.BrandChooseChildBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.interfaces.CertificationView;
import com.ixtanix.bixin.interfaces.ImageUploadBuilder;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.BitmapCompressor;
import com.ixtanix.bixin.utils.DimenUtils;
import com.ixtanix.bixin.utils.DrawableUtils;
import com.ixtanix.bixin.utils.GlideImageLoader;
import com.ixtanix.bixin.utils.PhotoSaver;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.indexbar.Entity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCertificationEditActivity extends BaseActivity implements CertificationView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_card)
    ImageView mIvCard;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.iv_car_add)
    ImageView mIvCarAdd;
    @BindView(R.id.tv_up)
    TextView mTvUp;
    /**
     * Server path of the last uploaded image, set by upImageSuccess; upEditData submits it as img.
     */
    private String imagePath;
    /**
     * Request code passed to the image grid; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int REQUEST_CODE_SELECT_MAIN = 102;
    private CardCertificationPresenter mCardCertificationEditPresenter;

    @Override
    public void initEvent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_certification_edit);
        org.simple.eventbus.EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTitle.setText(getResources().getString(R.string.upload_photo_driver_license));
        mCardCertificationEditPresenter = new CardCertificationEditPresenter(this);
        // Both extras must be present: a missing "entry" or "entryChild" makes the getters below
        // throw NullPointerException.
        Entity entity = (Entity) getIntent().getSerializableExtra("entry");
        DrawableUtils.loadImage(this, entity.getBrands_logo(), mIvCard);
        BrandChooseChildBean.DataBean dataBean = (BrandChooseChildBean.DataBean) getIntent().getSerializableExtra("entryChild");
        mTvCard.setText(dataBean.getType());
        // The photo area spans the screen width less 60dp at a 2:1 ratio. On a 1080px screen where
        // dpToPx returns 180, it is 900 by 450 px.
        mIvCarAdd.getLayoutParams().width = getScreenWidth() - DimenUtils.dpToPx(this, 60);
        mIvCarAdd.getLayoutParams().height = (getScreenWidth() - DimenUtils.dpToPx(this, 60)) / 2;
    }

    @OnClick({R.id.left_back, R.id.iv_car_add, R.id.tv_up})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_up:
                BrandChooseChildBean.DataBean dataBean = (BrandChooseChildBean.DataBean) getIntent().getSerializableExtra("entryChild");
                Entity entity = (Entity) getIntent().getSerializableExtra("entry");
                // checkInput receives the uploaded path, then the model id, then the brand id.
                mCardCertificationEditPresenter.checkInput(imagePath, dataBean.getId(), entity.getId());
                break;
            case R.id.iv_car_add:
                // The shared ImagePicker is configured before each launch, so the grid opens in
                // single-pick crop mode.
                initImagePicker();
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_MAIN);
                break;
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT_MAIN) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first item is used, since the picker is in single mode. The bitmap is
                // downsampled and written to bixin.jpg, and that file is uploaded under the part
                // name "img".
                String filePath = PhotoSaver.saveBitmap(this, "bixin.jpg", BitmapCompressor.decodeSampledBitmap(this, images.get(0).path));
                File file = new File(filePath);
                Map<String, RequestBody> params = ImageUploadBuilder.getInstance()
                        .addFile("img", file)
                        .build();
                // Submit stays unclickable and grey until upImageSuccess restores it, so it cannot
                // be pressed while the upload runs.
                mTvUp.setClickable(false);
                mTvUp.setBackgroundResource(R.drawable.bg_grey_round_shape);
                showProgressDialog();
                mCardCertificationEditPresenter.uploadImages(params);
                // The local image is shown at once, before the upload answers, and the photo area
                // is sized again afterwards.
                DrawableUtils.loadImage(this, images.get(0).path, mIvCarAdd);
                mIvCarAdd.getLayoutParams().width = getScreenWidth() - DimenUtils.dpToPx(this, 60);
                mIvCarAdd.getLayoutParams().height = (getScreenWidth() - DimenUtils.dpToPx(this, 60)) / 2;
            }
        }
    }

    /**
     * Sets up the shared picker for one image with a camera entry, a rectangular crop saved as a
     * rectangle and a focus box as wide as the screen. The output is screenWidth by screenWidth.
     */
    private com.lzy.imagepicker.ImagePicker initImagePicker() {
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        imagePicker.setFocusWidth(screenWidth);
        // screenWidth goes to several picker setters and half of it to this one, so a 1080px
        // screen gives 540.
        imagePicker.setFocusHeight(screenWidth / 2);
        imagePicker.setOutPutX(screenWidth);
        imagePicker.setOutPutY(screenWidth);
        return imagePicker;
    }

    @Override
    public void upSuccess(BaseBean baseBean) {
        dismissProgressDialog();
        // Only code 1025 counts as success: a MessageEvent is posted under the tag
        // "RefreshPersonal" and the screen closes. Any other code shows the server's message and
        // leaves the screen open.
        if (baseBean.getCode() == 1025) {
            org.simple.eventbus.EventBus.getDefault().post(new MessageEvent(), "RefreshPersonal");

            showToast("提交成功");
            finish();
        } else {
            showToast(baseBean.getMessage());
        }
    }

    @Override
    public void upFailed(Throwable throwable) {
        // Only the progress dialog is dismissed; no message is shown for a failed submission.
        dismissProgressDialog();
    }

    @Override
    public void upComplete() {

    }

    @Override
    public void upImageSuccess(ImagePathBean imageBean) {
        dismissProgressDialog();
        // Keeping the returned path and re-enabling submit lets upEditData send it.
        imagePath = imageBean.getData();
        mTvUp.setClickable(true);
        mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
    }

    @Override
    public void upImageFailed(Throwable throwable) {
        dismissProgressDialog();
        // Submit stays disabled, so the user must pick and upload again.
        mTvUp.setClickable(false);
        mTvUp.setBackgroundResource(R.drawable.bg_grey_round_shape);
        showToast("图片上传失败，请重新上传");
    }

    @Override
    public void upImageComplete() {

    }

    @Override
    public void showToast(String toast) {
        showToast(this, toast);
    }

    @Override
    public void upEditData() {
        showProgressDialog();
        // The JSON carries img, modelId and brandId, while the user id and access token come from
        // the stored user and are passed as separate arguments.
        JSONObject object = new JSONObject();
        try {
            object.put("img", imagePath);
            object.put("modelId", ((BrandChooseChildBean.DataBean) getIntent().getSerializableExtra("entryChild")).getId());
            object.put("brandId", ((Entity) getIntent().getSerializableExtra("entry")).getId());
            mCardCertificationEditPresenter.upload(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so the bus drops its reference to this
        // activity.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }
}
