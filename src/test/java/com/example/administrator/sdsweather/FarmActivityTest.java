/*
 * Drives FarmActivity under Robolectric against the stub server. It covers tab switching and
 * highlighting, the user tab with and without a saved user, double back to quit, the GPS prompt,
 * the privacy dialog and its links, the mechanist menu, and the visit and share-code requests sent
 * at start-up. Most tests save consent first so the privacy dialog stays away; the two privacy
 * tests leave it unset.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.administrator.sdsweather.fragment.MechanistActivity;
import com.example.administrator.sdsweather.privacy.PrivacyHtml;
import com.example.administrator.sdsweather.userinfo.activity.Activity_Notice;
import com.example.administrator.sdsweather.userinfo.activity.FarmerLoginActivity;
import com.example.administrator.sdsweather.userinfo.activity.VerifyLoginActivity;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FarmActivityTest extends AppTest {

    /**
     * Checks every label, not just the chosen one: label chosen must have wholeColor and every
     * other home_bottomnormalColor. Index 4 is the user tab's label.
     */
    private static void assertOnlyTabHighlighted(FarmActivity activity, int chosen) {
        int[] labels = {R.id.tv_hometext, R.id.tv_guanlitext, R.id.tv_projectstext, R.id.tv_detectiontext, R.id.myTv};
        for (int i = 0; i < labels.length; i++) {
            int color = activity.getResources().getColor(i == chosen ? R.color.wholeColor : R.color.home_bottomnormalColor);
            assertEquals("tab " + i, color, ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
        }
    }

    /**
     * For each of the four page tabs, a click selects pager item i, moves the highlight and shows
     * the WebView of the matching page. Finally setCurrentItem, with no click at all, must also
     * move the highlight, so highlighting follows the pager rather than the click handlers.
     */
    @Test
    public void eachTabShowsItsPageAndHighlightsOnlyItself() {
        consentGiven();
        FarmActivity activity = launchFarm();
        ViewPager pager = activity.findViewById(R.id.ViewPagerMain);
        int[] tabs = {R.id.ll_home, R.id.ll_guanli, R.id.ll_projects, R.id.ll_detection};
        String[] pages = {"home", "weather", "increase", "community"};
        assertOnlyTabHighlighted(activity, 0);
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertOnlyTabHighlighted(activity, i);
            // getItem returns the adapter's existing fragment, and the current page's fragment has
            // a live view. Example: i = 2 expects a URL ending in
            // /chwtMenuTest/html/increase.html.
            assertEquals(SharedPreferencesUtils.BASE_URL_PATH + "/chwtMenuTest/html/" + pages[i] + ".html",
                    url(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()));
        }
        pager.setCurrentItem(1);
        idle();
        assertOnlyTabHighlighted(activity, 1);
    }

    /**
     * With no saved user the user tab only opens a dialog and the pager stays on page 0. The
     * dialog's negative button leads to VerifyLoginActivity, whose passwordLogin opens
     * FarmerLoginActivity.
     */
    @Test
    public void myTabWithoutUserOffersLoginWhichLeadsToThePasswordScreen() {
        consentGiven();
        FarmActivity activity = launchFarm();
        activity.findViewById(R.id.ll_my).performClick();
        assertEquals("此功能需要注册用户才可以使用!", dialogMessage());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.ViewPagerMain)).getCurrentItem());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent login = nextStarted();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());

        // Builds the next screen from the captured intent, because Robolectric only records
        // started activities instead of launching them.
        VerifyLoginActivity verify = Robolectric.buildActivity(VerifyLoginActivity.class, login).setup().get();
        verify.findViewById(R.id.passwordLogin).performClick();
        assertEquals(FarmerLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * With a saved user the tab switches to page 4, highlights only itself and shows the name and
     * phone saved by saveUser; the notice row opens Activity_Notice.
     */
    @Test
    public void myTabWithSavedUserShowsTheUserAndOpensNotices() {
        consentGiven();
        saveUser();
        FarmActivity activity = launchFarm();
        activity.findViewById(R.id.ll_my).performClick();
        idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.ViewPagerMain)).getCurrentItem());
        assertOnlyTabHighlighted(activity, 4);
        assertEquals("张三", text(activity.getWindow().getDecorView(), R.id.userName));
        assertEquals("13800000000", text(activity.getWindow().getDecorView(), R.id.userPhone));
        activity.findViewById(R.id.noticeRow).performClick();
        assertEquals(Activity_Notice.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The first back press only shows a toast. An immediate second one finishes FarmActivity and,
     * through ActivityCollector.finisAll, the other open MechanistActivity as well.
     */
    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        consentGiven();
        FarmActivity activity = launchFarm();
        MechanistActivity other = Robolectric.buildActivity(MechanistActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    /**
     * The GPS provider is turned off before launch, so FarmActivity prompts; the positive button
     * starts the location-settings action, the same one Utils.isopenGPS uses.
     */
    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        consentGiven();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        launchFarm();
        assertEquals("请开启GPS", dialogMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }

    /**
     * Null when the dialog fragment is absent, which is how tests see that saved consent kept it
     * from being added.
     */
    private static TextView privacyText(FarmActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PrivacyTipsDialog");
        return dialog == null ? null : (TextView) dialog.getView().findViewById(R.id.clickContent);
    }

    /**
     * Without consent the dialog text holds exactly two links. The first opens PrivacyHtml with no
     * type, and the second with type 1, which shows the agreement title and page. The confirm
     * button then stores consent "1", and a new launch adds no dialog.
     */
    @Test
    public void privacyDialogLinksOpenPolicyAndAgreementAndConsentIsKept() {
        FarmActivity activity = launchFarm();
        TextView content = privacyText(activity);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent policy = nextStarted();
        assertEquals(PrivacyHtml.class.getName(), policy.getComponent().getClassName());
        assertNull(policy.getStringExtra("type"));
        links[1].onClick(content);
        Intent agreement = nextStarted();
        assertEquals("1", agreement.getStringExtra("type"));
        PrivacyHtml page = Robolectric.buildActivity(PrivacyHtml.class, agreement).setup().get();
        assertEquals("用户协议", text(page.getWindow().getDecorView(), R.id.infoTitle));
        assertTrue(url(page.findViewById(R.id.privacyWebview)).endsWith("/agreenment.html"));
        // Taps the visible back text by position, which also exercises BaseActivity's touch
        // dispatch on the way to the listener that finishes the page.
        tap(page, "返回");
        assertTrue(page.isFinishing());

        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("PrivacyTipsDialog")).getView()
                .findViewById(R.id.queDingBtn).performClick();
        idle();
        assertEquals("1", SharedPreferencesUtils.getSharedPreferences(activity, "select_city", "YINSI"));
        assertNull(privacyText(launchFarm()));
    }

    /**
     * Quit opens a second dialog. Its positive button stores consent just as confirm does, and its
     * negative button finishes the activity.
     */
    @Test
    public void quittingThePrivacyDialogAsksAgainToAgreeOrLeave() {
        FarmActivity activity = launchFarm();
        privacyText(activity).getRootView().findViewById(R.id.btn_quit).performClick();
        idle();
        assertTrue(shadowOf(latestDialog()).getTitle().toString().startsWith("需同意个人信息保护指引"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", SharedPreferencesUtils.getSharedPreferences(activity, "select_city", "YINSI"));

        // Saving null clears the flag, so the next launch shows the privacy dialog again.
        SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "YINSI", null);
        FarmActivity again = launchFarm();
        privacyText(again).getRootView().findViewById(R.id.btn_quit).performClick();
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    /**
     * Tapping the visible menu text opens MechanistActivity. The first child of its container is
     * the WebView loaded with mechanist.html, and tapping the back text finishes the screen.
     */
    @Test
    public void mechanistMenuOpensItsPage() {
        consentGiven();
        tap(launchFarm(), "农机手");
        Intent intent = nextStarted();
        assertEquals(MechanistActivity.class.getName(), intent.getComponent().getClassName());
        MechanistActivity mechanist = Robolectric.buildActivity(MechanistActivity.class, intent).setup().get();
        idle();
        assertTrue(url(((android.view.ViewGroup) mechanist.findViewById(R.id.mechanistContent)).getChildAt(0))
                .endsWith("/chwtMenuTest/html/mechanist.html"));
        tap(mechanist, "返回");
        assertTrue(mechanist.isFinishing());
    }

    /**
     * With consent and a saved user, start-up sends the stub server a visit with systemFunctionId
     * 44 and userId u1. It also stores the share code the server issued for u1 in file
     * USERLOGINTYPE under key MYSHARECODE.
     */
    @Test
    public void startUpRecordsTheVisitAndKeepsTheUsersShareCode() {
        consentGiven();
        saveUser();
        FarmActivity activity = launchFarm();
        // visits and shareCodes are the stub server's records of the requests it received; index 0
        // is the first visit.
        assertEquals("44", server.visits.get(0).get("systemFunctionId"));
        assertEquals("u1", server.visits.get(0).get("userId"));
        assertNotNull(server.shareCodes.get("u1"));
        assertEquals(server.shareCodes.get("u1"), SharedPreferencesUtils.getSharedPreferences(activity, "USERLOGINTYPE", "MYSHARECODE"));
    }
}
