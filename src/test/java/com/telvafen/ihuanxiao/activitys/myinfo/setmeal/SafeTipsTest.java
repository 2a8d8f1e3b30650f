/*
 * Drives the packages' safety-tip screens with Robolectric against a stub server that both tests
 * share through the class rule. The first test goes from the packages screen to the tip screen.
 * There it checks the answer's two validation toasts, saves a tip, reopens the screen to see the
 * saved tip, and then gives the tip up. Each outcome is checked against the stub's MealBook. The
 * second test recreates the tip screen after the question dialog has led to the custom-question
 * screen, then delivers that screen's result to the new instance.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.stubserver.SetMealRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The packages' safety tip: reached from my packages, set with a question and an answer (the
 * answer's rules checked first), shown again, and given up.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeTipsTest {
    /**
     * One stub server serves the whole class, so its state carries over from one test to the
     * other, including the signed-in phone and the MealBook.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void aSafetyTipIsSetShownAndGivenUp() throws Exception {
        PgyApplication.currentArea.setProjectId("xiamen");
        Screens.signIn(server.state().phone());
        // setup() takes the packages screen through create, start and resume, so its views and
        // click handler are live before the title is tapped.
        SetMealActivity packages = Robolectric.buildActivity(SetMealActivity.class).setup().get();
        packages.onClick(packages.findViewById(R.id.app_title_tv2));
        // getNextStartedActivity takes the intent the title tap started, and that intent is reused
        // below so the tip screen gets the same extras.
        Intent open = shadowOf(packages).getNextStartedActivity();
        assertEquals(SafeTipsActivity.class.getName(), open.getComponent().getClassName());

        final SafeTipsActivity tips = Robolectric.buildActivity(SafeTipsActivity.class, open).setup().get();
        // The tip content text only becomes non-empty once the screen's first load has been shown,
        // so the steps below don't race that load.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) tips.findViewById(R.id.tv_safe_tips_content)).getText().length() > 0;
            }
        });
        // The question picked in the question dialog, then the answer's rules.
        ((TextView) tips.findViewById(R.id.tv_select_problem)).setText("我的生日是？");
        EditText answer = (EditText) tips.findViewById(R.id.et_input_answer);
        // Four characters and a trailing '!' draw the format toast checked next, so punctuation in
        // an answer is refused.
        answer.setText("十月一日!");
        tips.onClick(tips.findViewById(R.id.tv_save));
        assertEquals("输入内容格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        // This answer has eighteen characters and no punctuation, so it gets past the format check
        // and draws the toast naming the limit of 15.
        answer.setText("一九四九年十月一日中华人民共和国成立");
        tips.onClick(tips.findViewById(R.id.tv_save));
        assertEquals("不能超过15个字，请重新输入！", ShadowToast.getTextOfLatestToast());
        // A valid answer makes the screen finish once the save is done, so waiting for isFinishing
        // marks the saved tip.
        answer.setText("十月一日");
        tips.onClick(tips.findViewById(R.id.tv_save));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tips.isFinishing();
            }
        });
        // The stub's MealBook holds the question and answer the save request sent.
        assertEquals("我的生日是？", meals().tipQuestion);
        assertEquals("十月一日", meals().tipAnswer);

        // This screen is built with no intent, so it must load the saved tip itself; the wait ends
        // when the answer field is filled with the saved answer.
        final SafeTipsActivity again = Robolectric.buildActivity(SafeTipsActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "十月一日".equals(((EditText) again.findViewById(R.id.et_input_answer)).getText().toString());
            }
        });
        assertEquals("我的生日是？", ((TextView) again.findViewById(R.id.tv_select_problem)).getText().toString());

        // Giving up the tip asks first. btn_pos on the latest dialog answers yes, and the screen
        // finishes after the request returns.
        again.onClick(again.findViewById(R.id.tv_no_set_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        // Giving up leaves the stored question as an empty string.
        assertEquals("", meals().tipQuestion);
    }

    @Test
    public void aCustomQuestionReturnsToARecreatedScreen() throws Exception {
        Screens.signIn(server.state().phone());
        // The controller is kept so that recreate() can rebuild this activity later, as a turn of
        // the phone would.
        ActivityController<SafeTipsActivity> controller = Robolectric.buildActivity(SafeTipsActivity.class).setup();
        SafeTipsActivity first = controller.get();
        // the member opens the question dialog, picks 自定义问题, and the phone turns meanwhile
        first.onClick(first.findViewById(R.id.tv_select_problem));
        // Idling the main looper lets the pending fragment transaction run, so the dialog can then
        // be found by its cashDialog tag.
        shadowOf(first.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("cashDialog");
        dialog.getDialog().findViewById(R.id.tv_custom_problem).performClick();
        assertEquals(SafeProblemSetting.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // recreate() replaces the first instance with a new one, and the new one has to load its
        // content again before the result arrives.
        final SafeTipsActivity tips = controller.recreate().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) tips.findViewById(R.id.tv_safe_tips_content)).getText().length() > 0;
            }
        });

        // Request code 100 and the strProblem extra are what the recreated screen must take from
        // the custom-question screen. Calling onActivityResult directly delivers that result to
        // the new instance.
        tips.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("strProblem", "我的小学叫什么？"));
        shadowOf(tips.getMainLooper()).idle();
        assertEquals("我的小学叫什么？", ((TextView) tips.findViewById(R.id.tv_select_problem)).getText().toString());
        // After the result, no fragment remains under the cashDialog tag on the new screen.
        assertNull(tips.getSupportFragmentManager().findFragmentByTag("cashDialog"));
    }

    /**
     * Reads the package area of the stub server's state afresh on every call, so each assertion
     * sees the latest saved values.
     */
    private static SetMealRoutes.MealBook meals() {
        return server.state().area(SetMealRoutes.MealBook.class);
    }
}
