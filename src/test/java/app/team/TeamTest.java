/*
 * Drives the team, invite, tipping, renaming, settings and WeChat-login screens under Robolectric
 * against TestServer, which is started once for the class and answers the app's network tasks.
 * Each test acts as its own device user: setup clears the stored token and keeps the new one in
 * me. Server-side setup goes through TestServer.call with a task built around the given callback.
 * UI changes that arrive with a server reply are awaited with TestServer.waitFor. The helpers at
 * the end host the screens and read users back from the server, so assertions compare the UI with
 * what the server holds.
 */
package app.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cy.androidacts.a.wxapi.WXEntryActivity;
import com.platform.library.utils.CommonDeviceUtil;
import com.tencent.mmkv.MMKV;
import com.velmerio.home.SettingActivity;
import com.velmerio.home.SettingFragment;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.UserInfoList;
import com.velmerio.sdk.UserInfoResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.sdk.bean.l.MemberListData;
import com.velmerio.team.ChangeTeamNameActivity;
import com.velmerio.team.InviteCodeActivity;
import com.velmerio.team.InviteFriendActivity;
import com.velmerio.team.RewardMemberActivity;
import com.velmerio.team.RewardMemberResult;
import com.velmerio.team.WechatLoginActivity;
import com.velmerio.widget.WxLoginConfirmDialog;
import com.minutekh.androidcts.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

