/*
 * Drives the app with Robolectric from its start screen into the profile area, and checks what the
 * settings page, the basic-information form, car certification and figure-photo screens show
 * against the server's data. Each test signs in a seeded or newly registered user and opens the
 * settings page from the drawer avatar. It then taps through the screens with the helpers at the
 * bottom, which click, run the main looper, lay views out and hand each finished activity's result
 * back by hand. Uploads go through the image picker, which finds the PNG that setup writes into
 * Pictures. Switching AppDriver between serverUnreachable and server makes single steps fail on
 * purpose.
 */
package com.ixtanix.bixin;

import static com.ixtanix.bixin.AppDriver.find;
import static com.ixtanix.bixin.AppDriver.next;
import static com.ixtanix.bixin.AppDriver.post;
import static com.ixtanix.bixin.AppDriver.shows;
import static com.ixtanix.bixin.AppDriver.text;
import static com.ixtanix.bixin.AppDriver.waitForPicture;
import static com.ixtanix.bixin.AppDriver.waitForToast;
import static com.ixtanix.bixin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtanix.bixin.ui.activity.main.MainActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingFragment;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.NameEditActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.CardCertificationActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.CardCertificationEditActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.BrandChooseAutomobileActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild.BrandModelSelectionActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure.FigureActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure.FigureEditActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.banner.CycleViewPager;
import com.ixtanix.bixin.widget.indexbar.IndexBar;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.Period;

import javax.imageio.ImageIO;

