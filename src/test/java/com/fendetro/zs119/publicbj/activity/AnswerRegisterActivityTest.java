/*
 * Runs the answer registration form under Robolectric against StandInServer, which each test
 * starts in setUp after clearing preferences and stops in tearDown. The form is opened with a
 * ten-answer string built from the server's exam_questions, with the first answer made wrong. One
 * test follows a valid registration through the score dialog, the score page and
 * AnswerKanDaAnActivity. One checks the phone and unit checks and that nothing reaches the server.
 * One checks the twenty-character cut on the unit field.
 */
package com.fendetro.zs119.publicbj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.google.gson.JsonObject;

/** D1, the activity form: registering phone and unit sends the answers in one batch, then score and review. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRegisterActivityTest {

	/**
	 * Started fresh for each test; its state supplies the questions read by answers() and collects
	 * the quiz results the form sends.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Cleared before any screen opens, so the form reads this test's preferences and not an
		// earlier test's.
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The answers as AnswerActivity.formAnswer writes them: the first of configuration 1 wrong, the rest right. */
	private String answers() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			JsonObject question = server.state.list("exam_questions").get(i);
			String right = question.get("answer").getAsString();
			// Each entry reads subjected:<subjectid>,type:<letter> and entries are joined by '|'.
			// For i == 0 the letter is swapped for one that differs from the right answer: right A
			// gives B, any other gives A. This makes exactly one answer wrong.
			sb.append(i > 0 ? "|" : "").append("subjected:").append(question.get("subjectid").getAsString())
					.append(",type:").append(i == 0 ? ("A".equals(right) ? "B" : "A") : right);
		}
		return sb.toString();
	}

	/** The dialog on screen that holds the view. */
	static Dialog showing(int viewId) {
		// Returns the first dialog still showing that contains the view, or null when none does,
		// so callers can poll with it until the dialog appears.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return dialog;
			}
		}
		return null;
	}

	private AnswerRegisterActivity open() {
		Intent intent = new Intent().putExtra("second", "100").putExtra("str", answers()).putExtra("configid", "1");
		return Robolectric.buildActivity(AnswerRegisterActivity.class, intent).setup().get();
	}

	/**
	 * Fills both fields, then calls the click handler directly with a null view.
	 */
	private static void submit(Activity form, String phone, String unit) {
		((EditText) form.findViewById(R.id.ph_num)).setText(phone);
		((EditText) form.findViewById(R.id.position_num)).setText(unit);
		((AnswerRegisterActivity) form).onSubmitClick(null);
	}

	@Test
	public void registeringSendsTheAnswersThenShowsScoreAndReview() throws Exception {
		AnswerRegisterActivity form = open();
		submit(form, "13800138000", "朝阳消防支队");
		assertTrue(TestSupport.idleUntil(() -> showing(R.id.score_detail_dialog_detail_imv) != null));
		Dialog score = showing(R.id.score_detail_dialog_detail_imv);
		// Non-digits are stripped so only the number counts: 106 is the 90 quiz points plus the 16
		// added, as the score page's lines below show.
		assertEquals("106", ((TextView) score.findViewById(R.id.score_detail_dialog_jingcai_score_text)).getText().toString().replaceAll("\\D", ""));
		score.findViewById(R.id.score_detail_dialog_detail_imv).performClick();

		// The detail button starts the score page, which is built from that intent so it sees
		// exactly the extras the form passed on.
		Intent next = shadowOf(form).getNextStartedActivity();
		AnswerScoreActivity page = Robolectric.buildActivity(AnswerScoreActivity.class, next).setup().get();
		assertEquals("题目级别： 初级", ((TextView) page.findViewById(R.id.jibie)).getText().toString());
		assertEquals("本次竞猜答题得分：90分", ((TextView) page.findViewById(R.id.jingcai_answer_score)).getText().toString());
		assertEquals("加        分：16分", ((TextView) page.findViewById(R.id.extral_score)).getText().toString());
		assertEquals("总   得   分：106分", ((TextView) page.findViewById(R.id.total_score)).getText().toString());

		page.onGoKandaan(null);
		AnswerKanDaAnActivity review = Robolectric.buildActivity(AnswerKanDaAnActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		ListView list = (ListView) review.findViewById(R.id.pai_hang_list);
		// The adapter is set only once the answers arrive, so the test waits for it before
		// counting the ten rows.
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null));
		assertEquals(10, list.getAdapter().getCount());
		TextView firstScore = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.score);
		// Row 0 is the answer made wrong in answers(), hence 0 points.
		assertEquals("0分   (初级)", firstScore.getText().toString());
		// The time must read as year-month-day hour:minute, for example 2024-05-20 09:30.
		assertTrue(((TextView) review.findViewById(R.id.answer_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void registrationChecksPhoneAndUnit() throws Exception {
		AnswerRegisterActivity form = open();
		submit(form, "", "朝阳消防支队");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		submit(form, "12345", "朝阳消防支队");
		assertEquals("手机号码不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		submit(form, "13800138000", "");
		assertEquals("单位名称不能为空", ShadowToast.getTextOfLatestToast());
		// None of the three rejected submits reached the server.
		assertTrue(server.state.quizResults.isEmpty());
	}

	@Test
	public void theUnitIsCutAtTwentyCharactersAndThenEditedFreely() throws Exception {
		EditText unit = (EditText) open().findViewById(R.id.position_num);
		unit.setText("北京市朝阳区消防救援支队望京消防救援分站");
		unit.getText().append("一");
		// Appending to the twenty-character name leaves it at 20 whether one or three characters
		// are added, and the cursor stays at the end.
		assertEquals(20, unit.length());
		unit.getText().append("一二三");
		assertEquals(20, unit.length());
		assertEquals(20, unit.getSelectionStart());
		assertEquals("单位输入不能超过20个字", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Shortening the text shows no warning; only growth past twenty characters is refused.
		unit.getText().delete(0, 3);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
