package com.ixvitro.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.LoginActivity;
import com.ixvitro.app.activity.LuckPanActivity;
import com.ixvitro.app.activity.MainActivity;
import com.ixvitro.app.activity.TaskDetailActivity;
import com.ixvitro.app.view.LuckPanLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public class TaskTabTest extends TaskAppTest {

	/** The album: answers a picked image's uri with the file behind it. */
	public static class Album extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			c.addRow(new Object[]{path});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void taskProofIsPickedCompressedAndSentForReview() throws Exception {
		signIn("13900000011");
		MainActivity main = openTab(2).get();
		RecyclerView tasks = loaded(main, R.id.tasklist);
		assertEquals("+1000", text(tasks.getChildAt(0), R.id.task_item_btn));
		tasks.getChildAt(0).findViewById(R.id.task_item_btn).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());

		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
		RecyclerView steps = loaded(detail, R.id.task_list);
		assertEquals("下载注册并截图", ((TextView) detail.findViewById(R.id.task_name)).getText().toString());
		assertEquals(3, steps.getAdapter().getItemCount());
		detail.findViewById(R.id.task_btn).performClick();
		assertEquals("请完善任务信息", ShadowToast.getTextOfLatestToast());

		// The photo: a real image in the album, picked after storage access is granted.
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "proof.png");
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 400; x++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		ImageIO.write(image, "png", photo);
		Album.path = photo.getPath();
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

		row(steps, 1).findViewById(R.id.task_img_up).performClick();
		ShadowActivity.PermissionsRequest ask = shadowOf(detail).getLastRequestedPermission();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
		int[] granted = new int[ask.requestedPermissions.length];
		detail.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		assertEquals(View.VISIBLE, row(steps, 1).findViewById(R.id.task_img2).getVisibility());
		// the phone step has no upload tile; without its number the photo is not sent yet
		assertEquals(View.GONE, row(steps, 2).findViewById(R.id.task_r2).getVisibility());
		detail.findViewById(R.id.task_btn).performClick();
		assertEquals("请完善任务信息", ShadowToast.getTextOfLatestToast());

		((EditText) row(steps, 2).findViewById(R.id.code_edit)).setText("13900000011");
		// a send that gets no answer says so; the next tap sends the photo
		sendOfflineThenOnline(detail);
		Field sent = TaskDetailActivity.class.getDeclaredField("fileList");
		sent.setAccessible(true);
		assertEquals(1, ((List<?>) sent.get(detail)).size());
		assertEquals("正在提交后台审核，审核成功后发送奖励", ShadowToast.getTextOfLatestToast());

		RecyclerView again = loaded(openTab(2).get(), R.id.tasklist);
		assertEquals("审核中", text(again.getChildAt(0), R.id.task_item_btn));
	}

	/**
	 * A send that gets no answer says so; the next tap sends and closes the screen.
	 */
	private void sendOfflineThenOnline(TaskDetailActivity task) {
		apiDown();
		task.findViewById(R.id.task_btn).performClick();
		waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		apiUp();
		task.findViewById(R.id.task_btn).performClick();
		waitFor(task::isFinishing);
	}

	private static TaskDetailActivity detail(int id) {
		return Robolectric.buildActivity(TaskDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", id)).setup().get();
	}

	@Test
	public void stepsCopyOpenAndAskForACodeAndASentTaskStaysUnderReview() throws Exception {
		signIn("13900000014");
		TaskDetailActivity follow = detail(2);
		row(loaded(follow, R.id.task_list), 0).findViewById(R.id.copy_btn).performClick();
		ClipboardManager clip = (ClipboardManager) follow.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("步步有礼", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		TaskDetailActivity page = detail(3);
		RecyclerView steps = loaded(page, R.id.task_list);
		row(steps, 0).findViewById(R.id.task_r5).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:" + port + "/page/biz-3", view.getDataString());
		page.findViewById(R.id.task_btn).performClick();
		assertEquals("请完善任务信息", ShadowToast.getTextOfLatestToast());
		((EditText) row(steps, 1).findViewById(R.id.code_edit)).setText("6388");
		// a send that gets no answer says so; the next tap sends it
		sendOfflineThenOnline(page);

		TaskDetailActivity again = detail(3);
		waitFor(again::isFinishing);
		assertEquals("正在提交后台审核，审核成功后发送奖励", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Puts a business task with these steps into the stand-in, as the backend's admin would;
	 * answers its id.
	 */
	private static int addTask(String steps) throws ReflectiveOperationException {
		synchronized (apiState()) {
			com.google.gson.JsonArray tasks = seed().getAsJsonArray("bizMissions");
			int id = 100 + tasks.size();
			JsonObject task = new JsonObject();
			task.addProperty("id", id);
			task.addProperty("missionName", "注册并填写邀请码");
			task.addProperty("missionReward", 800);
			task.add("steps", JsonParser.parseString(steps));
			tasks.add(task);
			return id;
		}
	}

	/** A picture of one colour in the album. */
	private static File photo(String name, Color color) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 100; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ImageIO.write(image, "png", photo);
		return photo;
	}

	/** Picks the photo from the album for the file step at this position. */
	private static void pick(TaskDetailActivity detail, RecyclerView steps, int position, File photo) {
		row(steps, position).findViewById(R.id.task_img_up).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		Album.path = photo.getPath();
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
	}

	/** Waits until an image view of the row shows a picture of this colour. */
	private static void shows(RecyclerView.ViewHolder holder, int id, int color) {
		ImageView view = holder.itemView.findViewById(id);
		waitFor(() -> {
			if (!(view.getDrawable() instanceof BitmapDrawable)) {
				return false;
			}
			android.graphics.Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
			return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == color;
		});
	}

	/**
	 * Rows that a scroll brings back through holders of other steps (bound here as the list does)
	 * show their own step only: the upload tile, their own picture, their own field with its own
	 * text; and however often a file step binds, its two pictures are enough to send the proof.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "h1200dp")
	public void stepRowsBoundThroughRecycledHoldersShowTheirOwnStep() throws Exception {
		signIn("13900000015");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

		// task 1: the example-only step's holder comes back as the file step
		RecyclerView first = loaded(detail(1), R.id.task_list);
		RecyclerView.ViewHolder example = first.getChildViewHolder(row(first, 0));
		assertEquals(View.GONE, example.itemView.findViewById(R.id.task_img_up).getVisibility());
		first.getAdapter().onBindViewHolder(example, 1);
		assertEquals(View.VISIBLE, example.itemView.findViewById(R.id.task_img_up).getVisibility());

		int id = addTask("[{\"title\":\"上传注册截图\",\"type\":\"file\",\"exp_img\":\"biz1-example\"},"
				+ "{\"title\":\"上传实名截图\",\"type\":\"file\",\"exp_img\":\"biz2-example\"},"
				+ "{\"title\":\"填写邀请码\",\"type\":\"code\"},{\"title\":\"填写注册手机号\",\"type\":\"phone\"}]");
		TaskDetailActivity detail = detail(id);
		RecyclerView steps = loaded(detail, R.id.task_list);
		RecyclerView.Adapter adapter = steps.getAdapter();
		RecyclerView.ViewHolder code = steps.getChildViewHolder(row(steps, 2));
		RecyclerView.ViewHolder phone = steps.getChildViewHolder(row(steps, 3));
		EditText codeField = code.itemView.findViewById(R.id.code_edit);
		EditText phoneField = phone.itemView.findViewById(R.id.code_edit);
		codeField.setText("6388");

		// the code and phone rows swap holders and back; each shows and keeps its own text
		adapter.onBindViewHolder(code, 3);
		adapter.onBindViewHolder(phone, 2);
		assertEquals("", codeField.getText().toString());
		assertEquals("6388", phoneField.getText().toString());
		codeField.setText("13900000015");
		adapter.onBindViewHolder(code, 2);
		adapter.onBindViewHolder(phone, 3);
		assertEquals("6388", codeField.getText().toString());
		assertEquals("13900000015", phoneField.getText().toString());

		// the phone row's holder comes back as the second file step, before its picture is picked
		adapter.onBindViewHolder(phone, 1);
		assertEquals(View.GONE, phone.itemView.findViewById(R.id.task_r4).getVisibility());
		assertEquals(View.VISIBLE, phone.itemView.findViewById(R.id.task_img_up).getVisibility());
		adapter.onBindViewHolder(phone, 3);
		assertEquals("13900000015", phoneField.getText().toString());

		// a picture for each file step; the first step's row binds again and keeps its own
		File red = photo("red.png", Color.RED);
		File blue = photo("blue.png", Color.BLUE);
		pick(detail, steps, 0, red);
		pick(detail, steps, 1, blue);
		RecyclerView.ViewHolder firstFile = steps.getChildViewHolder(row(steps, 0));
		shows(steps.getChildViewHolder(row(steps, 1)), R.id.task_img2, android.graphics.Color.BLUE);
		adapter.onBindViewHolder(firstFile, 0);
		shows(firstFile, R.id.task_img2, android.graphics.Color.RED);

		detail.findViewById(R.id.task_btn).performClick();
		waitFor(detail::isFinishing);
		assertEquals("正在提交后台审核，审核成功后发送奖励", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkInCreditsTheDayAndItsDoubleThroughAVideo() throws Exception {
		// signed in through the task tab's login prompt, back on the tab
		ActivityController<MainActivity> app = openTab(2);
		MainActivity main = app.get();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		signIn("13900000012");
		app.pause().resume();
		((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		networkIdle();
		main.findViewById(R.id.task_checkin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("10", ((TextView) dialog.findViewById(R.id.get_gold_count_txt)).getText().toString());
		// The dialog's coin turns once before the tap: Robolectric moves its clock 3 s on to draw it,
		// which would otherwise overtake the video's 3 s before its code has come.
		networkIdle();
		dialog.findViewById(R.id.add_btn).performClick();
		networkIdle();
		networkIdle();
		idleFor(3500);
		networkIdle();
		assertEquals("恭喜您，成功领取到20金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1020, coins());
		assertEquals("已签到", text(main, R.id.coin_txt1));
		assertEquals("连续签到1/7天", text(main, R.id.task_day));

		main.findViewById(R.id.task_checkin).performClick();
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	/**
	 * A user who checked in elsewhere today taps the task tab's check-in.
	 */
	private void tapCheckInMadeElsewhereToday(String phone) throws Exception {
		signIn(phone);
		MainActivity main = openTab(2).get();
		networkIdle();
		call("GET", "/checkIn/confirm", null, null);
		main.findViewById(R.id.task_checkin).performClick();
	}

	@Test
	public void checkInMadeElsewhereTodayIsRefusedAndMarkedOnTheNextLoad() throws Exception {
		tapCheckInMadeElsewhereToday("13900000013");
		ShadowDialog.getLatestDialog().findViewById(R.id.dou_txt).performClick();
		networkIdle();
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		assertEquals(1010, coins());

		MainActivity again = openTab(2).get();
		waitFor(() -> text(again, R.id.task_day).equals("连续签到1/7天"));
		assertEquals("已签到", text(again, R.id.coin_txt1));
		Dialog last = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.task_checkin).performClick();
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	/**
	 * A check-in double that could not start leaves the next taps their own: refused as made
	 * elsewhere today, the wheel's coins and video afterwards are the wheel's; tapped offline, it
	 * can be tapped again.
	 */
	@Test
	public void aCheckInDoubleThatCouldNotStartLeavesTheNextTapsTheirOwn() throws Exception {
		tapCheckInMadeElsewhereToday("13900000016");
		networkIdle();
		ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();
		networkIdle();
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());

		LuckPanActivity wheel = Robolectric.buildActivity(LuckPanActivity.class).setup().get();
		networkIdle();
		LuckPanLayout pan = wheel.findViewById(R.id.luckpan_layout);
		pan.rotate(0, 100);
		idleFor(3200);
		dialogWith(R.id.dou_txt).findViewById(R.id.dou_txt).performClick();
		networkIdle();
		assertEquals("恭喜您，成功领取到50金币", ShadowToast.getTextOfLatestToast());
		pan.rotate(0, 100);
		idleFor(3200);
		dialogWith(R.id.add_btn).findViewById(R.id.add_btn).performClick();
		waitFor(() -> {
			idleFor(500);
			return "恭喜您，成功领取到100金币".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(1010 + 50 + 100, coins());

		signIn("13900000017");
		MainActivity other = openTab(2).get();
		networkIdle();
		other.findViewById(R.id.task_checkin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		networkIdle();
		apiDown();
		dialog.findViewById(R.id.add_btn).performClick();
		networkIdle();
		apiUp();
		dialog.findViewById(R.id.add_btn).performClick();
		networkIdle();
		networkIdle();
		idleFor(3500);
		networkIdle();
		assertEquals("恭喜您，成功领取到20金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1020, coins());
	}

	/**
	 * A check-in on this day of the month, but a month ago, leaves today's check-in open.
	 */
	@Test
	public void aCheckInOnThisDayLastMonthLeavesTodayOpen() throws Exception {
		signIn("13900000016");
		// The device's date set back 16 to 19 days through its time zone, to a day that every
		// month has; then a month on from there.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long now = utc.getTimeInMillis();
		int back = 16;
		utc.add(Calendar.DAY_OF_MONTH, -back);
		while (utc.get(Calendar.DAY_OF_MONTH) > 28) {
			utc.add(Calendar.DAY_OF_MONTH, -1);
			back++;
		}
		TimeZone.setDefault(new SimpleTimeZone(-back * 86400000, "device"));
		MainActivity first = openTab(2).get();
		networkIdle();
		first.findViewById(R.id.task_checkin).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dou_txt).performClick();
		networkIdle();
		assertEquals("连续签到1/7天", text(first, R.id.task_day));
		Dialog done = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.task_checkin).performClick();
		assertSame(done, ShadowDialog.getLatestDialog());

		long then = utc.getTimeInMillis();
		utc.add(Calendar.MONTH, 1);
		TimeZone.setDefault(new SimpleTimeZone((int) (utc.getTimeInMillis() - now), "device"));
		// The stand-in keeps the moment of the check-in; a month on, that moment lies a month back.
		Object user = apiUser("13900000016");
		Field last = user.getClass().getDeclaredField("lastCheckIn");
		last.setAccessible(true);
		last.set(user, new Date(((Date) last.get(user)).getTime() - (utc.getTimeInMillis() - then)));
		MainActivity today = openTab(2).get();
		networkIdle();
		Dialog before = ShadowDialog.getLatestDialog();
		today.findViewById(R.id.task_checkin).performClick();
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertEquals("10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.get_gold_count_txt)).getText().toString());
	}

	/**
	 * One session: the wheel's video reward first; the check-in's double afterwards is still the
	 * check-in's (r_c), not another wheel reward.
	 */
	@Test
	public void theWheelsVideoLeavesTheCheckInDoubleItsOwn() throws Exception {
		signIn("13900000014");
		LuckPanActivity wheel = Robolectric.buildActivity(LuckPanActivity.class).setup().get();
		networkIdle();
		((LuckPanLayout) wheel.findViewById(R.id.luckpan_layout)).rotate(0, 100);
		idleFor(3200);
		dialogWith(R.id.add_btn).findViewById(R.id.add_btn).performClick();
		waitFor(() -> {
			idleFor(500);
			return "恭喜您，成功领取到100金币".equals(ShadowToast.getTextOfLatestToast());
		});

		MainActivity main = openTab(2).get();
		networkIdle();
		main.findViewById(R.id.task_checkin).performClick();
		networkIdle();
		ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();
		networkIdle();
		networkIdle();
		idleFor(3500);
		networkIdle();
		assertEquals("恭喜您，成功领取到20金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1000 + 100 + 20, coins());
	}
}
