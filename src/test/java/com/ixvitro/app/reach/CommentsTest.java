/*
 * Runs the review flow under Robolectric: AddCommentActivity gets the campaign's id, name and
 * value as extras, a photo comes back through the album result, and the posted text then shows on
 * CommentFragment hosted in a bare FragmentActivity. The second test adds reviews to the server's
 * list by reflection, then checks that a failed page load is retried at the next scroll to the end
 * and that a failed or rejected reload ends the spinner.
 */
package com.ixvitro.app.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvitro.app.AppTest;
import com.ixvitro.app.R;
import com.ixvitro.app.activity.AddCommentActivity;
import com.ixvitro.app.activity.DetailActivity;
import com.ixvitro.app.fragment.CommentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * J37: a winner posts a review with a photo; the comment wall shows it with its photo, the
 * preview and the link to the campaign.
 */
public class CommentsTest extends AppTest {

	@Test
	public void aReviewWithAPhotoAppearsOnTheWall() throws Exception {
		signIn("13800000002");
		// The value is passed as a double: the form shows "3299.0", while the wall later formats
		// it with two decimals.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class)
				.putExtra("cid", 13).putExtra("name", "Apple iPad 10.9英寸").putExtra("money", 3299.0);
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
		assertEquals("价值3299.0元", ((TextView) add.findViewById(R.id.activity_money)).getText().toString());

		// The add cell opens the album; the picked photo joins the grid.
		RecyclerView photos = add.findViewById(R.id.img_list);
		// Before any photo is picked, the grid's first child is the add cell.
		photos.getChildAt(0).findViewById(R.id.comment_addimg).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		// Hands the picked file's URI back as the result of the pick request, as the album would.
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The grid grows from the add cell alone to two children once the photo is added.
		waitFor(() -> photos.getChildCount() == 2);

		((EditText) add.findViewById(R.id.comment_edit)).setText("屏幕很清楚，物流也快");
		add.findViewById(R.id.add_btn).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful post is expected to close the form.
		assertTrue(add.isFinishing());

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow runs the transaction at once, so the fragment's views exist on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommentFragment()).commitNow();
		RecyclerView wall = host.findViewById(R.id.home_commodity_list);
		waitFor(() -> wall.getChildCount() > 0);
		// Newest first: the new review, with its one photo, then the three seeded ones.
		assertEquals(5, wall.getAdapter().getItemCount());
		// Newest first, so the first child is the review just posted.
		android.view.View top = wall.getChildAt(0);
		assertEquals("屏幕很清楚，物流也快", ((TextView) top.findViewById(R.id.comment_txt)).getText().toString());
		assertEquals("李华", ((TextView) top.findViewById(R.id.user_name)).getText().toString());
		assertEquals("商品价值：¥3299.00", ((TextView) top.findViewById(R.id.activity_money)).getText().toString());
		RecyclerView grid = top.findViewById(R.id.coment_imglist);
		assertEquals(1, grid.getAdapter().getItemCount());

		// The grid's item count is known before layout; this waits until its single child is laid
		// out and clickable.
		waitFor(() -> grid.getChildCount() == 1);
		grid.getChildAt(0).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing() && preview.findViewById(R.id.task_img) != null);
		preview.findViewById(R.id.task_r).performClick();

		// The campaign link is expected to carry the cid 13 given to the form as activity_id.
		top.findViewById(R.id.activity_layout).performClick();
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(13, detail.getIntExtra("activity_id", 0));
	}

	/**
	 * A page that fails to load loads at the next scroll to the end; a reload that fails, or that
	 * the server answers with an error code, ends the spinner.
	 */
	@Test
	public void aFailedPageLoadsLaterAndAFailedReloadEndsTheSpinner() throws Exception {
		// 20 more reviews at the stand-in, so the first page is full
		Object state = apiState();
		// The list is changed under the state's lock.
		synchronized (state) {
			Field comments = state.getClass().getDeclaredField("comments");
			comments.setAccessible(true);
			List<Object> all = (List<Object>) comments.get(state);
			// Adds 20 references to the first review: with the three seeded ones that makes 23.
			all.addAll(Collections.nCopies(20, all.get(0)));
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommentFragment()).commitNow();
		RecyclerView wall = host.findViewById(R.id.home_commodity_list);
		// 20 reviews and the load-more footer
		waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 21);

		apiDown();
		scrollToEnd(wall);
		networkIdle();
		apiUp();
		wall.scrollToPosition(0);
		// Back at the top and after a short idle, the next scroll reaches the end anew and
		// triggers the retried load.
		idleFor(100);
		scrollToEnd(wall);
		// 23 reviews plus the footer gives 24; the first page was 20 plus footer, 21.
		waitFor(() -> wall.getAdapter().getItemCount() == 24);

		SwipeRefreshLayout pull = host.findViewById(R.id.home_pull);
		wall.scrollToPosition(0);
		apiDown();
		pullDown(pull);
		networkIdle();
		// With no connection the reload fails and the spinner must stop.
		assertFalse(pull.isRefreshing());
		apiUp();
		// The list endpoint now answers with an error code instead of data.
		apiLacks("GET", "comment/list/*");
		pullDown(pull);
		networkIdle();
		assertFalse(pull.isRefreshing());
	}
}
