/*
 * Sets up a profile editing screen around a grid of picked images. onCreate binds the views,
 * creates the presenter and builds the grid adapter over selImageListMain. When the adapter
 * reports a click at position -1, the shared ImagePicker is configured for one cropped image and
 * ImageGridActivity opens. onActivityResult appends the returned items to selImageListMain and
 * hands the list back to the adapter, and onDelete removes items from that same list. That list is
 * the state the adapter and both handlers share, so every change goes through it and is followed
 * by setImages.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity;

import android.content.Intent;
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
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.interfaces.ViewMarker;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.GlideImageLoader;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * Profile edit screen with a three-column grid holding up to MAX_COUNT picked images.
 */
public class EditPersonalActivity extends BaseActivity
        implements ImagePickerAdapterMain.OnDeleteClickListener
        , ImagePickerAdapterMain.OnMainItemClickListener, ViewMarker {
    /**
     * Cap on picked images, handed to ImagePickerAdapterMain when it is built.
     */
    private static final int MAX_COUNT = 6;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    private EditPersonalPresenter mEditPersonalPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal);
        // Must follow setContentView, because the binder finds each @BindView field by id in the
        // inflated layout, and the bound fields are used right below.
        ButterKnife.bind(this);
        mEditPersonalPresenter = new EditPersonalPresenter(this);
        mTitle.setText(getResources().getString(R.string.edit_personal));
        mRightMenu.setText(getResources().getString(R.string.save));
        // Creates adapterMain. initEvent dereferences it, so initEvent works only after this has
        // run.
        initWidgetMain();
    }

    private ImagePickerAdapterMain adapterMain;
    /**
     * The picked-image list. The adapter is built over it, and onDelete and onActivityResult
     * change it in place and then pass it back through setImages.
     */
    private ArrayList<ImageItem> selImageListMain;
    public static final int REQUEST_CODE_SELECT_MAIN = 102;

    private void initWidgetMain() {
        selImageListMain = new ArrayList<>();
        adapterMain = new ImagePickerAdapterMain(this, selImageListMain, MAX_COUNT);
        // Three columns, so with MAX_COUNT = 6 the picked images fill two full rows.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Declares that adapter changes do not alter the RecyclerView's own size, so it need not
        // re-measure itself when items change.
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(adapterMain);
    }


    @Override
    public void initEvent() {
        adapterMain.setOnDeleteClickListener(this);
        adapterMain.setOnItemClickListener(this);
    }

    /**
     * Both ids reach here through the debounced listeners set in EditPersonalActivityUnbinder.
     * Only left_back has a case.
     */
    @OnClick({R.id.left_back, R.id.right_menu})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDelete(View v, int position) {
        // remove(int) shifts every later item down by one, so position must be a current index in
        // the list. setImages then redraws the grid from the changed list.
        selImageListMain.remove(position);
        adapterMain.setImages(selImageListMain);
    }

    /**
     * Holds the picker configured by the last add click. getInstance() returns one shared
     * instance, so these settings stay on it after this screen.
     */
    private com.lzy.imagepicker.ImagePicker picker;

    @Override
    public void onMainItemClick(View v, int position) {
        // Only position -1 opens the picker, with a select limit of 1. Every other position does
        // nothing.
        switch (position) {
            case -1:
                picker = initImagePicker(1);
                Intent intentMain = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intentMain, REQUEST_CODE_SELECT_MAIN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the picker's items result code, non-null data and this
        // screen's request code. Cancelled picks fall through untouched.
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT_MAIN) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Appends rather than replaces, so repeated picks build up in the grid.
            selImageListMain.addAll(images);
            adapterMain.setImages(selImageListMain);
        }
    }

    /**
     * Configures the shared picker for single selection, with the camera shown and a rectangular
     * crop. The crop box and the saved output are both screen-width squares: on a 1080-px-wide
     * screen that is a 1080 by 1080 crop saved at 1080 by 1080. selectLimit sets how many images
     * may be chosen.
     */
    private com.lzy.imagepicker.ImagePicker initImagePicker(int selectLimit) {
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(selectLimit);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(getScreenWidth());   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(getScreenWidth());  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(getScreenWidth());//保存文件的宽度。单位像素
        imagePicker.setOutPutY(getScreenWidth());//保存文件的高度。单位像素
        return imagePicker;
    }

    public void onSuccess(ImagePathBean bean) {

    }

    public void onErr(Throwable e) {

    }

    public void onCompleted() {

    }

    public void onSuccess() {

    }
}