import app.ad.core.AdInitHelper;
import app.net.InviteCodeTask;
import app.net.MemberListTask;
import app.net.ReportTask;
import app.net.UserInfoTask;
import app.net.WechatLoginTask;
import media.player.AppSettings;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Token of the user this test acts as, renewed before each test.
     */
    String me;

    @Before
    public void newUser() {
        // Emptied so that obtainDeviceToken on the next line supplies the token this test acts as.
        CommonDeviceUtil.token = "";
        me = AdInitHelper.obtainDeviceToken();
        // EventBus delivers sticky events to each new subscriber on register, so events left by an
        // earlier test would otherwise reach this test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void teamTabListsTheMembersWhoUsedTheInviteCode() throws Exception {
        String code = user(me).invite_code;
        // Two new users bind me's code, while a third binds another user's code and must not
        // appear in me's team.
        String first = newToken(), second = newToken();
        TestServer.call(cb -> new InviteCodeTask(first, code, cb));
        TestServer.call(cb -> new InviteCodeTask(second, code, cb));
        String other = user(newToken()).invite_code;
        TestServer.call(cb -> new InviteCodeTask(newToken(), other, cb));

        TeamFragment team = showTeamTab();
        // The list fills only when the server's reply arrives, so the test waits for it instead of
        // asserting at once.
        TestServer.waitFor(() -> team.members.size() == 2);
        assertEquals("我的团队(2)", team.memberTitle.getText().toString());
        assertEquals(user(first).fullname, team.members.get(0).name);
        assertEquals(user(second).fullname, team.members.get(1).name);
        // a row that showed a member without a picture, reused for one with a picture, shows them
        TeamFragment.MemberAdapter rows = team.new MemberAdapter(Arrays.asList(team.new MemberItem("", "甲", 0, 0, "1"), team.members.get(0)));
        TeamFragment.MemberAdapter.MemberViewHolder row = rows.onCreateViewHolder(team.memberList, 0);
        // Binding position 0 and then position 1 into one holder reproduces a recycled row.
        rows.onBindViewHolder(row, 0);
        rows.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.baseItem.getVisibility());
        InviteFriendActivity invite = Robolectric.setupActivity(InviteFriendActivity.class);
        // The invite screen loads its code by itself, so the test waits for both its visibility
        // and its text.
        TestServer.waitFor(() -> invite.inviteCodeView.getVisibility() == View.VISIBLE && invite.inviteCodeView.getText().toString().equals("邀请码:" + code));
    }

    @Test
    public void tippingAMemberMovesGoldToThem() throws Exception {
        String member = newToken(), code = user(me).invite_code;
        TestServer.call(cb -> new InviteCodeTask(member, code, cb));
        // The report runs before the balance is read, so gold already includes anything it
        // granted, and the last check needs only the difference of 30.
        TestServer.call(cb -> new ReportTask(me, FriendSdk.Report.Type.ACCELERATE_WITHDRAW, FriendSdk.Report.AdType.REWARD, 0, 0, "r", "p", cb));
        int gold = status(me).gold;
        TeamFragment team = showTeamTab();
        TestServer.waitFor(() -> team.members.size() == 1);
        // A RecyclerView creates row holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        team.memberList.measure(0, 0);
        team.memberList.layout(0, 0, 480, 800);
        team.memberList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.give_money).performClick();

        // The fragment starts the tip screen for a result, and its intent is replayed into a new
        // RewardMemberActivity.
        Intent tip = shadowOf(team.getActivity()).getNextStartedActivityForResult().intent;
        RewardMemberActivity reward = Robolectric.buildActivity(RewardMemberActivity.class, tip).setup().get();
        // an amount beyond int range asks again
        reward.amountInput.setText("99999999999");
        reward.rewardButton.performClick();
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isFinishing());
        reward.amountInput.setText("30");
        reward.rewardButton.performClick();
        TestServer.waitFor(reward::isFinishing);
        // On success the screen finishes with result code 1 and opens RewardMemberResult with the
        // amount in count.
        assertEquals(1, shadowOf(reward).getResultCode());
        Intent result = shadowOf(reward).getNextStartedActivity();
        assertEquals(RewardMemberResult.class.getName(), result.getComponent().getClassName());
        assertEquals(30, result.getIntExtra("count", 0));
        // member was created in this test, so its balance is expected to equal the tip exactly.
        assertEquals(30, status(member).gold);
        assertEquals(gold - 30, status(me).gold);
    }

    @Test
    public void renamingShowsTheNewName() throws Exception {
        TeamFragment team = showTeamTab();
        // Waits for the loaded team name, which the tab shows inside single quotes.
        TestServer.waitFor(() -> team.teamName.getText().toString().startsWith("'"));
        team.changeNameView.performClick();

        Intent rename = shadowOf(team.getActivity()).getNextStartedActivityForResult().intent;
        ChangeTeamNameActivity screen = Robolectric.buildActivity(ChangeTeamNameActivity.class, rename).setup().get();
        screen.nameInput.setText("莲花团");
        screen.confirmButton.performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals(1, shadowOf(screen).getResultCode());

        // the tab reloads on its next visit, at most once every ten seconds
        team.lastRefreshTime -= 10_000;
        // Hiding the tab and then showing it again stands for leaving it and coming back.
        team.setUserVisibleHint(false);
        team.setUserVisibleHint(true);
        // The new name comes back from the server in the same quoted form.
        TestServer.waitFor(() -> team.teamName.getText().toString().equals("'莲花团'的团"));
    }

    @Test
    public void bindingAFriendsCodeMakesTheUserTheirMemberOnce() throws Exception {
        String friend = newToken();
        InviteCodeActivity screen = Robolectric.setupActivity(InviteCodeActivity.class);
        // An empty code is refused with a toast, and the screen stays open.
        screen.confirmButton.performClick();
        assertEquals("请输入正确邀请码", ShadowToast.getTextOfLatestToast());
        screen.codeInput.setText(user(friend).invite_code);
        screen.confirmButton.performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals(1, shadowOf(screen).getResultCode());
        // The friend's team, read from the server, should now hold me and no one else.
        MemberListData team = (MemberListData) TestServer.call(cb -> new MemberListTask(friend, 0, 1, cb)).data;
        assertEquals(1, team.getLists().size());
        assertEquals(user(me).fullname, team.getLists().get(0).getName());

        InviteCodeActivity again = Robolectric.setupActivity(InviteCodeActivity.class);
        again.codeInput.setText(user(newToken()).invite_code);
        again.confirmButton.performClick();
        // The refusal comes with the server's reply, so the test waits for the toast.
        TestServer.waitFor(() -> "已经绑定过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void wechatLoginSavesTheServersTokenAndPostsTheLoginEvent() throws Exception {
        WechatLoginActivity login = Robolectric.buildActivity(WechatLoginActivity.class,
                new Intent("com.minutekh.androidcts.action.WechatLoginActivity")).setup().get();
        TestServer.waitFor(() -> !AppSettings.instance.getString("kf_url").isEmpty());
        login.loginButton.performClick();
        // Login first opens the consent dialog as its own activity, and agreeing then starts the
        // WeChat intent from the application context.
        Intent consent = shadowOf(login).getNextStartedActivity();
        WxLoginConfirmDialog dialog = Robolectric.buildActivity(WxLoginConfirmDialog.class, consent).setup().get();
        dialog.agreeButton.performClick();

        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // WeChat calls back <the app's package>.wxapi.WXEntryActivity, which the manifest leads to the entry class
        assertEquals(WXEntryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(wechat.getComponent(), 0).targetActivity);
        // Launching the entry activity with that intent completes the login, and both the login
        // screen and the dialog finish.
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        TestServer.waitFor(() -> login.isFinishing() && dialog.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        // The server's token is kept in the money_platform MMKV store under t_k and is also set as
        // CommonDeviceUtil.token.
        String token = MMKV.mmkvWithID("money_platform").getString("t_k", "");
        assertEquals(CommonDeviceUtil.token, token);
        assertTrue(user(token).fullname.startsWith("微信用户"));
    }

    @Test
    public void settingsShowAWeChatLoginAndLogOut() throws Exception {
        user(me);
        assertEquals("立即登录", openSettings().loginButton.getText().toString());
        // Binds me to a WeChat identity directly on the server, so the next settings screen sees a
        // logged-in user.
        TestServer.call(cb -> new WechatLoginTask("", "", "", "微信用户", "o" + me, "", "1", "", me, cb));

        SettingFragment settings = openSettings();
        assertEquals("退出登录", settings.loginButton.getText().toString());
        settings.loginButton.performClick();
        // Idling the main looper runs any work the click posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即登录", settings.loginButton.getText().toString());
        String token = MMKV.mmkvWithID("money_platform").getString("t_k", "");
        assertEquals(CommonDeviceUtil.token, token);
        // Logging out leaves the device on a token other than me's.
        assertNotEquals(me, token);
        // A freshly opened settings screen agrees with the one just used.
        assertEquals("立即登录", openSettings().loginButton.getText().toString());
    }

    static SettingFragment openSettings() {
        SettingActivity host = Robolectric.setupActivity(SettingActivity.class);
        return (SettingFragment) host.getSupportFragmentManager().findFragmentById(R.id.setting_fragment);
    }

    static TeamFragment showTeamTab() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        TeamFragment team = new TeamFragment();
        // commitNow attaches the fragment synchronously, so its views exist by the time this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, team).commitNow();
        return team;
    }

    static String newToken() {
        // Current time plus a random UUID keeps each token distinct, so each call stands for a new
        // user.
        return System.currentTimeMillis() + UUID.randomUUID().toString();
    }

    static UserInfoList user(String token) throws Exception {
        // UserInfoTask's reply carries the profile at data.data.lists and the balances in status,
        // and each helper sends a new request on every call.
        return ((UserInfoResponse) TestServer.call(cb -> new UserInfoTask(token, cb)).data).data.lists;
    }

    static UserStatus status(String token) throws Exception {
        return TestServer.call(cb -> new UserInfoTask(token, cb)).status;
    }
}
