/*
 * Edits the user's basic profile. Nickname, gender, birthday, height and weight live as display
 * text in the bound views, and headPath holds the avatar's server path. Fields change through
 * picker dialogs, NameEditActivity or the image picker, whose chosen image is compressed, saved
 * and uploaded so that upImageSuccess can replace headPath. Save passes the raw display texts to
 * the presenter's checkAndSubmit. upBasicInfoData converts them to server form and submits them,
 * and upSuccess stores nickname and icon in preferences and posts refresh events. The "boolean"
 * extra decides both whether the form is prefilled from a "person" bean and where the screen goes
 * after a save.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.PersonalSettingBean;
import com.ixtanix.bixin.interfaces.ImageUploadBuilder;
import com.ixtanix.bixin.interfaces.PersonalBasicView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.utils.BitmapCompressor;
import com.ixtanix.bixin.utils.DrawableUtils;
import com.ixtanix.bixin.utils.GlideImageLoader;
import com.ixtanix.bixin.utils.PhotoSaver;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.timerdialog.NumberPickerDialog;
import com.ixtanix.bixin.widget.timerdialog.TimePickerView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInformationActivity extends BaseActivity implements PersonalBasicView {
    public static final int MAX_COUNT = 1;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    private BasicInformationContract mBasicInformationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information);
        ButterKnife.bind(this);
        mBasicInformationPresenter = new BasicInformationPresenter(this,this);
        initData();
    }

    /**
     * Avatar path as the server knows it. It is set from the incoming bean in initData or by
     * upImageSuccess and is read when saving. It stays null until one of those sets it.
     */
    private String headPath;

    private void initData() {
        // True when the caller also passed a "person" bean to prefill from. The same extra is read
        // again in upSuccess.
        boolean backtrack = getIntent().getBooleanExtra("boolean", false);
        if (backtrack) {
            PersonalSettingBean personalSettingBean = (PersonalSettingBean) getIntent().getSerializableExtra("person");
            if (personalSettingBean != null) {
                mTvName.setText(personalSettingBean.getData().getNickname());
                headPath = personalSettingBean.getData().getIcon();
                DrawableUtils.loadImage(this, headPath, mIvHead);
                // Sex "0" shows as 男 and any other value as 女, the reverse of the mapping in
                // upBasicInfoData.
                mTvGender.setText(personalSettingBean.getData().getSex().equals("0") ? "男" : "女");
                // Dashes become dots for display, e.g. "1990-05-01" shows as "1990.05.01". The
                // all-zero date "0000-00-00" turns into "0000.00.00" and is shown blank.
                String birthday = personalSettingBean.getData().getBirthday().replaceAll("-", ".");
                mTvBirthday.setText(birthday.equals("0000.00.00") ? "" : personalSettingBean.getData().getBirthday().replaceAll("-", "."));
                // A height of 0 gives "0cm" and is shown blank, while 170 shows "170cm". Weight
                // below follows the same rule with "kg".
                String height = personalSettingBean.getData().getHeight() + "cm";
                mTvHeight.setText(height.equals("0cm") ? "" : personalSettingBean.getData().getHeight() + "cm");
                String weight = personalSettingBean.getData().getWeight() + "kg";
                mTvWeight.setText(weight.equals("0kg") ? "" : personalSettingBean.getData().getWeight() + "kg");
            }
        }

        mTitle.setText(getResources().getString(R.string.basic_information));
        mRightMenu.setText(getResources().getString(R.string.save));
    }

    @OnClick({R.id.iv_head, R.id.right_menu, R.id.tv_name, R.id.tv_birthday, R.id.tv_gender,
            R.id.tv_height, R.id.tv_weight, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.iv_head:
                // The return value is unused. The settings stay on the shared picker instance that
                // the picker screen uses.
                initImagePicker();
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_MAIN);
                break;
            case R.id.right_menu:
                //提交数据
                mBasicInformationPresenter.
                        checkAndSubmit(mTvBirthday.getText().toString(),
                                mTvGender.getText().toString(),
                                mTvHeight.getText().toString(),
                                mTvWeight.getText().toString(),
                                mTvName.getText().toString(),
                                headPath);
                break;
            case R.id.tv_name:
                Intent intent = new Intent(this, NameEditActivity.class);
                intent.putExtra("name", mTvName.getText().toString());
                // 4007 is both this request code and the result code NameEditActivity sets.
                // Leaving that screen with back returns no data, and onActivityResult ignores it.
                startActivityForResult(intent,4007);
                break;
            case R.id.tv_birthday:
                showBirthday();
                break;
            case R.id.tv_gender:
                showGender();
                break;
            case R.id.tv_height:
                showHeight();
                break;
            case R.id.tv_weight:
                showWeight();
                break;
        }
    }

    private void showGender() {
        // The option list comes from the key given to getOptions, and the chosen index1 indexes
        // this same list. The dialog and the listener must therefore share one list.
        final ArrayList<String> options = PickerDataProvider.getOptions("3");
        final NumberPickerDialog dialog = mBasicInformationPresenter.createPickerDialog(options);
        dialog.setOnNumberSelectedListener(new NumberPickerDialog.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int index1, int index2, int index3) {
                // Only the first column index is used. index2 and index3 are ignored.
                mTvGender.setText(options.get(index1));
            }
        });
        dialog.show();
    }

    private void showHeight() {
        final ArrayList<String> options = PickerDataProvider.getOptions("2");
        final NumberPickerDialog dialog = mBasicInformationPresenter.createPickerDialog(options);
        dialog.setUnit("cm");
        dialog.setOnNumberSelectedListener(new NumberPickerDialog.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int index1, int index2, int index3) {
                // Appends the unit so the text matches what initData shows and what
                // upBasicInfoData strips.
                mTvHeight.setText(options.get(index1) + "cm");
            }
        });
        dialog.show();
    }

    private void showWeight() {
        final ArrayList<String> options = PickerDataProvider.getOptions("1");
        final NumberPickerDialog dialog = mBasicInformationPresenter.createPickerDialog(options);
        dialog.setUnit("kg");
        dialog.setOnNumberSelectedListener(new NumberPickerDialog.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int index1, int index2, int index3) {
                mTvWeight.setText(options.get(index1) + "kg");
            }
        });
        dialog.show();
    }

    private void showBirthday() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //选择时间进行处理
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String dateText = simpleDateFormat.format(date);
                mTvBirthday.setText(dateText.replace("-", "."));
            }
        });
        pvTime.show();
    }
    @Override
    public void initEvent() {

    }

    /**
     * The crop box and saved image are squares half the screen width, by integer division. A
     * 1080-px-wide screen gives 540 by 540, and a 1081-px-wide screen also gives 540.
     */
    private com.lzy.imagepicker.ImagePicker initImagePicker() {
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setMultiMode(false);   //[意思是是否多选]
        imagePicker.setImageLoader(new GlideImageLoader());                  //设置图片加载器
        imagePicker.setShowCamera(true);                   //显示拍照按钮
        imagePicker.setCrop(true);                       //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                        //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        imagePicker.setFocusWidth(width / 2);            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width / 2);           //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width / 2);              //保存文件的宽度。单位像素
        imagePicker.setOutPutY(width / 2);              //保存文件的高度。单位像素
        return imagePicker;
    }

    public static final int REQUEST_CODE_SELECT_MAIN = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT_MAIN) {
            // The picker runs in single-select mode, so only items.get(0) is used.
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            Bitmap bitmap = BitmapCompressor.decodeSampledBitmap(this, items.get(0).path);
            // The compressed bitmap is saved under the fixed name head.jpg, and that file is sent
            // as the "img" part of the upload body.
            String path = PhotoSaver.saveBitmap(this, "head.jpg", bitmap);
            final File file = new File(path);
            Map<String, RequestBody> body = ImageUploadBuilder.getInstance().addFile("img", file).build();
            // Dismissed by upImageSuccess or upImageFailed.
            showProgressDialog();
            mBasicInformationPresenter.uploadImage(body);
            // The preview shows the local image at once, but headPath changes only when the upload
            // succeeds.
            DrawableUtils.loadImage(this, items.get(0).path, mIvHead);
        }
        // Checks only the request code and non-null data. NameEditActivity attaches data only when
        // it returns a nickname.
        if (requestCode == 4007 && data != null) {
            String nickname = data.getStringExtra("name");
            mTvName.setText(nickname);
        }
    }

    @Override
    public void upSuccess(BaseBean baseBean) {
        // Only a response code of 1016 updates the stored nickname and icon and posts the refresh
        // events. Any other code still shows the server message and leaves the screen.
        if (baseBean.getCode() == 1016) {
            SharedPreferences sharedPreferences = UserStore.getPrefs(this);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("nickname", mTvName.getText().toString());
            edit.putString("icon", headPath.replace("http://server.example", ""));
            if (!headPath.contains("http://server.example")) {
                edit.putString("icon", "http://server.example"+headPath);
            }else {
                edit.putString("icon", headPath);
            }
            edit.apply();
            // Subscribers must register for these exact tag strings to receive the refresh.
            org.simple.eventbus.EventBus.getDefault().post(new MessageEvent(), "RefreshHead");
            org.simple.eventbus.EventBus.getDefault().post(new MessageEvent(), "RefreshPersonal");
        }
        dismissProgressDialog();
        showToast(this, baseBean.getMessage());
        // Opened with the extra, the screen just closes. Otherwise it starts MainActivity without
        // finishing itself.
        boolean backtrack = getIntent().getBooleanExtra("boolean", false);
        if (backtrack) {
            finish();
        }else {
            startActivity(new Intent(this,MainActivity.class));
        }
    }

    @Override
    public void upFailed(Throwable e) {
        dismissProgressDialog();
        showToast(this, "修改失败");
    }

    @Override
    public void upComplete() {

    }

    @Override
    public void upImageSuccess(ImagePathBean imagePathBean) {
        dismissProgressDialog();
        // The uploaded path replaces headPath, so the next save sends the new avatar. A failed
        // upload keeps the previous path.
        headPath = imagePathBean.getData();
    }

    @Override
    public void upImageFailed(Throwable e) {
        dismissProgressDialog();
        showToast(this, "上传失败");
    }

    @Override
    public void upImageComplete() {

    }

    @Override
    public void showToast(String message) {
        showToast(this, message);
    }

    @Override
    public void upBasicInfoData() {
        // Dismissed in upSuccess or upFailed.
        showProgressDialog();
        // Converts display text back to server form. The server prefix is removed from icon, '.'
        // becomes '-' in birthday, units are dropped and the gender label becomes the server's
        // "0" (男) or "1" (女), e.g. "170cm" gives "170" and "1990.05.01" gives "1990-05-01".
        // Blank fields are sent as empty strings.
        JSONObject item = new JSONObject();
        try {
            item.put("nickname", mTvName.getText().toString());
            item.put("icon", headPath.replace("http://server.example", ""));
            // Any label other than 男, including blank, is sent as "1".
            item.put("sex", mTvGender.getText().toString().equals("男") ? "0" : "1");
            item.put("birthday", mTvBirthday.getText().toString().replace(".", "-"));
            item.put("height", mTvHeight.getText().toString().replace("cm", ""));
            item.put("weight", mTvWeight.getText().toString().replace("kg", ""));
            Log.e("BaseBean",item.toString());

                    // The user id and the access token both come from the stored user, loaded
                    // separately for each.
                    mBasicInformationPresenter.
                    submitBasicInfo(UserStore.loadUser(this).getId(),
                            UserStore.loadUser(this).getAccess_token(), item.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
