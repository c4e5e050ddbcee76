package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velmerio.sdk.FriendSdk.Report;
import com.velmerio.sdk.RankListResponse;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.UserInfoResponse;
import com.velmerio.sdk.WithDrawListResponse;
import com.velmerio.sdk.bean.l.MemberListData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import server.TestServer;

/** The app's request tasks against the local server, run on the app's worker thread. */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {
    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    static String token() {
        return System.currentTimeMillis() + UUID.randomUUID().toString();
    }

    static TestServer.Reply report(String token, Report.Type type) throws InterruptedException {
        return TestServer.call(cb -> new ReportTask(token, type, Report.AdType.REWARD, 1f, 2f, "req", "placement", cb));
    }

    static String inviteCode(String token) throws InterruptedException {
        return ((UserInfoResponse) TestServer.call(cb -> new UserInfoTask(token, cb)).data).data.lists.invite_code;
    }

    static RankListResponse.RankListData rank(String token) throws InterruptedException {
        return ((RankListResponse) TestServer.call(cb -> new RankListTask(token, 100, cb)).data).data;
    }

    @Test
    public void newTokenGetsAUserKeptUnderIt() throws Exception {
        String token = token();
        TestServer.Reply first = TestServer.call(cb -> new UserInfoTask(token, cb));
        assertEquals(0, first.status.gold);
        assertNotNull(first.status.daily);
        assertEquals(((UserInfoResponse) first.data).data.lists.invite_code, inviteCode(token));
        assertNotEquals(inviteCode(token), inviteCode(token()));
    }

    @Test
    public void reportGrantsGold() throws Exception {
        TestServer.Reply reward = report(token(), Report.Type.VIDEO);
        ReportResponse.ReportList granted = ((ReportResponse) reward.data).data.lists;
        assertTrue(granted.gold > 0);
        assertEquals(granted.gold, reward.status.gold);
    }

    @Test
    public void costRefusedWhenGoldIsShortSpentOtherwise() throws Exception {
        String token = token();
        assertNotNull(TestServer.call(cb -> new CostTask(token, 188, 2, 2, cb)).failure);
        int gold = report(token, Report.Type.VIDEO).status.gold;
        assertNotNull(TestServer.call(cb -> new CostTask(token, gold + 1, 2, 2, cb)).failure);
        assertEquals(0, TestServer.call(cb -> new CostTask(token, gold, 2, 2, cb)).status.gold);
    }

    @Test
    public void withdrawalShowsInTheList() throws Exception {
        String token = token();
        assertNotNull(TestServer.call(cb -> new DailyRewardTask(token, cb)).failure);
        report(token, Report.Type.ACCELERATE_WITHDRAW);
        for (int i = 0; i < 5; i++) report(token, Report.Type.VIDEO);
        assertNull(TestServer.call(cb -> new DailyRewardTask(token, cb)).failure);
        List<WithDrawListResponse.WithDrawList> list = ((WithDrawListResponse) TestServer.call(cb -> new WithdrawListTask(token, 1, cb)).data).data.lists;
        assertEquals(1, list.size());
        assertEquals("0.30", list.get(0).money);
    }

    @Test
    public void inviteCodeBindsOnceAndTheMemberJoinsTheTeam() throws Exception {
        String owner = token(), member = token(), code = inviteCode(owner);
        assertNotNull(TestServer.call(cb -> new InviteCodeTask(owner, code, cb)).failure);
        assertNotNull(TestServer.call(cb -> new InviteCodeTask(member, "NOCODE", cb)).failure);
        assertNotEquals(0, TestServer.call(cb -> new InviteCodeTask(member, code, cb)).status.tutor);
        assertNotNull(TestServer.call(cb -> new InviteCodeTask(member, code, cb)).failure);
        MemberListData team = (MemberListData) TestServer.call(cb -> new MemberListTask(owner, 0, 1, cb)).data;
        assertEquals(1, team.getLists().size());
        assertEquals(1, team.getInfo().getTeam_members());
    }

    @Test
    public void rankListIsOrderedByGold() throws Exception {
        String poorer = token(), richer = token();
        report(poorer, Report.Type.VIDEO);
        report(richer, Report.Type.ACCELERATE_WITHDRAW);
        RankListResponse.RankListData ranks = rank(richer);
        assertTrue(ranks.info.ranking < rank(poorer).info.ranking);
        for (int i = 0; i < ranks.lists.size(); i++) {
            assertEquals(i + 1, ranks.lists.get(i).ranking);
            if (i > 0) assertTrue(ranks.lists.get(i - 1).all_gold >= ranks.lists.get(i).all_gold);
        }
    }
}