/** Profile: personal settings, basic information, car certification and figure photos, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void grantPermissionsAndPutImageInPictures() throws Exception {
        // Every test starts from the state freshStart sets up, then gets an 8×8 PNG in the public
        // Pictures folder for pickImage to choose at list position 0.
        AppDriver.freshStart();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs is needed because ImageIO.write does not create missing parent folders.
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "photo.png"));
    }

    @Test
    public void settingsKeepServerFieldsForUserWithoutIcon() {
        // The seed user has a name but no icon on the server: name from the stored account, the rest from the server.
        View page = openSettings(AppDriver.startSignedIn(MainActivity.class));
        assertEquals("小明", text(page, R.id.tv_name));
        // The expected age is computed from today's date, so the assertion keeps holding as years
        // pass. For example, on a day in 2025 after 1 May the expected text is "35岁".
        assertEquals(Period.between(LocalDate.of(1990, 5, 1), LocalDate.now()).getYears() + "岁", text(page, R.id.tv_age));
        assertEquals("1990.05.01", text(page, R.id.tv_birthday));
        assertEquals("175cm", text(page, R.id.tv_height));
        assertEquals("70kg", text(page, R.id.tv_weight));
        assertEquals("车辆未认证", text(page, R.id.tv_car_accreditation));
        assertEquals("形象未认证", text(page, R.id.tv_image_unauthorized));
    }

    @Test
    public void certifiedUserSeesModelAndPagesPhotos() {
        MainActivity main = signIn("13800000801", MainActivity.class);
        View page = openSettings(main);
        assertEquals("老王", text(page, R.id.tv_name));
        // Index 2 of getCompoundDrawables is the end (right) drawable. Its resource id shows which
        // gender icon the name got.
        assertEquals(R.mipmap.personal_woman, shadowOf(((TextView) page.findViewById(R.id.tv_name)).getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("A4L", text(page, R.id.tv_car_accreditation));
        assertEquals("形象认证成功", text(page, R.id.tv_image_unauthorized));
        // Three photos: three dots, and ◀ / ▶ step to the neighbouring photo, wrapping at the ends.
        CycleViewPager banner = (CycleViewPager) settings(main).getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        // One indicator dot per photo, so three photos give three children.
        assertEquals(3, ((ViewGroup) banner.getIndicatorLayout()).getChildCount());
        assertEquals(View.VISIBLE, banner.getIndicatorLayout().getVisibility());
        int first = banner.getViewPager().getCurrentItem();
        tap(page.findViewById(R.id.iv_left));
        // ◀ from the first photo wraps to the last of three, which is current item first + 2. ▶
        // then wraps back to first, and ▶ again goes to first + 1.
        assertEquals(first + 2, banner.getViewPager().getCurrentItem());
        tap(page.findViewById(R.id.iv_right));
        assertEquals(first, banner.getViewPager().getCurrentItem());
        tap(page.findViewById(R.id.iv_right));
        assertEquals(first + 1, banner.getViewPager().getCurrentItem());

        tap(page.findViewById(R.id.tv_car_accreditation));
        // For an already certified user, the entry screen's button offers re-certification rather
        // than a first upload.
        assertEquals("重新认证", text(next(main, CardCertificationActivity.class), R.id.tv_up));
        tap(page.findViewById(R.id.tv_image_unauthorized));
        assertEquals("重新认证", text(next(main, FigureActivity.class), R.id.tv_up));
    }

    @Test
    public void failedCertificationsOfferUploadAgain() {
        MainActivity main = signIn("13800000802", MainActivity.class);
        View page = openSettings(main);
        assertEquals("车辆认证失败", text(page, R.id.tv_car_accreditation));
        assertEquals("形象认证失败", text(page, R.id.tv_image_unauthorized));
        tap(page.findViewById(R.id.tv_car_accreditation));
        assertEquals("认证失败重新上传", text(next(main, CardCertificationActivity.class), R.id.tv_up));
        tap(page.findViewById(R.id.tv_image_unauthorized));
        assertEquals("形象认证失败重新上传", text(next(main, FigureActivity.class), R.id.tv_up));
    }

    @Test
    public void firstLoginFillsBasicInformationAndOpensMain() {
        // newUser("") registers no nickname, so sign-in lands on the basic-information form
        // instead of MainActivity.
        BasicInformationActivity basic = signIn(newUser(""), BasicInformationActivity.class);
        // Saving the empty form must be refused with the toast asking for complete data.
        click(basic, R.id.right_menu);
        waitForToast("请将基本资料填写完整!");

        AppDriver.serverUnreachable();  // no network: the head photo's upload fails, and says so
        click(basic, R.id.iv_head);
        pickImage(basic);
        waitForToast("上传失败");
        // Restoring the server before the second attempt lets the same upload succeed.
        // waitForProgressEnd then waits for its progress dialog to close.
        AppDriver.server();
        click(basic, R.id.iv_head);
        pickImage(basic);
        waitForProgressEnd();
        click(basic, R.id.tv_name);
        NameEditActivity name = next(basic, NameEditActivity.class);
        click(name, R.id.right_menu);
        waitForToast("请输入昵称!");
        ((EditText) name.findViewById(R.id.ed_name)).setText("阿强");
        click(name, R.id.right_menu);
        // The name screen finishes itself on save. Its result only reaches the form through
        // returnResult.
        returnResult(basic, name);
        assertEquals("阿强", text(basic, R.id.tv_name));
        click(basic, R.id.tv_gender);
        choose(0);
        click(basic, R.id.tv_height);
        // Picker index 4 for height and index 20 for weight are what the settings page later shows
        // as 170cm and 60kg.
        choose(4);
        click(basic, R.id.tv_weight);
        choose(20);
        click(basic, R.id.tv_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 7 is August and the field reads 1995.08.20.
        date.updateDate(1995, 7, 20);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("男", text(basic, R.id.tv_gender));
        assertEquals("1995.08.20", text(basic, R.id.tv_birthday));

        // With every field filled, saving opens MainActivity, whose drawer header shows the new
        // name.
        click(basic, R.id.right_menu);
        MainActivity main = next(basic, MainActivity.class);
        assertEquals("阿强", text(main.findViewById(R.id.headView), R.id.tv_name));
        // The stored icon is the URL the server gave the uploaded head photo.
        assertTrue(UserStore.loadUser(main).getIcon().matches("http://server.example/upload/img\\d+\\.jpg"));
        waitForPicture((ImageView) main.findViewById(R.id.imageView));
        View page = openSettings(main);
        waitForPicture((ImageView) page.findViewById(R.id.iv_head));
        assertEquals("170cm", text(page, R.id.tv_height));
        assertEquals("60kg", text(page, R.id.tv_weight));
        assertEquals("1995.08.20", text(page, R.id.tv_birthday));
        // The server got sex "0" (anything else reads as 女).
        click(main, R.id.right_menu);
        BasicInformationActivity again = next(main, BasicInformationActivity.class);
        // Reopening the form reads the gender back from the server as 男, which shows that sex "0"
        // was sent.
        assertEquals("男", text(again, R.id.tv_gender));
        waitForPicture((ImageView) again.findViewById(R.id.iv_head));
    }

    @Test
    public void editingNameUpdatesSettingsAndDrawer() {
        // A nickname given at registration sends sign-in straight to MainActivity.
        MainActivity main = signIn(newUser("大卫"), MainActivity.class);
        openSettings(main);
        click(main, R.id.right_menu);
        BasicInformationActivity basic = next(main, BasicInformationActivity.class);
        assertEquals("大卫", text(basic, R.id.tv_name));
        // The new user has no height yet.
        click(basic, R.id.right_menu);
        waitForToast("请将基本资料填写完整!");
        click(basic, R.id.iv_head);
        pickImage(basic);
        waitForProgressEnd();
        click(basic, R.id.tv_name);
        NameEditActivity name = next(basic, NameEditActivity.class);
        ((EditText) name.findViewById(R.id.ed_name)).setText("大卫二世");
        click(name, R.id.right_menu);
        returnResult(basic, name);
        // Birthday is confirmed with the picker's default date. Height and weight take picker
        // index 0, so every field ends up filled.
        for (int id : new int[]{R.id.tv_birthday, R.id.tv_height, R.id.tv_weight}) {
            click(basic, id);
            if (id == R.id.tv_birthday) {
                tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            } else {
                choose(0);
            }
        }
        click(basic, R.id.right_menu);
        waitForToast("保存成功");
        // A successful save finishes the form. The settings page and drawer pick the new name up
        // asynchronously, hence the wait.
        assertTrue(basic.isFinishing());
        waitUntil(() -> "大卫二世".equals(text(settings(main).getView(), R.id.tv_name)));
        assertEquals("大卫二世", text(main.findViewById(R.id.headView), R.id.tv_name));
        // The server keeps the uploaded head photo's path.
        JsonObject profile = post("profile", "id", UserStore.loadUser(main).getId(), "token", UserStore.loadUser(main).getAccess_token());
        assertTrue(profile.getAsJsonObject("data").get("icon").getAsString().matches("http://server.example/upload/img\\d+\\.jpg"));
    }

    @Test
    public void carCertificationFromBrandListToPending() {
        MainActivity main = signIn(newUser("车主"), MainActivity.class);
        View page = openSettings(main);
        tap(page.findViewById(R.id.tv_car_accreditation));
        CardCertificationActivity entry = next(main, CardCertificationActivity.class);
        assertEquals("立即认证", text(entry, R.id.tv_up));
        click(entry, R.id.tv_up);

        BrandChooseAutomobileActivity brands = next(entry, BrandChooseAutomobileActivity.class);
        RecyclerView list = (RecyclerView) brands.findViewById(R.id.rv);
        // The brand list loads asynchronously. Layout is only meaningful once the adapter has
        // items.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(brands);
        assertEquals("A", text(brands, R.id.tv_index));
        String[] rows = {"A", "奥迪", "B", "宝马", "D", "大众"};
        // On a 1920-pixel-tall screen all six rows fit: the group headers A, B, D and one brand
        // under each.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertTrue(rows[i], shows(list.getChildAt(i), rows[i]));
        }
        // Without network the models screen says it got no models, and stops its progress.
        AppDriver.serverUnreachable();
        // Tapping row 1 (the first brand, under A) opens the models screen while offline. Its
        // failure toast and the closed progress dialog are checked.
        tap(list.getChildAt(1));
        next(brands, BrandModelSelectionActivity.class);
        waitForToast("获取车型失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.server();
        // On a short screen, B on the index bar brings B's group to the top.
        layout(brands, 200);
        IndexBar bar = (IndexBar) brands.findViewById(R.id.indexbar);
        // The index bar is touched halfway down its height, where the test expects B among A, B,
        // D. The second layout applies the resulting scroll.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f, 0));
        layout(brands, 200);
        assertTrue(shows(list.getChildAt(0), "B"));
        // Child 1 under the B header is B's brand, whose only model is expected to be 3系.
        tap(list.getChildAt(1));

        BrandModelSelectionActivity models = next(brands, BrandModelSelectionActivity.class);
        RecyclerView modelList = (RecyclerView) models.findViewById(R.id.recycler);
        waitUntil(() -> modelList.getAdapter().getItemCount() == 1);
        layout(models);
        assertTrue(shows(modelList.getChildAt(0), "3系"));
        tap(modelList.getChildAt(0));

        CardCertificationEditActivity edit = next(models, CardCertificationEditActivity.class);
        assertEquals("3系", text(edit, R.id.tv_card));
        click(edit, R.id.tv_up);
        // Submitting without a car photo is refused. After one photo upload the submission
        // succeeds and the screen finishes.
        waitForToast("请补全完整车辆认证信息");
        click(edit, R.id.iv_car_add);
        pickImage(edit);
        waitForProgressEnd();
        click(edit, R.id.tv_up);
        waitForToast("提交成功");
        assertTrue(edit.isFinishing());
        // The settings page refreshes on its own to the pending state, and the entry screen then
        // reports the car as being certified.
        waitUntil(() -> "车辆认证中".equals(text(page, R.id.tv_car_accreditation)));
        tap(page.findViewById(R.id.tv_car_accreditation));
        assertEquals("车辆正在认证", text(next(main, CardCertificationActivity.class), R.id.tv_up));
    }

    @Test
    public void figurePhotosUploadDeleteAndShowInBanner() {
        MainActivity main = signIn(newUser("小美"), MainActivity.class);
        View page = openSettings(main);
        tap(page.findViewById(R.id.tv_image_unauthorized));
        FigureActivity figure = next(main, FigureActivity.class);
        assertEquals("立即上传", text(figure, R.id.tv_up));
        click(figure, R.id.tv_up);

        FigureEditActivity edit = next(figure, FigureEditActivity.class);
        click(edit, R.id.right_menu);
        waitForToast("请上传形象照片");
        // Four adds, with only i == 1 offline. Three uploads succeed, and the failed one is
        // dropped from the grid.
        for (int i = 0; i < 4; i++) {
            if (i == 1) {  // no network: the upload fails, says so, and its photo leaves the grid
                AppDriver.serverUnreachable();
            }
            addPhoto(edit);
            // Restoring the server after every add keeps the later uploads online.
            AppDriver.server();
        }
        waitForToast("上传失败");
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recycler);
        layout(edit);
        // Deleting grid child 1 leaves two of the three uploaded photos plus the add tile, so
        // three children.
        tap(grid.getChildAt(1).findViewById(R.id.iv_del));
        layout(edit);
        assertEquals(3, grid.getChildCount());  // two photos and the add tile
        click(edit, R.id.right_menu);
        waitForToast("提交成功");
        assertTrue(edit.isFinishing());

        waitUntil(() -> "形象认证中".equals(text(page, R.id.tv_image_unauthorized)));
        CycleViewPager banner = (CycleViewPager) settings(main).getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        // The banner shows the two submitted photos, so two indicator dots.
        assertEquals(2, ((ViewGroup) banner.getIndicatorLayout()).getChildCount());
        waitForPicture(find(banner.getViewPager(), ImageView.class));
        tap(page.findViewById(R.id.tv_image_unauthorized));
        assertEquals("正在认证", text(next(main, FigureActivity.class), R.id.tv_up));
    }

    @Test
    public void figureEditHoldsAtMostSixPhotos() {
        MainActivity main = signIn(newUser("六张"), MainActivity.class);
        tap(openSettings(main).findViewById(R.id.tv_image_unauthorized));
        FigureActivity figure = next(main, FigureActivity.class);
        click(figure, R.id.tv_up);
        FigureEditActivity edit = next(figure, FigureEditActivity.class);
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recycler);
        for (int i = 0; i < 5; i++) {
            addPhoto(edit);
        }
        layout(edit);
        // Five photos plus the add tile make six children.
        assertEquals(6, grid.getChildCount());  // five photos and the add tile
        addPhoto(edit);
        layout(edit);
        // A sixth photo still gives six children, and every child shows a delete button, so the
        // add tile is gone at six photos.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.iv_del).getVisibility());
        }
    }

    // ---- helpers ----

    /** Registers a new user on the server stand-in (with this nickname, or none for "") and answers its phone. */
    private static String newUser(String nickname) {
        // Points AppDriver at the reachable server, so registration works even after a test made
        // it unreachable.
        AppDriver.server();
        String password = PasswordUtils.encrypt(AppDriver.PASSWORD);
        String phone;
        do {
            // Draws an 11-digit number: "139" plus the current microseconds modulo 10^8, padded to
            // 8 digits. For example, 123456789012 µs gives 13956789012.
            phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        } while (post("register", "data", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").get("code").getAsInt() != 1002);
        // With a nickname, logs in to get id and token and posts the nickname with sex "0"; an
        // empty nickname leaves the profile blank.
        if (!nickname.isEmpty()) {
            JsonObject login = post("login", "data", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                    .getAsJsonObject("data");
            post("profile/basic", "id", login.get("id").getAsString(), "token", login.get("access_token").getAsString(),
                    "data", "{\"nickname\":\"" + nickname + "\",\"sex\":\"0\"}");
        }
        return phone;
    }

    /** The app's start with this stored account: Welcome signs in and opens the next screen. */
    private static <T extends Activity> T signIn(String phone, Class<T> type) {
        return AppDriver.startSignedIn(phone, AppDriver.PASSWORD, type);
    }

    /** The drawer's avatar: opens the settings page and waits for the profile. */
    private static View openSettings(MainActivity main) {
        tap(main.findViewById(R.id.imageView));
        // The fragment is null until it has a view. The image-status text is filled only after the
        // profile arrives, so a non-empty value means the page is loaded.
        waitUntil(() -> settings(main) != null && text(settings(main).getView(), R.id.tv_image_unauthorized).length() > 0);
        return settings(main).getView();
    }

    private static PersonalSettingFragment settings(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is null are skipped, so only a PersonalSettingFragment that
            // currently shows a view is returned.
            if (fragment instanceof PersonalSettingFragment && fragment.getView() != null) {
                return (PersonalSettingFragment) fragment;
            }
        }
        return null;
    }

    /** The picker stand-in: picks the image in the Pictures folder, 完成, and hands the result back. */
    private static void pickImage(Activity from) {
        ImageGridActivity grid = next(from, ImageGridActivity.class);
        ListView list = find(grid.getWindow().getDecorView(), ListView.class);
        // Selects list position 0, where the image written in setup is expected. Then the Button
        // that find locates confirms the choice.
        list.performItemClick(null, 0, 0);
        find(grid.getWindow().getDecorView(), Button.class).performClick();
        returnResult(from, grid);
    }

    private static void addPhoto(FigureEditActivity edit) {
        layout(edit);
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recycler);
        tap(grid.getChildAt(grid.getChildCount() - 1));
        pickImage(edit);
        waitForProgressEnd();
    }

    private static void returnResult(Activity from, Activity to) {
        // The target must already have finished. Robolectric does not deliver results by itself,
        // so receiveResult hands the finished activity's result code and data to onActivityResult
        // of from.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Picks the entry of the number picker dialog just shown and confirms it. */
    private static void choose(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void waitForProgressEnd() {
        // The dialog is captured before waiting, so a dialog shown later cannot replace the
        // progress dialog being watched.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before the next step inspects
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity activity) {
        layout(activity, 1920);
    }

    private static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // Measures the decor view at exactly 1080 × height and lays it out. Until then a
        // RecyclerView has no child views to count or tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }
}
