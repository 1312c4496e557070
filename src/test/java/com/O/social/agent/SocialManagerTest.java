/*
 * Drives SocialManager with one StandInSocialAgent that is added to its agent list by hand, and
 * captures every result through the result listener. handInTheStandIn runs before each test: it
 * clears the singleton's agents, forwards an activity's onCreate, adds the agent once its init
 * finishes, and sets the listener. Answers come through the main looper, so each test calls idle
 * before reading results. params hands a new map to setParams and returns it, and the tests read
 * result values from that map.
 */
package com.O.social.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torletor.auth.agent.StandInSocialAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.callback.ResultInfo;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    /**
     * The singleton; its agent list outlives a single test.
     */
    private SocialManager manager;
    private StandInSocialAgent agent;
    /**
     * Every result the manager reports, in order of arrival.
     */
    private final List<ResultInfo> results = new ArrayList<>();

    @Before
    public void handInTheStandIn() {
        manager = SocialManager.getInstance();
        // Without this, agents left over from an earlier test would also answer.
        SocialManager.getAgents(manager).clear();
        // the game forwards its activity's onCreate; the agent list's asset name is hidden, so init loads none
        manager.activityOnCreate(Robolectric.buildActivity(Activity.class).create().get());
        assertTrue(SocialManager.getAgents(manager).isEmpty());
        // what loadAgent does for a listed agent: it joins once its init has finished
        agent = new StandInSocialAgent();
        // The agent joins the list only inside the init callback, so getDefaultAgent can see it
        // only after init has finished.
        agent.init(RuntimeEnvironment.getApplication(), () -> SocialManager.getAgents(manager).add(agent));
        manager.setResultListener(results::add);
    }

    private static HashMap<String, String> params(ResultInfo result) {
        HashMap<String, String> params = new HashMap<>();
        result.setParams(params);
        return params;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginAnswersOnTheMainThreadAndLogoutEndsIt() {
        // The only listed agent is the default, and type 1 counts as inited through it.
        assertSame(agent, manager.getDefaultAgent());
        assertTrue(manager.isInited(1));

        manager.login(1);
        // Nothing has arrived yet: login posts its answer to the main looper instead of delivering
        // it during the call.
        assertTrue(results.isEmpty());
        idle();
        assertEquals(1, results.size());
        // With no account set, login still answers, but with no parameters, and the user is not
        // logged in.
        assertTrue(params(results.get(0)).isEmpty());
        assertFalse(manager.isLogined(1));

        agent.setLoginAccount("u1");
        // With an account set, the answer to login(1, 2) carries that account as uid.
        manager.login(1, 2);
        idle();
        assertEquals("u1", params(results.get(1)).get("uid"));
        assertTrue(manager.isLogined(1));
        assertEquals("u1", manager.getLoginResult(1).get("uid"));

        manager.logout(1);
        idle();
        assertFalse(manager.isLogined(1));
        // Type 2 has no login result after the logout.
        assertNull(manager.getLoginResult(2));
    }

    @Test
    public void userInfoIsReturnedAndUpdatesArrive() {
        // Before any login there is no user info.
        assertNull(manager.getUserInfo(1));
        agent.setLoginAccount("u2");
        manager.login(1);
        idle();
        results.clear();

        HashMap<String, String> info = new HashMap<>();
        info.put("name", "n");
        manager.setUserInfo(1, info);
        // getUserInfo returns the fields that were set, plus the logged-in uid.
        HashMap<String, String> got = manager.getUserInfo(1);
        assertEquals("n", got.get("name"));
        assertEquals("u2", got.get("uid"));

        // Two updates give two results, each carrying the uid.
        manager.updateUserInfo(1, 0);
        manager.updateUserInfo(1, 3);
        idle();
        assertEquals(2, results.size());
        assertEquals("u2", params(results.get(0)).get("uid"));
        assertEquals("u2", params(results.get(1)).get("uid"));
    }

    @Test
    public void shareAndInviteGoToTheAgentOfTheirType() {
        HashMap<String, String> param = new HashMap<>();
        param.put("", "1"); // the type key is a hidden string: it reads ""
        param.put("text", "hello");
        // Both calls reach the agent that type value 1 selects; only one result arrives, and it
        // carries the text.
        manager.share(param);
        manager.invite(param);
        idle();
        assertEquals("hello", agent.getShares().get(0).get("text"));
        assertEquals("hello", agent.getInvites().get(0).get("text"));
        assertEquals(1, results.size());
        assertEquals("hello", params(results.get(0)).get("text"));
        // inviteEnable is false for this agent, even though the invite was passed through to it.
        assertFalse(manager.inviteEnable(param));

        // A map without a type reaches no agent, so the share count stays at 1.
        manager.share(new HashMap<String, String>());
        idle();
        assertEquals(1, agent.getShares().size());
    }

    @Test
    public void askPeopleForSomethingPicksTheAgentByTypeAndPassesTheRequestCode() {
        // The request code 77 comes back in the result as the string "77".
        manager.askPeopleForSomething(1, new String[]{"a"}, "title", "message", 77);
        idle();
        assertEquals(1, results.size());
        assertEquals("77", params(results.get(0)).get("requestCode"));
    }

    @Test
    public void miniProgramWxAppidAndPage() {
        assertTrue(manager.isSupportSocialAgent(1));
        assertFalse(manager.isSupportSocialAgent(2));
        manager.launchMiniProgram(1, "id", "pages/index");
        // The agent records the app id and the page joined by a space.
        assertEquals(Arrays.asList("id pages/index"), agent.getMiniPrograms());

        List<String> appids = new ArrayList<>();
        // A callback registered before setWxAppid is told the id when it is set, and one
        // registered afterwards is told at once, which gives two entries.
        manager.registerWxConfigCallback(appids::add);
        manager.setWxAppid("wx1");
        manager.registerWxConfigCallback(appids::add);
        assertEquals(Arrays.asList("wx1", "wx1"), appids);

        // the app to open is a hidden name, not installed here: the fallback address opens
        Application app = RuntimeEnvironment.getApplication();
        // For type 3, with the app not installed, an activity is started with the fallback address
        // as its data.
        manager.launchPage(3, "installed", "fallback");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("fallback", started.getData().toString());
        // Type 1 starts no activity here.
        manager.launchPage(1, "installed", "fallback");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
