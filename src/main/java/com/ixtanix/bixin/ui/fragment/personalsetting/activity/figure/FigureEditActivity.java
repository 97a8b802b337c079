/*
 * Lets the user edit figure images in a three-column grid and submit them. The incoming image URLs
 * fill both the grid list and imagePaths, the paths that get submitted. Each new pick is
 * compressed, saved, uploaded through FigurePresenter and shown at once. Its path joins imagePaths
 * only when onImageSuccess returns it. Complete hands imagePaths to the presenter, and
 * upFigureData joins them into a JSON body for uploadFigure. On success a refresh event is posted
 * and the screen closes.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.ImagePickerAdapterMain;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.interfaces.FigureView;
import com.ixtanix.bixin.interfaces.ImageUploadBuilder;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.BitmapCompressor;
import com.ixtanix.bixin.utils.GlideImageLoader;
import com.ixtanix.bixin.utils.PhotoSaver;
import com.ixtanix.bixin.utils.UserStore;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FigureEditActivity extends BaseActivity implements ImagePickerAdapterMain.OnDeleteClickListener, ImagePickerAdapterMain.OnMainItemClickListener, FigureView {

    /**
     * Position the adapter reports for the add tile, as handled in onMainItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code that marks picker results in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_MAIN = 102;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Items shown in the grid. Index i matches imagePaths index i once every upload has finished.
     */
    private ArrayList<ImageItem> selImageListMain;
    private ImagePickerAdapterMain adapterMain;
    /**
     * Upper bound on images in the grid; the picker is limited to whatever remains below it.
     */
    private int maxCount = 6;
    /**
     * Set only after the add tile is used, which is why onDestroy checks it for null.
     */
    private com.lzy.imagepicker.ImagePicker mPicker;
    /**
     * Paths in grid order, used for the final submit.
     */
    private List<String> imagePaths;
    private FigureUploader mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure_edit);
        ButterKnife.bind(this);
        // imagePaths must exist before initWidgetMain fills it.
        imagePaths = new ArrayList<>();
        initWidgetMain();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mPresenter = new FigurePresenter(this);
        mTitle.setText(getResources().getString(R.string.Image_authentication));
        mRightMenu.setText(getResources().getString(R.string.complete));
    }

    @OnClick({R.id.left_back, R.id.right_menu})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                FigureEditActivity.this.finish();
                break;
            case R.id.right_menu:
                // Submits only confirmed paths, so an image whose upload has not yet answered is
                // left out.
                mPresenter.submitFigures(imagePaths);
                break;
        }
    }

    @Override
    public void initEvent() {
        adapterMain.setOnDeleteClickListener(this);
        adapterMain.setOnItemClickListener(this);
    }

    private void initWidgetMain() {
        selImageListMain = new ArrayList<>();
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // Each URL containing the fixed host prefix has it removed for imagePaths, while the grid
        // item keeps the full string.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).contains("http://api.ride-service.example")) {
                imagePaths.add(images.get(i).replaceAll("http://api.ride-service.example", ""));
            } else {
                imagePaths.add(images.get(i));
            }
            ImageItem imageItem = new ImageItem();
            imageItem.path = images.get(i);
            selImageListMain.add(imageItem);
        }

        adapterMain = new ImagePickerAdapterMain(this, selImageListMain, maxCount);
        // The grid has three columns.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(adapterMain);
    }

    private com.lzy.imagepicker.ImagePicker initImagePicker(int maxCount) {
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        // Single mode with cropping: one image per pick, cropped to a rectangle.
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // Crop area and output are both a square half the screen width; a 1080 px screen gives 540
        // by 540.
        imagePicker.setFocusWidth(getScreenWidth() / 2);
        imagePicker.setFocusHeight(getScreenWidth() / 2);
        imagePicker.setOutPutX(getScreenWidth() / 2);
        imagePicker.setOutPutY(getScreenWidth() / 2);
        return imagePicker;
    }

    @Override
    public void onDelete(View view, int position) {
        selImageListMain.remove(position);
        // imagePaths can be shorter than the grid list while an upload is pending, because new
        // paths are added only in onImageSuccess.
        if (imagePaths.size() > position) {
            imagePaths.remove(position);
        }
        adapterMain.setImages(selImageListMain);
    }

    @Override
    public void onMainItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                // The limit is what is left of maxCount; with 4 images shown, the picker allows 2.
                mPicker = initImagePicker(maxCount - selImageListMain.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_MAIN);
                break;
            default:
                // Taps on ordinary images do nothing.
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data for this request are handled; cancelled or other results
        // are ignored.
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT_MAIN) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // In single mode the result holds one image, so only the first is compressed and
            // uploaded.
            Bitmap bitmap = BitmapCompressor.decodeSampledBitmap(this, images.get(0).path);
            String tempPhotoPath = PhotoSaver.saveBitmap(this, "bixin.jpg", bitmap);
            File file = new File(tempPhotoPath);
            // The saved file is sent as the multipart part "img".
            Map<String, RequestBody> params = ImageUploadBuilder.getInstance().addFile("img", file).build();
            // Dismissed in onImageSuccess or onImageError.
            showProgressDialog();
            mPresenter.uploadImages(params);
            // The grid grows before the upload answers, so it runs one item ahead of imagePaths
            // until onImageSuccess or onImageError.
            selImageListMain.addAll(images);
            adapterMain.setImages(selImageListMain);
        }
    }

    @Override
    protected void onDestroy() {
        // The picker comes from getInstance and is shared beyond this screen. Clearing its
        // selection keeps these picks from carrying over.
        if (mPicker != null)
            mPicker.clearSelectedImages();
        super.onDestroy();
    }

    @Override
    public void onImageError(Throwable e) {
        dismissProgressDialog();
        // The pick whose upload failed has no server path: it leaves the grid, which stays in
        // step with imagePaths.
        if (selImageListMain.size() > imagePaths.size()) {
            // Example: with two confirmed paths and three grid items, index 2 is removed, which is
            // the pending pick.
            selImageListMain.remove(imagePaths.size());
            adapterMain.setImages(selImageListMain);
        }
        showToast(this, "上传失败");
    }

    @Override
    public void onImageCompleted() {

    }

    @Override
    public void onImageSuccess(ImagePathBean imagePathBean) {
        dismissProgressDialog();
        // Appended at the end, matching the grid item added last in onActivityResult.
        imagePaths.add(imagePathBean.getData());
    }

    @Override
    public void showToast(String toast) {
        // FigureView's one-argument toast, using this activity as the context.
        showToast(this, toast);
    }

    @Override
    public void upFigureData() {
        JSONObject jsonObject = new JSONObject();
        // Joins the paths with commas and no trailing comma: ["a.jpg","b.jpg"] gives
        // "a.jpg,b.jpg", and an empty list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < imagePaths.size(); i++) {
            buffer.append(imagePaths.get(i));
            if (i != imagePaths.size() - 1) {
                buffer.append(",");
            }
        }
        try {
            // If put throws, the exception is only logged and the body is sent without "img".
            jsonObject.put("img", buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id and token come from the stored user, which is loaded once for each value.
        mPresenter.uploadFigure(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
    }

    @Override
    public void onFigureSuccess(BaseBean baseBean) {
        dismissProgressDialog();
        // Posts with the tag "RefreshPersonal", so subscribers registered for that tag are
        // notified.
        org.simple.eventbus.EventBus.getDefault().post(new MessageEvent(), "RefreshPersonal");
        FigureEditActivity.this.finish();
        // The toast still uses this activity as its context after finish(), which only schedules
        // the close.
        showToast(FigureEditActivity.this, "提交成功");
    }

    @Override
    public void onFigureError(Throwable e) {
        // Only hides the dialog; no message is shown when the submit fails.
        dismissProgressDialog();
    }

    @Override
    public void onFigureCompleted() {

    }
}
