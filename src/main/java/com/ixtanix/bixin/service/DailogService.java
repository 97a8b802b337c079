/*
 * Shows a rating dialog for an order named in a push and uploads the chosen score. JupshBxReciver
 * starts it with an order id, nickname, icon and notification id, and onStartCommand passes them
 * to showRatingDialog, which builds the dialog on the top tracked activity. Either button calls
 * sendRating with type "2" for the positive button or "1" for the negative, and the upload goes
 * through RatingModel. A type "2" success with code 1048 cancels the push notification and toasts
 * the server message. onDestroy cancels the pending submission.
 */
package com.ixtanix.bixin.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RatingBar;
import android.widget.Toast;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.base.AppActivityManager;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.EvaluateDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DailogService extends Service {

	private String orderId;
	private int notificationId;
	private RatingModel ratingModel ;

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		// A new model is made on every start, and onDestroy can cancel only the one held last.
		ratingModel =  new RatingModelImpl();

		orderId = intent.getStringExtra("id");
		// 0 when absent; sendRating then leaves every notification in place.
		notificationId = intent.getIntExtra("notifactionId", 0);
		// A missing or empty order id shows no dialog, but the service still stays started.
		if (!TextUtils.isEmpty(orderId)) {
			String nickname = intent.getStringExtra("nickname");
			String icon = intent.getStringExtra("icon");
			showRatingDialog(orderId,nickname,icon);
		}
		// If the process is killed, the service is not recreated with a null intent, which the
		// code above would dereference.
		return START_NOT_STICKY;
	}

	/**
	 * Returns null and shows nothing when AppActivityManager tracks no activity.
	 */
	public EvaluateDialog showRatingDialog(final String id, String nickname, String icon) {
		final AppActivityManager manager = AppActivityManager.getInstance();
		// Each dialog keeps its own order, notification and rating, so that two open dialogs or a
		// later one don't take another's.
		final int dialogNotificationId = notificationId;
		// A one-element array so the anonymous listeners can write the score; it starts at 5 if
		// the bar is never touched.
		final int[] dialogRating = {5};
		EvaluateDialog dialog = null;
		if (manager.getActivityList() != null && manager.getActivityList().size() > 0) {
			final EvaluateDialog.EvaluateDialogBuilder builder = new EvaluateDialog.EvaluateDialogBuilder(AppActivityManager.getInstance().getTopActivity());
			builder.setComment(id);
			builder.setAvatarUrl(icon);
			builder.setUserName(nickname);
			builder.setRatingListener(new EvaluateDialog.RatingChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromTouch) {
					// The cast truncates, so 3.5 stars sends 3 and anything below 1 is rejected by
					// sendRating.
					dialogRating[0] = (int) rating;
				}
			});
			builder.setPositiveButton(getResources().getString(R.string.admire), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendRating("2", id, dialogRating[0], dialogNotificationId);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.reject), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendRating("1", id, dialogRating[0], dialogNotificationId);
					dialog.dismiss();
				}
			});
			dialog = builder.create();
			dialog.show();
		}

		return dialog;
	}

	public class LocalBinder extends Binder {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ratingModel!=null) {
			ratingModel.cancel();
		}
	}

	/**
	 * Requires a non-empty order id and a rating of at least 1; a lower rating only shows a toast.
	 * For type "1" and rating 4 the body is {"orderId":…,"type":"1","grade":"4"}, with type and
	 * grade as strings. The user's id and token come from UserStore.
	 */
	private void sendRating(final String type, String orderId, int rating, final int notificationId){
		// 上传评分
		if (!TextUtils.isEmpty(orderId)) {
			if (rating < 1 ) {
				Toast.makeText(AppActivityManager.getInstance().getTopActivity(),"评价至少为1颗星",Toast.LENGTH_SHORT).show();
			} else if (ratingModel != null){

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("orderId", orderId);
					jsonObject.put("type", type + "");
					jsonObject.put("grade", rating + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				ratingModel.submitRating(UserStore.loadUser(getApplicationContext()).getId(), UserStore.loadUser(getApplicationContext()).getAccess_token(), jsonObject.toString(), new RatingCallback() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						// Only code 1048 on a type "2" upload has a visible effect; a successful
						// type "1" upload and a non-zero id with any other code change nothing.
						if (baseBean.getCode() == 1048) {
							if (type.equals("2")) {
								if (notificationId != 0) {
									NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									notificationManager.cancel(notificationId);
								}
								Toast.makeText(getApplicationContext(), baseBean.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}

					// Failures and completion are ignored, so the user gets no feedback on a
					// failed upload.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});

			}
		}
	}

	/**
	 * Implemented inline by sendRating; RatingModelImpl calls onSuccess for each response and then
	 * onComplete, or onError if a request fails.
	 */
	interface RatingCallback {
		void onSuccess(BaseBean baseBean);

		void onError(Throwable e);

		void onComplete();
	}
}
